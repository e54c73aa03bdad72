/*
 * Keeps references to the views of a message row: a LinearLayout root, an avatar ImageView and
 * TextViews for name, last message, time and unread badge. The inflate overloads turn the layout
 * resource into a view tree and delegate to bind. bind finds the five children by id and builds
 * the holder only when every one exists.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class MessageSectionEndBinding implements ViewBinding {
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadBadge;

  public MessageSectionEndBinding(@NonNull LinearLayout root, @NonNull ImageView ivAvatar,
      @NonNull TextView tvLastMessage, @NonNull TextView tvName, @NonNull TextView tvTime,
      @NonNull TextView tvUnreadBadge) {
    this.root = root;
    this.ivAvatar = ivAvatar;
    this.tvLastMessage = tvLastMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUnreadBadge = tvUnreadBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static MessageSectionEndBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and no attachment; the caller adds getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageSectionEndBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because false is passed and the view is added by hand, attachToParent true requires a
    // non-null parent; with false, parent only supplies layout params.
    View root = inflater.inflate(R.layout.item_message_section_end, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageSectionEndBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each search, so after a break it identifies the first missing view;
    // views later in the order are not looked up.
    missingId: {
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tvLastMessage;
      TextView tvLastMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvLastMessage == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvTime;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tvUnreadBadge;
      TextView tvUnreadBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvUnreadBadge == null) {
        break missingId;
      }

      // All five children were found; casting the root throws ClassCastException if it is not a
      // LinearLayout.
      return new MessageSectionEndBinding((LinearLayout) rootView, ivAvatar, tvLastMessage, tvName,
          tvTime, tvUnreadBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
