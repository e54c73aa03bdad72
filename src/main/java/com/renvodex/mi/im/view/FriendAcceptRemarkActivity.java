/*
 * Accepts a friend request once the user confirms a remark. initView reads the request id, user
 * id, nickname, greeting and default remark from the extras. onDone validates them and calls
 * acceptFriendRequest. On success it stores the friend's nickname and remark, refreshes
 * conversation displays, hands the greeting to FriendAcceptChatBootstrap and returns RESULT_OK. On
 * failure it re-enables the Done button and shows the server message.
 */
package com.renvodex.mi.im.view;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.FriendAcceptChatBootstrap;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.ImIdentity;

import app.ui.binding.FriendAcceptRemarkBinding;

/**
 * 通过好友验证：填写备注 → acceptFriendRequest → 插入欢迎语。
 */
public class FriendAcceptRemarkActivity extends SimpleTitleActivity<FriendAcceptRemarkBinding> {

    public static final String KEY_REQUEST_ID = "request_id";
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_DEFAULT_REMARK = "default_remark";
    public static final String KEY_GREETING = "greeting";

    private long requestId;
    private long friendUserId;
    private String friendNickname = "";
    private String greeting = "";

    private EditText etRemark;
    private TextView tvDone;
    private UserViewModel userViewModel;
    /**
     * Guards against double submission. It is cleared only on failure, because success closes the
     * screen.
     */
    private boolean submitting;

    /**
     * Sets only the request id, the user id and the nickname as the default remark. KEY_NICKNAME
     * and KEY_GREETING are not set here, so on this path the stored nickname and greeting stay
     * empty strings.
     */
    public static void start(Context context, long requestId, long userId, String nickname) {
        Intent intent = new Intent(context, FriendAcceptRemarkActivity.class);
        intent.putExtra(KEY_REQUEST_ID, requestId);
        intent.putExtra(KEY_USER_ID, userId);
        intent.putExtra(KEY_DEFAULT_REMARK, nickname);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_friend_accept_remark;
    }

    @Override
    public String getTitleText() {
        return "通过朋友验证";
    }

    @Override
    public int getPageBackgroundRes() {
        return android.R.color.white;
    }

    @Override
    public void initData() {
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        // Missing ids default to 0, which onDone rejects.
        requestId = getIntent().getLongExtra(KEY_REQUEST_ID, 0);
        friendUserId = getIntent().getLongExtra(KEY_USER_ID, 0);
        friendNickname = getIntent().getStringExtra(KEY_NICKNAME);
        if (friendNickname == null) {
            friendNickname = "";
        }
        greeting = getIntent().getStringExtra(KEY_GREETING);
        if (greeting == null) {
            greeting = "";
        }
        String defaultRemark = getIntent().getStringExtra(KEY_DEFAULT_REMARK);
        // A blank default remark falls back to the nickname. If both are empty, the field is left
        // empty.
        if (TextUtils.isEmpty(defaultRemark) || defaultRemark.trim().isEmpty()) {
            defaultRemark = friendNickname;
        }
        etRemark = findViewById(R.id.et_remark);
        tvDone = findViewById(R.id.tv_done);
        if (!TextUtils.isEmpty(defaultRemark)) {
            etRemark.setText(defaultRemark);
            etRemark.setSelection(defaultRemark.length());
        }
        tvDone.setOnClickListener(v -> onDone());
        etRemark.requestFocus();
    }

    private void onDone() {
        if (submitting) {
            return;
        }
        // Validation runs before submitting is set, so an invalid tap leaves the button usable.
        if (requestId <= 0 || friendUserId <= 0 || ImIdentity.isSelf(String.valueOf(friendUserId))) {
            Toast.makeText(this, R.string.im_friend_invalid, Toast.LENGTH_SHORT).show();
            return;
        }
        submitting = true;
        tvDone.setEnabled(false);
        final String remark = etRemark.getText() == null ? "" : etRemark.getText().toString().trim();
        // Captured so that a reply belonging to a previous account only finishes the screen,
        // without touching any store.
        final String identity = ImIdentity.primaryId();
        userViewModel.acceptFriendRequest(requestId, remark).observe(this, response -> {
            if (!identity.equals(ImIdentity.primaryId())) {
                finish();
                return;
            }
            if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
                if (friendUserId > 0) {
                    // Stores the nickname and remark for this user, then asks the conversation
                    // manager to reapply friend displays.
                    ImFriendDisplayStore.put(friendUserId, friendNickname, remark, null);
                    IMConversationManager.getInstance().reapplyFriendDisplays();
                }
                FriendAcceptChatBootstrap.insert(this, requestId, friendUserId, friendNickname, greeting, 1);
                finishOk();
            } else {
                submitting = false;
                tvDone.setEnabled(true);
                String msg = response == null || response.getMsg() == null ? "通过失败" : response.getMsg();
                Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Only the success path reaches here. The caller gets RESULT_OK with no result data.
     */
    private void finishOk() {
        Toast.makeText(this, "已添加", Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        finish();
    }
}
