/*
 * Drives a group chat's settings page. It reads the group id from the launching intent, then fills
 * the page from two kinds of source. The app's REST endpoints, reached through UserViewModel,
 * supply group details, the caller's role and nickname, favorites and join requests. The Tencent
 * IM SDK supplies the member list, the live member count, the owner id and the conversation's
 * mute, fold and pin flags. Results arrive asynchronously in any order and meet in shared fields:
 * ownerUserId, memberCount, maxMemberCount and two readiness flags decide which source wins, and
 * memberLoadGeneration drops member callbacks that a newer load has replaced. Row taps open other
 * screens, several of them for a result that onActivityResult writes back into the page.
 */
package com.renvodex.mi.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.widget.GroupMemberGridView;
import com.renvodex.mi.im.GroupFavoriteStore;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImClearHistorySheet;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.ImGroupMemberOrder;
import com.renvodex.mi.im.ImGroupNicknameSheet;
import com.renvodex.mi.im.ImGroupNoticeHelper;
import com.renvodex.mi.im.ImGroupShareSheet;
import com.renvodex.mi.im.ImGroupTimSync;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.GroupFavoritePreviewAdapter;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupFavoriteListEntity;
import com.renvodex.mi.im.entity.GroupFavoriteRes;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.GroupUpdateRequest;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationOperationResult;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.network.ApiUrls;
import app.ui.binding.GroupManagementBinding;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GroupManagementActivity extends SimpleTitleActivity<GroupManagementBinding> {

    private static final String TAG = "GroupMgmt";

    /**
     * Created in initData, and the page's REST calls go through it; the nickname, share and
     * favorites paths check it for null before use.
     */
    private UserViewModel userViewModel;
    /**
     * Group id taken from the launch intent. The same string is the IM SDK group id and the key
     * for every REST call and child screen opened here.
     */
    private String groupId;
    private String groupAvatar;
    /**
     * Numeric id of the REST group record. When positive it is preferred over groupId for the
     * displayed and copied group number and for the complaint screen; otherwise those fall back to
     * groupId.
     */
    private long groupRecordId;
    /**
     * Derived once in initView from groupId through IMConversationHelper. Fold and pin act on this
     * id, while mute acts on groupId directly.
     */
    private String conversationId;

    private ImageView ivGroupAvatar;
    private TextView tvHeaderName;
    private ImageView switchMute;
    private ImageView switchFold;
    private ImageView switchPin;
    private ImageView ivHeaderAvatar;
    private TextView tvGroupNameValue;
    private TextView tvGroupIntroValue;
    private ImageView ivJoinAuthSwitch;
    private ImageView ivHistorySwitch;
    private ImageView ivRenameOwnerSwitch;
    private TextView tvGroupNumber;
    private TextView tvGroupNoticeValue;
    private TextView tvMyNickValue;
    private TextView tvMemberCount;
    private RecyclerView rvFavoritePreview;
    private GroupFavoritePreviewAdapter favoritePreviewAdapter;
    private View tvExitGroup;
    private View tvDismissGroup;
    private View rowTransferOwner;
    private View rowManageAdmins;

    /**
     * Caller's role from the REST member-info call, starting at 0 until loadMyMemberInfo answers.
     * The permission checks here pass it to GroupPermissions, and updateRoleBasedUI compares it
     * with GroupPermissions' role constants.
     */
    private int myRole = 0;
    private boolean isMuteAll = false;
    private ImageView ivMuteAllSwitch;
    private GroupMemberGridView memberGridView;
    /**
     * Set at the end of initData so the onResume that follows returns without repeating the loads
     * just issued; onResume clears it on first use.
     */
    private boolean skipNextResumeReload;
    /** 防止异步成员回调盖掉已更新备注 */
    private int memberLoadGeneration;
    /**
     * One in-flight guard shared by the mute, fold and pin toggles. While any one request is
     * pending, taps on all three are ignored. Success and error callbacks both clear it on the UI
     * thread.
     */
    private boolean updatingSwitch;
    /**
     * These three flags mirror the REST group settings and set the activated state of their switch
     * icons in loadGroupInfo. renameOwnerOnly is also passed to the name and avatar editor as
     * owner_only.
     */
    private boolean joinNeedAuth = false;
    private boolean historyForNew = false;
    private boolean renameOwnerOnly = false;

    private String cachedShareText;
    /** REST maxMemberCount 已成功更新，不被 SDK 默认值 500 覆盖 */
    private boolean apiMaxMemberCountReady;
    /** 当前群成员数 */
    private int memberCount;

    /**
     * Used until REST or the SDK reports a positive maximum. applyMemberCountText also shows 500
     * whenever this value is not positive.
     */
    private int maxMemberCount = 500;

    /** 群主 userId，用于成员列表置顶 */
    private String ownerUserId;
    /**
     * Owner's group name card from REST; it is only forwarded to the share sheet.
     */
    private String ownerNameCard;
    /**
     * Set by applySdkMemberCount once a positive count is stored. After that, loadGroupInfo
     * ignores the REST member count. Example: REST reports 40, then the SDK reports 42; the page
     * shows 42, and a later REST refresh that still says 40 does not revert it.
     */
    private boolean sdkMemberCountReady;

    /**
     * All three color overrides return the same resource, so the title bar, status bar and page
     * body share one background.
     */
    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.im_chat_info_page_bg;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_chat_info_page_bg;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.im_chat_info_page_bg;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_management;
    }

    @Override
    public String getTitleText() {
        return "聊天信息";
    }

    /**
     * Needs groupId, which only initView reads from the intent, so initView must have run first.
     * Without a group id the page shows an error toast and loads nothing. The five loads are
     * independent, and their callbacks may complete in any order.
     */
    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (!TextUtils.isEmpty(groupId)) {
            loadGroupInfo();
            loadMyMemberInfo();
            loadGroupMembers();
            loadConversationState();
            loadFavoritePreview();
            skipNextResumeReload = true;
        } else {
            Toast.makeText(this, "群信息异常", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Binds views and click handlers and resolves groupId and conversationId. Most handlers read
     * myRole at tap time, so they act on whatever role has loaded by then.
     */
    @Override
    public void initView() {
        ivGroupAvatar = findViewById(R.id.iv_group_avatar);
        ivHeaderAvatar = findViewById(R.id.iv_header_avatar);
        if (ivGroupAvatar != null) {
            ivGroupAvatar.setBackground(null);
        }
        if (ivHeaderAvatar != null) {
            ivHeaderAvatar.setBackground(null);
        }
        tvHeaderName = findViewById(R.id.tv_header_name);
        tvGroupNameValue = findViewById(R.id.tv_group_name_value);
        tvGroupIntroValue = findViewById(R.id.tv_group_intro_value);
        tvGroupNoticeValue = findViewById(R.id.tv_group_notice_value);
        tvMyNickValue = findViewById(R.id.tv_my_nick_value);
        tvMemberCount = findViewById(R.id.tv_member_count);
        tvGroupNumber = findViewById(R.id.tv_group_number);
        rvFavoritePreview = findViewById(R.id.rv_group_favorite_preview);
        favoritePreviewAdapter = new GroupFavoritePreviewAdapter();
        favoritePreviewAdapter.setOnItemClickListener((item, position) -> openFavoritePreview(item, position));
        if (rvFavoritePreview != null) {
            rvFavoritePreview.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            rvFavoritePreview.setAdapter(favoritePreviewAdapter);
            rvFavoritePreview.setNestedScrollingEnabled(false);
            // Shares scrolling between this horizontal list and its parent. On touch-down the
            // parent is blocked from intercepting. Once the finger moves more than 8 px on either
            // axis, the direction is fixed for that gesture: mostly horizontal keeps the parent
            // blocked, mostly vertical releases it. Example: dx 12, dy 5 keeps the list scrolling;
            // dx 3, dy 10 lets the parent take over. Returning false leaves the event to the
            // RecyclerView.
            rvFavoritePreview.setOnTouchListener(new View.OnTouchListener() {
                private float downX;
                private float downY;
                private boolean decided;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getActionMasked()) {
                        case MotionEvent.ACTION_DOWN:
                            downX = event.getX();
                            downY = event.getY();
                            decided = false;
                            // The parent is blocked right away, before the direction is known, so
                            // it cannot take the first move events.
                            v.getParent().requestDisallowInterceptTouchEvent(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            if (!decided) {
                                float dx = Math.abs(event.getX() - downX);
                                float dy = Math.abs(event.getY() - downY);
                                // decided stays true until the next down event, so later moves in
                                // the same gesture cannot flip the choice.
                                if (dx > 8f || dy > 8f) {
                                    decided = true;
                                    v.getParent().requestDisallowInterceptTouchEvent(dx > dy);
                                }
                            }
                            break;
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            // Releasing at up or cancel means the next gesture starts with the
                            // parent free to intercept.
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                            break;
                        default:
                            break;
                    }
                    return false;
                }
            });
        }
        tvExitGroup = findViewById(R.id.tv_exit_group);
        rowTransferOwner = findViewById(R.id.row_transfer_owner);
        rowManageAdmins = findViewById(R.id.row_manage_admins);
        tvDismissGroup = findViewById(R.id.tv_dismiss_group);
        tvExitGroup = findViewById(R.id.tv_exit_group);

        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        // The KEY_GROUP_ID extra wins; the "groupId" extra is a second accepted key. If neither is
        // present, groupId stays null and initData reports the error.
        if (groupId == null) {
            groupId = getIntent().getStringExtra("groupId");
        }
        conversationId = IMConversationHelper.conversationId(true, groupId);
        switchMute = findViewById(R.id.switch_chat_mute);
        switchFold = findViewById(R.id.switch_chat_fold);
        switchPin = findViewById(R.id.switch_chat_pin);
        // Applies the layout for the initial role value. loadMyMemberInfo runs this again once the
        // real role arrives.
        updateRoleBasedUI();

        View.OnClickListener openEdit = v -> openGroupNameAvatar();

        View rowGroupName = findViewById(R.id.row_group_name);
        View rowGroupAvatar = findViewById(R.id.row_group_avatar);
        if (rowGroupName != null) {
            rowGroupName.setOnClickListener(openEdit);
        }
        if (rowGroupAvatar != null) {
            rowGroupAvatar.setOnClickListener(openEdit);
        }
        if (ivGroupAvatar != null) {
            ivGroupAvatar.setOnClickListener(openEdit);
        }

        // Treats the notice as empty when its text is blank, equals the 未设置 placeholder, or the
        // view is hidden, which bindGroupNotice does for empty notices. A user without edit rights
        // gets a toast for an empty notice and a read-only editor otherwise. The editor opens in
        // view mode first whenever a notice exists. Publisher name, avatar and time come from
        // ImGroupNoticeHelper's snapshot and default to 群管理 and empty strings.
        findViewById(R.id.row_group_notice).setOnClickListener(v -> {
            CharSequence noticeSeq = tvGroupNoticeValue.getText();
            String notice = noticeSeq == null ? "" : tvGroupNoticeValue.getText().toString().trim();
            boolean isEmpty = notice.isEmpty() || "未设置".equals(notice) || tvGroupNoticeValue.getVisibility() != View.VISIBLE;
            boolean canEdit = GroupPermissions.canEditGroup(myRole);
            if (isEmpty && !canEdit) {
                Toast.makeText(this, "暂无群公告", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, EditGroupNoticeActivity.class);
            intent.putExtra("current_value", isEmpty ? "" : notice);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_role", myRole);
            intent.putExtra("readonly", !canEdit);
            intent.putExtra("view_first", !isEmpty);
            ImGroupNoticeHelper.Snapshot snap = ImGroupNoticeHelper.snapshotForGroupId(groupId);
            String publisher = snap != null && !TextUtils.isEmpty(snap.publisherName)
                    ? snap.publisherName : "群管理";
            String publisherAvatar = snap != null && !TextUtils.isEmpty(snap.publisherAvatar)
                    ? snap.publisherAvatar : "";
            String publishTime = snap != null ? ImGroupNoticeHelper.timeText(snap.publishTime) : "";
            intent.putExtra("publisher_name", publisher);
            intent.putExtra("publisher_avatar", publisherAvatar);
            intent.putExtra("publish_time", publishTime);
            // Request code 1002 brings the edited notice back to onActivityResult, which passes it
            // to bindGroupNotice.
            startActivityForResult(intent, 1002);
        });

        // The 未设置 placeholder is turned back into an empty string before the sheet opens. A
        // response code of 0 or 200 counts as success. The label, the caller's tile in the member
        // grid and the IM SDK name card are then updated together. An empty nickname shows as 未设置
        // in the label and as the user id in the grid.
        findViewById(R.id.row_my_nick).setOnClickListener(v -> {
            if (tvMyNickValue == null) {
                return;
            }
            CharSequence nickSeq = tvMyNickValue.getText();
            String currentNick = nickSeq == null ? "" : tvMyNickValue.getText().toString();
            if ("未设置".equals(currentNick)) {
                currentNick = "";
            }
            ImGroupNicknameSheet.show(this, currentNick, newNick -> {
                if (userViewModel == null || TextUtils.isEmpty(groupId)) {
                    Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                userViewModel.updateGroupNickname(groupId, newNick).observe(this, r -> {
                    if (r != null && (r.getCode() == 0 || r.getCode() == 200)) {
                        tvMyNickValue.setText(TextUtils.isEmpty(newNick) ? "未设置" : newNick);
                        applySelfNicknameLocally(newNick);
                        ImGroupTimSync.syncSelfNameCard(this, groupId, newNick);
                    } else {
                        Toast.makeText(this, "修改失败", Toast.LENGTH_SHORT).show();
                    }
                });
            });
        });

        // Leaving needs a confirmation dialog first; quitGroup runs only from its confirm action.
        tvExitGroup.setOnClickListener(v -> ImConfirmDialog.show(this,
                getString(R.string.chat_quit_group_title), this::quitGroup));

        // dismissGroup shows its own confirmation. The owner check is made at tap time, in
        // addition to the visibility set by updateRoleBasedUI.
        tvDismissGroup.setOnClickListener(v -> {
            if (GroupPermissions.isOwner(myRole)) {
                dismissGroup();
            }
        });

        // This guard and the admin-management guard below check the role at tap time instead of
        // relying on the row's visibility.
        rowTransferOwner.setOnClickListener(v -> {
            if (!GroupPermissions.isOwner(myRole)) {
                return;
            }
            Intent intent = new Intent(this, TransferGroupOwnerActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });

        rowManageAdmins.setOnClickListener(v -> {
            if (!GroupPermissions.canManageAdmins(myRole)) {
                return;
            }
            Intent intent = new Intent(this, ManageAdminsActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });


        // The complaint screen takes a numeric id: groupRecordId when positive, else groupId
        // parsed as a long, else 0. Example: with no REST record yet, groupId "10234" gives 10234,
        // and a non-numeric groupId gives 0.
        findViewById(R.id.row_complaint).setOnClickListener(v -> {
            long numericId = groupRecordId > 0 ? groupRecordId : 0L;
            if (numericId <= 0L) {
                try {
                    numericId = Long.parseLong(groupId);
                } catch (Exception ignored) {
                    numericId = 0L;
                }
            }
            GroupComplaintActivity.start(this, numericId,
                    tvGroupNameValue != null ? tvGroupNameValue.getText().toString() : "",
                    groupId);
        });
        ivMuteAllSwitch = findViewById(R.id.iv_mute_all_switch);
        ivJoinAuthSwitch = findViewById(R.id.iv_join_auth_switch);
        ivHistorySwitch = findViewById(R.id.iv_history_switch);
        ivRenameOwnerSwitch = findViewById(R.id.iv_rename_owner_switch);

        findViewById(R.id.tv_clear_chat).setOnClickListener(v -> clearChatHistory());

        // The QR row and the header QR icon share one handler. The group name is read from the
        // label when the tap happens, so it reflects any rename applied so far.
        View.OnClickListener openQr = v -> GroupQrCodeActivity.start(this, groupId,
                tvGroupNameValue != null ? tvGroupNameValue.getText().toString() : "");
        findViewById(R.id.row_group_qrcode).setOnClickListener(openQr);
        View headerQr = findViewById(R.id.iv_header_qrcode);
        if (headerQr != null) {
            headerQr.setOnClickListener(openQr);
        }

        findViewById(R.id.row_members).setOnClickListener(v -> {
            Intent intent = new Intent(this, GroupMemberListActivity.class);
            intent.putExtra("group_id", groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });

        findViewById(R.id.row_share_group).setOnClickListener(v -> shareGroup());

        // Whichever copy view exists in the layout is wired, the row first and the icon second.
        // Tapping the number text itself also copies.
        View copyGroupNum = findViewById(R.id.row_copy_group_number);
        if (copyGroupNum == null) {
            copyGroupNum = findViewById(R.id.iv_copy_group_number);
        }
        if (copyGroupNum != null) {
            copyGroupNum.setOnClickListener(v -> copyGroupNumber());
        }
        if (tvGroupNumber != null) {
            tvGroupNumber.setOnClickListener(v -> copyGroupNumber());
        }

        findViewById(R.id.row_group_intro).setOnClickListener(v -> openGroupIntro());
        findViewById(R.id.row_group_collection).setOnClickListener(v ->
                GroupFavoritesActivity.start(this, groupId));
        findViewById(R.id.row_chat_bg).setOnClickListener(v ->
                ChatBackgroundActivity.start(this, groupId, true, groupAvatar));
        findViewById(R.id.row_share_content).setOnClickListener(v ->
                ChatSharedContentActivity.start(this, groupId, true));
        findViewById(R.id.row_search_chat).setOnClickListener(v ->
                ChatSearchActivity.start(this, groupId, true,
                        tvGroupNameValue != null ? tvGroupNameValue.getText().toString() : "", null));
        findViewById(R.id.row_chat_media).setOnClickListener(v ->
                ChatMediaActivity.start(this, groupId, true, false));

        // Each switch icon and its whole row call the same toggle, so the shared updatingSwitch
        // guard covers taps on either.
        switchMute.setOnClickListener(v -> toggleMute());
        switchFold.setOnClickListener(v -> toggleFold());
        switchPin.setOnClickListener(v -> togglePin());
        findViewById(R.id.row_chat_mute).setOnClickListener(v -> toggleMute());
        findViewById(R.id.row_chat_fold).setOnClickListener(v -> toggleFold());
        findViewById(R.id.row_chat_pin).setOnClickListener(v -> togglePin());

        findViewById(R.id.row_group_manage).setOnClickListener(v -> {
            if (!GroupPermissions.canManageMembers(myRole)) {
                Toast.makeText(this, "仅群主和管理员可操作", Toast.LENGTH_SHORT).show();
                return;
            }
            GroupManageActivity.start(this, groupId, myRole);
        });

        // updateRoleBasedUI pushes invite and manage permissions into the grid. Each action below
        // still checks the role again before opening a screen.
        memberGridView = findViewById(R.id.memberGridView);
        memberGridView.setShowMoreRow(false);
        memberGridView.setOnMemberActionListener(new GroupMemberGridView.MemberActionListener() {
            @Override
            public void onAddMember() {
                if (!requireInvitePermission()) {
                    return;
                }
                Intent intent = new Intent(GroupManagementActivity.this, InviteGroupMemberActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("group_role", myRole);
                startActivity(intent);
            }

            @Override
            public void onRemoveMember() {
                if (!requireMemberManagementPermission()) {
                    return;
                }
                Intent intent = new Intent(GroupManagementActivity.this, KickGroupMemberActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("group_role", myRole);
                // Request code 1003 has no branch in onActivityResult. When this screen returns,
                // the onResume reload refreshes the member list.
                startActivityForResult(intent, 1003);
            }

            @Override
            public void onMemberClick(GroupMemberGridView.Member member) {
                // A profile opens only for members whose trimmed id parses as a positive long.
                // Empty, non-numeric or zero ids are ignored without any message.
                if (member == null || TextUtils.isEmpty(member.id)) {
                    return;
                }
                long friendId;
                try {
                    friendId = Long.parseLong(member.id.trim());
                } catch (NumberFormatException e) {
                    return;
                }
                if (friendId <= 0L) {
                    return;
                }
                FriendProfileActivity.start(GroupManagementActivity.this, friendId, member.name,
                        member.avatarUrl, 4, getString(R.string.im_friend_source_group));
            }

            @Override
            public void onViewMoreMembers() {
                Intent intent = new Intent(GroupManagementActivity.this, GroupMemberListActivity.class);
                intent.putExtra("group_id", groupId);
                intent.putExtra("group_role", myRole);
                startActivity(intent);
            }
        });
    }

    /**
     * Only responses with code 0 or 200 and non-null data change the page. A positive REST maximum
     * replaces the SDK value and locks it. The REST member count is used only until a count from
     * the SDK or the grid has been stored. The owner id may trigger the first member reload
     * through applyOwnerUserId. The SDK refresh after observe() runs alongside the REST request,
     * not after it.
     */
    private void loadGroupInfo() {
        userViewModel.getGroupInfo(groupId).observe(this, res -> {
            if (res == null || (res.getCode() != 0 && res.getCode() != 200) || res.getData() == null) {
                return;
            }
            GroupEntity.DataBean data = res.getData();
            groupRecordId = data.getId();
            // The avatar is normalized through ApiUrls and kept in groupAvatar before binding. The
            // chat background, share sheet and intro editor then receive that same URL.
            if (data.getAvatar() != null && !data.getAvatar().isEmpty()) {
                groupAvatar = ApiUrls.normalizeUrl(data.getAvatar());
                bindGroupAvatar(groupAvatar);
            }
            bindGroupName(data.getGroupName());
            ownerNameCard = data.getOwnerNameCard();
            if (data.getOwnerId() > 0L) {
                applyOwnerUserId(String.valueOf(data.getOwnerId()));
            }
            bindGroupNumber(data.getId());
            bindGroupIntro(data.getIntroduction());
            bindGroupNotice(data.getNotice());
            if (data.getMaxMemberCount() > 0) {
                maxMemberCount = data.getMaxMemberCount();
                apiMaxMemberCountReady = true;
            }
            if (!sdkMemberCountReady && data.getMemberCount() > 0) {
                memberCount = data.getMemberCount();
                applyMemberCountText();
            }
            // The mute-all flag is stored and shown on its icon, although updateRoleBasedUI keeps
            // the mute-all row hidden.
            isMuteAll = data.isMuteAllMember();
            joinNeedAuth = data.isJoinApproval();
            historyForNew = data.isNewMemberViewHistory();
            renameOwnerOnly = data.isAdminModifyInfo();
            updateMuteAllSwitch();
            if (ivJoinAuthSwitch != null) {
                ivJoinAuthSwitch.setActivated(joinNeedAuth);
            }
            if (ivHistorySwitch != null) {
                ivHistorySwitch.setActivated(historyForNew);
            }
            if (ivRenameOwnerSwitch != null) {
                ivRenameOwnerSwitch.setActivated(renameOwnerOnly);
            }
        });
        refreshMemberCountFromSdk();
    }

    /**
     * No response-code check is made here: any response with data sets the role and nickname. It
     * then re-applies role-dependent visibility, which for managers also starts the
     * pending-request dot lookup.
     */
    private void loadMyMemberInfo() {
        userViewModel.getGroupMemberInfo(groupId).observe(this, res -> {
            if (res == null || res.getData() == null) {
                return;
            }
            myRole = res.getData().getRole();
            String myNick = res.getData().getGroupNameCard();
            tvMyNickValue.setText(TextUtils.isEmpty(myNick) ? "未设置" : myNick);
            updateRoleBasedUI();
        });
    }

    /** 有待处理入群申请时，管理项显示红点 */
    private void loadPendingManageDot() {
        View dot = findViewById(R.id.view_group_manage_dot);
        if (dot == null || userViewModel == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        // Non-managers have the dot hidden and send no request.
        if (!GroupPermissions.canManageMembers(myRole)) {
            dot.setVisibility(View.GONE);
            return;
        }
        // ImLiveOnce observes a single result. A failed response hides the dot. A positive total
        // shows it; with a zero total the returned rows are still scanned for a pending item.
        // Example: total 0 with one pending row shows the dot.
        ImLiveOnce.observe(this, userViewModel.loadGroupJoinRequests(groupId), res -> {
            if (res == null || (res.getCode() != 0 && res.getCode() != 200)) {
                dot.setVisibility(View.GONE);
                return;
            }
            boolean show = res.getTotal() > 0;
            if (!show && res.getRows() != null) {
                for (GroupJoinRequestListEntity.Item item : res.getRows()) {
                    if (item != null && item.isPending()) {
                        show = true;
                        break;
                    }
                }
            }
            dot.setVisibility(show ? View.VISIBLE : View.GONE);
        });
    }

    /**
     * Finds the caller's tile by the IM login user id and does nothing when no SDK login is
     * present. An empty nickname displays as the user id, the same last fallback
     * finishSdkMemberLoad uses.
     */
    private void applySelfNicknameLocally(String nick) {
        if (memberGridView == null) {
            return;
        }
        String loginId = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginId)) {
            return;
        }
        String display = TextUtils.isEmpty(nick) ? loginId : nick;
        memberGridView.updateMemberName(loginId, display);
    }

    /**
     * Starts a new generation and loads members from the IM SDK in a strict chain: owner filter,
     * then admins, then common members. Each step appends into one shared list and seen set, so a
     * user reached by two filters is kept once, at its first position. finishSdkMemberLoad renders
     * the result. Returns early when the grid is not bound yet.
     */
    private void loadGroupMembers() {
        if (TextUtils.isEmpty(groupId) || memberGridView == null) {
            return;
        }
        refreshMemberCountFromSdk();
        final int loadGeneration = ++memberLoadGeneration;
        List<V2TIMGroupMemberFullInfo> merged = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        fetchMembersByFilter(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER,
                loadGeneration, merged, seen, () ->
                        fetchMembersByFilter(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_ADMIN,
                                loadGeneration, merged, seen, () ->
                                        fetchMembersByFilter(V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON,
                                                loadGeneration, merged, seen, () ->
                                                        finishSdkMemberLoad(loadGeneration, merged))));
    }

    /**
     * Runs one filter step, then next. An owner step that yields nothing, or fails, first tries a
     * direct lookup of ownerUserId. A failed common step with nothing merged ends the chain and
     * switches to the REST list on the UI thread. Any other failure simply continues. Sequence 0
     * requests the first page, and the chain does not ask for later pages.
     */
    private void fetchMembersByFilter(int filter, int loadGeneration,
                                      List<V2TIMGroupMemberFullInfo> merged,
                                      Set<String> seen, Runnable next) {
        // Checked before the request as well as in the callbacks, so a replaced chain stops
        // without another network call.
        if (loadGeneration != memberLoadGeneration) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, filter, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult memberInfoResult) {
                if (loadGeneration != memberLoadGeneration) {
                    return;
                }
                List<V2TIMGroupMemberFullInfo> list = memberInfoResult == null ? null
                        : memberInfoResult.getMemberInfoList();
                appendSdkMembers(merged, seen, list);
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER
                        && merged.isEmpty()) {
                    prependOwnerByUserId(loadGeneration, merged, seen, next);
                    return;
                }
                if (next != null) {
                    next.run();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (loadGeneration != memberLoadGeneration) {
                    return;
                }
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_OWNER) {
                    prependOwnerByUserId(loadGeneration, merged, seen, next);
                    return;
                }
                if (filter == V2TIMGroupMemberFullInfo.V2TIM_GROUP_MEMBER_FILTER_COMMON
                        && merged.isEmpty()) {
                    runOnUiThread(() -> {
                        if (loadGeneration == memberLoadGeneration) {
                            loadGroupMembersFromBackend();
                        }
                    });
                    return;
                }
                if (next != null) {
                    next.run();
                }
            }
        });
    }

    /**
     * Orders the list with ImGroupMemberOrder, forces the owner to the front, then builds grid
     * members. The display name is the name card, else the nickname, else the user id; entries
     * without a user id are dropped. The grid is updated on the UI thread after a second
     * generation check, and an empty result falls back to the REST list.
     */
    private void finishSdkMemberLoad(int loadGeneration, List<V2TIMGroupMemberFullInfo> merged) {
        if (loadGeneration != memberLoadGeneration) {
            return;
        }
        ImGroupMemberOrder.sortSdkMembers(merged, ownerUserId);
        pinOwnerFirst(merged, ownerUserId);
        List<GroupMemberGridView.Member> members = new ArrayList<>();
        for (V2TIMGroupMemberFullInfo info : merged) {
            if (info == null || TextUtils.isEmpty(info.getUserID())) {
                continue;
            }
            String name = info.getNameCard();
            if (TextUtils.isEmpty(name)) {
                name = info.getNickName();
            }
            if (TextUtils.isEmpty(name)) {
                name = info.getUserID();
            }
            members.add(new GroupMemberGridView.Member(info.getUserID(), name, info.getFaceUrl()));
        }
        runOnUiThread(() -> {
            if (loadGeneration != memberLoadGeneration || memberGridView == null) {
                return;
            }
            // The owner move is applied again to the converted list. Example: [A, B, O, C] with
            // owner O becomes [O, A, B, C], and a list already led by O is left unchanged.
            if (!members.isEmpty()) {
                String curId = members.get(0).id;
                if (!TextUtils.isEmpty(ownerUserId) && !ownerUserId.equals(curId)) {
                    for (int i = 1; i < members.size(); i++) {
                        if (ownerUserId.equals(members.get(i).id)) {
                            GroupMemberGridView.Member owner = members.remove(i);
                            members.add(0, owner);
                            break;
                        }
                    }
                }
                memberGridView.setMembers(members);
                // The grid size becomes the count only while no count has been stored yet.
                if (!sdkMemberCountReady) {
                    applySdkMemberCount(members.size());
                }
            } else {
                loadGroupMembersFromBackend();
            }
            // Asks the SDK again after rendering; a positive SDK count then replaces a grid-size
            // figure, because applySdkMemberCount overwrites whenever the count is positive.
            refreshMemberCountFromSdk();
        });
    }

    /**
     * Moves the first entry matching ownerUserId to index 0 and keeps the others in their order.
     * Lists with fewer than two entries, an unknown owner, or an owner already first are left as
     * they are.
     */
    private static void pinOwnerFirst(List<V2TIMGroupMemberFullInfo> merged, String ownerUserId) {
        if (merged == null || merged.size() < 2 || TextUtils.isEmpty(ownerUserId)) {
            return;
        }
        for (int i = 0; i < merged.size(); i++) {
            V2TIMGroupMemberFullInfo info = merged.get(i);
            if (info == null || !ownerUserId.equals(info.getUserID())) {
                continue;
            }
            if (i > 0) {
                merged.remove(i);
                merged.add(0, info);
            }
            return;
        }
    }

    /**
     * Both call sites are in the owner step while merged is still empty, so an owner fetched here
     * becomes the first entry. Without a known owner id, or when the lookup fails, the chain
     * continues without it.
     */
    private void prependOwnerByUserId(int loadGeneration, List<V2TIMGroupMemberFullInfo> merged,
                                      Set<String> seen, Runnable next) {
        if (TextUtils.isEmpty(ownerUserId)) {
            if (next != null) {
                next.run();
            }
            return;
        }
        V2TIMManager.getGroupManager().getGroupMembersInfo(groupId, Collections.singletonList(ownerUserId),
                new V2TIMValueCallback<List<V2TIMGroupMemberFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMGroupMemberFullInfo> infos) {
                        if (loadGeneration != memberLoadGeneration) {
                            return;
                        }
                        appendSdkMembers(merged, seen, infos);
                        if (next != null) {
                            next.run();
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (loadGeneration != memberLoadGeneration) {
                            return;
                        }
                        if (next != null) {
                            next.run();
                        }
                    }
                });
    }

    /**
     * REST fallback for when the SDK produced no members. It captures the current generation
     * without starting a new one, so any later loadGroupMembers call discards it. Three requests
     * run one after another, held in ownerLive, adminLive and allLive. Their rows are merged in
     * arrival order without duplicate user ids, ordered by ImGroupMemberOrder, and the owner is
     * moved first.
     */
    private void loadGroupMembersFromBackend() {
        final int loadGeneration = memberLoadGeneration;
        List<GroupMemberEntity.MemberItem> merged = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        LiveData<GroupMemberEntity> ownerLive =
                userViewModel.loadGroupMembers(groupId, null, 1, 1, 20);
        ImLiveOnce.observe(this, ownerLive, ownerRes -> {
            if (loadGeneration != memberLoadGeneration) {
                return;
            }
            appendBackendMembers(merged, seen, ownerRes);
            LiveData<GroupMemberEntity> adminLive =
                    userViewModel.loadGroupMembers(groupId, null, 2, 1, 50);
            ImLiveOnce.observe(this, adminLive, adminRes -> {
                if (loadGeneration != memberLoadGeneration) {
                    return;
                }
                appendBackendMembers(merged, seen, adminRes);
                LiveData<GroupMemberEntity> allLive =
                        userViewModel.loadGroupMembers(groupId, null, null, 1, 50);
                ImLiveOnce.observe(this, allLive, allRes -> {
                    if (loadGeneration != memberLoadGeneration) {
                        return;
                    }
                    appendBackendMembers(merged, seen, allRes);
                    ImGroupMemberOrder.sortBackendMembers(merged, ownerUserId);

                    List<GroupMemberGridView.Member> members = new ArrayList<>();
                    for (GroupMemberEntity.MemberItem item : merged) {
                        members.add(new GroupMemberGridView.Member(
                                String.valueOf(item.getUserId()),
                                item.getDisplayName(),
                                item.getProfilePhoto()));
                    }
                    if (!members.isEmpty() && !TextUtils.isEmpty(ownerUserId)
                            && !ownerUserId.equals(members.get(0).id)) {
                        for (int i = 1; i < members.size(); i++) {
                            if (ownerUserId.equals(members.get(i).id)) {
                                GroupMemberGridView.Member owner = members.remove(i);
                                members.add(0, owner);
                                break;
                            }
                        }
                    }
                    if (memberGridView != null) {
                        memberGridView.setMembers(members);
                    }
                    // Example: total 120 with 50 rows returned shows 120; total 0 with 7 rows
                    // shows 7; no rows and no total leave the count untouched.
                    if (!sdkMemberCountReady) {
                        int count = allRes != null && allRes.getTotal() > 0
                                ? allRes.getTotal() : members.size();
                        if (count > 0) {
                            applySdkMemberCount(count);
                        }
                    }
                });
            });
        });
    }

    /**
     * Skips null or unsuccessful responses (any code other than 0 or 200) and null rows. The seen
     * set uses the id's string form, so a user returned by two requests is kept once, at its first
     * position.
     */
    private static void appendBackendMembers(List<GroupMemberEntity.MemberItem> out,
                                             Set<String> seen,
                                             GroupMemberEntity res) {
        if (res == null || res.getRows() == null) {
            return;
        }
        if (res.getCode() != 0 && res.getCode() != 200) {
            return;
        }
        for (GroupMemberEntity.MemberItem item : res.getRows()) {
            if (item == null) {
                continue;
            }
            String id = String.valueOf(item.getUserId());
            if (seen.add(id)) {
                out.add(item);
            }
        }
    }

    /**
     * seen.add returns false for an id already present, which skips duplicates across filters;
     * entries with a null or empty id are dropped before that check.
     */
    private static void appendSdkMembers(List<V2TIMGroupMemberFullInfo> out,
                                         Set<String> seen,
                                         List<V2TIMGroupMemberFullInfo> infos) {
        if (infos == null) {
            return;
        }
        for (V2TIMGroupMemberFullInfo info : infos) {
            if (info == null || TextUtils.isEmpty(info.getUserID()) || !seen.add(info.getUserID())) {
                continue;
            }
            out.add(info);
        }
    }

    /** REST maxMemberCount + SDK 实时人数：x/MaxMemberCount */
    private void applyMemberCountText() {
        if (tvMemberCount == null) {
            return;
        }
        // Example: memberCount 37 with maxMemberCount 200 shows "37/200". A non-positive maximum
        // displays as 500, and a negative count displays as 0.
        int max = maxMemberCount > 0 ? maxMemberCount : 500;
        int count = Math.max(0, memberCount);
        tvMemberCount.setText(count + "/" + max);
    }

    /** 首次获知群主时重新加载成员列表 */
    private void applyOwnerUserId(String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        // Only the first non-empty id triggers a member reload. Later calls overwrite the field
        // without reloading, even though every SDK refresh reports the owner. That stops
        // loadGroupMembers, then refreshMemberCountFromSdk, then applyOwnerUserId from looping.
        boolean firstResolve = TextUtils.isEmpty(this.ownerUserId);
        this.ownerUserId = ownerId;
        if (firstResolve && memberGridView != null) {
            loadGroupMembers();
        }
    }

    /**
     * Follows the notice row's rules. 未填写, bindGroupIntro's placeholder, counts as empty. Users
     * without edit rights get a toast for an empty intro and a read-only view otherwise. The
     * publisher shows as 群管理 with the group avatar when one is known, and request 1005 brings the
     * edited intro back.
     */
    private void openGroupIntro() {
        String current = tvGroupIntroValue == null ? "" : tvGroupIntroValue.getText().toString();
        boolean isEmpty = TextUtils.isEmpty(current) || "未填写".equals(current);
        boolean canEdit = GroupPermissions.canEditGroup(myRole);
        if (isEmpty && !canEdit) {
            Toast.makeText(this, "暂无群简介", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, EditGroupIntroActivity.class);
        intent.putExtra("current_value", isEmpty ? "" : current);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_role", myRole);
        intent.putExtra("readonly", !canEdit);
        intent.putExtra("view_first", !isEmpty);
        intent.putExtra("publisher_name", "群管理");
        if (!TextUtils.isEmpty(groupAvatar)) {
            intent.putExtra("publisher_avatar", groupAvatar);
        }
        startActivityForResult(intent, 1005);
    }


    /**
     * Passes the label text, avatar, member count and owner name card as they stand. Values not
     * loaded yet go through as empty, null or 0.
     */
    private void shareGroup() {
        if (TextUtils.isEmpty(groupId) || userViewModel == null) {
            Toast.makeText(this, "群无效", Toast.LENGTH_SHORT).show();
            return;
        }
        String title = tvGroupNameValue != null ? tvGroupNameValue.getText().toString() : "";
        ImGroupShareSheet.show(this, this, userViewModel, groupId, title, groupAvatar, memberCount, ownerNameCard);
    }

    /**
     * Copies the same value bindGroupNumber shows: the REST record id when positive, otherwise
     * groupId.
     */
    private void copyGroupNumber() {
        String number = groupRecordId > 0 ? String.valueOf(groupRecordId) : groupId;
        if (TextUtils.isEmpty(number)) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm == null) {
            return;
        }
        cm.setPrimaryClip(ClipData.newPlainText("group_number", number));
        Toast.makeText(this, "已成功复制", Toast.LENGTH_SHORT).show();
    }

    private void openGroupNameAvatar() {
        Intent intent = new Intent(this, GroupNameAvatarActivity.class);
        intent.putExtra("group_id", groupId);
        intent.putExtra("group_name", tvGroupNameValue == null ? "" : tvGroupNameValue.getText().toString());
        intent.putExtra("group_avatar", groupAvatar);
        intent.putExtra("group_role", myRole);
        intent.putExtra("owner_only", renameOwnerOnly);
        // Request 1001 brings back result_name and result_avatar to onActivityResult.
        startActivityForResult(intent, 1001);
    }

    /**
     * Needs RESULT_OK and a data intent. For 1001, the name and the avatar are each applied only
     * when non-empty, so an empty returned value keeps the old one. Other codes read result_value;
     * an empty notice or intro becomes the hidden notice or the 未填写 placeholder through the bind
     * methods.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                if (requestCode == 1001) {
                    String name = data.getStringExtra("result_name");
                    String avatar = data.getStringExtra("result_avatar");
                    if (!TextUtils.isEmpty(name)) {
                        bindGroupName(name);
                    }
                    if (!TextUtils.isEmpty(avatar)) {
                        groupAvatar = avatar;
                        bindGroupAvatar(avatar);
                    }
                    return;
                }
                String value = data.getStringExtra("result_value");
                if (requestCode == 1002) {
                    bindGroupNotice(value);
                } else if (requestCode == 1004) {
                    tvMyNickValue.setText(value);
                } else if (requestCode == 1005) {
                    bindGroupIntro(value);
                }
            }
        }

        // Checked separately from the block above. It forwards the result together with the share
        // payload extra from this activity's own launch intent.
        if (requestCode == 4104) {
            if (resultCode == RESULT_OK) {
                ImGroupShareSheet.handleGroupCardForwardResult(this, data,
                        getIntent().getStringExtra("im_share_group_payload"));
            }
        }
    }

    /**
     * Rounds to the nearest pixel: 13 dp at density 2.75 is 35.75 + 0.5 = 36.25, truncated to 36.
     */
    private int dp2px(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    /**
     * An empty name is ignored and the previous text stays. The row value and the header are set
     * together so they match.
     */
    private void bindGroupName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        if (tvGroupNameValue != null) {
            tvGroupNameValue.setText(name);
        }
        if (tvHeaderName != null) {
            tvHeaderName.setText(name);
        }
    }

    private void bindGroupIntro(String intro) {
        if (tvGroupIntroValue == null) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(intro);
        tvGroupIntroValue.setText(isEmpty ? "未填写" : intro);
    }

    /**
     * An empty notice, or one that trims to 未设置, clears and hides the view. The notice row's click
     * handler treats that hidden state as "no notice".
     */
    private void bindGroupNotice(String notice) {
        if (tvGroupNoticeValue == null) {
            return;
        }
        boolean isEmpty = TextUtils.isEmpty(notice) || "未设置".equals(notice.trim());
        if (isEmpty) {
            tvGroupNoticeValue.setText("");
            tvGroupNoticeValue.setVisibility(View.GONE);
            return;
        }
        tvGroupNoticeValue.setText(notice);
        tvGroupNoticeValue.setVisibility(View.VISIBLE);
    }

    /**
     * Loads the same URL into the row avatar and the header avatar, each circle-cropped and
     * showing the same drawable while loading and on error.
     */
    private void bindGroupAvatar(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (ivGroupAvatar != null) {
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .circleCrop()
                    .into(ivGroupAvatar);
        }
        if (ivHeaderAvatar != null) {
            Glide.with(this)
                    .load(url)
                    .placeholder(R.drawable.live_question_head)
                    .error(R.drawable.live_question_head)
                    .circleCrop()
                    .into(ivHeaderAvatar);
        }
    }

    /**
     * A non-positive server id falls back to showing groupId after the 群号码： prefix.
     */
    private void bindGroupNumber(long serverGroupId) {
        if (tvGroupNumber == null) {
            return;
        }
        String display = serverGroupId > 0 ? String.valueOf(serverGroupId) : groupId;
        tvGroupNumber.setText("群号码：" + display);
    }

    /**
     * Routes by item type. Files, non-image items without a playable video, and images without a
     * URL open the full favorites list. Videos with a URL open the video player. Other images open
     * a gallery built from every image item currently in the preview adapter.
     */
    private void openFavoritePreview(GroupFavoriteRes item, int position) {
        if (item == null) {
            return;
        }
        if (item.isFile()) {
            GroupFavoritesActivity.start(this, groupId);
            return;
        }
        if (item.isVideo() && !TextUtils.isEmpty(item.getFileUrl())) {
            Intent intent = new Intent(this, VideoPreviewActivity.class);
            intent.putExtra("videoUrl", ApiUrls.normalizeUrl(item.getFileUrl()));
            intent.putExtra("favorite_group_id", groupId);
            intent.putExtra("favorite_id", item.getId());
            startActivity(intent);
            return;
        }
        if (!item.isImage()) {
            GroupFavoritesActivity.start(this, groupId);
            return;
        }
        String mainUrl = ApiUrls.normalizeUrl(item.getFileUrl());
        if (TextUtils.isEmpty(mainUrl)) {
            GroupFavoritesActivity.start(this, groupId);
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        ArrayList<String> urls = new ArrayList<>();
        for (GroupFavoriteRes it : favoritePreviewAdapter.getItems()) {
            if (it == null || !it.isImage()) {
                continue;
            }
            String url = ApiUrls.normalizeUrl(it.getFileUrl());
            if (!TextUtils.isEmpty(url)) {
                urls.add(url);
            }
        }
        if (urls.isEmpty()) {
            urls.add(mainUrl);
        }
        // indexOf returns -1 when the tapped URL is absent, which is clamped to 0; with duplicate
        // URLs the first match wins. Example: adapter [image a, video, image b] and a tap on b
        // give urls [a, b] and index 1.
        int startIndex = Math.max(0, urls.indexOf(mainUrl));
        intent.putStringArrayListExtra("image_urls", urls);
        intent.putExtra("current_index", startIndex);
        intent.putExtra("favorite_group_id", groupId);
        intent.putExtra("favorite_id", item.getId());
        intent.putExtra("can_remove", item.isCanRemove());
        intent.putExtra("adder_name", item.getAddUserName());
        intent.putExtra("is_group", true);
        intent.putExtra("peer_id", groupId);
        intent.putExtra("show_actions", false);
        // msg_id is added only when GroupFavoriteStore holds a message id for this favorite.
        String msgId = GroupFavoriteStore.msgIdForFavoriteId(this, groupId, item.getId());
        if (!TextUtils.isEmpty(msgId)) {
            intent.putExtra("msg_id", msgId);
        }
        startActivity(intent);
    }

    /**
     * Removing the observers on the first emission makes this a one-shot read. Each call,
     * including onResume reloads, gets a new LiveData from the view model.
     */
    private void loadFavoritePreview() {
        if (TextUtils.isEmpty(groupId) || userViewModel == null) {
            return;
        }
        LiveData<GroupFavoriteListEntity> live = userViewModel.loadGroupFavoriteList(groupId, null, 1, 20);
        live.observe(this, result -> {
            live.removeObservers(this);
            bindFavoritePreview(result);
        });
    }

    /**
     * A failed or missing response passes null to the adapter. Whatever the adapter then holds is
     * written to GroupFavoriteStore under groupId. The list is hidden when empty, and the card's
     * bottom padding is 13 dp with items and 0 without.
     */
    private void bindFavoritePreview(GroupFavoriteListEntity result) {
        if (favoritePreviewAdapter == null || rvFavoritePreview == null) {
            return;
        }
        List<GroupFavoriteRes> items = null;
        if (result != null && (result.getCode() == 0 || result.getCode() == 200)) {
            items = result.items();
        }
        favoritePreviewAdapter.setData(items);
        GroupFavoriteStore.upsertAll(this, groupId, favoritePreviewAdapter.getItems());
        boolean hasItems = favoritePreviewAdapter.getItemCount() > 0;
        rvFavoritePreview.setVisibility(hasItems ? View.VISIBLE : View.GONE);

        View favoriteCard = findViewById(R.id.card_group_collection);
        if (favoriteCard != null) {
            int bottomPaddingDp = hasItems ? 13 : 0;
            favoriteCard.setPadding(favoriteCard.getPaddingLeft(),
                    favoriteCard.getPaddingTop(),
                    favoriteCard.getPaddingRight(),
                    dp2px(bottomPaddingDp));
        }
    }

    /**
     * Runs with the initial role from initView and again when loadMyMemberInfo answers. The manage
     * entry and its wrapper appear for roles GroupPermissions allows to manage members; for them
     * the pending-request dot is also fetched. The listed settings rows and dividers are hidden
     * for every role. The member grid receives the invite and manage flags.
     */
    private void updateRoleBasedUI() {
        boolean isOwner = GroupPermissions.isOwner(myRole);
        boolean isManager = GroupPermissions.canManageMembers(myRole);

        if (rowManageAdmins != null) {
            rowManageAdmins.setVisibility(View.GONE);
        }

        View wrapGroupManage = findViewById(R.id.wrap_group_manage);
        View rowGroupManage = findViewById(R.id.row_group_manage);
        int manageVis = isManager ? View.VISIBLE : View.GONE;
        if (wrapGroupManage != null) {
            wrapGroupManage.setVisibility(manageVis);
        }
        if (rowGroupManage != null) {
            rowGroupManage.setVisibility(manageVis);
        }
        if (isManager) {
            loadPendingManageDot();
        } else {
            View dot = findViewById(R.id.view_group_manage_dot);
            if (dot != null) {
                dot.setVisibility(View.GONE);
            }
        }
        findViewById(R.id.row_mute_all).setVisibility(View.GONE);
        findViewById(R.id.divider_after_mute_all).setVisibility(View.GONE);
        findViewById(R.id.row_join_auth).setVisibility(View.GONE);
        findViewById(R.id.divider_after_join_auth).setVisibility(View.GONE);
        findViewById(R.id.row_group_apply).setVisibility(View.GONE);
        findViewById(R.id.divider_after_group_apply).setVisibility(View.GONE);
        // 「新成员查看聊天记录」不在群管理展示
        findViewById(R.id.row_history_for_new).setVisibility(View.GONE);
        findViewById(R.id.divider_after_history).setVisibility(View.GONE);
        findViewById(R.id.row_rename_owner_only).setVisibility(View.GONE);
        findViewById(R.id.divider_after_rename_owner).setVisibility(View.GONE);
        findViewById(R.id.row_transfer_owner).setVisibility(View.GONE);
        findViewById(R.id.divider_after_transfer_owner).setVisibility(View.GONE);
        findViewById(R.id.divider_after_manage_admins).setVisibility(View.GONE);
        findViewById(R.id.divider_before_group_action).setVisibility(View.GONE);
        findViewById(R.id.divider_after_dismiss_group).setVisibility(View.GONE);
        findViewById(R.id.layout_manage_section).setVisibility(View.GONE);

        // Owner, admin and member all see the exit action; any other role value hides it. The
        // divider between dismiss and exit shows only when both actions are visible.
        boolean isMember = myRole == GroupPermissions.ROLE_OWNER || myRole == GroupPermissions.ROLE_ADMIN || myRole == GroupPermissions.ROLE_MEMBER;
        tvDismissGroup.setVisibility(isOwner ? View.VISIBLE : View.GONE);
        tvExitGroup.setVisibility(isMember ? View.VISIBLE : View.GONE);
        View exitDivider = findViewById(R.id.divider_dismiss_exit);
        if (exitDivider != null) {
            boolean show = tvDismissGroup.getVisibility() == View.VISIBLE
                    && tvExitGroup.getVisibility() == View.VISIBLE;
            exitDivider.setVisibility(show ? View.VISIBLE : View.GONE);
        }

        if (memberGridView != null) {
            memberGridView.setPermissions(GroupPermissions.canInviteMembers(myRole), isManager);
        }
    }

    private boolean canEdit() {
        if (GroupPermissions.canEditGroup(myRole)) {
            return true;
        }
        Toast.makeText(this, "仅群主和管理员可操作", Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Used by the grid's add action. When the role lacks invite rights it shows a toast and
     * returns false; the manage check below follows the same pattern for removing members.
     */
    private boolean requireInvitePermission() {
        if (GroupPermissions.canInviteMembers(myRole)) {
            return true;
        }
        Toast.makeText(this, R.string.im_group_invite_no_perm, Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean requireMemberManagementPermission() {
        if (GroupPermissions.canManageMembers(myRole)) {
            return true;
        }
        Toast.makeText(this, "无群成员管理权限", Toast.LENGTH_SHORT).show();
        return false;
    }

    private void toggleMuteAll() {
        if (!canEdit()) {
            return;
        }
        boolean nextMute = !isMuteAll;
        GroupUpdateRequest payload = new GroupUpdateRequest(groupId);
        payload.setMuteAllMember(nextMute);
        userViewModel.updateGroup(payload).observe(this, res -> {
            if (res != null && (res.getCode() == 0 || res.getCode() == 200)) {
                isMuteAll = nextMute;
                updateMuteAllSwitch();
                Toast.makeText(this, isMuteAll ? "已开启全员禁言" : "已关闭全员禁言", Toast.LENGTH_SHORT).show();
            } else {
                String msg = res != null && !TextUtils.isEmpty(res.getMsg()) ? res.getMsg() : "操作失败，请重试";
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * loadGroupInfo calls this after reading the REST mute-all flag; it does nothing if the icon
     * is missing.
     */
    private void updateMuteAllSwitch() {
        if (ivMuteAllSwitch != null) {
            ivMuteAllSwitch.setActivated(isMuteAll);
        }
    }

    /**
     * The history is cleared only after the user confirms in ImClearHistorySheet. On success the
     * IMConversationManager conversation list is reloaded before the toast appears.
     */
    private void clearChatHistory() {
        ImClearHistorySheet.show(this, () -> IMConversationHelper.clearHistory(true, groupId, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {
                Toast.makeText(GroupManagementActivity.this,
                        ImSdkErrorText.forUser(GroupManagementActivity.this, "清除失败", code, desc), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onSuccess() {
                IMConversationManager.getInstance().loadConversations();
                Toast.makeText(GroupManagementActivity.this, R.string.chat_clear_done, Toast.LENGTH_SHORT).show();
            }
        }));
    }

    /**
     * Sets the mute, pin and fold icons from the SDK conversation on the UI thread. An error or a
     * null conversation leaves them in their initial state. The mute state comes from the receive
     * option, through IMConversationHelper.
     */
    private void loadConversationState() {
        IMConversationHelper.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                runOnUiThread(() -> {
                    if (conversation == null) {
                        return;
                    }
                    if (switchMute != null) {
                        switchMute.setActivated(IMConversationHelper.isMuted(conversation.getRecvOpt()));
                    }
                    if (switchPin != null) {
                        switchPin.setActivated(conversation.isPinned());
                    }
                    if (switchFold != null) {
                        switchFold.setActivated(IMConversationHelper.isFolded(conversation));
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * The target is the opposite of the icon's current state, or true if the icon is missing. The
     * icon changes only after the SDK succeeds, so a failed request leaves the visible state
     * unchanged. Unlike fold and pin, mute does not reload the conversation list.
     */
    private void toggleMute() {
        if (updatingSwitch || TextUtils.isEmpty(groupId)) {
            return;
        }
        boolean target = switchMute == null || !switchMute.isActivated();
        updatingSwitch = true;
        IMConversationHelper.setGroupMuted(groupId, target, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    if (switchMute != null) {
                        switchMute.setActivated(target);
                    }
                    Toast.makeText(GroupManagementActivity.this,
                            target ? R.string.chat_muted_on : R.string.chat_muted_off, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    Toast.makeText(GroupManagementActivity.this,
                            ImSdkErrorText.forUser(GroupManagementActivity.this, "操作失败", code, desc), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Follows the toggleMute pattern on conversationId; after success it also reloads
     * IMConversationManager's conversations.
     */
    private void toggleFold() {
        if (updatingSwitch || TextUtils.isEmpty(conversationId)) {
            return;
        }
        boolean target = switchFold == null || !switchFold.isActivated();
        updatingSwitch = true;
        IMConversationHelper.setFolded(conversationId, target, new V2TIMValueCallback<List<V2TIMConversationOperationResult>>() {
            @Override
            public void onSuccess(List<V2TIMConversationOperationResult> result) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    if (switchFold != null) {
                        switchFold.setActivated(target);
                    }
                    IMConversationManager.getInstance().loadConversations();
                    Toast.makeText(GroupManagementActivity.this,
                            target ? R.string.chat_folded_on : R.string.chat_folded_off, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    Toast.makeText(GroupManagementActivity.this,
                            ImSdkErrorText.forUser(GroupManagementActivity.this, "操作失败", code, desc), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Same flow as toggleFold, with the pinned flag: target from the icon, icon updated and
     * conversations reloaded only on success.
     */
    private void togglePin() {
        if (updatingSwitch || TextUtils.isEmpty(conversationId)) {
            return;
        }
        boolean target = switchPin == null || !switchPin.isActivated();
        updatingSwitch = true;
        IMConversationHelper.setPinned(conversationId, target, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    if (switchPin != null) {
                        switchPin.setActivated(target);
                    }
                    IMConversationManager.getInstance().loadConversations();
                    Toast.makeText(GroupManagementActivity.this,
                            target ? R.string.chat_pinned_on : R.string.chat_pinned_off, Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    Toast.makeText(GroupManagementActivity.this,
                            ImSdkErrorText.forUser(GroupManagementActivity.this, "操作失败", code, desc), Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    /**
     * Leaving goes through REST first. On code 0 or 200 the local IM conversation is purged,
     * RESULT_OK is set for the caller and the page closes; on any other result the page stays open
     * with an error toast.
     */
    private void quitGroup() {
        userViewModel.quitGroup(groupId).observe(this, (StatusCode r) -> {
            if (r != null && (r.getCode() == 0 || r.getCode() == 200)) {
                Toast.makeText(this, "已退出群聊", Toast.LENGTH_SHORT).show();
                IMConversationHelper.purgeLeftGroup(groupId, null);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "退出失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Confirmation comes first. performDismissGroup then follows the same success steps as
     * quitGroup: purge, RESULT_OK, finish.
     */
    private void dismissGroup() {
        ImConfirmDialog.show(this, getString(R.string.chat_dismiss_group_title),
                getString(R.string.chat_dismiss_group_confirm), this::performDismissGroup);
    }

    private void performDismissGroup() {
        userViewModel.dismissGroup(groupId).observe(this, (StatusCode r) -> {
            if (r != null && (r.getCode() == 0 || r.getCode() == 200)) {
                Toast.makeText(this, "群已解散", Toast.LENGTH_SHORT).show();
                IMConversationHelper.purgeLeftGroup(groupId, null);
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "解散失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads the count, maximum and owner from the SDK group info, then applies them on the UI
     * thread. The owner goes through applyOwnerUserId. The maximum, cast from long to int, is used
     * only while no REST maximum has arrived. The count is used when positive. Errors are ignored
     * and earlier values stay. Called from loadGroupInfo, loadGroupMembers and after each SDK
     * render.
     */
    private void refreshMemberCountFromSdk() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        V2TIMManager.getGroupManager().getGroupsInfo(Collections.singletonList(groupId), new V2TIMValueCallback<List<V2TIMGroupInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfoResult> list) {
                if (list == null || list.isEmpty() || list.get(0) == null
                        || list.get(0).getGroupInfo() == null) {
                    return;
                }
                V2TIMGroupInfo info = list.get(0).getGroupInfo();
                int count = info.getMemberCount();
                long max = info.getMemberMaxCount();
                String owner = info.getOwner();
                runOnUiThread(() -> {
                    applyOwnerUserId(owner);
                    if (max > 0 && !apiMaxMemberCountReady) {
                        maxMemberCount = (int) max;
                    }
                    if (count > 0) {
                        applySdkMemberCount(count);
                    }
                });
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Non-positive counts are ignored, so an empty read cannot zero the label. A positive count,
     * whether from the SDK or from a grid size, marks the count ready, and the REST count is then
     * ignored.
     */
    private void applySdkMemberCount(int count) {
        if (count <= 0) {
            return;
        }
        memberCount = count;
        sdkMemberCountReady = true;
        applyMemberCountText();
    }

    /**
     * Reloads group info, the caller's role, members and favorites each time the page returns to
     * the foreground, except the first time, which initData already covered. The conversation
     * switch states are not read again here.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (skipNextResumeReload) {
            skipNextResumeReload = false;
            return;
        }
        if (!TextUtils.isEmpty(groupId)) {
            loadGroupInfo();
            loadMyMemberInfo();
            loadGroupMembers();
            loadFavoritePreview();
        }
    }

    /**
     * Primary intent extra for the group id; initView also accepts "groupId".
     */
    public static final String KEY_GROUP_ID = "group_id";
}
