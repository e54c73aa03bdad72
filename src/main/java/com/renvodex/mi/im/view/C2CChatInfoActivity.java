/*
 * Shows the settings page for a one-to-one chat: the peer's avatar and name, mute and pin
 * switches, and rows that open search, media, shared content, background, profile, group creation,
 * complaint and history clearing. The peer id, name and avatar arrive as intent extras and are
 * shown first, then a friend-info request may replace the name and avatar with fresher values. The
 * conversation id derived from the peer id is used to read and change pin state, while mute is
 * changed by peer id. Both switches share one in-flight flag, so only one mute or pin request runs
 * at a time.
 */
package com.renvodex.mi.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.AccessGuard;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMConversationManager;
import com.renvodex.mi.im.entity.FriendProfileEntity;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import app.ui.binding.ChatInfoBinding;

/** 单聊：聊天设置 */
public class C2CChatInfoActivity extends SimpleTitleActivity<ChatInfoBinding> {

    /**
     * Extra keys read in initView; both launch methods fill all three, so callers should go
     * through them.
     */
    public static final String KEY_PEER_ID = "peerId";
    public static final String KEY_NICKNAME = "nickname";
    public static final String KEY_AVATAR = "avatar";

    private String peerId;
    private String nickname;
    /** 接口返回的真实昵称（跳转资料页用，备注仅作本页展示） */
    private String realNickname;
    private String avatar;
    private String conversationId;

    private ImageView ivAvatar;
    private TextView tvNickname;
    private ImageView switchMute;
    private ImageView switchPin;
    /**
     * True while a mute or pin request is pending; it blocks both toggles, so tapping the row and
     * the switch together sends one request.
     */
    private boolean updatingSwitch;

    public static void start(Context context, String peerId, String nickname, String avatar) {
        Intent intent = new Intent(context, C2CChatInfoActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_AVATAR, avatar);
        context.startActivity(intent);
    }

    /**
     * Use this launcher when the caller needs to know that history was cleared, since
     * confirmClearHistory reports that with RESULT_OK.
     */
    public static void startForResult(Activity activity, int requestCode, String peerId, String nickname, String avatar) {
        Intent intent = new Intent(activity, C2CChatInfoActivity.class);
        intent.putExtra(KEY_PEER_ID, peerId);
        intent.putExtra(KEY_NICKNAME, nickname);
        intent.putExtra(KEY_AVATAR, avatar);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_c2c_chat_info;
    }

    @Override
    public String getTitleText() {
        return getString(R.string.chat_c2c_info_title);
    }

    @Override
    public int getPageBackgroundRes() {
        return R.color.im_mute_page_bg;
    }

    @Override
    public void initView() {
        peerId = getIntent().getStringExtra(KEY_PEER_ID);
        nickname = getIntent().getStringExtra(KEY_NICKNAME);
        realNickname = nickname;
        avatar = getIntent().getStringExtra(KEY_AVATAR);
        // Passes false, the same flag this page passes to the search, media, background and
        // clear-history helpers for this peer.
        conversationId = IMConversationHelper.conversationId(false, peerId);

        ivAvatar = findViewById(R.id.iv_avatar);
        tvNickname = findViewById(R.id.tv_nickname);
        switchMute = findViewById(R.id.switch_chat_mute);
        switchPin = findViewById(R.id.switch_chat_pin);

        // Binds the intent values right away, so the page shows something before loadFriendInfo
        // answers.
        bindProfile();

        findViewById(R.id.row_profile).setOnClickListener(v -> openFriendProfile());
        if (ivAvatar != null) {
            ivAvatar.setOnClickListener(v -> openFriendProfile());
        }
        findViewById(R.id.row_start_group).setOnClickListener(v -> startGroupChat());
        // The lambda reads the nickname and avatar fields when tapped, so it picks up values that
        // loadFriendInfo has already replaced.
        findViewById(R.id.row_search_chat).setOnClickListener(v ->
                ChatSearchActivity.start(this, peerId, false, nickname, avatar));
        findViewById(R.id.row_chat_media).setOnClickListener(v -> ChatMediaActivity.start(this, peerId, false));
        findViewById(R.id.row_share_content).setOnClickListener(v ->
                com.renvodex.mi.im.view.ChatSharedContentActivity.start(this, peerId, false));
        findViewById(R.id.row_chat_bg).setOnClickListener(v ->
                ChatBackgroundActivity.start(this, peerId, false, avatar));
        findViewById(R.id.row_clear_chat).setOnClickListener(v -> confirmClearHistory());
        findViewById(R.id.row_complaint).setOnClickListener(v -> openComplaint());

        // The switch and its whole row both call the same toggle, and updatingSwitch keeps a
        // double tap from firing twice.
        switchMute.setOnClickListener(v -> toggleMute());
        switchPin.setOnClickListener(v -> togglePin());
        findViewById(R.id.row_chat_mute).setOnClickListener(v -> toggleMute());
        findViewById(R.id.row_chat_pin).setOnClickListener(v -> togglePin());
    }

    @Override
    public void initData() {
        // Conversation state and friend info load on their own, and each updates only its own
        // views when it returns.
        loadConversationState();
        loadFriendInfo();
    }

    private void bindProfile() {
        // Falls back to the raw peer id when no nickname was passed. With an empty avatar, the
        // image from the layout stays in place.
        tvNickname.setText(TextUtils.isEmpty(nickname) ? peerId : nickname);
        if (!TextUtils.isEmpty(avatar)) {
            Glide.with(this).load(avatar).placeholder(R.drawable.bg_avatar_friend)
                    .error(R.drawable.bg_avatar_friend).into(ivAvatar);
        }
    }

    private void loadFriendInfo() {
        // The friend lookup needs a numeric id. An empty or non-numeric peerId skips it, and the
        // page keeps the intent values.
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        try {
            long userId = Long.parseLong(peerId);
            UserViewModel vm = new ViewModelProvider(this).get(com.renvodex.mi.core.network.UserViewModel.class);
            vm.getFriendInfo(userId).observe(this, entity -> {
                if (entity == null || entity.getData() == null) {
                    return;
                }
                FriendProfileEntity.Data data = entity.getData();
                // Stores the profile and has the conversation manager apply friend displays again,
                // so the chat list can show the new data as well as this page.
                com.renvodex.mi.im.ImFriendDisplayStore.putProfile(data);
                com.renvodex.mi.im.IMConversationManager.getInstance().reapplyFriendDisplays();
                if (!TextUtils.isEmpty(data.getNickName())) {
                    realNickname = data.getNickName();
                }
                // The display name replaces both the visible text and the nickname field that the
                // search, complaint and profile fallbacks read. An empty value leaves the current
                // name in place.
                String display = data.getDisplayName();
                if (!TextUtils.isEmpty(display)) {
                    nickname = display;
                    tvNickname.setText(display);
                }
                if (!TextUtils.isEmpty(data.getProfilePhoto())) {
                    avatar = data.getProfilePhoto();
                    Glide.with(this).load(avatar).placeholder(R.drawable.bg_avatar_friend)
                            .error(R.drawable.bg_avatar_friend).into(ivAvatar);
                }
            });
        } catch (NumberFormatException ignored) {
        }
    }

    private void loadConversationState() {
        // Sets the initial state of both switches from the SDK conversation. On error or a null
        // conversation, the switches keep their layout state.
        IMConversationHelper.getConversation(conversationId, new V2TIMValueCallback<V2TIMConversation>() {
            @Override
            public void onSuccess(V2TIMConversation conversation) {
                runOnUiThread(() -> {
                    if (conversation == null) {
                        return;
                    }
                    // The receive option is turned into a muted flag by the helper, and activated
                    // marks the on state.
                    switchMute.setActivated(IMConversationHelper.isMuted(conversation.getRecvOpt()));
                    switchPin.setActivated(conversation.isPinned());
                });
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private void openFriendProfile() {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        try {
            Intent intent = new Intent(this, FriendProfileActivity.class);
            intent.putExtra("user_id", Long.parseLong(peerId));
            // Prefers the real nickname over a display name. If both are missing, it sends an
            // empty string instead of null, and it does the same for the avatar.
            String profileNick = !TextUtils.isEmpty(realNickname) ? realNickname
                    : (nickname != null ? nickname : "");
            intent.putExtra("nickname", profileNick);
            intent.putExtra("avatar", avatar != null ? avatar : "");
            intent.putExtra("source", 1);
            startActivity(intent);
        } catch (NumberFormatException ignored) {
            Toast.makeText(this, "用户无效", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGroupChat() {
        // While access is restricted, a toast is shown and no group page opens.
        if (AccessGuard.isRestricted()) {
            Toast.makeText(this, R.string.chat_func_dev, Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, StartGroupChatActivity.class);
        intent.putExtra("mode", 0);
        // A peer id that is not numeric only drops the preselection. The group page still opens
        // with mode 0.
        try {
            intent.putExtra("preselect_user_id", Long.parseLong(peerId));
        } catch (NumberFormatException ignored) {
        }
        startActivity(intent);
    }

    private void openComplaint() {
        if (TextUtils.isEmpty(peerId)) {
            return;
        }
        try {
            // A non-numeric peerId fails before the complaint page opens and shows the same
            // invalid-user toast as the profile row.
            ComplaintActivity.start(this, 0, Long.parseLong(peerId), nickname, peerId,
                    false, null);
        } catch (NumberFormatException ignored) {
            Toast.makeText(this, "用户无效", Toast.LENGTH_SHORT).show();
        }
    }

    private void toggleMute() {
        if (updatingSwitch || TextUtils.isEmpty(peerId)) {
            return;
        }
        // The target is the opposite of the current view state. For example, an unmuted switch
        // gives target true, and a tap while muted gives false. The view changes only in
        // onSuccess, so on failure it keeps its old state.
        boolean target = !switchMute.isActivated();
        updatingSwitch = true;
        IMConversationHelper.setC2CMuted(peerId, target, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    // The flag is cleared on the UI thread in both callbacks, so a failed call
                    // never leaves the switches locked.
                    updatingSwitch = false;
                    switchMute.setActivated(target);
                    Toast.makeText(C2CChatInfoActivity.this,
                            target ? R.string.chat_muted_on : R.string.chat_muted_off,
                            Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    Toast.makeText(C2CChatInfoActivity.this,
                            com.renvodex.mi.im.ImSdkErrorText.forUser(C2CChatInfoActivity.this, "操作失败", code, desc),
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void togglePin() {
        // Guards on conversationId, not peerId, because pinning goes through the conversation.
        if (updatingSwitch || TextUtils.isEmpty(conversationId)) {
            return;
        }
        boolean target = !switchPin.isActivated();
        updatingSwitch = true;
        IMConversationHelper.setPinned(conversationId, target, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    switchPin.setActivated(target);
                    // After a pin change succeeds, the shared conversation list reloads so that
                    // its pin state matches this page.
                    com.renvodex.mi.im.IMConversationManager.getInstance().loadConversations();
                    Toast.makeText(C2CChatInfoActivity.this,
                            target ? R.string.chat_pinned_on : R.string.chat_pinned_off,
                            Toast.LENGTH_SHORT).show();
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> {
                    updatingSwitch = false;
                    Toast.makeText(C2CChatInfoActivity.this,
                            com.renvodex.mi.im.ImSdkErrorText.forUser(C2CChatInfoActivity.this, "操作失败", code, desc),
                            Toast.LENGTH_SHORT).show();
                });
            }
        });
    }

    private void confirmClearHistory() {
        // The clear request runs only after the user confirms in the sheet.
        com.renvodex.mi.im.ImClearHistorySheet.show(this, () ->
                IMConversationHelper.clearHistory(false, peerId, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                runOnUiThread(() -> {
                    IMConversationManager.getInstance().loadConversations();
                    Toast.makeText(C2CChatInfoActivity.this, R.string.chat_clear_done, Toast.LENGTH_SHORT).show();
                    // Only sets the result and leaves the page open, so a caller launched through
                    // startForResult learns of the clear once the user leaves. On failure the
                    // result stays unset.
                    setResult(RESULT_OK);
                });
            }

            @Override
            public void onError(int code, String desc) {
                runOnUiThread(() -> Toast.makeText(C2CChatInfoActivity.this,
                        com.renvodex.mi.im.ImSdkErrorText.forUser(C2CChatInfoActivity.this, "清除失败", code, desc),
                        Toast.LENGTH_SHORT).show());
            }
        }));
    }
}
