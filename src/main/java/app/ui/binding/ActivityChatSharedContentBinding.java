/*
 * Binds the activity_chat_shared_content layout, a FrameLayout root holding an included
 * empty-state view and a RecyclerView. inflate creates the tree without letting the inflater
 * attach it, then passes it to bind. bind finds layoutEmpty, wraps it in its own
 * LayoutImEmptyStateBinding, and then finds rvShared. The binding is built only if both exist;
 * otherwise a NullPointerException names the first missing id.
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

public final class ActivityChatSharedContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout root;

  /**
   * Nested binding over the included view whose id is layoutEmpty; its own fields come from
   * LayoutImEmptyStateBinding.bind.
   */
  @NonNull
  public final LayoutImEmptyStateBinding emptyState;

  @NonNull
  public final RecyclerView sharedList;

  public ActivityChatSharedContentBinding(@NonNull FrameLayout root,
      @NonNull LayoutImEmptyStateBinding emptyState, @NonNull RecyclerView sharedList) {
    this.root = root;
    this.emptyState = emptyState;
    this.sharedList = sharedList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static ActivityChatSharedContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatSharedContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Any parent only lends layout params here; with attachToParent true and a null parent, the
    // addView call below fails.
    View root = inflater.inflate(R.layout.activity_chat_shared_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatSharedContentBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.layoutEmpty;
      View layoutEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmpty == null) {
        break missingId;
      }
      // This is built before rvShared is checked, so any exception from the nested bind comes
      // ahead of a missing rvShared.
      LayoutImEmptyStateBinding emptyState = LayoutImEmptyStateBinding.bind(layoutEmpty);

      id = R.id.rvShared;
      RecyclerView sharedList = ViewBindings.findChildViewById(rootView, id);
      if (sharedList == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new ActivityChatSharedContentBinding((FrameLayout) rootView, emptyState, sharedList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
