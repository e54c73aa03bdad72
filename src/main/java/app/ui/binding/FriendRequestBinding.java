/*
 * Binds the friend-request row layout. bind looks up the avatar, the accept action, the message,
 * nickname and status texts and a divider under the given root. It returns them as one object only
 * when all six are found. inflate builds the row from item_friend_request, optionally attaches it,
 * and passes it through bind, so newly inflated rows and existing rows go through identical
 * checks.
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

/**
 * 好友请求条目视图绑定类
 */
public final class FriendRequestBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView accept;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final TextView statusText;

  /**
   * Bound from id viewDivider and kept as a plain View, so only View methods such as visibility
   * changes are available without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * Parameter order matches field order and the argument list in bind; four arguments share the
   * TextView class, so a swap among accept, message, nickname and statusText compiles silently.
   */
  public FriendRequestBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView avatar,
      @NonNull TextView accept, @NonNull TextView message, @NonNull TextView nickname,
      @NonNull TextView statusText, @NonNull View divider) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.accept = accept;
    this.message = message;
    this.nickname = nickname;
    this.statusText = statusText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendRequestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the root is added to parent only when requested, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.item_friend_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendRequestBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup stores its id in id before searching so that, when a break leaves this block,
    // the exception below can name the view that was absent.
    missingId: {
      id = R.id.iv_avatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_accept;
      TextView accept = ViewBindings.findChildViewById(rootView, id);
      if (accept == null) {
        break missingId;
      }

      id = R.id.tv_message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nickname = ViewBindings.findChildViewById(rootView, id);
      if (nickname == null) {
        break missingId;
      }

      id = R.id.tv_status_text;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; passing a view of another class throws
      // ClassCastException instead of returning a binding.
      return new FriendRequestBinding((LinearLayout) rootView, avatar, accept, message, nickname,
          statusText, viewDivider);
    }
    // For example, a layout without the nickname view fails with "Missing required view with ID:
    // com.renvodex.mi:id/tv_nickname".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
