/*
 * Gives typed access to an overlay layout whose root LinearLayout holds one RecyclerView. Both
 * inflate overloads build the tree from layout_chat_mention_overlay and pass it to bind, which
 * resolves the list and constructs the binding.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatMentionOverlayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Same object as rootView: bind casts the root instead of searching for a child.
   */
  @NonNull
  public final LinearLayout overlayLayout;

  @NonNull
  public final RecyclerView rvMentionMembers;

  public ChatMentionOverlayBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout overlayLayout, @NonNull RecyclerView rvMentionMembers) {
    this.rootView = rootView;
    this.overlayLayout = overlayLayout;
    this.rvMentionMembers = rvMentionMembers;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMentionOverlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMentionOverlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent supplies layout parameters only; attaching happens below, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_chat_mention_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMentionOverlayBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block lands on the exception below, with id holding the ID whose
    // lookup failed.
    missingId: {
      LinearLayout overlayLayout = (LinearLayout) rootView;

      id = R.id.rvMentionMembers;
      RecyclerView rvMentionMembers = ViewBindings.findChildViewById(rootView, id);
      if (rvMentionMembers == null) {
        break missingId;
      }

      return new ChatMentionOverlayBinding((LinearLayout) rootView, overlayLayout,
          rvMentionMembers);
    }
    // Turns the failing ID into its resource name, so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
