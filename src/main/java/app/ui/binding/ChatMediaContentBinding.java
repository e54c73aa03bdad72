/*
 * Binds the FrameLayout root of page_chat_media_content to a RecyclerView and to a nested binding
 * for an included sub-layout. inflate builds the tree and passes it to bind. bind first finds the
 * included view and wraps it with LayoutImEmptyStateBinding.bind, then finds the RecyclerView. If
 * a view is missing, it throws a NullPointerException that names the first id it could not find.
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

public final class ChatMediaContentBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * This field is a nested binding, not a view; its root and children come from
   * LayoutImEmptyStateBinding.bind on the included view.
   */
  @NonNull
  public final LayoutImEmptyStateBinding layoutChatEmpty;

  @NonNull
  public final RecyclerView rvChatContent;

  public ChatMediaContentBinding(@NonNull FrameLayout rootView,
      @NonNull LayoutImEmptyStateBinding layoutChatEmpty, @NonNull RecyclerView rvChatContent) {
    this.rootView = rootView;
    this.layoutChatEmpty = layoutChatEmpty;
    this.rvChatContent = rvChatContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatMediaContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatMediaContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.page_chat_media_content, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatMediaContentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.layoutChatEmpty;
      // The included layout is looked up as a plain View by its include id, because its own
      // children are resolved by the nested bind rather than here.
      View layoutChatEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutChatEmpty == null) {
        break missingId;
      }
      // The nested bind runs before rvChatContent is looked up, so the included layout is fully
      // bound first.
      LayoutImEmptyStateBinding binding_layoutChatEmpty = LayoutImEmptyStateBinding.bind(layoutChatEmpty);

      id = R.id.rvChatContent;
      RecyclerView rvChatContent = ViewBindings.findChildViewById(rootView, id);
      if (rvChatContent == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only at this point, after both lookups have succeeded.
      return new ChatMediaContentBinding((FrameLayout) rootView, binding_layoutChatEmpty,
          rvChatContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
