/*
 * Binds item_transfer_member, a LinearLayout row with an avatar image, a friend name text and a
 * member role text. inflate builds the tree and passes it to bind, which finds the three children
 * by id in order. bind builds the binding only when all three are present; otherwise it throws
 * with the resource name of the first missing id.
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

public final class TransferMemberBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ShapeImageView avatar;

  @NonNull
  public final TextView friendName;

  @NonNull
  public final TextView memberRole;

  public TransferMemberBinding(@NonNull LinearLayout rootView, @NonNull ShapeImageView avatar,
      @NonNull TextView friendName, @NonNull TextView memberRole) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.friendName = friendName;
    this.memberRole = memberRole;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TransferMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TransferMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies layout params during inflation; the root joins parent only
    // if attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_transfer_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TransferMemberBinding bind(@NonNull View rootView) {
    // Each missing child view breaks out to the error below with its id.
    int id;
    // iv_friend_avatar is tried first; if it and tv_member_role are both missing, only
    // iv_friend_avatar appears in the message.
    missingId:
    {
      id = R.id.iv_friend_avatar;
      ShapeImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.tv_friend_name;
      TextView friendName = ViewBindings.findChildViewById(rootView, id);
      if (friendName == null) {
        break missingId;
      }

      id = R.id.tv_member_role;
      TextView memberRole = ViewBindings.findChildViewById(rootView, id);
      if (memberRole == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new TransferMemberBinding((LinearLayout) rootView, avatar, friendName, memberRole);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
