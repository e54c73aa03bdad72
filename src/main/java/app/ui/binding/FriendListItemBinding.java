/*
 * Holds typed references to the views of layout item_friend_list. These are a FrameLayout root
 * with an ImageView, a ShapeImageView and two TextViews. Both inflate overloads end in bind. bind
 * looks each child up by id in a fixed order and either returns a binding with all fields non-null
 * or throws, naming the first id it could not find.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class FriendListItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Although the name begins with cb, this is an ImageView, so it has no checked-state methods of
   * its own.
   */
  @NonNull
  public final ImageView cbFriendSelect;

  /**
   * ShapeImageView comes from the shapeimageviewlib library. Because the lookup is generic, a view
   * of another class under iv_friend_avatar fails with ClassCastException in bind.
   */
  @NonNull
  public final ShapeImageView ivFriendAvatar;

  @NonNull
  public final TextView tvFriendName;

  @NonNull
  public final TextView tvMemberRole;

  /**
   * The constructor stores its arguments unchecked; only bind guarantees they are non-null and
   * found under the matching ids.
   */
  public FriendListItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView cbFriendSelect,
      @NonNull ShapeImageView ivFriendAvatar, @NonNull TextView tvFriendName,
      @NonNull TextView tvMemberRole) {
    this.rootView = rootView;
    this.cbFriendSelect = cbFriendSelect;
    this.ivFriendAvatar = ivFriendAvatar;
    this.tvFriendName = tvFriendName;
    this.tvMemberRole = tvMemberRole;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FriendListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FriendListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only lends layout params. It is added below on
    // request, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FriendListItemBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Assigning id before the lookup lets the error path report exactly this id. For example, a
      // layout lacking only tv_member_role produces a message naming tv_member_role.
      id = R.id.cb_friend_select;
      ImageView cbFriendSelect = ViewBindings.findChildViewById(rootView, id);
      if (cbFriendSelect == null) {
        break missingId;
      }

      id = R.id.iv_friend_avatar;
      ShapeImageView ivFriendAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivFriendAvatar == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView tvFriendName = ViewBindings.findChildViewById(rootView, id);
      if (tvFriendName == null) {
        break missingId;
      }

      id = R.id.tv_member_role;
      TextView tvMemberRole = ViewBindings.findChildViewById(rootView, id);
      if (tvMemberRole == null) {
        break missingId;
      }

      // The root must be a FrameLayout for this cast; any other root type throws
      // ClassCastException.
      return new FriendListItemBinding((FrameLayout) rootView, cbFriendSelect, ivFriendAvatar,
          tvFriendName, tvMemberRole);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
