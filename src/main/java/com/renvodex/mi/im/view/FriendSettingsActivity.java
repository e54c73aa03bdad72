/*
 * Settings screen for one contact, identified by a user id passed in the launch intent. On entry
 * and on each resume, the screen asks the backend whether that user is a friend, then
 * double-checks with the Tencent IM SDK, and shows or hides the remark and delete rows to match.
 * Deleting runs in a fixed chain: confirm dialog, backend delete, SDK friend-list delete, SDK
 * conversation delete, then a jump back to the home screen's message tab. The fields isFriend and
 * currentRemark are shared state: the relation refresh writes them, and the click handlers read
 * them.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ComplaintTargetNames;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImConfirmDialog;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMFriendInfoResult;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.FriendSettingsBinding;

import androidx.core.content.ContextCompat;

import java.util.Collections;
import java.util.List;

/**
 * 好友设置页
 */
public class FriendSettingsActivity extends SimpleTitleActivity<FriendSettingsBinding> {

    private static final String TAG = "FriendSettingsActivity";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_REMARK = "remark";
    /** 删除好友后返回列表页的标记 */
    public static final String EXTRA_DELETED = "deleted";

    /**
     * Holds 0 when the extra is missing, and refreshFriendRelation treats any value of 0 or below
     * as not a friend.
     */
    private long targetUserId;
    private String targetNickname;
    /**
     * Starts from the launch extra and is replaced by the trimmed backend remark once friendship
     * is confirmed; both the remark editor and the complaint entry read it.
     */
    private String currentRemark;
    /** 是否为好友（控制删除、备注入口显隐） */
    private boolean isFriend;
    private UserViewModel userViewModel;

    private View rowEditRemark;
    private View dividerEditRemark;
    private View tvDeleteContact;

    /**
     * Receives the final friend verdict from confirmFriendWithTim, after the backend and the SDK
     * have both answered.
     */
    public interface TimFriendCallback {
        void onResult(boolean isFriend);
    }

    /**
     * Puts in the three extras that initView reads back; a missing userId later falls back to 0.
     */
    public static void start(Context context, long userId, String nickname, String remark) {
        Intent intent = new Intent(context, FriendSettingsActivity.class);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_REMARK, remark);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_settings;
    }

    @Override
    public String getTitleText() {
        return "设置";
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_media_cell_bg;
    }

    @Override
    public void initView() {
        targetUserId = getIntent().getLongExtra(KEY_USER_ID, 0);
        targetNickname = getIntent().getStringExtra(KEY_NICKNAME);
        currentRemark = getIntent().getStringExtra(KEY_REMARK);

        rowEditRemark = findViewById(R.id.row_edit_remark);
        dividerEditRemark = findViewById(R.id.divider_edit_remark);
        tvDeleteContact = findViewById(R.id.tv_delete_contact);

        // 修改备注：未添加好友不可设置
        rowEditRemark.setOnClickListener(v -> {
            if (!isFriend) {
                Toast.makeText(this, "添加朋友后可设置备注", Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(this, EditRemarkActivity.class);
            intent.putExtra("friend_id", targetUserId);
            intent.putExtra("nickname", targetNickname);
            // The placeholder 未设置 and a null remark both become an empty string, so the editor
            // opens blank; for example, a null currentRemark gives a null safeRemark, which the
            // next line turns into "".
            String safeRemark = ("未设置".equals(currentRemark) ? "" : currentRemark);
            intent.putExtra("current_remark", safeRemark != null ? safeRemark : "");
            startActivity(intent);
        });

        // 投诉入口
        findViewById(R.id.row_complaint).setOnClickListener(v -> {
            // When the name helper returns empty, the numeric user id is used as the name shown,
            // e.g. 1024 becomes "1024".
            String displayName = ComplaintTargetNames.friendName(currentRemark, targetNickname);
            if (TextUtils.isEmpty(displayName)) {
                displayName = String.valueOf(targetUserId);
            }
            ComplaintActivity.start(this,
                    0,
                    targetUserId,
                    displayName,
                    String.valueOf(targetUserId),
                    false,
                    null);
        });

        // 删除好友：二次确认 -> 服务端删好友 -> TIM 删好友 -> 删会话
        tvDeleteContact.setOnClickListener(v -> {
            // The row is hidden for non-friends, but this guard still stops the dialog if the
            // relation changed after the view became visible.
            if (!isFriend) {
                return;
            }
            ImConfirmDialog.show(this,
                    getString(R.string.im_delete_friend_title),
                    getString(R.string.im_delete_friend_message),
                    getString(R.string.cancel),
                    getString(R.string.im_delete_friend_confirm),
                    ContextCompat.getColor(this, R.color.im_swipe_delete),
                    this::doDeleteFriend);
        });

        // Hides the delete and remark rows until a relation check proves friendship, so they never
        // flash visible for a stranger.
        applyFriendRelation(false);
    }

    @Override
    public void initData() {
        // onResume skips refreshing while this is still null, so the first refresh here is the one
        // that runs before the ViewModel exists elsewhere.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        // 进入页面先从服务端确认是否好友（失败时按非好友处理，隐藏入口）
        refreshFriendRelation();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 回到页面时重新拉取好友关系与最新备注
        if (userViewModel != null && targetUserId > 0) {
            refreshFriendRelation();
        }
    }

    /**
     * 刷新好友关系 + 最新备注：
     * 1) 从服务端获取 isFriend 与备注
     * 2) isFriend=true 再调 TIM getFriendsInfo 做二次确认
     */
    private void refreshFriendRelation() {
        if (userViewModel == null || targetUserId <= 0) {
            applyFriendRelation(false);
            return;
        }
        // Captures the id asked about, so a late response for an earlier target is ignored instead
        // of changing this page.
        final long watchUserId = targetUserId;
        userViewModel.getFriendInfo(watchUserId).observe(this, friendEntity -> {
            if (watchUserId != targetUserId) {
                return;
            }
            // The backend counts as saying "friend" only when the code is 0 or 200, data is
            // present, and its isFriend flag is set.
            boolean backendIsFriend = friendEntity != null
                    && (friendEntity.getCode() == 0
                    || friendEntity.getCode() == 200)
                    && friendEntity.getData() != null
                    && friendEntity.getData().isFriend();

            FriendProfileEntity.Data data =
                    backendIsFriend ? friendEntity.getData() : null;
            // A positive friendId that differs from the id requested is treated as a mismatched
            // response and downgraded to not a friend; a friendId of 0 or below is accepted.
            if (data != null && data.getFriendId() > 0 && data.getFriendId() != watchUserId) {
                backendIsFriend = false;
                data = null;
            }
            // An empty backend remark leaves the previous value in place instead of clearing it.
            if (backendIsFriend && data != null && !TextUtils.isEmpty(data.getRemark())) {
                currentRemark = data.getRemark().trim();
            }

            if (!backendIsFriend) {
                applyFriendRelation(false);
                return;
            }
            // TIM 调用失败时按好友处理（避免误隐藏）
            confirmFriendWithTim(watchUserId, timIsFriend -> applyFriendRelation(timIsFriend));
        });
    }

    /**
     * The one place that writes isFriend and the row visibility; GONE also takes the rows out of
     * the layout so no empty gap remains.
     */
    private void applyFriendRelation(boolean isFriendNow) {
        this.isFriend = isFriendNow;
        int visibility = isFriendNow ? View.VISIBLE : View.GONE;
        if (tvDeleteContact != null) {
            tvDeleteContact.setVisibility(visibility);
        }
        // 未添加好友不可设置备注，同样隐藏
        if (rowEditRemark != null) {
            rowEditRemark.setVisibility(visibility);
        }
        if (dividerEditRemark != null) {
            dividerEditRemark.setVisibility(visibility);
        }
    }

    /**
     * TIM SDK 再次确认是否好友
     */
    private void confirmFriendWithTim(long targetUserIdForCheck, TimFriendCallback callback) {
        // The SDK identifies users by string ids, so the numeric id is converted, e.g. 42 becomes
        // "42".
        List<String> userIds = Collections.singletonList(String.valueOf(targetUserIdForCheck));
        V2TIMManager.getFriendshipManager().getFriendsInfo(userIds, new V2TIMValueCallback<List<V2TIMFriendInfoResult>>() {
            @Override
            public void onSuccess(List<V2TIMFriendInfoResult> v2TIMFriendInfoResults) {
                // Drops the answer if the page is closing or the target id has changed since the
                // check started.
                if (isFinishing() || targetUserIdForCheck != targetUserId) {
                    return;
                }
                boolean actual = false;
                // Friend only when the first result has result code 0 and carries friend info; a
                // null or empty list gives false.
                if (v2TIMFriendInfoResults != null && !v2TIMFriendInfoResults.isEmpty()) {
                    V2TIMFriendInfoResult result = v2TIMFriendInfoResults.get(0);
                    actual = result != null
                            && result.getResultCode() == 0
                            && result.getFriendInfo() != null;
                }
                callback.onResult(actual);
            }

            @Override
            public void onError(int code, String desc) {
                // SDK 失败场景：按服务端为准（避免因 TIM 偶发失败把已是好友的误隐藏）
                if (isFinishing() || targetUserIdForCheck != targetUserId) {
                    return;
                }
                // An SDK error falls back to the backend verdict, which was already "friend" for
                // this path to be reached.
                callback.onResult(true);
            }
        });
    }

    private void doDeleteFriend() {
        // Checked again because the relation may have been refreshed between opening the dialog
        // and confirming it.
        if (!isFriend) {
            return;
        }
        Log.i(TAG, "friend.delete.request userId=" + targetUserId);
        userViewModel.deleteFriend(targetUserId).observe(this, statusCode -> {
            // A null response or any code other than 0 or 200 counts as a failure; the backend
            // message is shown if present, otherwise a fixed fallback.
            if (statusCode == null
                    || (statusCode.getCode() != 0
                    && statusCode.getCode() != 200)) {
                // 后台删好友失败：向用户明确反馈
                String msg = statusCode != null && statusCode.getMsg() != null
                        ? statusCode.getMsg() : "删除失败";
                Log.w(TAG, "friend.delete.failure userId=" + targetUserId
                        + ", code=" + (statusCode == null ? "null" : statusCode.getCode())
                        + ", msg=" + msg);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                return;
            }
            Log.i(TAG, "friend.delete.success userId=" + targetUserId + ", code=" + statusCode.getCode());
            // 后台已删好友，再从 TIM 本地删除并清理会话
            deleteTimFriendSingleThenConversation();
        });
    }

    private void deleteTimFriendSingleThenConversation() {
        List<String> userIds = Collections.singletonList(String.valueOf(targetUserId));
        // Removes the user with the SDK's single deletion type; success and error both continue to
        // the local clean-up.
        V2TIMManager.getFriendshipManager()
                .deleteFromFriendList(userIds,
                        V2TIMFriendInfo.V2TIM_FRIEND_TYPE_SINGLE,
                        new V2TIMValueCallback<List<V2TIMFriendOperationResult>>() {
                            @Override
                            public void onSuccess(List<V2TIMFriendOperationResult> results) {
                                Log.i(TAG, "friend.delete.tim.single.success userId=" + targetUserId);
                                finishDeleteFriendLocally();
                            }

                            @Override
                            public void onError(int code, String desc) {
                                // SDK 出错但后台已删：继续清理会话
                                Log.w(TAG, "friend.delete.tim.single.failure userId=" + targetUserId
                                        + ", code=" + code + ", desc=" + desc);
                                finishDeleteFriendLocally();
                            }
                        });
    }

    private void finishDeleteFriendLocally() {
        // The conversation delete is asynchronous, so the toast, the result and the navigation
        // happen without waiting for it.
        deleteIMConversation();
        Toast.makeText(this, "已删除", Toast.LENGTH_SHORT).show();
        Intent result = new Intent();
        result.putExtra(EXTRA_DELETED, true);
        // Marks the deletion for a caller that started this page for a result.
        setResult(RESULT_OK, result);
        goBackToConversationList();
    }

    private void goBackToConversationList() {
        Intent intent = new Intent(this, HomeActivity.class);
        intent.putExtra("extra_target_tab", "message");
        // CLEAR_TOP with SINGLE_TOP reuses an existing HomeActivity and closes the pages stacked
        // above it; finish also closes this page.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(intent);
        finish();
    }

    private void deleteIMConversation() {
        // 会话 ID 格式：c2c_{userId}
        String conversationId = "c2c_" + targetUserId;
        V2TIMManager.getInstance();
        V2TIMManager.getConversationManager().deleteConversation(conversationId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                Log.i(TAG, "friend.delete.conversation.success conversationId=" + conversationId);
                // The conversation list is reloaded on both success and failure, so the shown list
                // reflects whatever state the SDK ended in.
                IMConversationManager.getInstance().loadConversations();
            }

            @Override
            public void onError(int code, String desc) {
                Log.w(TAG, "friend.delete.conversation.failure conversationId=" + conversationId
                        + ", code=" + code + ", desc=" + desc);
                // 会话删除失败不影响好友删除结果，仍尝试刷新一次列表
                IMConversationManager.getInstance().loadConversations();
            }
        });
    }
}
