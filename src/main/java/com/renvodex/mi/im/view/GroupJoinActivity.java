/*
 * Shows a full-screen overlay sheet that previews an IM group and lets the signed-in user join it,
 * starting either from a plain group id or from shared or scanned content. The static start
 * methods filter and route the input, initView takes a share string or group id from the intent,
 * and initData branches to parseShare or to loadGroupInfo plus checkAlreadyMember. Every server or
 * IM SDK result writes the shared fields (groupId, groupName, groupAvatar, memberCount,
 * alreadyJoined, joinStatus), then bindHeader and refreshJoinButton redraw from those fields. The
 * join button's click runs join(), which picks open-chat, no-op, share join or id join from the
 * same state. initData needs the fields and views initView sets up, so initView's work has to be
 * done first.
 */
package com.renvodex.mi.im.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.GroupQrHelper;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.ImQrRouter;
import com.renvodex.mi.im.entity.GroupEntity;
import com.renvodex.mi.im.entity.GroupJoinApplyRequest;
import com.renvodex.mi.im.entity.GroupJoinEntity;
import com.renvodex.mi.im.entity.GroupJoinRequestListEntity;
import com.renvodex.mi.im.entity.GroupShareInfoEntity;
import com.renvodex.mi.im.entity.GroupShareParseRequest;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import scan.ScanContentHandler;

import app.ui.binding.GroupJoinBinding;

import java.util.Iterator;
import java.util.List;

public class GroupJoinActivity extends SimpleTitleActivity<GroupJoinBinding> {

    public static final String KEY_GROUP_ID = "group_id";
    public static final String KEY_SHARE_CONTENT = "share_content";

    /**
     * Join states compared with the joinStatus values the server returns: 0 not joined, 1 member,
     * 2 application pending.
     */
    private static final int JOIN_NONE = 0;
    private static final int JOIN_MEMBER = 1;
    private static final int JOIN_PENDING = 2;

    private UserViewModel userViewModel;
    private String groupId;
    private String shareContent;
    private String groupName = "";
    private String groupAvatar = "";
    private int memberCount;
    /**
     * Set by the IM SDK membership check or a share result; refreshJoinButton and join test it
     * before joinStatus, so once true it outranks a pending state.
     */
    private boolean alreadyJoined;
    /**
     * True while a join request is in flight, so repeated taps on the button send only one
     * request.
     */
    private boolean submitting;
    private int joinStatus = JOIN_NONE;

    private TextView tvGroupName;
    private TextView tvGroupId;
    private ImageView ivCopyId;
    private ImageView ivAvatar;
    private TextView tvJoin;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, GroupJoinActivity.class);
        intent.putExtra(KEY_GROUP_ID, groupId);
        context.startActivity(intent);
    }

    /**
     * Tries three handlers in order: ScanContentHandler on the raw text, then ImQrRouter on the
     * normalized content, and only then the share-parse page. If the first one that accepts the
     * input returns true, the rest are skipped. Content that normalizes to empty shows the invalid
     * toast instead of opening anything.
     */
    public static void startFromScan(Context context, String rawContent) {
        if (context == null) {
            return;
        }
        if (ScanContentHandler.handle(context, rawContent)) {
            return;
        }
        String content = GroupQrHelper.prepareParseContent(rawContent);
        if (TextUtils.isEmpty(content)) {
            Toast.makeText(context, R.string.im_group_join_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        if (ImQrRouter.handle(context, content)) {
            return;
        }
        Log.i("ImQrDiag", "scan fallback to share parse contentLength=" + content.length());
        startFromShare(context, content);
    }

    /**
     * Validates before launching, so an invalid share string never opens the page. The toast only
     * chooses between two messages: a raw string over 4096 characters gets the too-long message,
     * anything else (including null) gets the empty-share message.
     */
    public static void startFromShare(Context context, String shareContent) {
        if (context == null) {
            return;
        }
        String content = GroupQrHelper.prepareParseContent(shareContent);
        if (!GroupShareParseRequest.isValidContent(content)) {
            // Uses the length of the raw input, not the normalized content, to pick the message.
            int errorRes = shareContent != null && shareContent.length() > 4096
                    ? R.string.im_group_share_content_too_long
                    : R.string.im_group_join_share_empty;
            Toast.makeText(context, errorRes, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(context, GroupJoinActivity.class);
        intent.putExtra(KEY_SHARE_CONTENT, content);
        context.startActivity(intent);
    }

    /**
     * Converts the URI to raw text and reuses the scan path, so deep links go through the same
     * routing as scanned codes.
     */
    public static void startFromUri(Context context, Uri uri) {
        if (context == null || uri == null) {
            return;
        }
        startFromScan(context, GroupQrHelper.rawContent(uri));
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_group_join;
    }

    @Override
    public int getTitleBarBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.transparent;
    }

    @Override
    public boolean useImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    @Override
    public int getStatusBarColorRes() {
        return 0;
    }

    @Override
    public int getNavigationBarColorRes() {
        return 0;
    }

    @Override
    public boolean shouldApplyNavigationBarSafeArea() {
        return true;
    }

    @Override
    public String getTitleText() {
        return "";
    }

    /**
     * Resolves the input with this priority: an explicit KEY_SHARE_CONTENT extra wins. Without it,
     * the intent data string is used as share content when it or its URI looks like a share. If it
     * does not, and no KEY_GROUP_ID extra was given, a group id is parsed from the data string.
     */
    @Override
    public void initView() {
        groupId = getIntent().getStringExtra(KEY_GROUP_ID);
        shareContent = getIntent().getStringExtra(KEY_SHARE_CONTENT);
        if (TextUtils.isEmpty(shareContent)) {
            String data = getIntent().getDataString();
            if (!TextUtils.isEmpty(data) && (GroupQrHelper.isShareContent(data)
                    || GroupQrHelper.isShareUri(getIntent().getData()))) {
                shareContent = data;
            } else if (TextUtils.isEmpty(groupId) && getIntent().getData() != null) {
                groupId = GroupQrHelper.parseGroupId(getIntent().getDataString());
            }
        }

        // The page draws its own sheet, so the inherited title bar is hidden; the empty title text
        // and transparent backgrounds above serve the same overlay look.
        View titleBar = getTitleBar();
        if (titleBar != null) {
            titleBar.setVisibility(View.GONE);
        }

        View rootMask = findViewById(R.id.rootMask);
        if (rootMask != null) {
            // Tapping the dimmed area outside the sheet closes the page.
            rootMask.setOnClickListener(v -> finish());
        }
        View layoutJoinSheet = findViewById(R.id.layoutJoinSheet);
        if (layoutJoinSheet != null) {
            applyNavigationBarPadding(layoutJoinSheet);
        }

        tvGroupName = findViewById(R.id.tvGroupName);
        tvGroupId = findViewById(R.id.tvGroupId);
        ivCopyId = findViewById(R.id.ivCopyId);
        ivAvatar = findViewById(R.id.ivAvatar);
        tvJoin = findViewById(R.id.tvJoin);
        tvJoin.setOnClickListener(v -> join());
        if (ivCopyId != null) {
            ivCopyId.setOnClickListener(v -> copyGroupId());
        }
    }

    /**
     * The ViewModel is created before the login check. If the user is not signed in, the page
     * closes and nothing is requested. Share content takes precedence; the group-id path runs only
     * when there is no share string.
     */
    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            finish();
            return;
        }
        if (!TextUtils.isEmpty(shareContent)) {
            // Normalizes again because the share string may have come straight from intent data in
            // initView without passing through startFromShare.
            shareContent = GroupQrHelper.prepareParseContent(shareContent);
            if (!GroupShareParseRequest.isValidContent(shareContent)) {
                int errorRes = shareContent.length() > 4096
                        ? R.string.im_group_share_content_too_long
                        : R.string.im_group_join_share_empty;
                Toast.makeText(this, errorRes, Toast.LENGTH_SHORT).show();
                finish();
                return;
            }
            parseShare(shareContent);
            return;
        }
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_group_join_invalid, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The group preview and the membership checks run in parallel; each redraws the button
        // when it arrives, so the final state does not depend on which finishes first.
        loadGroupInfo(true);
        checkAlreadyMember();
    }

    /**
     * Keeps the button disabled until the preview is bound; bindShareInfo re-enables it through
     * refreshJoinButton. Any failure (null response, non-ok code, missing data, expired share,
     * empty group id) shows a toast and closes the page.
     */
    private void parseShare(String content) {
        tvJoin.setEnabled(false);
        Log.i("GroupJoinDiag", "share.preview.request groupId=" + groupId + ", contentLength="
                + content.length() + ", contentFingerprint=" + Integer.toHexString(content.hashCode()));
        observeOnce(userViewModel.parseGroupShare(content), response -> {
            Log.i("GroupJoinDiag", "share.preview.response groupId=" + groupId
                    + ", code=" + (response == null ? "null" : response.getCode())
                    + ", msg=" + (response == null ? "" : response.getMsg()));
            if (response != null && isOk(response.getCode()) && response.getData() != null) {
                GroupShareInfoEntity.Data data = response.getData();
                Log.i("GroupJoinDiag", "share.preview.parsed groupId=" + data.getGroupId()
                        + ", joined=" + data.resolveJoined()
                        + ", memberCount=" + data.getMemberCount()
                        + ", expiresAt=" + data.getExpiresAt());
                if (data.isExpired()) {
                    Toast.makeText(this, R.string.im_group_join_share_invalid, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                if (TextUtils.isEmpty(data.getGroupId())) {
                    Toast.makeText(this, R.string.im_group_join_share_invalid, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                bindShareInfo(data);
            } else {
                String msg = response != null && !TextUtils.isEmpty(response.getMsg())
                        ? response.getMsg()
                        : getString(R.string.im_group_join_share_invalid);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    /**
     * With showErrorToast false a failed load is silent and leaves the header as it was; the only
     * call here passes true.
     */
    private void loadGroupInfo(boolean showErrorToast) {
        if (userViewModel == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        Log.i("GroupJoinDiag", "group.preview.request groupId=" + groupId);
        observeOnce(userViewModel.getGroupInfo(groupId), response -> {
            Log.i("GroupJoinDiag", "group.preview.response groupId=" + groupId
                    + ", code=" + (response == null ? "null" : response.getCode())
                    + ", msg=" + (response == null ? "" : response.getMsg()));
            if (response != null && isOk(response.getCode()) && response.getData() != null) {
                bindGroupInfo(response.getData());
                return;
            }
            if (showErrorToast) {
                String msg = response != null && !TextUtils.isEmpty(response.getMsg())
                        ? response.getMsg()
                        : getString(R.string.im_group_join_invalid);
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Keeps the current groupId when the server returns none. An empty group name falls back to
     * the default card name. The button is refreshed from the existing join state, which this
     * method does not change.
     */
    private void bindGroupInfo(GroupEntity.DataBean data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getGroupId())) {
            groupId = data.getGroupId();
        }
        groupName = TextUtils.isEmpty(data.getGroupName()) ? getString(R.string.im_group_card_default_name)
                : data.getGroupName();
        groupAvatar = data.getAvatar();
        memberCount = data.getMemberCount();
        bindHeader();
        refreshJoinButton();
    }

    /**
     * Maps the share result onto the join state. If resolveJoined is true, the state becomes
     * member. A joinStatus of 2 becomes pending and leaves alreadyJoined as it was. Anything else
     * resets to not joined.
     */
    private void bindShareInfo(GroupShareInfoEntity.Data data) {
        if (data == null) {
            return;
        }
        if (!TextUtils.isEmpty(data.getGroupId())) {
            groupId = data.getGroupId();
        }
        if (data.resolveJoined()) {
            alreadyJoined = true;
            joinStatus = JOIN_MEMBER;
        } else if (data.getJoinStatus() == JOIN_PENDING) {
            joinStatus = JOIN_PENDING;
        } else {
            alreadyJoined = false;
            joinStatus = JOIN_NONE;
        }
        groupName = TextUtils.isEmpty(data.getGroupName()) ? getString(R.string.im_group_card_default_name)
                : data.getGroupName();
        groupAvatar = data.getAvatar();
        memberCount = data.getMemberCount();
        bindHeader();
        refreshJoinButton();
    }

    /**
     * With memberCount 12 the name line uses the name-with-count format, for example the name
     * followed by 12. With 0 or a negative count only the name is shown.
     */
    private void bindHeader() {
        if (tvGroupName != null) {
            String title = TextUtils.isEmpty(groupName) ? getString(R.string.im_group_card_default_name) : groupName;
            if (memberCount > 0) {
                tvGroupName.setText(getString(R.string.im_group_join_name_count, title, memberCount));
            } else {
                tvGroupName.setText(title);
            }
        }
        if (ivAvatar != null) {
            Glide.with(this)
                    .load(TextUtils.isEmpty(groupAvatar) ? null : groupAvatar)
                    .placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend)
                    .into(ivAvatar);
        }
        bindGroupIdLine();
    }

    /**
     * The id line and its copy icon are hidden together when there is no group id, so copyGroupId
     * is never reachable without one.
     */
    private void bindGroupIdLine() {
        boolean hasId = !TextUtils.isEmpty(groupId);
        if (tvGroupId != null) {
            tvGroupId.setVisibility(hasId ? View.VISIBLE : View.GONE);
            if (hasId) {
                tvGroupId.setText(getString(R.string.im_group_join_id, groupId));
            }
        }
        if (ivCopyId != null) {
            ivCopyId.setVisibility(hasId ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Runs two independent checks. The IM SDK joined-group list marks the user as a member, and
     * the server request list marks a pending application. Because refreshJoinButton tests
     * alreadyJoined first, a member result wins even if the pending result arrives later.
     */
    private void checkAlreadyMember() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // Captures the id at call time so the SDK callback compares against the group that was
        // asked about, even if groupId is later replaced by a server result.
        String targetGroupId = groupId;
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> groups) {
                if (groups == null || TextUtils.isEmpty(targetGroupId)) {
                    return;
                }
                for (V2TIMGroupInfo info : groups) {
                    if (info != null && targetGroupId.equals(info.getGroupID())) {
                        alreadyJoined = true;
                        joinStatus = JOIN_MEMBER;
                        refreshJoinButton();
                        return;
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
        // A pending application for this group switches the button to the pending state
        observeOnce(userViewModel.getMyGroupJoinRequests(0), response -> {
            if (response == null || !isOk(response.getCode()) || response.getRows() == null) {
                return;
            }
            for (GroupJoinRequestListEntity.Item item : response.getRows()) {
                if (item != null && groupId.equals(item.getGroupId()) && item.isPending()) {
                    joinStatus = JOIN_PENDING;
                    refreshJoinButton();
                    return;
                }
            }
        });
    }

    /**
     * Re-enables and resets the button on every call, so any earlier disable from parseShare or a
     * submit is undone. States are checked in order member, pending, not joined; only pending
     * leaves the button disabled.
     */
    private void refreshJoinButton() {
        if (tvJoin == null) {
            return;
        }
        tvJoin.setEnabled(true);
        tvJoin.setAlpha(1f);
        if (alreadyJoined || joinStatus == JOIN_MEMBER) {
            tvJoin.setText(R.string.im_group_join_enter);
            tvJoin.setBackgroundResource(R.drawable.bg_group_join_btn);
            tvJoin.setTextColor(0xFFFFFFFF);
            return;
        }
        if (joinStatus == JOIN_PENDING) {
            tvJoin.setText(R.string.im_group_join_pending);
            tvJoin.setBackgroundResource(R.drawable.bg_group_join_btn_disabled);
            tvJoin.setTextColor(0xFFFFFFFF);
            tvJoin.setEnabled(false);
            return;
        }
        tvJoin.setText(R.string.im_group_join_apply);
        tvJoin.setBackgroundResource(R.drawable.bg_group_join_btn);
        tvJoin.setTextColor(0xFFFFFFFF);
    }

    /**
     * A member opens the chat, a pending user gets nothing, and otherwise a share string means
     * joining through the share, else through the group id. Taps while submitting are ignored.
     */
    private void join() {
        if (submitting) {
            return;
        }
        if (alreadyJoined || joinStatus == JOIN_MEMBER) {
            if (!TextUtils.isEmpty(groupId)) {
                openChat(groupId);
            }
            return;
        }
        if (joinStatus == JOIN_PENDING) {
            return;
        }
        if (!TextUtils.isEmpty(shareContent)) {
            joinByShare();
            return;
        }
        joinByGroupId();
    }

    /**
     * Clears submitting and re-enables the button before checking the response, so the user can
     * retry after any failure. On success the response is bound first, so joinStatus is already
     * updated when applyShareJoinResult refreshes the button.
     */
    private void joinByShare() {
        if (TextUtils.isEmpty(shareContent)) {
            Toast.makeText(this, R.string.im_group_join_share_empty, Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        tvJoin.setEnabled(false);
        Log.i("GroupJoinDiag", "share.join.request groupId=" + groupId);
        observeOnce(userViewModel.joinGroupShare(shareContent), response -> {
            Log.i("GroupJoinDiag", "share.join.response groupId=" + groupId
                    + ", code=" + (response == null ? "null" : response.getCode())
                    + ", msg=" + (response == null ? "" : response.getMsg()));
            submitting = false;
            tvJoin.setEnabled(true);
            if (response != null && isOk(response.getCode()) && response.getData() != null) {
                bindShareInfo(response.getData());
                applyShareJoinResult(response.getData());
                return;
            }
            String msg = response != null && !TextUtils.isEmpty(response.getMsg())
                    ? response.getMsg()
                    : getString(R.string.im_group_join_failed);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    /**
     * Chooses the outcome from the share result. If resolveJoined is true it opens the chat and
     * closes the page. A joinStatus of 2 shows the pending toast. A group id with neither state
     * shows the submitted toast. With no group id at all it reports failure.
     */
    private void applyShareJoinResult(GroupShareInfoEntity.Data data) {
        if (data == null) {
            Toast.makeText(this, R.string.im_group_join_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        if (data.resolveJoined()) {
            Toast.makeText(this, R.string.im_group_join_success, Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(data.getGroupId())) {
                openChat(data.getGroupId());
            }
            return;
        }
        if (data.getJoinStatus() == JOIN_PENDING) {
            Toast.makeText(this, R.string.im_group_join_pending_toast, Toast.LENGTH_SHORT).show();
            refreshJoinButton();
            return;
        }
        if (!TextUtils.isEmpty(data.getGroupId())) {
            Toast.makeText(this, R.string.im_group_join_submitted, Toast.LENGTH_SHORT).show();
            refreshJoinButton();
            return;
        }
        Toast.makeText(this, R.string.im_group_join_failed, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends the join application with the default reason text. A missing data object counts as
     * status 0. Status 1 opens the chat, preferring the group id from the response over the
     * current one. Status 2 switches the button to pending. Any other status is stored and only
     * the server message or a generic failure is shown.
     */
    private void joinByGroupId() {
        if (TextUtils.isEmpty(groupId)) {
            Toast.makeText(this, R.string.im_group_join_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        tvJoin.setEnabled(false);
        GroupJoinApplyRequest request = new GroupJoinApplyRequest(groupId,
                getString(R.string.im_group_join_reason_default));
        observeOnce(userViewModel.joinGroup(request), response -> {
            submitting = false;
            tvJoin.setEnabled(true);
            if (response == null || !isOk(response.getCode())) {
                Toast.makeText(this,
                        response != null && !TextUtils.isEmpty(response.getMsg())
                                ? response.getMsg()
                                : getString(R.string.im_group_join_failed),
                        Toast.LENGTH_SHORT).show();
                return;
            }
            GroupJoinEntity.Data data = response.getData();
            int status = data == null ? JOIN_NONE : data.getJoinStatus();
            joinStatus = status;
            if (status == JOIN_MEMBER) {
                alreadyJoined = true;
                Toast.makeText(this, R.string.im_group_join_success, Toast.LENGTH_SHORT).show();
                String chatGroupId = data == null || TextUtils.isEmpty(data.getGroupId())
                        ? groupId
                        : data.getGroupId();
                openChat(chatGroupId);
                return;
            }
            if (status == JOIN_PENDING) {
                Toast.makeText(this, R.string.im_group_join_pending_toast, Toast.LENGTH_SHORT).show();
                refreshJoinButton();
                return;
            }
            String msg = !TextUtils.isEmpty(response.getMsg())
                    ? response.getMsg()
                    : getString(R.string.im_group_join_failed);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        });
    }

    private void copyGroupId() {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return;
        }
        // Copies the group id as plain text with the label group_id.
        clipboard.setPrimaryClip(ClipData.newPlainText("group_id", groupId));
        Toast.makeText(this, R.string.im_group_join_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Passes the group id as peerId with isGroup true and a conversation id built by
     * IMConversationHelper. Name and avatar extras are added only when non-empty. The page then
     * closes, so going back from the chat does not return to this sheet.
     */
    private void openChat(String targetGroupId) {
        Intent intent = new Intent(this, IMChatActivity.class);
        intent.putExtra("peerId", targetGroupId);
        intent.putExtra("isGroup", true);
        intent.putExtra("conversationId",
                IMConversationHelper.conversationId(true, targetGroupId));
        if (!TextUtils.isEmpty(groupName)) {
            intent.putExtra("chatName", groupName);
        }
        if (!TextUtils.isEmpty(groupAvatar)) {
            intent.putExtra("chatAvatar", groupAvatar);
        }
        startActivity(intent);
        finish();
    }

    // The server reports success as either 0 or 200
    private boolean isOk(int code) {
        return code == 0 || code == 200;
    }

    // Delivers only the first emitted value, then detaches the observer
    private <T> void observeOnce(LiveData<T> liveData, Observer<T> observer) {
        liveData.observe(this, new Observer<T>() {
            @Override
            public void onChanged(T value) {
                // Removing the observer before delivering means a callback that starts another
                // observeOnce on the same LiveData cannot receive this value twice.
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }
}
