package com.renvodex.mi.im.view;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMHistoryCutoff;
import com.renvodex.mi.im.IMMessageEntityMapper;
import com.renvodex.mi.im.IMOfflinePushInfoFactory;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.IMChatMessageAdapter;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.ui.binding.ImChatBinding;

/**
 * 单聊 / 群聊会话页：分页读取历史消息（上滑加载更早的一页），收到本会话新消息时追加并标记已读，
 * 发送文字消息。标题栏「更多」进入单聊设置或群管理。
 *
 * <p>Intent 参数：peerId（对方用户 ID 或群 ID）、isGroup、chatName、chatAvatar，可选 conversationId。
 */
public class IMChatActivity extends ActivityBase<ImChatBinding> {

    private static final int PAGE_SIZE = 20;

    private String peerId;
    private boolean isGroup;
    private String chatName;
    private String chatAvatar;
    private String conversationId;

    private IMChatMessageAdapter adapter;
    private final List<ChatMessageEntity> messages = new ArrayList<>();
    /** The oldest SDK message loaded so far: the anchor of the next older page. */
    private V2TIMMessage oldestMessage;
    private boolean loadingOlder;
    private boolean hasMoreOlder = true;

    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg == null || !belongsHere(msg)) {
                return;
            }
            appendMessage(msg);
            markRead();
        }
    };

    @Override
    public void initParam() {
        Intent intent = getIntent();
        peerId = intent.getStringExtra("peerId");
        isGroup = intent.getBooleanExtra("isGroup", false);
        chatName = intent.getStringExtra("chatName");
        chatAvatar = intent.getStringExtra("chatAvatar");
        conversationId = intent.getStringExtra("conversationId");
        if (TextUtils.isEmpty(conversationId)) {
            conversationId = IMConversationHelper.conversationId(isGroup, peerId);
        }
    }

    @Override
    public ImChatBinding initBinding() {
        return ImChatBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        ImChatBinding b = getBinding();
        b.tvChatName.setText(TextUtils.isEmpty(chatName) ? (peerId == null ? "" : peerId) : chatName);
        b.tvMemberCount.setVisibility(View.GONE);
        b.ivBack.setOnClickListener(v -> finish());
        b.ivMore.setOnClickListener(v -> openSettings());

        adapter = new IMChatMessageAdapter(this);
        adapter.setGroup(isGroup);
        adapter.setPeerAvatar(chatAvatar);
        adapter.setSelfAvatar(TUILogin.getFaceUrl());
        adapter.setSelfNickname(TUILogin.getNickName());
        adapter.setOnAvatarClickListener((message, position) -> openProfile(message));
        adapter.setOnImageClickListener((imageUrl, position) -> openImage(imageUrl));
        adapter.setData(messages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(true);
        b.rvMessages.setLayoutManager(layoutManager);
        b.rvMessages.setAdapter(adapter);
        b.rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reaching the top while scrolling up loads the next older page.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    loadOlder();
                }
            }
        });

        b.tvSend.setOnClickListener(v -> sendText());
    }

    @Override
    public void initData() {
        if (TextUtils.isEmpty(peerId)) {
            finish();
            return;
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        // The history cutoff (set by "clear history") must be known before the first page is read.
        IMHistoryCutoff.ensure(conversationId, this::loadOlder);
        markRead();
    }

    @Override
    public void onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        super.onDestroy();
    }

    private boolean belongsHere(V2TIMMessage msg) {
        return isGroup ? TextUtils.equals(peerId, msg.getGroupID())
                : TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(peerId, msg.getUserID());
    }

    /** Loads the page before the oldest loaded message; the first call loads the newest page. */
    private void loadOlder() {
        if (loadingOlder || !hasMoreOlder || isFinishing()) {
            return;
        }
        loadingOlder = true;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        if (isGroup) {
            option.setGroupID(peerId);
        } else {
            option.setUserID(peerId);
        }
        option.setCount(PAGE_SIZE);
        option.setLastMsg(oldestMessage);
        V2TIMManager.getMessageManager().getHistoryMessageList(option,
                new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> page) {
                        loadingOlder = false;
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        List<V2TIMMessage> raw = page == null ? new ArrayList<>() : page;
                        if (raw.size() < PAGE_SIZE) {
                            hasMoreOlder = false;
                        }
                        if (!raw.isEmpty()) {
                            // Pages come newest first; the last one is the new anchor.
                            oldestMessage = raw.get(raw.size() - 1);
                        }
                        List<V2TIMMessage> visible = IMHistoryCutoff.filter(raw,
                                IMHistoryCutoff.cached(conversationId));
                        List<ChatMessageEntity> older = new ArrayList<>();
                        for (V2TIMMessage msg : visible) {
                            ChatMessageEntity entity = IMMessageEntityMapper.from(msg);
                            if (entity != null) {
                                older.add(entity);
                            }
                        }
                        Collections.reverse(older);
                        boolean first = messages.isEmpty();
                        messages.addAll(0, older);
                        if (first) {
                            adapter.notifyDataSetChanged();
                            scrollToBottom();
                        } else {
                            adapter.notifyPrepended(older.size());
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        loadingOlder = false;
                    }
                });
    }

    private void appendMessage(V2TIMMessage msg) {
        ChatMessageEntity entity = IMMessageEntityMapper.from(msg);
        if (entity == null) {
            return;
        }
        // A message already shown (e.g. our own send echoed back) is not added twice.
        for (ChatMessageEntity existing : messages) {
            if (!TextUtils.isEmpty(entity.msgId) && entity.msgId.equals(existing.msgId)) {
                return;
            }
        }
        int oldSize = messages.size();
        messages.add(entity);
        adapter.notifyAppended(oldSize, 1);
        scrollToBottom();
    }

    private void sendText() {
        String text = getBinding().etInput.getText() == null
                ? "" : getBinding().etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        V2TIMMessage msg = V2TIMManager.getMessageManager().createTextMessage(text);
        if (msg == null) {
            return;
        }
        getBinding().etInput.setText("");
        V2TIMManager.getMessageManager().sendMessage(msg,
                isGroup ? null : peerId,
                isGroup ? peerId : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                IMOfflinePushInfoFactory.create(peerId, isGroup, chatName, text),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (!isFinishing() && !isDestroyed()) {
                            appendMessage(sent != null ? sent : msg);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        Toast.makeText(IMChatActivity.this,
                                ImSdkErrorText.forUser(IMChatActivity.this,
                                        getString(R.string.im_chat_send_failed), code, desc),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onProgress(int progress) {
                    }
                });
    }

    private void markRead() {
        V2TIMCallback ignore = new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        };
        if (isGroup) {
            V2TIMManager.getMessageManager().markGroupMessageAsRead(peerId, ignore);
        } else {
            V2TIMManager.getMessageManager().markC2CMessageAsRead(peerId, ignore);
        }
    }

    private void scrollToBottom() {
        if (!messages.isEmpty()) {
            getBinding().rvMessages.scrollToPosition(messages.size() - 1);
        }
    }

    private void openSettings() {
        if (isGroup) {
            Intent intent = new Intent(this, GroupManagementActivity.class);
            intent.putExtra(GroupManagementActivity.KEY_GROUP_ID, peerId);
            startActivity(intent);
        } else {
            C2CChatInfoActivity.start(this, peerId, chatName, chatAvatar);
        }
    }

    private void openProfile(ChatMessageEntity message) {
        if (message == null || TextUtils.isEmpty(message.senderId)
                || TextUtils.equals(message.senderId, V2TIMManager.getInstance().getLoginUser())) {
            return;
        }
        long userId;
        try {
            userId = Long.parseLong(message.senderId);
        } catch (NumberFormatException e) {
            return;
        }
        Intent intent = new Intent(this, FriendProfileActivity.class);
        intent.putExtra("user_id", userId);
        intent.putExtra("nickname", message.senderName);
        intent.putExtra("avatar", message.senderAvatar);
        startActivity(intent);
    }

    private void openImage(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        intent.putStringArrayListExtra("image_urls", new ArrayList<>(Collections.singletonList(url)));
        intent.putExtra("current_index", 0);
        intent.putExtra("is_group", isGroup);
        startActivity(intent);
    }
}
