/*
 * Binds the item_collect_user layout to typed fields. inflate creates the view tree, and bind
 * finds the avatar, cancel-follow text and user name children by id and wraps them with the
 * CardView root. The fields are final and set once in the constructor.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

/** 收藏用户列表项：头像 + 用户名 + 取关按钮 */
public final class ItemCollectUserBinding implements ViewBinding {

  /**
   * bind casts the root to CardView, so the layout's root must be one, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final CardView rootView;

  /**
   * The lookup in bind is typed as ShapeImageView, so a plain ImageView under this id would fail
   * there with ClassCastException.
   */
  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView cancelFollow;

  @NonNull
  public final TextView userName;

  public ItemCollectUserBinding(@NonNull CardView rootView, @NonNull ShapeImageView ivUserAvatar,
      @NonNull TextView tvCancelFollow, @NonNull TextView tvUserName) {
    this.rootView = rootView;
    this.avatar = ivUserAvatar;
    this.cancelFollow = tvCancelFollow;
    this.userName = tvUserName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCollectUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true and parent null, addView throws NullPointerException. With false,
   * parent may be null and only affects layout params.
   */
  @NonNull
  public static ItemCollectUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_collect_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCollectUserBinding bind(@NonNull View rootView) {
    // On a missing child view, id holds its resource id for the error message.
    int id;
    // Lookups run in the order avatar, cancel text, then name. The first null leaves id at that
    // view's id and jumps to the error path.
    missingId: {
      id = R.id.ivUserAvatar;
      ShapeImageView ivUserAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivUserAvatar == null) {
        break missingId;
      }

      id = R.id.tvCancelFollow;
      TextView tvCancelFollow = ViewBindings.findChildViewById(rootView, id);
      if (tvCancelFollow == null) {
        break missingId;
      }

      id = R.id.tvUserName;
      TextView tvUserName = ViewBindings.findChildViewById(rootView, id);
      if (tvUserName == null) {
        break missingId;
      }

      return new ItemCollectUserBinding((CardView) rootView, ivUserAvatar, tvCancelFollow,
          tvUserName);
    }
    // Resolves the id to its resource name, so the thrown message reads "Missing required view
    // with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
