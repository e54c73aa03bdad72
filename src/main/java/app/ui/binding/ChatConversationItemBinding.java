/*
 * Holds typed references to the views of one conversation row: a LinearLayout root with avatar and
 * mute icons, and text views for the name, time, last message and unread badge. inflate builds the
 * tree from the layout and passes it to bind. bind resolves the six children by id in a fixed
 * order and either returns the filled binding or throws, naming the first absent view.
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

public final class ChatConversationItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * This is the same object as rootView, because bind fills both from the root itself.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final ImageView ivMute;

  @NonNull
  public final TextView tvLastMessage;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvUnreadBadge;

  public ChatConversationItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout, @NonNull ImageView ivAvatar,
      @NonNull ImageView ivMute, @NonNull TextView tvLastMessage, @NonNull TextView tvName,
      @NonNull TextView tvTime, @NonNull TextView tvUnreadBadge) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.ivAvatar = ivAvatar;
    this.ivMute = ivMute;
    this.tvLastMessage = tvLastMessage;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvUnreadBadge = tvUnreadBadge;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatConversationItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatConversationItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false so the parent contributes only layout parameters. The
    // addView below does the attaching, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_chat_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatConversationItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The root is cast rather than looked up because findChildViewById searches only the
      // children of rootView and would not match the root's own id. A root that is not a
      // LinearLayout throws ClassCastException here, before any lookup runs.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Lookups run in the order of this block, so the id reported is the earliest missing one.
      // For example, if both ivMute and tvTime are absent, the message names ivMute.
      id = R.id.ivAvatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.ivMute;
      ImageView ivMute = ViewBindings.findChildViewById(rootView, id);
      if (ivMute == null) {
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

      return new ChatConversationItemBinding(rootLayout, rootLayout, ivAvatar, ivMute,
          tvLastMessage, tvName, tvTime, tvUnreadBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
