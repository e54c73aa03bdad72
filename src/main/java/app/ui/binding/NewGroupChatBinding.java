/*
 * Gives typed access to the activity_new_group_chat layout, whose FrameLayout root must contain a
 * RecyclerView under R.id.rv_new_group. Inflating passes the new root to bind, which returns the
 * binding or throws with the missing id's resource name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class NewGroupChatBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView rvNewGroup;

  public NewGroupChatBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvNewGroup) {
    this.rootView = rootView;
    this.rvNewGroup = rvNewGroup;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewGroupChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root here; the addView below does that only when asked.
    View root = inflater.inflate(R.layout.activity_new_group_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewGroupChatBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_new_group;
      RecyclerView rvNewGroup = ViewBindings.findChildViewById(rootView, id);
      if (rvNewGroup == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout; any other root type throws ClassCastException
      // here, after the RecyclerView was already found.
      return new NewGroupChatBinding((FrameLayout) rootView, rvNewGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
