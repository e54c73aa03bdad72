/*
 * Shows another user's profile and sends them a friend request with a greeting, a remark name and
 * a source label. initView reads everything from the intent extras and pre-fills the greeting and
 * the remark. fillDefaultGreeting first appends the local account nickname to the default
 * greeting, then may replace it asynchronously with the IM SDK nickname. sendFriendRequest posts
 * through UserViewModel. When the result says the user was added immediately, it stores display
 * data, refreshes conversation displays and inserts the opening chat message. If the IM identity
 * changed while the request was pending, the page just closes.
 */
package com.renvodex.mi.im.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.FriendAcceptChatBootstrap;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.ImFriendDisplayStore;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.entity.AddFriendResEntity;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.account.AccountSwitchManager;
import app.account.SwitchAccount;
import app.ui.binding.SearchUserResultBinding;

import java.util.Collections;
import java.util.List;

/**
 * 发起好友请求页面：资料展示 + 填写备注名/验证消息 + 发送好友请求。
 *
 * 接收 user_id / nickname / profile_photo / gender 等参数，
 * 用户点击添加按钮后调用 UserViewModel.sendFriendRequest。
 */
public class SearchUserResultActivity extends SimpleTitleActivity<SearchUserResultBinding> {

    /**
     * Intent extra keys; the user id may arrive either as a long or as a numeric string.
     */
    public static final String KEY_USER_ID = "user_id";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_PROFILE_PHOTO = "profile_photo";
    public static final String KEY_GENDER = "gender";
    public static final String KEY_IS_FRIEND = "is_friend";
    public static final String KEY_IS_ME = "is_me";
    public static final String KEY_SOURCE = "source";
    public static final String KEY_SOURCE_CONTENT = "source_content";

    private UserViewModel userViewModel;

    private ImageView ivAvatar;
    private ImageView ivGender;
    private TextView tvNickname;
    private TextView tvPhone;
    private EditText etGreeting;
    private EditText etRemark;
    private TextView tvAddFriend;

    /** 目标用户 ID */
    private long targetUserId;
    /** 目标昵称 */
    private String targetNickname;
    /** 目标头像 */
    private String targetAvatar;
    /** 添加来源（1搜索/2名片/3扫码/4群组），默认 1 */
    private int source = 1;
    /** 添加来源内容文本 */
    private String sourceContent;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_search_user_result;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.im_friend_apply_title);
    }

    @Override
    public void initData() {
        // The view model is created here and used only when the add button is tapped.
        userViewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    @Override
    public void initView() {
        ivAvatar = findViewById(R.id.iv_avatar);
        ivGender = findViewById(R.id.iv_gender);
        tvNickname = findViewById(R.id.tv_nickname);
        tvPhone = findViewById(R.id.tv_phone);
        tvAddFriend = findViewById(R.id.tv_add_friend);
        etGreeting = findViewById(R.id.et_greeting);
        etRemark = findViewById(R.id.et_remark);

        // Without any extras, nothing is bound and the add button gets no click listener, so the
        // page stays blank and inert.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getLong returns 0 when the key is missing or holds a non-long value, which triggers
            // the string fallback below.
            targetUserId = bundle.getLong(KEY_USER_ID);
            targetNickname = bundle.getString(KEY_NICKNAME, "");
            targetAvatar = bundle.getString(KEY_PROFILE_PHOTO, "");
            boolean isFriend = bundle.getBoolean(KEY_IS_FRIEND, false);
            boolean isMe = bundle.getBoolean(KEY_IS_ME, false);
            int gender = bundle.getInt(KEY_GENDER, 0);
            source = bundle.getInt(KEY_SOURCE, 1);

            // The string form is trimmed and parsed, so " 12345 " becomes 12345; text such as
            // "abc" leaves 0, which sendFriendRequest later rejects.
            if (targetUserId <= 0) {
                String userIdStr = bundle.getString(KEY_USER_ID);
                if (!TextUtils.isEmpty(userIdStr)) {
                    try {
                        targetUserId = Long.parseLong(userIdStr.trim());
                    } catch (NumberFormatException e) {
                        targetUserId = 0;
                    }
                }
            }

            // A source text passed in the extras wins; otherwise sources 2, 3 and 4 map to card,
            // scan and group text, and any other value uses the search text.
            String bundleSourceContent = bundle.getString(KEY_SOURCE_CONTENT);
            if (!TextUtils.isEmpty(bundleSourceContent)) {
                sourceContent = bundleSourceContent;
            } else if (source == 2) {
                sourceContent = getString(R.string.im_friend_source_card);
            } else if (source == 3) {
                sourceContent = getString(R.string.im_friend_source_scan);
            } else if (source == 4) {
                sourceContent = getString(R.string.im_friend_source_group);
            } else {
                sourceContent = getString(R.string.im_friend_source_search);
            }

            tvNickname.setText(targetNickname);

            // When there is no avatar URL, the image the layout defines is kept.
            if (targetAvatar != null && !targetAvatar.isEmpty()) {
                Glide.with(this)
                        .load(targetAvatar)
                        .placeholder(R.drawable.bg_avatar_friend)
                        .error(R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            }

            // Only genders 1 and 2 show an icon; any other value leaves the gender view as the
            // layout sets it.
            if (gender == 1) {
                ivGender.setImageResource(R.drawable.ic_man);
                ivGender.setVisibility(View.VISIBLE);
            } else if (gender == 2) {
                ivGender.setImageResource(R.drawable.ic_woman);
                ivGender.setVisibility(View.VISIBLE);
            }

            // The greeting is capped at 250 characters, and the cap also applies to text set from
            // code.
            etGreeting.setFilters(new InputFilter[]{
                    new InputFilter.LengthFilter(250)
            });
            // The plain default is set first, so the field has text even if both nickname lookups
            // fail.
            etGreeting.setText(R.string.im_friend_greeting_default);
            etRemark.setHint(R.string.im_friend_remark_hint);
            // The remark starts as the target's nickname, with the cursor placed at its end for
            // editing.
            etRemark.setText(targetNickname);
            etRemark.setSelection(etRemark.length());
            fillDefaultGreeting();

            // Self and existing friends get no add button; the listener below is still attached
            // but cannot be reached while the button is hidden.
            if (isMe || isFriend) {
                tvAddFriend.setVisibility(View.GONE);
            }

            tvAddFriend.setOnClickListener(v -> sendFriendRequest());
        }
    }

    private void fillDefaultGreeting() {
        // The synchronous pass uses the locally stored account's nickname when it has one.
        SwitchAccount account = AccountSwitchManager.findAccount(AccountSwitchManager.getCurrentAccountKey());
        if (account != null && !TextUtils.isEmpty(account.getNickName())) {
            etGreeting.setText(getString(R.string.im_friend_greeting_default) + account.getNickName());
            etGreeting.setSelection(etGreeting.getText().length());
        }
        // The asynchronous pass asks the IM SDK for the logged-in user's profile, and it is
        // skipped when no IM user is logged in.
        String loginUser = V2TIMManager.getInstance().getLoginUser();
        if (TextUtils.isEmpty(loginUser)) return;
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(loginUser),
                new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                    @Override
                    public void onSuccess(List<V2TIMUserFullInfo> data) {
                        // The callback can arrive after the page closes, so it stops if the
                        // activity is finishing.
                        if (isFinishing() || etGreeting == null) return;
                        // The name falls back to the IM login id when the profile has no nickname.
                        String name = loginUser;
                        if (data != null && !data.isEmpty() && !TextUtils.isEmpty(data.get(0).getNickName())) {
                            name = data.get(0).getNickName();
                        }
                        String currentText = etGreeting.getText() == null ? "" : etGreeting.getText().toString();
                        String defaultPrefix = getString(R.string.im_friend_greeting_default);
                        // The IM name is applied only if the field is empty or still exactly the
                        // bare default; a local nickname already added or any user edit is kept.
                        if (TextUtils.isEmpty(currentText) || defaultPrefix.equals(currentText)) {
                            etGreeting.setText(defaultPrefix + name);
                            etGreeting.setSelection(etGreeting.getText().length());
                        }
                    }
                    @Override
                    public void onError(int code, String desc) {
                        // 保留默认文案
                    }
                });
    }

    /** 发送好友请求 */
    private void sendFriendRequest() {
        // Ids of 0 or less, including failed parses, and the user's own id are rejected before any
        // request is made.
        if (targetUserId <= 0 || ImIdentity.isSelf(String.valueOf(targetUserId))) {
            Toast.makeText(this, R.string.im_friend_invalid, Toast.LENGTH_SHORT).show();
            return;
        }

        String content = etGreeting.getText() == null ? "" : etGreeting.getText().toString().trim();
        String remark = etRemark.getText().toString().trim();

        // A source text is always sent, defaulting to the search text.
        if (TextUtils.isEmpty(sourceContent)) {
            sourceContent = getString(R.string.im_friend_source_search);
        }

        // Making the button unclickable blocks repeated taps while the request runs.
        tvAddFriend.setClickable(false);
        tvAddFriend.setText(R.string.im_friend_sending);

        final String insertGreeting = content;
        // The IM identity is captured at send time; if it differs when the response arrives, the
        // page closes without touching the stores or the UI.
        final String reqImId = ImIdentity.primaryId();
        userViewModel.sendFriendRequest(targetUserId, content, remark, source, sourceContent)
                .observe(this, (AddFriendResEntity entity) -> {
                    if (!reqImId.equals(ImIdentity.primaryId())) {
                        finish();
                        return;
                    }
                    if (entity != null && entity.isOk()) {
                        // addStatus 1 is handled as an immediate add: display data is saved
                        // locally, conversations pick it up, and the sent greeting is inserted
                        // into the chat.
                        if (entity.getAddStatus() == 1) {
                            ImFriendDisplayStore.put(targetUserId, targetNickname, remark, targetAvatar);
                            IMConversationManager.getInstance().reapplyFriendDisplays();
                            FriendAcceptChatBootstrap.insert(this, 0L, targetUserId, targetNickname, insertGreeting, 2);
                        }
                        // The toast says added for addStatus 1 and request sent for any other
                        // status.
                        Toast.makeText(this,
                                entity.getAddStatus() == 1 ? getString(R.string.im_friend_added) : getString(R.string.im_friend_send_ok),
                                Toast.LENGTH_SHORT).show();
                        tvAddFriend.setText(R.string.im_friend_sent);
                        tvAddFriend.setTextColor(0xFF999999);
                        // On success the page closes, whether the user was added or only a request
                        // was sent.
                        finish();
                    } else {
                        // On failure the button becomes clickable again, with its send label and
                        // white text restored.
                        tvAddFriend.setClickable(true);
                        tvAddFriend.setText(R.string.im_friend_send);
                        tvAddFriend.setTextColor(0xFFFFFFFF);
                        // The server message is shown when present, otherwise a generic
                        // send-failure text.
                        String msg = (entity != null && entity.getMsg() != null)
                                ? entity.getMsg() : getString(R.string.im_friend_send_fail);
                        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
