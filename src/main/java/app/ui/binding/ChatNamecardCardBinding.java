/*
 * Binds the views of a name-card item inflated from item_chat_namecard_card: an avatar, a name and
 * a footer text. inflate builds the item and then calls bind; bind checks the three child ids in
 * order and throws, naming the first absent one. The container field is not looked up by id; it is
 * the root view itself.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ChatNamecardCardBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivNamecardAvatar;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView tvNamecardFooter;

  @NonNull
  public final TextView tvNamecardName;

  /**
   * root and container receive the same LinearLayout when built by bind, so changes made through
   * either field affect one view.
   */
  public ChatNamecardCardBinding(@NonNull LinearLayout root,
      @NonNull ShapeImageView ivNamecardAvatar, @NonNull LinearLayout container,
      @NonNull TextView tvNamecardFooter, @NonNull TextView tvNamecardName) {
    this.root = root;
    this.ivNamecardAvatar = ivNamecardAvatar;
    this.container = container;
    this.tvNamecardFooter = tvNamecardFooter;
    this.tvNamecardName = tvNamecardName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ChatNamecardCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the item is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatNamecardCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the item root rather than the parent; attaching is done below,
    // and only works with a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_namecard_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatNamecardCardBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a failed lookup reports it below.
    int id;
    missingId: {
      // If the avatar is missing, the break happens before the root is cast, so the exception
      // names ivNamecardAvatar even when the root is not a LinearLayout.
      id = R.id.ivNamecardAvatar;
      ShapeImageView ivNamecardAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivNamecardAvatar == null) {
        break missingId;
      }

      // The root view itself serves as the card container.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.tvNamecardFooter;
      TextView tvNamecardFooter = ViewBindings.findChildViewById(rootView, id);
      if (tvNamecardFooter == null) {
        break missingId;
      }

      id = R.id.tvNamecardName;
      TextView tvNamecardName = ViewBindings.findChildViewById(rootView, id);
      if (tvNamecardName == null) {
        break missingId;
      }

      // rootView is passed both as root and, through container, as the card container.
      return new ChatNamecardCardBinding((LinearLayout) rootView, ivNamecardAvatar, container,
          tvNamecardFooter, tvNamecardName);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
