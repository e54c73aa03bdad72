/*
 * Wraps the views of the layout R.layout.activity_group_management in one object of typed, final,
 * non-null references, so callers reach each row, switch icon, divider and label without their own
 * findViewById calls. Callers either inflate the layout through one of the two inflate overloads,
 * which both end in bind, or pass an already inflated root to bind directly. bind looks up every
 * id in a fixed order and throws a NullPointerException naming the first id it cannot find.
 * Otherwise it hands all the views to the constructor, after which the binding holds nothing but
 * these references into that one view tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.core.widget.GroupMemberGridView;

/**
 * Implements the ViewBinding contract: getRoot exposes the top view, and every other public field
 * is a view below that root found by id during bind. The fields are final and public, so callers
 * read them directly; there are no setters and no way to point an instance at a different tree, so
 * a new inflation of the layout needs a new binding.
 */
public final class GroupManagementBinding implements ViewBinding {
  /**
   * Top of the inflated tree and the value getRoot returns; bind casts the root it is given to
   * NestedScrollView, so the layout's root element must be that type or a subclass of it.
   */
  @NonNull
  public final NestedScrollView rootView;

  /**
   * cardGroupCollection, rowGroupCollection and favoritePreviewList are separate lookups with
   * distinct ids; bind only finds the RecyclerView, so any adapter has to be attached by the
   * caller.
   */
  @NonNull
  public final LinearLayout cardGroupCollection;

  /**
   * The ten divider fields are typed as plain View, so only View methods such as setVisibility are
   * available on them without a cast; bind still requires each of their ids to exist in the
   * layout.
   */
  @NonNull
  public final View dividerAfterDismissGroup;

  @NonNull
  public final View dividerAfterGroupApply;

  @NonNull
  public final View dividerAfterHistory;

  @NonNull
  public final View dividerAfterJoinAuth;

  @NonNull
  public final View dividerAfterManageAdmins;

  @NonNull
  public final View dividerAfterMuteAll;

  @NonNull
  public final View dividerAfterRenameOwner;

  @NonNull
  public final View dividerAfterTransferOwner;

  @NonNull
  public final View dividerBeforeGroupAction;

  @NonNull
  public final View dividerDismissExit;

  /**
   * ivCopyGroupNumber, rowCopyGroupNumber and groupNumberValue are three separate lookups, so a
   * layout edit that merges or removes any of them makes bind fail at the first id that is gone.
   */
  @NonNull
  public final ImageView ivCopyGroupNumber;

  /**
   * ivGroupAvatar and ivHeaderAvatar are ShapeImageView rather than plain ImageView; bind assigns
   * the found view to that type, so the layout element must be a ShapeImageView or bind fails with
   * a ClassCastException instead of the missing-view error.
   */
  @NonNull
  public final ShapeImageView ivGroupAvatar;

  @NonNull
  public final ImageView ivGroupNameArrow;

  @NonNull
  public final ImageView ivGroupNoticeArrow;

  @NonNull
  public final ShapeImageView ivHeaderAvatar;

  @NonNull
  public final ImageView ivHeaderQrcode;

  /**
   * ivHistorySwitch, ivJoinAuthSwitch, ivMuteAllSwitch and ivRenameOwnerSwitch are ImageView,
   * which has no checked state of its own; any on or off look comes from whatever drawable callers
   * set on them.
   */
  @NonNull
  public final ImageView ivHistorySwitch;

  @NonNull
  public final ImageView ivJoinAuthSwitch;

  @NonNull
  public final ImageView ivManageArrow;

  @NonNull
  public final ImageView ivMuteAllSwitch;

  @NonNull
  public final ImageView ivMyNickArrow;

  @NonNull
  public final ImageView ivRenameOwnerSwitch;

  /**
   * Like every field, this one is required by bind, so it cannot be dropped from the layout to
   * hide it; changing its visibility at run time is the way to hide it without breaking bind.
   */
  @NonNull
  public final LinearLayout layoutManageSection;

  /**
   * memberGridView is the only field whose id is camelCase (R.id.memberGridView), so a search of
   * the layout for a snake_case id will not find it.
   */
  @NonNull
  public final GroupMemberGridView memberGridView;

  @NonNull
  public final LinearLayout rowChatBg;

  @NonNull
  public final LinearLayout rowChatFold;

  @NonNull
  public final LinearLayout rowChatMedia;

  @NonNull
  public final LinearLayout rowChatMute;

  @NonNull
  public final LinearLayout rowChatPin;

  @NonNull
  public final LinearLayout rowComplaint;

  @NonNull
  public final LinearLayout rowCopyGroupNumber;

  @NonNull
  public final LinearLayout rowGroupApply;

  /**
   * rowGroupAvatar is a FrameLayout while the other row fields are LinearLayout; changing its
   * element type in the layout requires changing the field, the constructor parameter and the bind
   * local together.
   */
  @NonNull
  public final FrameLayout rowGroupAvatar;

  @NonNull
  public final LinearLayout rowGroupCollection;

  @NonNull
  public final LinearLayout rowGroupIntro;

  @NonNull
  public final LinearLayout rowGroupManage;

  @NonNull
  public final LinearLayout rowGroupName;

  @NonNull
  public final LinearLayout rowGroupNotice;

  @NonNull
  public final LinearLayout rowGroupQrcode;

  @NonNull
  public final LinearLayout rowHistoryForNew;

  @NonNull
  public final LinearLayout rowJoinAuth;

  @NonNull
  public final LinearLayout rowManageAdmins;

  @NonNull
  public final LinearLayout rowMembers;

  @NonNull
  public final LinearLayout rowMuteAll;

  @NonNull
  public final LinearLayout rowMyNick;

  @NonNull
  public final LinearLayout rowRenameOwnerOnly;

  @NonNull
  public final LinearLayout rowSearchChat;

  @NonNull
  public final LinearLayout rowShareContent;

  @NonNull
  public final LinearLayout rowShareGroup;

  @NonNull
  public final LinearLayout rowTransferOwner;

  @NonNull
  public final RecyclerView favoritePreviewList;

  /**
   * switchChatFold, switchChatMute and switchChatPin pair with rowChatFold, rowChatMute and
   * rowChatPin by name only; nothing in this class links a row to its icon, so a click listener
   * set on one does not reach the other.
   */
  @NonNull
  public final ImageView switchChatFold;

  @NonNull
  public final ImageView switchChatMute;

  @NonNull
  public final ImageView switchChatPin;

  /**
   * clearChatRow, dismissGroupRow and exitGroupRow come from ids tv_clear_chat, tv_dismiss_group
   * and tv_exit_group but are typed LinearLayout, so those ids must name LinearLayout elements
   * despite their prefix.
   */
  @NonNull
  public final LinearLayout clearChatRow;

  @NonNull
  public final LinearLayout dismissGroupRow;

  @NonNull
  public final LinearLayout exitGroupRow;

  /**
   * groupIntroValue, groupNameValue, groupNoticeValue and myNickValue are plain TextView
   * references; the binding sets no text, so they show only what the layout or callers put there.
   */
  @NonNull
  public final TextView groupIntroValue;

  @NonNull
  public final TextView groupNameValue;

  @NonNull
  public final TextView groupNoticeValue;

  /**
   * Found under id tv_group_number, which lacks the _value suffix that the other value labels' ids
   * use.
   */
  @NonNull
  public final TextView groupNumberValue;

  @NonNull
  public final TextView headerName;

  /**
   * memberCount is a TextView, so any number has to be turned into text by the caller before it is
   * shown here.
   */
  @NonNull
  public final TextView memberCount;

  @NonNull
  public final TextView myNickValue;

  /**
   * Found under id view_group_manage_dot; as a generic View it offers no text or image methods
   * without a cast.
   */
  @NonNull
  public final View groupManageDot;

  /**
   * wrapGroupManage is looked up separately from rowGroupManage and groupManageDot; whether one
   * contains another is decided by the layout, not by this class.
   */
  @NonNull
  public final FrameLayout wrapGroupManage;

  public GroupManagementBinding(@NonNull NestedScrollView rootView,
      @NonNull LinearLayout cardGroupCollection, @NonNull View dividerAfterDismissGroup,
      @NonNull View dividerAfterGroupApply, @NonNull View dividerAfterHistory,
      @NonNull View dividerAfterJoinAuth, @NonNull View dividerAfterManageAdmins,
      @NonNull View dividerAfterMuteAll, @NonNull View dividerAfterRenameOwner,
      @NonNull View dividerAfterTransferOwner, @NonNull View dividerBeforeGroupAction,
      @NonNull View dividerDismissExit, @NonNull ImageView ivCopyGroupNumber,
      @NonNull ShapeImageView ivGroupAvatar, @NonNull ImageView ivGroupNameArrow,
      @NonNull ImageView ivGroupNoticeArrow, @NonNull ShapeImageView ivHeaderAvatar,
      @NonNull ImageView ivHeaderQrcode, @NonNull ImageView ivHistorySwitch,
      @NonNull ImageView ivJoinAuthSwitch, @NonNull ImageView ivManageArrow,
      @NonNull ImageView ivMuteAllSwitch, @NonNull ImageView ivMyNickArrow,
      @NonNull ImageView ivRenameOwnerSwitch, @NonNull LinearLayout layoutManageSection,
      @NonNull GroupMemberGridView memberGridView, @NonNull LinearLayout rowChatBg,
      @NonNull LinearLayout rowChatFold, @NonNull LinearLayout rowChatMedia,
      @NonNull LinearLayout rowChatMute, @NonNull LinearLayout rowChatPin,
      @NonNull LinearLayout rowComplaint, @NonNull LinearLayout rowCopyGroupNumber,
      @NonNull LinearLayout rowGroupApply, @NonNull FrameLayout rowGroupAvatar,
      @NonNull LinearLayout rowGroupCollection, @NonNull LinearLayout rowGroupIntro,
      @NonNull LinearLayout rowGroupManage, @NonNull LinearLayout rowGroupName,
      @NonNull LinearLayout rowGroupNotice, @NonNull LinearLayout rowGroupQrcode,
      @NonNull LinearLayout rowHistoryForNew, @NonNull LinearLayout rowJoinAuth,
      @NonNull LinearLayout rowManageAdmins, @NonNull LinearLayout rowMembers,
      @NonNull LinearLayout rowMuteAll, @NonNull LinearLayout rowMyNick,
      @NonNull LinearLayout rowRenameOwnerOnly, @NonNull LinearLayout rowSearchChat,
      @NonNull LinearLayout rowShareContent, @NonNull LinearLayout rowShareGroup,
      @NonNull LinearLayout rowTransferOwner, @NonNull RecyclerView favoritePreviewList,
      @NonNull ImageView switchChatFold, @NonNull ImageView switchChatMute,
      @NonNull ImageView switchChatPin, @NonNull LinearLayout clearChatRow,
      @NonNull LinearLayout dismissGroupRow, @NonNull LinearLayout exitGroupRow,
      @NonNull TextView groupIntroValue, @NonNull TextView groupNameValue,
      @NonNull TextView groupNoticeValue, @NonNull TextView groupNumberValue,
      @NonNull TextView headerName, @NonNull TextView memberCount, @NonNull TextView myNickValue,
      @NonNull View groupManageDot, @NonNull FrameLayout wrapGroupManage) {
    // Assignments follow the parameter order; because the fields are final, this is the only place
    // they get values.
    this.rootView = rootView;
    this.cardGroupCollection = cardGroupCollection;
    this.dividerAfterDismissGroup = dividerAfterDismissGroup;
    this.dividerAfterGroupApply = dividerAfterGroupApply;
    this.dividerAfterHistory = dividerAfterHistory;
    this.dividerAfterJoinAuth = dividerAfterJoinAuth;
    this.dividerAfterManageAdmins = dividerAfterManageAdmins;
    this.dividerAfterMuteAll = dividerAfterMuteAll;
    this.dividerAfterRenameOwner = dividerAfterRenameOwner;
    this.dividerAfterTransferOwner = dividerAfterTransferOwner;
    this.dividerBeforeGroupAction = dividerBeforeGroupAction;
    this.dividerDismissExit = dividerDismissExit;
    this.ivCopyGroupNumber = ivCopyGroupNumber;
    this.ivGroupAvatar = ivGroupAvatar;
    this.ivGroupNameArrow = ivGroupNameArrow;
    this.ivGroupNoticeArrow = ivGroupNoticeArrow;
    this.ivHeaderAvatar = ivHeaderAvatar;
    this.ivHeaderQrcode = ivHeaderQrcode;
    this.ivHistorySwitch = ivHistorySwitch;
    this.ivJoinAuthSwitch = ivJoinAuthSwitch;
    this.ivManageArrow = ivManageArrow;
    this.ivMuteAllSwitch = ivMuteAllSwitch;
    this.ivMyNickArrow = ivMyNickArrow;
    this.ivRenameOwnerSwitch = ivRenameOwnerSwitch;
    this.layoutManageSection = layoutManageSection;
    this.memberGridView = memberGridView;
    this.rowChatBg = rowChatBg;
    this.rowChatFold = rowChatFold;
    this.rowChatMedia = rowChatMedia;
    this.rowChatMute = rowChatMute;
    this.rowChatPin = rowChatPin;
    this.rowComplaint = rowComplaint;
    this.rowCopyGroupNumber = rowCopyGroupNumber;
    this.rowGroupApply = rowGroupApply;
    this.rowGroupAvatar = rowGroupAvatar;
    this.rowGroupCollection = rowGroupCollection;
    this.rowGroupIntro = rowGroupIntro;
    this.rowGroupManage = rowGroupManage;
    this.rowGroupName = rowGroupName;
    this.rowGroupNotice = rowGroupNotice;
    this.rowGroupQrcode = rowGroupQrcode;
    this.rowHistoryForNew = rowHistoryForNew;
    this.rowJoinAuth = rowJoinAuth;
    this.rowManageAdmins = rowManageAdmins;
    this.rowMembers = rowMembers;
    this.rowMuteAll = rowMuteAll;
    this.rowMyNick = rowMyNick;
    this.rowRenameOwnerOnly = rowRenameOwnerOnly;
    this.rowSearchChat = rowSearchChat;
    this.rowShareContent = rowShareContent;
    this.rowShareGroup = rowShareGroup;
    this.rowTransferOwner = rowTransferOwner;
    this.favoritePreviewList = favoritePreviewList;
    this.switchChatFold = switchChatFold;
    this.switchChatMute = switchChatMute;
    this.switchChatPin = switchChatPin;
    this.clearChatRow = clearChatRow;
    this.dismissGroupRow = dismissGroupRow;
    this.exitGroupRow = exitGroupRow;
    this.groupIntroValue = groupIntroValue;
    this.groupNameValue = groupNameValue;
    this.groupNoticeValue = groupNoticeValue;
    this.groupNumberValue = groupNumberValue;
    this.headerName = headerName;
    this.memberCount = memberCount;
    this.myNickValue = myNickValue;
    this.groupManageDot = groupManageDot;
    this.wrapGroupManage = wrapGroupManage;
  }

  /**
   * Returns the same NestedScrollView on every call; it is the view to hand to setContentView or
   * to add to a container, since all other fields lie below it.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is attached to nothing.
   */
  @NonNull
  public static GroupManagementBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_* attributes are not resolved against any container,
    // and passing false keeps the three-argument overload away from parent.addView.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout and binds it, optionally adding the new root to parent.
   */
  @NonNull
  public static GroupManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching is requested: parent, if given, is
    // still used to build the root's layout params, and inflate then returns the new root itself
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.activity_group_management, parent, false);
    // When attachToParent is true, parent must be non-null; the root is added before any child is
    // looked up, so a failure in bind still leaves the new view inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All child lookups happen in bind; inflate adds nothing beyond creating and optionally
    // attaching the root.
    return bind(root);
  }

  /**
   * Builds a binding from an existing root: the root must be a NestedScrollView, and every listed
   * id must resolve to a view of the matching field type somewhere below it.
   */
  @NonNull
  public static GroupManagementBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out and reports the id that was not found.
    int id;
    // Each break jumps past the return straight to the throw below, with id still holding the id
    // that failed; only a full pass through every lookup reaches the constructor call.
    missingId: {
      // Lookups run in this fixed order, so when several ids are absent only the first in the
      // sequence is reported. For example, if both row_chat_pin and tv_exit_group were missing,
      // the message would name row_chat_pin, and tv_exit_group would never be tried.
      id = R.id.card_group_collection;
      // ViewBindings.findChildViewById searches the children of rootView rather than rootView
      // itself and returns null when nothing matches; its return type is inferred from the local,
      // so a view of the wrong class fails with ClassCastException here, not through the
      // missing-id path.
      LinearLayout cardGroupCollection = ViewBindings.findChildViewById(rootView, id);
      if (cardGroupCollection == null) {
        break missingId;
      }

      id = R.id.divider_after_dismiss_group;
      View dividerAfterDismissGroup = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterDismissGroup == null) {
        break missingId;
      }

      id = R.id.divider_after_group_apply;
      View dividerAfterGroupApply = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterGroupApply == null) {
        break missingId;
      }

      id = R.id.divider_after_history;
      View dividerAfterHistory = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterHistory == null) {
        break missingId;
      }

      id = R.id.divider_after_join_auth;
      View dividerAfterJoinAuth = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterJoinAuth == null) {
        break missingId;
      }

      id = R.id.divider_after_manage_admins;
      View dividerAfterManageAdmins = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterManageAdmins == null) {
        break missingId;
      }

      id = R.id.divider_after_mute_all;
      View dividerAfterMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterMuteAll == null) {
        break missingId;
      }

      id = R.id.divider_after_rename_owner;
      View dividerAfterRenameOwner = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterRenameOwner == null) {
        break missingId;
      }

      id = R.id.divider_after_transfer_owner;
      View dividerAfterTransferOwner = ViewBindings.findChildViewById(rootView, id);
      if (dividerAfterTransferOwner == null) {
        break missingId;
      }

      id = R.id.divider_before_group_action;
      View dividerBeforeGroupAction = ViewBindings.findChildViewById(rootView, id);
      if (dividerBeforeGroupAction == null) {
        break missingId;
      }

      id = R.id.divider_dismiss_exit;
      View dividerDismissExit = ViewBindings.findChildViewById(rootView, id);
      if (dividerDismissExit == null) {
        break missingId;
      }

      id = R.id.iv_copy_group_number;
      ImageView ivCopyGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (ivCopyGroupNumber == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ShapeImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.iv_group_name_arrow;
      ImageView ivGroupNameArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNameArrow == null) {
        break missingId;
      }

      id = R.id.iv_group_notice_arrow;
      ImageView ivGroupNoticeArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupNoticeArrow == null) {
        break missingId;
      }

      id = R.id.iv_header_avatar;
      ShapeImageView ivHeaderAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.iv_header_qrcode;
      ImageView ivHeaderQrcode = ViewBindings.findChildViewById(rootView, id);
      if (ivHeaderQrcode == null) {
        break missingId;
      }

      id = R.id.iv_history_switch;
      ImageView ivHistorySwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivHistorySwitch == null) {
        break missingId;
      }

      id = R.id.iv_join_auth_switch;
      ImageView ivJoinAuthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivJoinAuthSwitch == null) {
        break missingId;
      }

      id = R.id.iv_manage_arrow;
      ImageView ivManageArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivManageArrow == null) {
        break missingId;
      }

      id = R.id.iv_mute_all_switch;
      ImageView ivMuteAllSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivMuteAllSwitch == null) {
        break missingId;
      }

      id = R.id.iv_my_nick_arrow;
      ImageView ivMyNickArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivMyNickArrow == null) {
        break missingId;
      }

      id = R.id.iv_rename_owner_switch;
      ImageView ivRenameOwnerSwitch = ViewBindings.findChildViewById(rootView, id);
      if (ivRenameOwnerSwitch == null) {
        break missingId;
      }

      id = R.id.layout_manage_section;
      LinearLayout layoutManageSection = ViewBindings.findChildViewById(rootView, id);
      if (layoutManageSection == null) {
        break missingId;
      }

      id = R.id.memberGridView;
      GroupMemberGridView memberGridView = ViewBindings.findChildViewById(rootView, id);
      if (memberGridView == null) {
        break missingId;
      }

      id = R.id.row_chat_bg;
      LinearLayout rowChatBg = ViewBindings.findChildViewById(rootView, id);
      if (rowChatBg == null) {
        break missingId;
      }

      id = R.id.row_chat_fold;
      LinearLayout rowChatFold = ViewBindings.findChildViewById(rootView, id);
      if (rowChatFold == null) {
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

      id = R.id.row_complaint;
      LinearLayout rowComplaint = ViewBindings.findChildViewById(rootView, id);
      if (rowComplaint == null) {
        break missingId;
      }

      id = R.id.row_copy_group_number;
      LinearLayout rowCopyGroupNumber = ViewBindings.findChildViewById(rootView, id);
      if (rowCopyGroupNumber == null) {
        break missingId;
      }

      id = R.id.row_group_apply;
      LinearLayout rowGroupApply = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupApply == null) {
        break missingId;
      }

      id = R.id.row_group_avatar;
      FrameLayout rowGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupAvatar == null) {
        break missingId;
      }

      id = R.id.row_group_collection;
      LinearLayout rowGroupCollection = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupCollection == null) {
        break missingId;
      }

      id = R.id.row_group_intro;
      LinearLayout rowGroupIntro = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupIntro == null) {
        break missingId;
      }

      id = R.id.row_group_manage;
      LinearLayout rowGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupManage == null) {
        break missingId;
      }

      id = R.id.row_group_name;
      LinearLayout rowGroupName = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupName == null) {
        break missingId;
      }

      id = R.id.row_group_notice;
      LinearLayout rowGroupNotice = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupNotice == null) {
        break missingId;
      }

      id = R.id.row_group_qrcode;
      LinearLayout rowGroupQrcode = ViewBindings.findChildViewById(rootView, id);
      if (rowGroupQrcode == null) {
        break missingId;
      }

      id = R.id.row_history_for_new;
      LinearLayout rowHistoryForNew = ViewBindings.findChildViewById(rootView, id);
      if (rowHistoryForNew == null) {
        break missingId;
      }

      id = R.id.row_join_auth;
      LinearLayout rowJoinAuth = ViewBindings.findChildViewById(rootView, id);
      if (rowJoinAuth == null) {
        break missingId;
      }

      id = R.id.row_manage_admins;
      LinearLayout rowManageAdmins = ViewBindings.findChildViewById(rootView, id);
      if (rowManageAdmins == null) {
        break missingId;
      }

      id = R.id.row_members;
      LinearLayout rowMembers = ViewBindings.findChildViewById(rootView, id);
      if (rowMembers == null) {
        break missingId;
      }

      id = R.id.row_mute_all;
      LinearLayout rowMuteAll = ViewBindings.findChildViewById(rootView, id);
      if (rowMuteAll == null) {
        break missingId;
      }

      id = R.id.row_my_nick;
      LinearLayout rowMyNick = ViewBindings.findChildViewById(rootView, id);
      if (rowMyNick == null) {
        break missingId;
      }

      id = R.id.row_rename_owner_only;
      LinearLayout rowRenameOwnerOnly = ViewBindings.findChildViewById(rootView, id);
      if (rowRenameOwnerOnly == null) {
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

      id = R.id.row_share_group;
      LinearLayout rowShareGroup = ViewBindings.findChildViewById(rootView, id);
      if (rowShareGroup == null) {
        break missingId;
      }

      id = R.id.row_transfer_owner;
      LinearLayout rowTransferOwner = ViewBindings.findChildViewById(rootView, id);
      if (rowTransferOwner == null) {
        break missingId;
      }

      // The id rv_group_favorite_preview maps to the field favoritePreviewList; because the names
      // differ, renaming either side means updating this line by hand.
      id = R.id.rv_group_favorite_preview;
      RecyclerView favoritePreviewList = ViewBindings.findChildViewById(rootView, id);
      if (favoritePreviewList == null) {
        break missingId;
      }

      id = R.id.switch_chat_fold;
      ImageView switchChatFold = ViewBindings.findChildViewById(rootView, id);
      if (switchChatFold == null) {
        break missingId;
      }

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

      // These three tv_ ids are read into LinearLayout locals; tv_ ids are read as TextView only
      // from tv_group_intro_value onward.
      id = R.id.tv_clear_chat;
      LinearLayout clearChatRow = ViewBindings.findChildViewById(rootView, id);
      if (clearChatRow == null) {
        break missingId;
      }

      id = R.id.tv_dismiss_group;
      LinearLayout dismissGroupRow = ViewBindings.findChildViewById(rootView, id);
      if (dismissGroupRow == null) {
        break missingId;
      }

      id = R.id.tv_exit_group;
      LinearLayout exitGroupRow = ViewBindings.findChildViewById(rootView, id);
      if (exitGroupRow == null) {
        break missingId;
      }

      id = R.id.tv_group_intro_value;
      TextView groupIntroValue = ViewBindings.findChildViewById(rootView, id);
      if (groupIntroValue == null) {
        break missingId;
      }

      id = R.id.tv_group_name_value;
      TextView groupNameValue = ViewBindings.findChildViewById(rootView, id);
      if (groupNameValue == null) {
        break missingId;
      }

      id = R.id.tv_group_notice_value;
      TextView groupNoticeValue = ViewBindings.findChildViewById(rootView, id);
      if (groupNoticeValue == null) {
        break missingId;
      }

      id = R.id.tv_group_number;
      TextView groupNumberValue = ViewBindings.findChildViewById(rootView, id);
      if (groupNumberValue == null) {
        break missingId;
      }

      id = R.id.tv_header_name;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.tv_member_count;
      TextView memberCount = ViewBindings.findChildViewById(rootView, id);
      if (memberCount == null) {
        break missingId;
      }

      id = R.id.tv_my_nick_value;
      TextView myNickValue = ViewBindings.findChildViewById(rootView, id);
      if (myNickValue == null) {
        break missingId;
      }

      id = R.id.view_group_manage_dot;
      View groupManageDot = ViewBindings.findChildViewById(rootView, id);
      if (groupManageDot == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means every id resolved to a view of the expected
      // type.
      id = R.id.wrap_group_manage;
      FrameLayout wrapGroupManage = ViewBindings.findChildViewById(rootView, id);
      if (wrapGroupManage == null) {
        break missingId;
      }

      // The root's type is checked only here: a ViewGroup root of another class can pass every
      // lookup and then throw ClassCastException, not the missing-view error.
      return new GroupManagementBinding((NestedScrollView) rootView, cardGroupCollection,
          dividerAfterDismissGroup, dividerAfterGroupApply, dividerAfterHistory,
          dividerAfterJoinAuth, dividerAfterManageAdmins, dividerAfterMuteAll,
          dividerAfterRenameOwner, dividerAfterTransferOwner, dividerBeforeGroupAction,
          dividerDismissExit, ivCopyGroupNumber, ivGroupAvatar, ivGroupNameArrow,
          ivGroupNoticeArrow, ivHeaderAvatar, ivHeaderQrcode, ivHistorySwitch, ivJoinAuthSwitch,
          ivManageArrow, ivMuteAllSwitch, ivMyNickArrow, ivRenameOwnerSwitch, layoutManageSection,
          memberGridView, rowChatBg, rowChatFold, rowChatMedia, rowChatMute, rowChatPin,
          rowComplaint, rowCopyGroupNumber, rowGroupApply, rowGroupAvatar, rowGroupCollection,
          rowGroupIntro, rowGroupManage, rowGroupName, rowGroupNotice, rowGroupQrcode,
          rowHistoryForNew, rowJoinAuth, rowManageAdmins, rowMembers, rowMuteAll, rowMyNick,
          rowRenameOwnerOnly, rowSearchChat, rowShareContent, rowShareGroup, rowTransferOwner,
          favoritePreviewList, switchChatFold, switchChatMute, switchChatPin, clearChatRow,
          dismissGroupRow, exitGroupRow, groupIntroValue, groupNameValue, groupNoticeValue,
          groupNumberValue, headerName, memberCount, myNickValue, groupManageDot, wrapGroupManage);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package:type/entry form, so a missing row_chat_pin yields a name ending in id/row_chat_pin.
    // The local named missingId can share its name with the label because Java keeps labels in a
    // separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // The caller gets an exception naming the absent id rather than a binding with a null field
    // that would fail later at first use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
