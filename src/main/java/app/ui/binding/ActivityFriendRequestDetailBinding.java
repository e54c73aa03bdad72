/*
 * Binds the friend request detail layout, whose root is a scroll view, to typed references for
 * nineteen required child views: an avatar image, several rows and sections, action layouts and
 * text fields. inflate turns the layout resource into a view tree, and bind resolves every child
 * by id in a fixed order, stopping at the first one that is absent. The resulting holder keeps the
 * root and children in final fields, so it always reflects the tree it was bound to and has to be
 * built again for a new inflation.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;

public final class ActivityFriendRequestDetailBinding implements ViewBinding {
  @NonNull
  public final ScrollView root;

  /**
   * Typed as the library's shape image view, so the view with id iv_avatar must be that class or a
   * subclass.
   */
  @NonNull
  public final ShapeImageView avatarImage;

  @NonNull
  public final LinearLayout friendActionsLayout;

  @NonNull
  public final LinearLayout greetingSectionLayout;

  @NonNull
  public final LinearLayout momentThumbsLayout;

  /**
   * Held as a plain View, so any view type with id line_source satisfies the lookup, and only View
   * methods are available without a cast.
   */
  @NonNull
  public final View sourceLine;

  @NonNull
  public final LinearLayout rowFriendProfileLayout;

  @NonNull
  public final LinearLayout rowMomentsLayout;

  @NonNull
  public final LinearLayout rowSourceLayout;

  @NonNull
  public final TextView goVerifyText;

  @NonNull
  public final TextView greetingText;

  @NonNull
  public final TextView nicknameText;

  @NonNull
  public final TextView originalNicknameText;

  @NonNull
  public final TextView pendingText;

  @NonNull
  public final TextView replyText;

  /**
   * The field type, not the id, decides the lookup's type. The view with id tv_send_message must
   * be a LinearLayout, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final LinearLayout sendMessageLayout;

  @NonNull
  public final TextView signValueText;

  @NonNull
  public final TextView sourceValueText;

  @NonNull
  public final TextView userIdText;

  /**
   * Like sendMessageLayout, this must resolve to a LinearLayout under the id tv_video_call.
   */
  @NonNull
  public final LinearLayout videoCallLayout;

  /**
   * All twenty references must be non-null. bind only calls this after every lookup has succeeded,
   * and the constructor itself performs no null check.
   */
  public ActivityFriendRequestDetailBinding(@NonNull ScrollView root,
      @NonNull ShapeImageView avatarImage, @NonNull LinearLayout friendActionsLayout,
      @NonNull LinearLayout greetingSectionLayout, @NonNull LinearLayout momentThumbsLayout,
      @NonNull View sourceLine, @NonNull LinearLayout rowFriendProfileLayout,
      @NonNull LinearLayout rowMomentsLayout, @NonNull LinearLayout rowSourceLayout,
      @NonNull TextView goVerifyText, @NonNull TextView greetingText,
      @NonNull TextView nicknameText, @NonNull TextView originalNicknameText,
      @NonNull TextView pendingText, @NonNull TextView replyText,
      @NonNull LinearLayout sendMessageLayout, @NonNull TextView signValueText,
      @NonNull TextView sourceValueText, @NonNull TextView userIdText,
      @NonNull LinearLayout videoCallLayout) {
    this.root = root;
    this.avatarImage = avatarImage;
    this.friendActionsLayout = friendActionsLayout;
    this.greetingSectionLayout = greetingSectionLayout;
    this.momentThumbsLayout = momentThumbsLayout;
    this.sourceLine = sourceLine;
    this.rowFriendProfileLayout = rowFriendProfileLayout;
    this.rowMomentsLayout = rowMomentsLayout;
    this.rowSourceLayout = rowSourceLayout;
    this.goVerifyText = goVerifyText;
    this.greetingText = greetingText;
    this.nicknameText = nicknameText;
    this.originalNicknameText = originalNicknameText;
    this.pendingText = pendingText;
    this.replyText = replyText;
    this.sendMessageLayout = sendMessageLayout;
    this.signValueText = signValueText;
    this.sourceValueText = sourceValueText;
    this.userIdText = userIdText;
    this.videoCallLayout = videoCallLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return root;
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately because inflating with attach set to true would return the
    // parent, not the scroll view that bind expects. With attachToParent true, the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_friend_request_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFriendRequestDetailBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break from any lookup below jumps to the throw after this block, with id naming the view
    // that was absent.
    missingId: {
      // Lookups run in this order, so when several ids are missing only the first is reported; if
      // iv_avatar is absent, it is the one named.
      id = R.id.iv_avatar;
      ShapeImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.layout_friend_actions;
      LinearLayout friendActionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (friendActionsLayout == null) {
        break missingId;
      }

      id = R.id.layout_greeting_section;
      LinearLayout greetingSectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (greetingSectionLayout == null) {
        break missingId;
      }

      id = R.id.layout_moment_thumbs;
      LinearLayout momentThumbsLayout = ViewBindings.findChildViewById(rootView, id);
      if (momentThumbsLayout == null) {
        break missingId;
      }

      id = R.id.line_source;
      View sourceLine = ViewBindings.findChildViewById(rootView, id);
      if (sourceLine == null) {
        break missingId;
      }

      id = R.id.row_friend_profile;
      LinearLayout rowFriendProfileLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowFriendProfileLayout == null) {
        break missingId;
      }

      id = R.id.row_moments;
      LinearLayout rowMomentsLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowMomentsLayout == null) {
        break missingId;
      }

      id = R.id.row_source;
      LinearLayout rowSourceLayout = ViewBindings.findChildViewById(rootView, id);
      if (rowSourceLayout == null) {
        break missingId;
      }

      id = R.id.tv_go_verify;
      TextView goVerifyText = ViewBindings.findChildViewById(rootView, id);
      if (goVerifyText == null) {
        break missingId;
      }

      id = R.id.tv_greeting;
      TextView greetingText = ViewBindings.findChildViewById(rootView, id);
      if (greetingText == null) {
        break missingId;
      }

      id = R.id.tv_nickname;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_original_nickname;
      TextView originalNicknameText = ViewBindings.findChildViewById(rootView, id);
      if (originalNicknameText == null) {
        break missingId;
      }

      id = R.id.tv_pending;
      TextView pendingText = ViewBindings.findChildViewById(rootView, id);
      if (pendingText == null) {
        break missingId;
      }

      id = R.id.tv_reply;
      TextView replyText = ViewBindings.findChildViewById(rootView, id);
      if (replyText == null) {
        break missingId;
      }

      id = R.id.tv_send_message;
      LinearLayout sendMessageLayout = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageLayout == null) {
        break missingId;
      }

      id = R.id.tv_sign_value;
      TextView signValueText = ViewBindings.findChildViewById(rootView, id);
      if (signValueText == null) {
        break missingId;
      }

      id = R.id.tv_source_value;
      TextView sourceValueText = ViewBindings.findChildViewById(rootView, id);
      if (sourceValueText == null) {
        break missingId;
      }

      id = R.id.tv_user_id;
      TextView userIdText = ViewBindings.findChildViewById(rootView, id);
      if (userIdText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all nineteen children were found.
      id = R.id.tv_video_call;
      LinearLayout videoCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoCallLayout == null) {
        break missingId;
      }

      // The root is cast to ScrollView, so a layout whose top element is another type fails here
      // with ClassCastException even if every child was found.
      return new ActivityFriendRequestDetailBinding((ScrollView) rootView, avatarImage,
          friendActionsLayout, greetingSectionLayout, momentThumbsLayout, sourceLine,
          rowFriendProfileLayout, rowMomentsLayout, rowSourceLayout, goVerifyText, greetingText,
          nicknameText, originalNicknameText, pendingText, replyText, sendMessageLayout,
          signValueText, sourceValueText, userIdText, videoCallLayout);
    }
    // getResourceName gives the full package:type/entry name, so a missing tv_user_id is reported
    // under that entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
