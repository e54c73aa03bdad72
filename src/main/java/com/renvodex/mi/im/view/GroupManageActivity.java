/*
 * Android screen where a group member views and changes group settings: join approval, chat
 * history for new members, owner-only rename, mute-all and the admin count. It also opens screens
 * for join requests, muting, kicking, ownership transfer and admin management. initView reads the
 * group id and role from the intent and wires the rows. initData then loads the caller's role, the
 * group flags and the pending-request dot, and these replies may arrive in any order. The flag
 * fields are shared by loads and toggles, and flagSeq and loadingGroupAttr stop a late load reply
 * from overwriting a value the user just changed.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.GroupPermissions;
import com.renvodex.mi.im.GroupRenamePermissionStore;
import com.renvodex.mi.im.ImGroupTimSync;
import com.renvodex.mi.im.ImLiveOnce;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupMemberEntity;
import com.renvodex.mi.im.entity.GroupMemberInfoEntity;
import com.renvodex.mi.im.entity.GroupUpdateRequest;

import app.ui.binding.GroupManageBinding;

/**
 * Rows that need rights check the current myRole on each click, so a role loaded from the server
 * replaces the intent's role for later clicks.
 */
public class GroupManageActivity extends SimpleTitleActivity<GroupManageBinding> {

    public static final String KEY_GROUP_ID = "group_id";

    private UserViewModel userViewModel;
    private String groupId;
    /**
     * Zero is the default when the intent has no "group_role". The visibility and dot checks let 0
     * through, so the screen waits for loadMyRole instead of closing.
     */
    private int myRole = 0;
    private boolean isMuteAll;
    private boolean joinNeedAuth;
    private boolean historyForNew;
    private boolean renameOwnerOnly;
    private int adminCount;
    /**
     * Shown until the server reports a positive maximum; applyGroupInfo falls back to 10 for zero
     * or negative values.
     */
    private int maxAdminCount = 10;

    private ImageView ivJoinAuthSwitch;
    private ImageView ivRenameOwnerSwitch;
    private ImageView ivHistorySwitch;
    private android.view.View viewGroupApplyDot;
    private TextView tvMuteValue;
    private TextView tvAdminCount;
    /**
     * True while an update request is in flight. While it is set, toggles are ignored, onResume
     * skips reloading, and flag-load callbacks drop their results.
     */
    private boolean loadingGroupAttr;
    /** The first onResume only refreshes the apply dot; initData has already loaded the rest. */
    private boolean skipNextResumeReload = true;
    /** Incremented per load or update so that stale group-flag results are ignored. */
    private int flagSeq;

    public static void start(Context context, String groupId, int myRole) {
        Intent intent = new Intent(context, GroupManageActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        intent.putExtra("group_role", myRole);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_manage;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_page_bg;
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.im_page_bg;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_group_manage_title);
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_group_info_invalid, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadMyRole();
        loadGroupFlags();
        loadPendingApplyDot();
    }

    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        myRole = getIntent().getIntExtra("group_role", 0);
        ivJoinAuthSwitch = findViewById(R.id.iv_join_auth_switch);
        ivRenameOwnerSwitch = findViewById(R.id.iv_rename_owner_switch);
        ivHistorySwitch = findViewById(R.id.iv_history_switch);
        tvMuteValue = findViewById(R.id.tv_mute_value);
        tvAdminCount = findViewById(R.id.tv_admin_count);
        viewGroupApplyDot = findViewById(R.id.view_group_apply_dot);

        findViewById(R.id.row_join_auth).setOnClickListener(v -> toggleJoinAuth());
        // Opening join requests needs edit rights (canEdit), not member-management rights.
        findViewById(R.id.row_group_apply).setOnClickListener(v -> {
            if (!canEdit()) {
                return;
            }
            GroupApplicationListActivity.start(this, groupId);
        });
        findViewById(R.id.row_rename_owner_only).setOnClickListener(v -> toggleRenameOwnerOnly());
        findViewById(R.id.row_history_for_new).setOnClickListener(v -> toggleHistoryForNew());
        findViewById(R.id.row_mute_all).setOnClickListener(v -> {
            if (!canEdit()) return;
            GroupMuteActivity.start(this, groupId, myRole, isMuteAll);
        });
        findViewById(R.id.row_kick_member).setOnClickListener(v -> {
            if (!requireMemberManagementPermission()) {
                return;
            }
            Intent intent = new Intent(this, KickGroupMemberActivity.class);
            intent.putExtra(KEY_GROUP_ID, groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });
        findViewById(R.id.row_transfer_owner).setOnClickListener(v -> {
            if (!GroupPermissions.isOwner(myRole)) {
                return;
            }
            Intent intent = new Intent(this, TransferGroupOwnerActivity.class);
            intent.putExtra(KEY_GROUP_ID, groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });
        findViewById(R.id.row_manage_admins).setOnClickListener(v -> {
            if (!GroupPermissions.canManageAdmins(myRole)) {
                return;
            }
            Intent intent = new Intent(this, ManageAdminsActivity.class);
            intent.putExtra(KEY_GROUP_ID, groupId);
            intent.putExtra("group_role", myRole);
            startActivity(intent);
        });
        // Applied first from the intent role so owner-only rows are hidden before the server role
        // arrives; loadMyRole applies it again later.
        applyRoleVisibility();
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume, initData has just started the flag load, so only the dot is
        // refreshed to avoid a duplicate request.
        if (skipNextResumeReload) {
            skipNextResumeReload = false;
            loadPendingApplyDot();
            return;
        }
        // Skipped while an update is in flight, because the reload's result would be discarded
        // anyway.
        if (userViewModel != null && !TextUtils.isEmpty(groupId) && !loadingGroupAttr) {
            loadGroupFlags();
        }
        loadPendingApplyDot();
    }

    private void loadPendingApplyDot() {
        if (userViewModel == null || TextUtils.isEmpty(groupId) || viewGroupApplyDot == null) {
            return;
        }
        // A known role without member-management rights hides the dot, but role 0 still queries,
        // because the real role may not be loaded yet.
        if (!GroupPermissions.canManageMembers(myRole)) {
            if (myRole != 0) {
                viewGroupApplyDot.setVisibility(android.view.View.GONE);
                return;
            }
        }
        ImLiveOnce.observe(this, userViewModel.loadGroupJoinRequests(groupId), res -> {
            boolean hasPending = false;
            // A positive total alone counts as pending; rows are scanned only when total is 0 or
            // less. Example: total 0 and one row with isPending true gives a visible dot.
            if (res != null && isOk(res.getCode())) {
                if (res.getTotal() > 0) {
                    hasPending = true;
                } else if (res.getRows() != null) {
                    for (GroupJoinRequestListEntity.Item item : res.getRows()) {
                        if (item != null && item.isPending()) {
                            hasPending = true;
                            break;
                        }
                    }
                }
            }
            viewGroupApplyDot.setVisibility(hasPending ? android.view.View.VISIBLE : android.view.View.GONE);
        });
    }

    private void loadMyRole() {
        ImLiveOnce.observe(this, userViewModel.getGroupMemberInfo(groupId), res -> {
            if (res == null || res.getData() == null) {
                return;
            }
            // The server role replaces the intent role, and applyRoleVisibility may close the
            // screen. refreshAdminCount uses whichever role is known when the flags arrive.
            myRole = res.getData().getRole();
            applyRoleVisibility();
        });
    }

    private void loadGroupFlags() {
        // Each load captures its own number. Any later load or toggle increments flagSeq, so an
        // older reply is ignored. Example: a load takes seq 1, then a toggle raises flagSeq to 2,
        // and the load's reply is dropped.
        final int seq = ++flagSeq;
        ImLiveOnce.observe(this, userViewModel.getGroupInfo(groupId), res -> {
                    if (seq != flagSeq || loadingGroupAttr) {
                        return;
                    }
                    if (res != null && isOk(res.getCode()) && res.getData() != null) {
                        applyGroupInfo(res.getData());
                        refreshAdminCount();
                        return;
                    }
                    // Fall back to the IM SDK's group attributes.
                    ImGroupTimSync.load(groupId, (timJoin, timMute) -> {
                        if (seq != flagSeq || loadingGroupAttr) {
                            return;
                        }
                        joinNeedAuth = timJoin;
                        isMuteAll = timMute;
                        bindSwitches();
                    });
                }
        );
    }

    private void applyGroupInfo(GroupEntity.DataBean data) {
        isMuteAll = data.isMuteAllMember();
        joinNeedAuth = data.isJoinApproval();
        historyForNew = data.isNewMemberViewHistory();
        renameOwnerOnly = data.isAdminModifyInfo();
        // A negative admin count is clamped to 0.
        adminCount = Math.max(data.getAdminCount(), 0);
        maxAdminCount = data.getMaxAdminCount() > 0 ? data.getMaxAdminCount() : 10;
        bindSwitches();
    }

    private void refreshAdminCount() {
        if (!GroupPermissions.isOwner(myRole)) {
            return;
        }
        // Owners only. Just the response total is used, and it becomes the shown admin count.
        ImLiveOnce.observe(this, userViewModel.loadGroupMembers(groupId, null, 2, 1, 1), res -> {
            if (res != null && isOk(res.getCode())) {
                adminCount = Math.max(res.getTotal(), 0);
                bindSwitches();
            }
        });
    }

    private void bindSwitches() {
        if (ivJoinAuthSwitch != null) {
            ivJoinAuthSwitch.setActivated(joinNeedAuth);
        }
        if (ivHistorySwitch != null) {
            ivHistorySwitch.setActivated(historyForNew);
        }
        if (ivRenameOwnerSwitch != null) {
            ivRenameOwnerSwitch.setActivated(renameOwnerOnly);
        }
        if (tvMuteValue != null) {
            tvMuteValue.setText(isMuteAll ? R.string.im_group_manage_mute_always : R.string.im_group_manage_mute_off);
        }
        if (tvAdminCount != null) {
            // Rendered as count over maximum, e.g. 3 admins with the default maximum show "3/10".
            tvAdminCount.setText(adminCount + "/" + maxAdminCount);
        }
    }

    private void applyRoleVisibility() {
        boolean isOwner = GroupPermissions.isOwner(myRole);
        // This section and the transfer and manage-admins rows are looked up without null checks,
        // so the layout must contain them; the card and divider are optional.
        findViewById(R.id.layout_perm_section).setVisibility(isOwner ? android.view.View.VISIBLE : android.view.View.GONE);
        android.view.View transferCard = findViewById(R.id.card_transfer_owner);
        if (transferCard != null) {
            transferCard.setVisibility(isOwner ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        findViewById(R.id.row_transfer_owner).setVisibility(isOwner ? android.view.View.VISIBLE : android.view.View.GONE);
        android.view.View divider = findViewById(R.id.divider_after_admins);
        if (divider != null) {
            divider.setVisibility(isOwner ? android.view.View.VISIBLE : android.view.View.GONE);
        }
        findViewById(R.id.row_manage_admins).setVisibility(isOwner ? android.view.View.VISIBLE : android.view.View.GONE);
        // A known role without member-management rights closes the screen. This can happen on the
        // intent role or later when the server role arrives.
        if (myRole != 0 && !GroupPermissions.canManageMembers(myRole)) {
            Toast.makeText(this, R.string.im_group_manage_only_editor, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    /**
     * Shows the refusal toast itself, so callers only need to return.
     */
    private boolean canEdit() {
        if (GroupPermissions.canEditGroup(myRole)) {
            return true;
        }
        Toast.makeText(this, R.string.im_group_manage_only_editor, Toast.LENGTH_SHORT).show();
        return false;
    }

    private boolean requireMemberManagementPermission() {
        if (GroupPermissions.canManageMembers(myRole)) {
            return true;
        }
        Toast.makeText(this, R.string.im_group_manage_no_member_perm, Toast.LENGTH_SHORT).show();
        return false;
    }

    private void toggleJoinAuth() {
        if (!canEdit() || loadingGroupAttr) {
            return;
        }
        // The field changes only in the success callback, so the switch stays put until the server
        // confirms.
        final boolean next = !joinNeedAuth;
        // Invalidates any in-flight flag load so its older value can't overwrite this change.
        ++flagSeq;
        loadingGroupAttr = true;
        GroupUpdateRequest req = new GroupUpdateRequest(groupId);
        req.setJoinApproval(next);
        updateGroupFlag(req, () -> {
            joinNeedAuth = next;
            // Mirrors the confirmed value into the IM SDK's group attributes; the history toggle
            // does no such sync.
            ImGroupTimSync.syncJoinApproval(groupId, joinNeedAuth);
            if (ivJoinAuthSwitch != null) ivJoinAuthSwitch.setActivated(joinNeedAuth);
            Toast.makeText(this, joinNeedAuth ? R.string.im_group_manage_join_on : R.string.im_group_manage_join_off,
                    Toast.LENGTH_SHORT).show();
        });
    }

    private void toggleHistoryForNew() {
        if (!canEdit() || loadingGroupAttr) {
            return;
        }
        final boolean next = !historyForNew;
        ++flagSeq;
        loadingGroupAttr = true;
        GroupUpdateRequest req = new GroupUpdateRequest(groupId);
        req.setNewMemberViewHistory(next);
        updateGroupFlag(req, () -> {
            historyForNew = next;
            if (ivHistorySwitch != null) ivHistorySwitch.setActivated(historyForNew);
            Toast.makeText(this, historyForNew ? R.string.im_group_manage_history_on : R.string.im_group_manage_history_off,
                    Toast.LENGTH_SHORT).show();
        });
    }

    private void toggleRenameOwnerOnly() {
        // Needs owner rights, which is stricter than canEdit used by the other toggles.
        if (!GroupPermissions.isOwner(myRole)) {
            Toast.makeText(this, R.string.im_group_manage_only_owner, Toast.LENGTH_SHORT).show();
            return;
        }
        if (loadingGroupAttr) {
            return;
        }
        final boolean next = !renameOwnerOnly;
        ++flagSeq;
        loadingGroupAttr = true;
        GroupUpdateRequest req = new GroupUpdateRequest(groupId);
        req.setAdminModifyInfo(next);
        updateGroupFlag(req, () -> {
            renameOwnerOnly = next;
            // Records the confirmed value in GroupRenamePermissionStore for this group.
            GroupRenamePermissionStore.save(groupId, renameOwnerOnly, null);
            if (ivRenameOwnerSwitch != null) {
                ivRenameOwnerSwitch.setActivated(renameOwnerOnly);
            }
            Toast.makeText(this, renameOwnerOnly ? R.string.im_group_manage_rename_owner : R.string.im_group_manage_rename_admin,
                    Toast.LENGTH_SHORT).show();
        });
    }

    private void updateGroupFlag(GroupUpdateRequest req, Runnable onSuccess) {
        ImLiveOnce.observe(this, userViewModel.updateGroup(req), res -> {
            // Cleared before the result is checked, so a failed update also unlocks the toggles;
            // onSuccess runs only on a success code.
            loadingGroupAttr = false;
            if (res != null && isOk(res.getCode())) {
                if (onSuccess != null) {
                    onSuccess.run();
                }
                return;
            }
            // Prefers the server's message and falls back to a generic failure text when the
            // response or its message is missing.
            String msg = res == null || TextUtils.isEmpty(res.getMsg())
                    ? getString(R.string.im_group_manage_op_failed)
                    : res.getMsg();
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    private boolean isOk(int code) {
        // Both 0 and 200 are treated as success codes.
        return code == 0 || code == 200;
    }
}
