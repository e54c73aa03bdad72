/*
 * Binds the item_community_notification layout: a LinearLayout root holding a ShapeImageView
 * avatar and four TextViews for the action, nickname, time and unread dot. Both inflate overloads
 * route the new tree through bind, which checks the five ids in field order. It throws a
 * NullPointerException naming the first id that is not found. Only when all five are present does
 * it cast the root and build the holder of final fields.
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

public final class CommunityNotificationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ShapeImageView ivAvatar;

  @NonNull
  public final TextView tvAction;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadDot;

  public CommunityNotificationItemBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeImageView ivAvatar, @NonNull TextView tvAction, @NonNull TextView tvNickName,
      @NonNull TextView tvTime, @NonNull TextView tvUnreadDot) {
    this.root = rootView;
    this.ivAvatar = ivAvatar;
    this.tvAction = tvAction;
    this.tvNickName = tvNickName;
    this.tvTime = tvTime;
    this.tvUnreadDot = tvUnreadDot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static CommunityNotificationItemBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means no LayoutParams are built from a container, so the root's layout_
    // attributes are ignored until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommunityNotificationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_community_notification, parent, false);
    // Attaching happens here rather than inside LayoutInflater; with attachToParent true, parent
    // must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommunityNotificationItemBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.ivAvatar;
      // findChildViewById is generic and takes its type from this assignment, so a view with this
      // id but another class throws ClassCastException instead of the missing-view error.
      ShapeImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvAction;
      TextView tvAction = ViewBindings.findChildViewById(rootView, id);
      if (tvAction == null) {
        break missingId;
      }

      id = R.id.tvNickName;
      TextView tvNickName = ViewBindings.findChildViewById(rootView, id);
      if (tvNickName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUnreadDot;
      TextView tvUnreadDot = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadDot == null) {
        break missingId;
      }

      // The root cast runs last, so every missing child is reported before a wrongly typed root
      // is.
      return new CommunityNotificationItemBinding((LinearLayout) rootView, ivAvatar, tvAction,
          tvNickName, tvTime, tvUnreadDot);
    }
    // For example, if only the time view is absent, the checks for avatar, action and nickname
    // pass and the message names the id/tvTime entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
