/*
 * Binds the layout_message_chat_page layout, whose FrameLayout root is exposed twice: as rootView
 * and as rootAlias. The root holds an ImageView and a SwipeRecyclerView. inflate builds the tree
 * and bind resolves the two children by id in order. bind throws a NullPointerException naming the
 * first absent id, so a binding exists only when both are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public final class MessageChatPageBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final FrameLayout rootAlias;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final SwipeRecyclerView messageList;

  public MessageChatPageBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout rootAlias,
      @NonNull ImageView emptyImage, @NonNull SwipeRecyclerView messageList) {
    this.rootView = rootView;
    this.rootAlias = rootAlias;
    this.emptyImage = emptyImage;
    this.messageList = messageList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageChatPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageChatPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters only, and adds the root to it by hand when
    // attachToParent is set.
    View root = inflater.inflate(R.layout.layout_message_chat_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageChatPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // rootAlias is the root itself rather than a looked-up child, so rootAlias and rootView
      // always refer to the same object. The cast runs before any lookup, so a non-FrameLayout
      // root fails here first.
      FrameLayout rootAlias = (FrameLayout) rootView;

      id = R.id.ivMessageEmpty;
      ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
      if (emptyImage == null) {
        break missingId;
      }

      id = R.id.rvMessage;
      // The generic lookup casts to SwipeRecyclerView, so a view of another class under rvMessage
      // throws ClassCastException.
      SwipeRecyclerView messageList = ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      // Reached only when both children were found. The root is cast again for rootView.
      return new MessageChatPageBinding((FrameLayout) rootView, rootAlias, emptyImage, messageList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
