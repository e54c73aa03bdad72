/*
 * Binds the activity_c2c_chat_info layout, whose root is a ScrollView holding an avatar image, a
 * nickname text, ten row LinearLayouts and two switch ImageViews. inflate creates the tree from
 * that layout and forwards it to bind. bind resolves the fourteen children in a fixed order and
 * builds the binding only when none is missing. Callers reach the rows and switches through the
 * public final fields, and getRoot returns the ScrollView.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.renvodex.mi.R;

public final class ChatInfoBinding implements ViewBinding {
  @NonNull
  public final ScrollView rootView;

  /**
   * Holds the ShapeImageView found under the id iv_avatar.
   */
  @NonNull
  public final ShapeImageView rowAvatarContainer;

  @NonNull
  public final LinearLayout rowChatBg;

  @NonNull
  public final LinearLayout rowChatMedia;

  @NonNull
  public final LinearLayout rowChatMute;

  @NonNull
  public final LinearLayout rowChatPin;

  @NonNull
  public final LinearLayout rowClearChat;

  @NonNull
  public final LinearLayout rowComplaint;

  @NonNull
  public final LinearLayout rowProfile;

  @NonNull
  public final LinearLayout rowSearchChat;

  @NonNull
  public final LinearLayout rowShareContent;

  @NonNull
  public final LinearLayout rowStartGroup;

  @NonNull
  public final ImageView switchChatMute;

  @NonNull
  public final ImageView switchChatPin;

  @NonNull
  public final TextView tvNickname;

  /**
   * Only stores the references; bind is the path that checks they exist.
   */
  public ChatInfoBinding(@NonNull ScrollView rootView,
      @NonNull ShapeImageView rowAvatarContainer, @NonNull LinearLayout rowChatBg,
      @NonNull LinearLayout rowChatMedia, @NonNull LinearLayout rowChatMute,
      @NonNull LinearLayout rowChatPin, @NonNull LinearLayout rowClearChat,
      @NonNull LinearLayout rowComplaint, @NonNull LinearLayout rowProfile,
      @NonNull LinearLayout rowSearchChat, @NonNull LinearLayout rowShareContent,
      @NonNull LinearLayout rowStartGroup, @NonNull ImageView switchChatMute,
      @NonNull ImageView switchChatPin, @NonNull TextView tvNickname) {
    this.rootView = rootView;
    this.rowAvatarContainer = rowAvatarContainer;
    this.rowChatBg = rowChatBg;
    this.rowChatMedia = rowChatMedia;
    this.rowChatMute = rowChatMute;
    this.rowChatPin = rowChatPin;
    this.rowClearChat = rowClearChat;
    this.rowComplaint = rowComplaint;
    this.rowProfile = rowProfile;
    this.rowSearchChat = rowSearchChat;
    this.rowShareContent = rowShareContent;
    this.rowStartGroup = rowStartGroup;
    this.switchChatMute = switchChatMute;
    this.switchChatPin = switchChatPin;
    this.tvNickname = tvNickname;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params, and addView below does the attaching. addView
    // throws NullPointerException when attachToParent is true but parent is null.
    View root = inflater.inflate(R.layout.activity_c2c_chat_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatInfoBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after a break it still carries the resource
    // id of the lookup that failed.
    int id;
    missingId: {
      // Lookups run in this order and stop at the first null. If both row_chat_mute and
      // tv_nickname were missing, only row_chat_mute would be reported.
      id = R.id.iv_avatar;
      ShapeImageView rowAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (rowAvatarContainer == null) {
        break missingId;
      }

      id = R.id.row_chat_bg;
      LinearLayout rowChatBg = ViewBindings.findChildViewById(rootView, id);
      if (rowChatBg == null) {
        break missingId;
      }

      id = R.id.row_chat_media;
      LinearLayout rowChatMedia = ViewBindings.findChildViewById(rootView, id);
      if (rowChatMedia == null) {
        break missingId;
      }

      id = R.id.row_chat_mute;
      LinearLayout rowChatMute = ViewBindings.findChildViewById(rootView, id);
      if (rowChatMute == null) {
        break missingId;
      }

      id = R.id.row_chat_pin;
      LinearLayout rowChatPin = ViewBindings.findChildViewById(rootView, id);
      if (rowChatPin == null) {
        break missingId;
      }

      id = R.id.row_clear_chat;
      LinearLayout rowClearChat = ViewBindings.findChildViewById(rootView, id);
      if (rowClearChat == null) {
        break missingId;
      }

      id = R.id.row_complaint;
      LinearLayout rowComplaint = ViewBindings.findChildViewById(rootView, id);
      if (rowComplaint == null) {
        break missingId;
      }

      id = R.id.row_profile;
      LinearLayout rowProfile = ViewBindings.findChildViewById(rootView, id);
      if (rowProfile == null) {
        break missingId;
      }

      id = R.id.row_search_chat;
      LinearLayout rowSearchChat = ViewBindings.findChildViewById(rootView, id);
      if (rowSearchChat == null) {
        break missingId;
      }

      id = R.id.row_share_content;
      LinearLayout rowShareContent = ViewBindings.findChildViewById(rootView, id);
      if (rowShareContent == null) {
        break missingId;
      }

      id = R.id.row_start_group;
      LinearLayout rowStartGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowStartGroup == null) {
        break missingId;
      }

      // switch_chat_mute and switch_chat_pin are looked up after all the rows, so a missing row is
      // reported before either switch.
      id = R.id.switch_chat_mute;
      ImageView switchChatMute = ViewBindings.findChildViewById(rootView, id);
      if (switchChatMute == null) {
        break missingId;
      }

      id = R.id.switch_chat_pin;
      ImageView switchChatPin = ViewBindings.findChildViewById(rootView, id);
      if (switchChatPin == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView tvNickname = ViewBindings.findChildViewById(rootView, id);
      if (tvNickname == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ScrollView, which the
      // null checks above do not catch.
      return new ChatInfoBinding((ScrollView) rootView, rowAvatarContainer, rowChatBg, rowChatMedia,
          rowChatMute, rowChatPin, rowClearChat, rowComplaint, rowProfile, rowSearchChat,
          rowShareContent, rowStartGroup, switchChatMute, switchChatPin, tvNickname);
    }
    // getResourceName turns the numeric id into its package, type and entry name for the message.
    // It throws Resources.NotFoundException if the id cannot be resolved.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
