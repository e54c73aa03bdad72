/*
 * Chat screen for a one-to-one or group conversation built on the Tencent IM SDK: initData
 * registers a message listener, a history-cutoff listener and a call-record receiver, then reads
 * history pages through loadOlder, and onDestroy undoes these registrations. Each SDK message
 * becomes a row through toEntity, which also caches it in sdkMessages by message ID so recall,
 * delete, pin, reactions, forwarding and favourites can act on the SDK object behind a row.
 * Messages to this chat go out through send, which appends the confirmed message to the rows. The
 * more panel and the picker screens return through onActivityResult, which turns each result into
 * a message.
 */
package com.renvodex.mi.im.view;

import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.bumptech.glide.Glide;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.im.ChatBackgroundStore;
import com.renvodex.mi.im.GroupCollectNotice;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.IMEmojiDecoder;
import com.renvodex.mi.im.IMEmojiMap;
import com.renvodex.mi.im.IMHistoryCutoff;
import com.renvodex.mi.im.IMMessageEntityMapper;
import com.renvodex.mi.im.IMOfflinePushInfoFactory;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImGroupSystemText;
import com.renvodex.mi.im.ImIdentity;
import com.renvodex.mi.im.ImJielongUi;
import com.renvodex.mi.im.ImLivePhoto;
import com.renvodex.mi.im.ImVoiceInputController;
import com.renvodex.mi.im.ImVoiceToText;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.viewmodel.IMViewModel;
import com.renvodex.mi.im.ImSdkErrorText;
import com.renvodex.mi.im.adapter.ChatMorePagerAdapter;
import com.renvodex.mi.im.adapter.ChatMorePanelItem;
import com.renvodex.mi.im.adapter.IMChatMessageAdapter;
import com.renvodex.mi.im.adapter.IMEmojiGridAdapter;
import com.renvodex.mi.im.IMBigExpressionPayload;
import com.renvodex.mi.im.adapter.IMBigExpressionAdapter;
import com.renvodex.mi.im.adapter.IMEmoticonCategoryAdapter;
import com.renvodex.mi.im.adapter.MyLikesPickAdapter;
import com.renvodex.mi.im.entity.ImEmoticonCategoryRes;
import com.renvodex.mi.im.entity.ImEmoticonRes;
import com.renvodex.mi.community.view.AddGoodsActivity;
import com.renvodex.mi.profile.entity.CollectPostEntity;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.im.entity.MessageReactionItem;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.GroupFavoriteAddRequest;
import com.renvodex.mi.im.entity.GroupFavoriteRes;
import com.renvodex.mi.syvora.view.LocationPickerActivity;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMessageReadMemberList;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMMessageReaction;
import com.tencent.imsdk.v2.V2TIMMessageReactionResult;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tuicore.TUILogin;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.ui.binding.ChatMyLikesDialogBinding;
import app.ui.binding.ImChatBinding;
import picker.ImageFileHelper;

/**
 * 单聊 / 群聊会话页：分页读取历史消息（上滑加载更早的一页），收到本会话新消息时追加并标记已读，
 * 发送文字消息。标题栏「更多」进入单聊设置或群管理。
 *
 * <p>Intent 参数：peerId（对方用户 ID 或群 ID）、isGroup、chatName、chatAvatar，可选 conversationId（群聊总是 group_ 加群 ID）。
 */
public class IMChatActivity extends ActivityBase<ImChatBinding> {

    /**
     * Messages asked for per history page; a page shorter than this ends loading of older pages.
     */
    private static final int PAGE_SIZE = 20;
    /**
     * Request codes handled in onActivityResult next to ChatForwardActivity's REQUEST_FORWARD and
     * REQUEST_NAMECARD, which are checked first, so these must not equal those values.
     */
    private static final int REQUEST_ALBUM = 1001;
    private static final int REQUEST_FILE = 1002;
    private static final int REQUEST_GOODS = 1003;
    private static final int REQUEST_CAMERA = 1004;
    private static final int REQUEST_CALL_MEMBERS = 1005;
    private static final int REQUEST_LOCATION = 1006;
    private static final int REQUEST_CHECKIN = 1007;
    private static final int REQUEST_SOLITAIRE = 1008;
    private static final int REQUEST_FORWARD_ONE = 1009;
    private static final int REQUEST_GROUP_SETTINGS = 1010;
    /** Abstract lines a merged forward shows on its card. */
    private static final int MERGER_ABSTRACT_LINES = 4;

    /**
     * The user ID in a one-to-one chat or the group ID in a group; it is the target of every send,
     * history read and read mark here.
     */
    private String peerId;
    private boolean isGroup;
    private String chatName;
    private String chatAvatar;
    /**
     * Key for the history cutoff, the notification state and the wallpaper of this chat.
     */
    private String conversationId;

    private IMChatMessageAdapter adapter;
    /**
     * Rows oldest first; the adapter is given this same list, so every change here is followed by
     * a notify call on the adapter.
     */
    private final List<ChatMessageEntity> messages = new ArrayList<>();
    /** The oldest SDK message loaded so far: the anchor of the next older page. */
    private V2TIMMessage oldestMessage;
    /**
     * loadingOlder keeps page requests from overlapping; hasMoreOlder turns false once a short
     * page arrives and is not set back anywhere in this class.
     */
    private boolean loadingOlder;
    private boolean hasMoreOlder = true;
    /** SDK messages behind the rows, by message ID (recall and delete act on them). */
    private final Map<String, V2TIMMessage> sdkMessages = new HashMap<>();
    /** The row whose action panel is open. */
    private ChatMessageEntity actionTarget;
    /** A message to scroll to (from search), looked for in older pages until found. */
    private String locateMsgId;
    private ImVoiceInputController voiceInput;
    /** The row the next text message quotes, or null. */
    private ChatMessageEntity replyTo;
    /** Message IDs picked in multi-select mode, in the order picked. */
    private final java.util.Set<String> selectedIds = new java.util.LinkedHashSet<>();
    /** Group members picked from the @ list: the "@name" put into the input -> their user ID. */
    private final Map<String, String> mentions = new HashMap<>();
    private final com.renvodex.mi.im.adapter.ChatMentionAdapter mentionAdapter = new com.renvodex.mi.im.adapter.ChatMentionAdapter();
    /** The emoji panel's tabs: the built-in emoji, then the sticker categories. */
    private final IMEmoticonCategoryAdapter emoticonCategories = new IMEmoticonCategoryAdapter();
    private final IMEmojiGridAdapter emojiAdapter = new IMEmojiGridAdapter();
    /** Where the camera writes its photo. */
    private File cameraFile;
    /** 1 voice, 2 video: the group call placed once its members are picked. */
    private int pendingCallType;
    /** The row the forward picker was opened for. */
    private ChatMessageEntity forwardTarget;
    /** The group's pinned message shown in the pin bar, or null. */
    private V2TIMMessage pinnedMessage;

    /**
     * Registered in initData and removed in onDestroy; a new message of this chat is appended and
     * marked read at once, since the chat is open.
     */
    private final V2TIMAdvancedMsgListener msgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            if (msg == null || !belongsHere(msg)) {
                return;
            }
            appendMessage(msg);
            markRead();
        }

        @Override
        public void onRecvMessageRevoked(String msgID, V2TIMUserFullInfo operateUser, String reason) {
            // Only a message shown here matters; it is read again so toEntity sees its revoked
            // status and turns the row into a recall notice.
            if (!sdkMessages.containsKey(msgID)) {
                return;
            }
            V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgID),
                    new V2TIMValueCallback<List<V2TIMMessage>>() {
                        @Override
                        public void onSuccess(List<V2TIMMessage> found) {
                            // The lookup answers asynchronously, so a screen closed meanwhile is
                            // left alone.
                            if (found != null && !found.isEmpty() && !isDestroyed()) {
                                replaceRow(found.get(0));
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }
    };

    /** The record card of a call placed from this chat, shown once the call manager has it as a message. */
    private final BroadcastReceiver callBubbleReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a message ID is ignored.
            String msgId = intent.getStringExtra(IMCallManager.EXTRA_CALL_MSG_ID);
            if (TextUtils.isEmpty(msgId)) {
                return;
            }
            V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgId),
                    new V2TIMValueCallback<List<V2TIMMessage>>() {
                        @Override
                        public void onSuccess(List<V2TIMMessage> found) {
                            // Records of other chats are dropped by belongsHere, and appendMessage
                            // skips a record already shown, so a repeated broadcast adds no second
                            // row.
                            for (V2TIMMessage msg : found) {
                                if (belongsHere(msg) && !isDestroyed()) {
                                    appendMessage(msg);
                                }
                            }
                        }

                        @Override
                        public void onError(int code, String desc) {
                        }
                    });
        }
    };

    /** "Clear history" in the chat settings empties this screen too. */
    private final IMHistoryCutoff.Listener cutoffListener = new IMHistoryCutoff.Listener() {
        @Override
        public void onCutoffChanged(String id, long unixSeconds) {
        }

        @Override
        public void onHistoryCleared(String id) {
            // The listener hears every conversation's clear, so only this chat's ID empties the
            // rows and the SDK cache.
            if (TextUtils.equals(id, conversationId)) {
                messages.clear();
                sdkMessages.clear();
                adapter.notifyDataSetChanged();
            }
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
        locateMsgId = intent.getStringExtra("locateMsgId");
        // A group always gets its ID rebuilt from peerId; a one-to-one chat keeps the passed
        // conversationId unless it is empty.
        if (isGroup || TextUtils.isEmpty(conversationId)) {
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
        // Title falls back to peerId, and to empty text when that is null as well.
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
        adapter.setOnImageClickListener((imageUrl, position) -> openImage(imageUrl,
                position >= 0 && position < messages.size() ? messages.get(position) : null));
        adapter.setOnMessageLongClickListener((message, position) -> showActions(message));
        adapter.setOnVideoClickListener((videoUrl, position) -> {
            if (!TextUtils.isEmpty(videoUrl)) {
                startActivity(new Intent(this, VideoPreviewActivity.class).putExtra("videoUrl", videoUrl));
            }
        });
        // A quote jumps to the quoted message, loading older pages as a search hit does.
        adapter.setOnQuoteClickListener((message, position) -> {
            // The quoted message's ID becomes the locate target; locate loads older pages until
            // that row appears or no pages are left.
            locateMsgId = message.quoteMsgId;
            locate();
        });
        // The read and unread counts loaded by loadGroupReceipt are handed to the member list.
        adapter.setOnGroupReadClickListener(message -> GroupReadMemberActivity.start(this, peerId,
                message.msgId, message.groupReadCount, message.groupUnreadCount));
        adapter.setOnVoiceMessageClickListener((message, position) -> voiceInput.playVoiceInline(message, position));
        adapter.setOnVoiceToTextClickListener((message, position) -> ImVoiceToText.transcribeBubble(message, transcriptHost));
        adapter.setOnCardClickListener((message, position) -> {
            // Order cards open the order and merged forwards open ChatMergerActivity; a click on
            // any other card does nothing here.
            if (ImCustomMessage.ORDER.equals(message.cardType)) {
                ImCustomMessage.openOrder(this, message);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_MERGER) {
                startActivity(new Intent(this, ChatMergerActivity.class)
                        .putExtra(ChatMergerActivity.KEY_MSG_ID, message.msgId)
                        .putExtra(ChatMergerActivity.KEY_TITLE, message.mergerTitle));
            }
        });
        adapter.setOnReactionsNeededListener((message, position) -> loadReactions(message));
        adapter.setOnReactionChipClickListener((message, reactionId, position) -> toggleReaction(message, reactionId));
        adapter.setOnMessageClickListener((message, position) -> toggleSelected(message));
        adapter.setData(messages);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        // Rows fill from the bottom, as a chat reads, and the newest message sits above the input.
        layoutManager.setStackFromEnd(true);
        b.rvMessages.setLayoutManager(layoutManager);
        b.rvMessages.setAdapter(adapter);
        b.rvMessages.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Reaching the top while scrolling up loads the next older page.
                if (dy < 0 && !recyclerView.canScrollVertically(-1)) {
                    // loadOlder returns at once while a page is loading or when none are left, so
                    // the stream of scroll events adds no extra requests.
                    loadOlder();
                }
            }
        });

        b.tvSend.setOnClickListener(v -> sendText());
        b.mentionOverlay.getRoot().setVisibility(View.GONE);
        b.mentionOverlay.rvMentionMembers.setLayoutManager(new LinearLayoutManager(this));
        b.mentionOverlay.rvMentionMembers.setAdapter(mentionAdapter);
        mentionAdapter.setOnItemClickListener((a, view, position) -> pickMention(mentionAdapter.getItem(position)));
        b.etInput.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // In a group, typing "@" opens the member list.
                if (isGroup && count == 1 && s.charAt(start) == '@') {
                    // Only a single typed or inserted character triggers this; pasting text that
                    // contains "@" does not, because count is then larger than one.
                    showMentionList();
                }
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
            }
        });

        b.ivAdd.setOnClickListener(v -> {
            // The emoji and more panels exclude each other: opening one hides the other.
            b.emojiPanel.getRoot().setVisibility(View.GONE);
            b.morePanel.getRoot().setVisibility(
                    b.morePanel.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        });
        b.ivEmoji.setOnClickListener(v -> {
            b.morePanel.getRoot().setVisibility(View.GONE);
            b.emojiPanel.getRoot().setVisibility(
                    b.emojiPanel.getRoot().getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
            // The tabs are fetched the first time the panel opens; after that the list is no
            // longer empty and no request is made.
            if (emoticonCategories.getData().isEmpty()) {
                loadEmoticonCategories();
            }
        });
        emojiAdapter.setOnEmojiClickListener(this::insertEmoji);
        emoticonCategories.setOnCategoryClickListener(this::showEmoticons);
        b.emojiPanel.categories.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        b.emojiPanel.categories.setAdapter(emoticonCategories);
        // The built-in emoji show eight a row; showEmoticons switches to four a row for stickers
        // and back.
        b.emojiPanel.emojiGrid.setLayoutManager(new GridLayoutManager(this, 8));
        b.emojiPanel.emojiGrid.setAdapter(emojiAdapter);
        b.emojiPanel.getRoot().setVisibility(View.GONE);
        // The panel's pages depend on isGroup, so a group gets its own items.
        b.morePanel.vpMorePanel.setAdapter(new ChatMorePagerAdapter(
                ChatMorePagerAdapter.buildPages(isGroup), this::onMoreItem));
        b.morePanel.vpMorePanel.registerOnPageChangeCallback(new androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The shown page's dot is the solid one.
                b.morePanel.dotMore0.setAlpha(position == 0 ? 1f : 0.3f);
                b.morePanel.dotMore1.setAlpha(position == 1 ? 1f : 0.3f);
            }
        });
        b.morePanel.getRoot().setVisibility(View.GONE);

        b.messageActionPanel.getRoot().setVisibility(View.GONE);
        b.messageActionPanel.actionCopy.setOnClickListener(v -> copyText());
        b.messageActionPanel.actionRecall.setOnClickListener(v -> recall());
        b.messageActionPanel.actionDelete.setOnClickListener(v -> delete());
        b.messageActionPanel.actionReply.setOnClickListener(v -> startReply());
        View[] strip = {b.messageActionPanel.ivReactionStrip0, b.messageActionPanel.ivReactionStrip1,
                b.messageActionPanel.ivReactionStrip2, b.messageActionPanel.ivReactionStrip3,
                b.messageActionPanel.ivReactionStrip4, b.messageActionPanel.ivReactionStrip5};
        // strip[i] takes EMOJI_NAMES.get(i), so the emoji list must hold at least six names.
        for (int i = 0; i < strip.length; i++) {
            // The strip offers the first emoji of the panel as quick reactions.
            String reactionId = IMEmojiMap.EMOJI_NAMES.get(i);
            Glide.with(this).load(IMEmojiMap.getImageUrl(reactionId)).into((android.widget.ImageView) strip[i]);
            // takeActionTarget hides the panel and hands over the row once; a second tap finds no
            // target and toggleReaction returns.
            strip[i].setOnClickListener(v -> toggleReaction(takeActionTarget(), reactionId));
        }
        b.messageActionPanel.btnReactionMore.setOnClickListener(v -> showAllReactions());
        b.messageActionPanel.actionMultiSelect.setOnClickListener(v -> {
            ChatMessageEntity target = takeActionTarget();
            if (target != null) {
                selectedIds.clear();
                b.multiSelectBar.getRoot().setVisibility(View.VISIBLE);
                b.tvMultiCancel.setVisibility(View.VISIBLE);
                // Selection mode is turned on first, since toggleSelected does nothing outside it;
                // then the long-pressed row becomes the first pick.
                adapter.setSelectionMode(true, selectedIds);
                toggleSelected(target);
            }
        });
        b.tvMultiCancel.setOnClickListener(v -> endSelection());
        b.multiSelectBar.tvMultiShareMerge.setOnClickListener(v -> {
            if (!selectedIds.isEmpty()) {
                // The picker returns under REQUEST_FORWARD, and onActivityResult sends the picks
                // through forwardMerged.
                ChatForwardActivity.startForResult(this, ChatForwardActivity.REQUEST_FORWARD, false);
            }
        });
        b.multiSelectBar.getRoot().setVisibility(View.GONE);
        b.tvMultiCancel.setVisibility(View.GONE);
        // The "like" reaction ID is the one loadReactions reads into the row's like count and
        // names.
        b.messageActionPanel.actionLike.setOnClickListener(v -> toggleReaction(takeActionTarget(), "like"));
        b.messageActionPanel.actionShare.setOnClickListener(v -> {
            // Kept until the picker returns; forwardOne then reads and clears it.
            forwardTarget = takeActionTarget();
            if (forwardTarget != null) {
                ChatForwardActivity.startForResult(this, REQUEST_FORWARD_ONE, false);
            }
        });
        b.messageActionPanel.actionFavorite.setOnClickListener(v -> favorite());
        b.messageActionPanel.actionPin.setOnClickListener(v -> pin(takeActionTarget()));
        b.messageActionPanel.actionSearch.setOnClickListener(v -> {
            ChatMessageEntity target = takeActionTarget();
            // A text message's words are searched at once.
            ChatSearchActivity.start(this, peerId, isGroup, chatName, chatAvatar,
                    target != null && target.elemType == ChatMessageEntity.ELEM_TYPE_TEXT ? target.content : null);
        });
        b.llPinBar.setVisibility(View.GONE);
        b.llPinBar.setOnClickListener(v -> {
            if (pinnedMessage != null) {
                // The pin bar jumps to the pinned message the same way a quote or search hit does.
                locateMsgId = pinnedMessage.getMsgID();
                locate();
            }
        });
        b.tvPinRemove.setOnClickListener(v -> unpin());
        // Type 2 is a video call, as in startCall.
        b.ivVideoCall.setOnClickListener(v -> startCall(2));
        b.llReplyBar.setVisibility(View.GONE);
        b.ivReplyClose.setOnClickListener(v -> cancelReply());
        b.messageActionPanel.actionVoiceToText.setOnClickListener(v -> {
            ChatMessageEntity target = takeActionTarget();
            if (target != null) {
                ImVoiceToText.transcribeBubble(target, transcriptHost);
            }
        });

        // Built after the views exist, because bind takes the root view; the controller is
        // released in onDestroy.
        voiceInput = new ImVoiceInputController(this, voiceHost);
        voiceInput.bind(b.getRoot());
    }

    /** Hold-to-talk: the recorded voice (or its transcript) is sent to this chat. */
    private final ImVoiceInputController.Host voiceHost = new ImVoiceInputController.Host() {
        @Override
        public boolean isDestroyed() {
            return IMChatActivity.this.isDestroyed();
        }

        @Override
        public void collapsePanels() {
            getBinding().morePanel.getRoot().setVisibility(View.GONE);
            getBinding().emojiPanel.getRoot().setVisibility(View.GONE);
            getBinding().messageActionPanel.getRoot().setVisibility(View.GONE);
        }

        @Override
        public File voiceCacheDir() {
            // The folder is made on each call; mkdirs does nothing when it exists already.
            File dir = new File(getCacheDir(), "im_voice");
            dir.mkdirs();
            return dir;
        }

        @Override
        public boolean canSendVoice() {
            // Voice is allowed only once the chat has a peer.
            return !TextUtils.isEmpty(peerId);
        }

        @Override
        public void sendVoice(File file, int durationSec, @Nullable List<Float> amplitudes) {
            // "[语音]" is the offline push text for a voice message.
            send(V2TIMManager.getMessageManager().createSoundMessage(file.getAbsolutePath(), durationSec), "[语音]");
        }

        @Override
        public void sendText(String text) {
            send(V2TIMManager.getMessageManager().createTextMessage(text), text);
        }

        @Override
        public void updatePlayingItem(ChatMessageEntity message) {
            adapter.updateItem(message);
        }

        @Override
        public void requestRecordAudioPermission() {
            // The answer arrives in onRequestPermissionsResult, which passes it on to voiceInput.
            ActivityCompat.requestPermissions(IMChatActivity.this,
                    new String[] {android.Manifest.permission.RECORD_AUDIO},
                    ImVoiceInputController.REQUEST_PERMISSION_RECORD_AUDIO);
        }

        @Override
        public void requestSpeechRecognize(File file, ImVoiceToText.SpeechCallback callback) {
            // The activity-scoped IMViewModel is the same instance on every call.
            ImVoiceToText.recognizeSpeech(IMChatActivity.this,
                    new ViewModelProvider(IMChatActivity.this).get(IMViewModel.class), file, null, callback);
        }
    };

    /** Voice-to-text under a voice bubble. */
    private final ImVoiceToText.Host transcriptHost = new ImVoiceToText.Host() {
        @Override
        public boolean isActive() {
            // Transcripts arrive asynchronously; a closing screen takes no updates.
            return !isFinishing() && !isDestroyed();
        }

        @Override
        public void runOnUi(Runnable r) {
            runOnUiThread(r);
        }

        @Override
        public void onTranscriptUpdated(ChatMessageEntity entity) {
            adapter.updateItem(entity);
        }

        @Override
        public void onTranscriptFailed(ChatMessageEntity entity, String message) {
            Toast.makeText(IMChatActivity.this, "转文字失败", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onTranscriptEmpty(ChatMessageEntity entity) {
            Toast.makeText(IMChatActivity.this, "未识别到文字", Toast.LENGTH_SHORT).show();
        }

        @Override
        public V2TIMMessage resolveSdkMessage(ChatMessageEntity entity) {
            // Transcription needs the SDK message behind the row, looked up in the cache toEntity
            // fills.
            return sdkMessages.get(entity.msgId);
        }

        @Override
        public void cacheSdkMessage(V2TIMMessage msg) {
            // A message fetched by the transcript code is cached under its ID like any loaded one.
            sdkMessages.put(msg.getMsgID(), msg);
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the record permission is handled; it counts as granted when the first result is
        // PERMISSION_GRANTED.
        if (requestCode == ImVoiceInputController.REQUEST_PERMISSION_RECORD_AUDIO) {
            voiceInput.onRecordPermissionResult(grantResults.length > 0
                    && grantResults[0] == android.content.pm.PackageManager.PERMISSION_GRANTED);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops recording or playback, and clears the active conversation so this chat's messages
        // raise notifications again once the screen is left.
        voiceInput.onPause();
        app.push.ImNotifier.clearActiveConversation(conversationId);
    }

    @Override
    public void onBackPressed() {
        // Back first closes the action panel, then lets the voice controller consume it, and only
        // then closes the screen.
        if (getBinding().messageActionPanel.getRoot().getVisibility() == View.VISIBLE) {
            takeActionTarget();
        } else if (!voiceInput.handleBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void initData() {
        // Without a peer the screen closes before anything is registered, which is why onDestroy
        // unregisters the receiver only when peerId is set.
        if (TextUtils.isEmpty(peerId)) {
            finish();
            return;
        }
        V2TIMManager.getMessageManager().addAdvancedMsgListener(msgListener);
        IMHistoryCutoff.addListener(cutoffListener);
        IntentFilter callBubbles = new IntentFilter(IMCallManager.ACTION_CALL_BUBBLE_SENT);
        // RECEIVER_NOT_EXPORTED exists from API 33 and keeps broadcasts from other apps out of
        // this receiver; older versions use the plain registration.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(callBubbleReceiver, callBubbles, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(callBubbleReceiver, callBubbles);
        }
        // The history cutoff (set by "clear history") must be known before the first page is read.
        IMHistoryCutoff.ensure(conversationId, this::loadOlder);
        // Opening the chat marks all of its messages read.
        markRead();
        loadWallpaper();
        if (isGroup) {
            // Pinned messages exist only in groups, so a one-to-one chat skips the query.
            loadPinned();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on each resume, so a wallpaper changed in the chat settings shows on return.
        showWallpaper();
        // While this chat is in front its messages raise no notification, and a shown one goes.
        app.push.ImNotifier.setActiveConversation(conversationId);
        app.push.ImNotifier.cancelNotification(this, conversationId);
    }

    /** The wallpaper set for this chat on the server (perhaps from another device) replaces the stored one. */
    private void loadWallpaper() {
        new ViewModelProvider(this).get(UserViewModel.class)
                .getChatBackground(ChatBackgroundStore.chatType(conversationId), ChatBackgroundStore.targetId(conversationId))
                .observe(this, entity -> {
                    // The screen redraws only when applyServerUrl reports that it stored
                    // something.
                    if (entity != null && entity.ok()
                            && ChatBackgroundStore.applyServerUrl(this, conversationId, entity.getBackgroundUrl())) {
                        showWallpaper();
                    }
                });
    }

    private void showWallpaper() {
        ImChatBinding b = getBinding();
        String wallpaper = ChatBackgroundStore.get(this, conversationId);
        int localRes = ChatBackgroundStore.localResId(this, conversationId);
        // A local resource wins over a stored path or URL; a value starting with "/" is loaded as
        // a file, any other value as a URL.
        boolean has = localRes != 0 || !TextUtils.isEmpty(wallpaper);
        b.ivChatWallpaper.setVisibility(has ? View.VISIBLE : View.GONE);
        b.vChatWallpaperScrim.setVisibility(has ? View.VISIBLE : View.GONE);
        adapter.setWallpaperMode(has);
        if (localRes != 0) {
            b.ivChatWallpaper.setImageResource(localRes);
        } else if (has) {
            Glide.with(this).load(wallpaper.startsWith("/") ? new File(wallpaper) : wallpaper)
                    .centerCrop().into(b.ivChatWallpaper);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // An intent for another peer only replaces getIntent(); this screen keeps showing its
        // chat.
        if (TextUtils.equals(peerId, intent.getStringExtra("peerId"))) {
            locateMsgId = intent.getStringExtra("locateMsgId");
            locate();
            // A check-in or solitaire page opened from a card hands its new card back this way.
            sendActivityCard(intent);
        }
    }

    /** Scrolls to the searched message, loading older pages until it is among the rows. */
    private void locate() {
        if (TextUtils.isEmpty(locateMsgId)) {
            return;
        }
        // Found: the target is cleared and the list scrolls to it. Not found: a page is loaded,
        // and its success calls locate again, so the search goes page by page until the row
        // appears or no pages are left.
        int index = rowIndex(locateMsgId);
        if (index >= 0) {
            locateMsgId = null;
            getBinding().rvMessages.scrollToPosition(index);
        } else if (hasMoreOlder) {
            // Posted so the load starts after the current callback; if a page is already loading,
            // this call returns and that page's success runs locate anyway.
            getBinding().rvMessages.post(this::loadOlder);
        } else {
            locateMsgId = null;
        }
    }

    @Override
    public void onDestroy() {
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(msgListener);
        IMHistoryCutoff.removeListener(cutoffListener);
        if (!TextUtils.isEmpty(peerId)) {   // registered in initData once the chat has a peer
            unregisterReceiver(callBubbleReceiver);
        }
        if (voiceInput != null) {
            voiceInput.release();
        }
        super.onDestroy();
    }

    private boolean belongsHere(V2TIMMessage msg) {
        // A group message matches by group ID; a one-to-one message must carry no group ID and
        // have peerId as its user ID.
        return isGroup ? TextUtils.equals(peerId, msg.getGroupID())
                : TextUtils.isEmpty(msg.getGroupID()) && TextUtils.equals(peerId, msg.getUserID());
    }

    /** Loads the page before the oldest loaded message; the first call loads the newest page. */
    private void loadOlder() {
        // Closing screens, running loads and exhausted history return at once.
        if (loadingOlder || !hasMoreOlder || isFinishing()) {
            return;
        }
        loadingOlder = true;
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();
        // Pages come from the cloud, older than the anchor; on the first call the anchor is null.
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
                        // Reset before the closing check, so a later call after an early return is
                        // not blocked.
                        loadingOlder = false;
                        if (isFinishing() || isDestroyed()) {
                            return;
                        }
                        List<V2TIMMessage> raw = page == null ? new ArrayList<>() : page;
                        // Example: 20 asked and 7 received means this was the last page and later
                        // calls return at once.
                        if (raw.size() < PAGE_SIZE) {
                            hasMoreOlder = false;
                        }
                        if (!raw.isEmpty()) {
                            // Pages come newest first; the last one is the new anchor.
                            oldestMessage = raw.get(raw.size() - 1);
                        }
                        // The anchor comes from the raw page before filtering, so messages hidden
                        // by the cutoff still move it back and are never asked for again; the
                        // cutoff used here is the one ensure loaded before the first call.
                        List<V2TIMMessage> visible = IMHistoryCutoff.filter(raw,
                                IMHistoryCutoff.cached(conversationId));
                        List<ChatMessageEntity> older = new ArrayList<>();
                        for (V2TIMMessage msg : visible) {
                            ChatMessageEntity entity = toEntity(msg);
                            if (entity != null) {
                                older.add(entity);
                            }
                        }
                        // Reversed to oldest first, then put before the existing rows.
                        Collections.reverse(older);
                        // The first page redraws everything and scrolls to the newest; later pages
                        // use notifyPrepended so the rows on screen keep their place.
                        boolean first = messages.isEmpty();
                        messages.addAll(0, older);
                        if (first) {
                            adapter.notifyDataSetChanged();
                            scrollToBottom();
                        } else {
                            adapter.notifyPrepended(older.size());
                        }
                        // Carries on a pending search, which may ask for the next page.
                        locate();
                    }

                    @Override
                    public void onError(int code, String desc) {
                        loadingOlder = false;
                    }
                });
    }

    private void appendMessage(V2TIMMessage msg) {
        // Called before the duplicate check, so the cached SDK object is replaced even when no row
        // is added.
        ChatMessageEntity entity = toEntity(msg);
        if (entity == null) {
            return;
        }
        // A message already shown (e.g. our own send echoed back) is not added twice.
        for (ChatMessageEntity existing : messages) {
            // Linear scan by ID; a row without an ID is always appended.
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
        // Text is trimmed, so input of spaces only sends nothing.
        String text = getBinding().etInput.getText() == null
                ? "" : getBinding().etInput.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        List<String> atUsers = new ArrayList<>();
        // Example: "@Ann" picked twice for the same user gives one ID; a tag deleted from the
        // input is not mentioned.
        for (Map.Entry<String, String> mention : mentions.entrySet()) {
            if (text.contains(mention.getKey()) && !atUsers.contains(mention.getValue())) {
                atUsers.add(mention.getValue());
            }
        }
        // Cleared whether or not the send succeeds.
        mentions.clear();
        V2TIMMessage msg = atUsers.isEmpty() ? V2TIMManager.getMessageManager().createTextMessage(text)
                : V2TIMManager.getMessageManager().createTextAtMessage(text, atUsers);
        if (msg == null) {
            return;
        }
        if (replyTo != null) {
            // The quote rides in the message's cloud custom data, set before sending; cancelReply
            // hides the reply bar.
            msg.setCloudCustomData(quoteData(replyTo));
            cancelReply();
        }
        // The input is emptied as the send starts, before its result.
        getBinding().etInput.setText("");
        send(msg, text);
    }

    private void send(V2TIMMessage msg, String pushText) {
        // One of user ID and group ID is always null: the user ID for a one-to-one chat, the group
        // ID for a group.
        V2TIMManager.getMessageManager().sendMessage(msg,
                isGroup ? null : peerId,
                isGroup ? peerId : null,
                V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                false,
                IMOfflinePushInfoFactory.create(peerId, isGroup, chatName, pushText),
                new V2TIMSendCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage sent) {
                        if (!isFinishing() && !isDestroyed()) {
                            // Falls back to the message that was sent when the callback gives
                            // none; appendMessage skips it if the row is already there.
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
        // Read marks are best effort: both results are ignored.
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
            // For a result: RESULT_OK from group management closes this chat in onActivityResult.
            startActivityForResult(intent, REQUEST_GROUP_SETTINGS);
        } else {
            C2CChatInfoActivity.start(this, peerId, chatName, chatAvatar);
        }
    }

    private void openProfile(ChatMessageEntity message) {
        // The user's own avatar, or a sender ID that is not a number, opens nothing, because the
        // profile screen takes a long user ID.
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

    private void openImage(String url, @Nullable ChatMessageEntity message) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(this, ImagePreviewActivity.class);
        // A single-image list opened at index 0.
        intent.putStringArrayListExtra(ImagePreviewActivity.EXTRA_IMAGE_URLS, new ArrayList<>(Collections.singletonList(url)));
        intent.putExtra(ImagePreviewActivity.EXTRA_CURRENT_INDEX, 0);
        intent.putExtra(ImagePreviewActivity.EXTRA_IS_GROUP, isGroup);
        // The message behind the image lets the preview forward, save and favourite it.
        if (message != null) {
            intent.putExtra(ImagePreviewActivity.EXTRA_SHOW_ACTIONS, true);
            intent.putExtra(ImagePreviewActivity.EXTRA_MSG_ID, message.msgId);
            intent.putExtra(ImagePreviewActivity.EXTRA_PEER_ID, peerId);
            intent.putExtra(ImagePreviewActivity.EXTRA_SENDER_ID, message.senderId);
            intent.putExtra(ImagePreviewActivity.EXTRA_SENDER_NAME, message.senderName);
            intent.putExtra(ImagePreviewActivity.EXTRA_SENDER_AVATAR, message.senderAvatar);
        }
        startActivity(intent);
    }

    /** The row for an SDK message: a recalled one shows as a recall notice. */
    private ChatMessageEntity toEntity(V2TIMMessage msg) {
        // Cached before mapping, so even a row the mapper drops keeps its SDK object.
        sdkMessages.put(msg.getMsgID(), msg);
        ChatMessageEntity entity = IMMessageEntityMapper.from(msg);
        if (entity == null) {
            return null;
        }
        // A locally revoked message becomes a notice; quote and read receipts are skipped for it.
        if (msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            entity.type = "notification";
            entity.elemType = ChatMessageEntity.ELEM_TYPE_GROUP_TIPS;
            // "你" stands for the user's own recalled message, otherwise the sender's name is used.
            entity.content = ImGroupSystemText.recalled(msg.isSelf() ? "你" : entity.senderName);
            return entity;
        }
        fillQuote(entity, msg.getCloudCustomData());
        if (isGroup && msg.isSelf()) {
            // Each mapping of an own group message starts the receipt queries again, including
            // when the row is rebuilt by replaceRow.
            loadGroupReceipt(entity, msg);
        }
        return entity;
    }

    /** Who of the other members has and hasn't read an own group message: the "n read" line under it. */
    private void loadGroupReceipt(ChatMessageEntity entity, V2TIMMessage msg) {
        // 0 = read members, 1 = unread members, as GroupReadMemberActivity asks.
        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(msg, 0, 0, 100,
                new V2TIMValueCallback<V2TIMGroupMessageReadMemberList>() {
                    @Override
                    public void onSuccess(V2TIMGroupMessageReadMemberList read) {
                        // Each query asks for one page of up to 100 members from position 0;
                        // unread members are read only after the read list arrives, and an error
                        // in either leaves the row unchanged.
                        V2TIMManager.getMessageManager().getGroupMessageReadMemberList(msg, 1, 0, 100,
                                new V2TIMValueCallback<V2TIMGroupMessageReadMemberList>() {
                                    @Override
                                    public void onSuccess(V2TIMGroupMessageReadMemberList unread) {
                                        List<String> avatars = new ArrayList<>();
                                        for (V2TIMGroupMemberInfo member : read.getMemberInfoList()) {
                                            avatars.add(member.getFaceUrl());
                                        }
                                        entity.groupReadAvatars = avatars;
                                        entity.groupReadMembersLoaded = true;
                                        // The counts are the sizes of those single pages.
                                        entity.groupReadCount = read.getMemberInfoList().size();
                                        entity.groupUnreadCount = unread.getMemberInfoList().size();
                                        adapter.updateItem(entity);
                                    }

                                    @Override
                                    public void onError(int code, String desc) {
                                    }
                                });
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    /**
     * Only the first row with the same ID is rebuilt; a message the mapper drops keeps its old
     * row.
     */
    private void replaceRow(V2TIMMessage msg) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).msgId, msg.getMsgID())) {
                ChatMessageEntity entity = toEntity(msg);
                if (entity != null) {
                    messages.set(i, entity);
                    adapter.notifyItemChanged(i);
                }
                return;
            }
        }
    }

    /**
     * Linear search by message ID; -1 when no row has it.
     */
    private int rowIndex(String msgId) {
        for (int i = 0; i < messages.size(); i++) {
            if (TextUtils.equals(messages.get(i).msgId, msgId)) {
                return i;
            }
        }
        return -1;
    }

    // ---- the long-press action panel ----

    private void showActions(ChatMessageEntity message) {
        // Notices get no action panel.
        if (message == null || "notification".equals(message.type)) {
            return;
        }
        actionTarget = message;
        ImChatBinding b = getBinding();
        // Recall shows only for the user's own ("sent") messages, copy only for text, voice to
        // text only for voice.
        b.messageActionPanel.actionRecall.setVisibility("sent".equals(message.type) ? View.VISIBLE : View.GONE);
        b.messageActionPanel.actionCopy.setVisibility(message.elemType == ChatMessageEntity.ELEM_TYPE_TEXT ? View.VISIBLE : View.GONE);
        b.messageActionPanel.actionVoiceToText.setVisibility(message.elemType == ChatMessageEntity.ELEM_TYPE_SOUND ? View.VISIBLE : View.GONE);
        // Pinning and the favourites are a group's.
        b.messageActionPanel.actionPin.setVisibility(isGroup ? View.VISIBLE : View.GONE);
        // Favourites take only images, videos and files, and only in a group.
        b.messageActionPanel.actionFavorite.setVisibility(isGroup && favoriteType(message) > 0 ? View.VISIBLE : View.GONE);
        // The full reaction grid starts collapsed on each opening.
        b.messageActionPanel.layoutReactionExpanded.setVisibility(View.GONE);
        b.messageActionPanel.getRoot().setVisibility(View.VISIBLE);
    }

    private ChatMessageEntity takeActionTarget() {
        // Every action starts here: the panel hides and the target is handed over once, so a
        // second action on the same opening gets null.
        getBinding().messageActionPanel.getRoot().setVisibility(View.GONE);
        ChatMessageEntity target = actionTarget;
        actionTarget = null;
        return target;
    }

    private void copyText() {
        ChatMessageEntity target = takeActionTarget();
        if (target == null) {
            return;
        }
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("message", target.content));
    }

    private void recall() {
        ChatMessageEntity target = takeActionTarget();
        // Nothing happens for a missing target or a row whose SDK message is not cached.
        V2TIMMessage msg = target == null ? null : sdkMessages.get(target.msgId);
        if (msg == null) {
            return;
        }
        V2TIMManager.getMessageManager().revokeMessage(msg, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // On success the message is read again, so replaceRow rebuilds its row as a recall
                // notice.
                V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msg.getMsgID()),
                        new V2TIMValueCallback<List<V2TIMMessage>>() {
                            @Override
                            public void onSuccess(List<V2TIMMessage> found) {
                                if (found != null && !found.isEmpty()) {
                                    replaceRow(found.get(0));
                                }
                            }

                            @Override
                            public void onError(int code, String desc) {
                            }
                        });
            }

            @Override
            public void onError(int code, String desc) {
                // desc is passed as the fallback text of the user-facing error.
                Toast.makeText(IMChatActivity.this, ImSdkErrorText.forUser(IMChatActivity.this,
                        desc, code, desc), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void delete() {
        ChatMessageEntity target = takeActionTarget();
        V2TIMMessage msg = target == null ? null : sdkMessages.get(target.msgId);
        if (msg == null) {
            return;
        }
        V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(msg), new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // The index is looked up after the asynchronous delete, since rows may have moved
                // meanwhile.
                int index = rowIndex(msg.getMsgID());
                if (index >= 0) {
                    messages.remove(index);
                    adapter.notifyItemRemoved(index);
                }
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(IMChatActivity.this, ImSdkErrorText.forUser(IMChatActivity.this,
                        desc, code, desc), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /** The group-favourite type of a row: 1 image, 2 video, 3 file; 0 when it can't be kept. */
    private static int favoriteType(ChatMessageEntity row) {
        // Example: an image row gives TYPE_IMAGE, a text row 0, and 0 hides the favourite action
        // and stops favorite.
        return row.elemType == ChatMessageEntity.ELEM_TYPE_IMAGE ? GroupFavoriteRes.TYPE_IMAGE : row.elemType == ChatMessageEntity.ELEM_TYPE_VIDEO ? GroupFavoriteRes.TYPE_VIDEO : row.elemType == ChatMessageEntity.ELEM_TYPE_FILE ? GroupFavoriteRes.TYPE_FILE : 0;
    }

    /** The row's image, video or file kept in the group's favourites; the group is told. */
    private void favorite() {
        ChatMessageEntity target = takeActionTarget();
        V2TIMMessage msg = target == null ? null : sdkMessages.get(target.msgId);
        if (msg == null || favoriteType(target) == 0) {
            return;
        }
        int type = favoriteType(target);
        GroupFavoriteAddRequest request = new GroupFavoriteAddRequest();
        request.setGroupId(peerId);
        request.setType(type);
        request.setMsgId(target.msgId);
        // Images and videos get fixed file names; a file keeps its own name.
        request.setFileName(type == GroupFavoriteRes.TYPE_IMAGE ? "image.jpg" : type == GroupFavoriteRes.TYPE_VIDEO ? "video.mp4" : target.fileName);
        UserViewModel users = new ViewModelProvider(this).get(UserViewModel.class);
        // Deferred, because a file's URL exists only after its upload finishes.
        Runnable keep = () -> users.addGroupFavorite(request).observe(this, entity -> {
            // Codes 0 and 200 count as success; on failure the server's message is shown if it has
            // one.
            if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                String msgText = entity == null ? null : entity.getMsg();
                Toast.makeText(this, TextUtils.isEmpty(msgText) ? "收藏失败" : msgText, Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(this, "已收藏", Toast.LENGTH_SHORT).show();
            org.json.JSONObject notice = new org.json.JSONObject();
            try {
                notice.put("nickName", TUILogin.getNickName());
                notice.put("userId", ImIdentity.primaryId());
                notice.put("type", GroupCollectNotice.payloadType(type));
            } catch (org.json.JSONException ignored) {
                // String values only: nothing to fail on.
            }
            // On success a custom card tells the group who kept what kind of item.
            sendCard(notice, GroupCollectNotice.DESCRIPTION, GroupCollectNotice.LINK_TEXT);
        });
        if (type != GroupFavoriteRes.TYPE_FILE) {
            // An image's URL is its row content and a video's is its video URL, so no upload is
            // needed.
            request.setFileUrl(type == GroupFavoriteRes.TYPE_IMAGE ? target.content : target.videoUrl);
            keep.run();
            return;
        }
        // A file is kept by the address its upload gives, since the message's path is this phone's copy.
        request.setFileSize(target.fileSize);
        String path = msg.getFileElem().getPath();
        // An empty local path uploads null; a null URL back ends with the failure toast.
        users.uploadFile(TextUtils.isEmpty(path) ? null : new File(path)).observe(this, url -> {
            if (url == null) {
                Toast.makeText(this, "收藏失败", Toast.LENGTH_SHORT).show();
                return;
            }
            request.setFileUrl(url);
            keep.run();
        });
    }

    // ---- pinned group message ----

    private void pin(ChatMessageEntity target) {
        V2TIMMessage msg = target == null ? null : sdkMessages.get(target.msgId);
        if (msg == null) {
            return;
        }
        // true pins the message in the group; pinDone reloads the bar.
        V2TIMManager.getMessageManager().pinGroupMessage(peerId, msg, true, pinDone);
    }

    private void unpin() {
        if (pinnedMessage != null) {
            // false unpins; without a pinned message nothing happens.
            V2TIMManager.getMessageManager().pinGroupMessage(peerId, pinnedMessage, false, pinDone);
        }
    }

    private final V2TIMCallback pinDone = new V2TIMCallback() {
        @Override
        public void onSuccess() {
            // The bar is read back from the server after every change.
            loadPinned();
        }

        @Override
        public void onError(int code, String desc) {
            Toast.makeText(IMChatActivity.this, ImSdkErrorText.forUser(IMChatActivity.this,
                    desc, code, desc), Toast.LENGTH_SHORT).show();
        }
    };

    /** The bar over the messages shows the group's latest pinned message. */
    private void loadPinned() {
        V2TIMManager.getMessageManager().getPinnedGroupMessageList(peerId, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> pinned) {
                if (isDestroyed()) {
                    return;
                }
                // The first entry of the list is the one shown.
                pinnedMessage = pinned == null || pinned.isEmpty() ? null : pinned.get(0);
                ChatMessageEntity row = IMMessageEntityMapper.from(pinnedMessage);
                // The bar shows only when a row could be made for the pinned message.
                getBinding().llPinBar.setVisibility(row == null ? View.GONE : View.VISIBLE);
                if (row != null) {
                    getBinding().tvPinContent.setText(row.senderName + ": " + row.content);
                }
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    // ---- reactions ----

    /** The more button opens every emoji under the strip, eight a row, as reactions. */
    private void showAllReactions() {
        View expanded = getBinding().messageActionPanel.layoutReactionExpanded;
        android.widget.LinearLayout grid = getBinding().messageActionPanel.gridReactionEmojis;
        // The grid is built on the first opening only; later presses just toggle it.
        if (grid.getChildCount() == 0) {
            // Each cell is 32 dp high.
            int size = Math.round(32 * getResources().getDisplayMetrics().density);
            android.widget.LinearLayout row = null;
            for (int i = 0; i < IMEmojiMap.EMOJI_NAMES.size(); i++) {
                // A new row starts every eighth emoji: 20 names give rows of 8, 8 and 4. Cells
                // have width 0 and weight 1, so the cells of a row share its full width.
                if (i % 8 == 0) {
                    row = new android.widget.LinearLayout(this);
                    grid.addView(row);
                }
                String reactionId = IMEmojiMap.EMOJI_NAMES.get(i);
                android.widget.ImageView emoji = new android.widget.ImageView(this);
                emoji.setContentDescription(IMEmojiMap.getDisplayName(reactionId));
                Glide.with(this).load(IMEmojiMap.getImageUrl(reactionId)).into(emoji);
                emoji.setOnClickListener(v -> toggleReaction(takeActionTarget(), reactionId));
                row.addView(emoji, new android.widget.LinearLayout.LayoutParams(0, size, 1f));
            }
        }
        expanded.setVisibility(expanded.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    /** Gives or takes back the user's reaction: a reaction the user already gave is removed. */
    private void toggleReaction(ChatMessageEntity target, String reactionId) {
        V2TIMMessage msg = target == null ? null : sdkMessages.get(target.msgId);
        if (msg == null) {
            return;
        }
        // Mine is judged from the last loaded reactions; before they load nothing counts as mine,
        // so a tap adds.
        boolean mine = false;
        if (target.reactions != null) {
            for (MessageReactionItem item : target.reactions) {
                mine |= item.reactedByMyself && TextUtils.equals(item.reactionId, reactionId);
            }
        }
        V2TIMCallback done = new V2TIMCallback() {
            @Override
            public void onSuccess() {
                // Success reloads the row's reactions so chips and counts follow the server.
                loadReactions(target);
            }

            @Override
            public void onError(int code, String desc) {
                Toast.makeText(IMChatActivity.this, ImSdkErrorText.forUser(IMChatActivity.this,
                        desc, code, desc), Toast.LENGTH_SHORT).show();
            }
        };
        if (mine) {
            V2TIMManager.getMessageManager().removeMessageReaction(msg, reactionId, done);
        } else {
            V2TIMManager.getMessageManager().addMessageReaction(msg, reactionId, done);
        }
    }

    /** Reads a row's reactions; "like" fills the row's like line, the others its chips. */
    private void loadReactions(ChatMessageEntity target) {
        V2TIMMessage msg = sdkMessages.get(target.msgId);
        if (msg == null) {
            return;
        }
        // At most 10 reacting users are fetched per reaction, so the like names hold up to 10
        // while likeCount carries the total.
        V2TIMManager.getMessageManager().getMessageReactions(Collections.singletonList(msg), 10,
                new V2TIMValueCallback<List<V2TIMMessageReactionResult>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessageReactionResult> results) {
                        // Errors and empty answers leave the row unchanged.
                        if (isDestroyed() || results == null || results.isEmpty()) {
                            return;
                        }
                        List<MessageReactionItem> items = new ArrayList<>();
                        // Reset before the scan, so a like taken back shows a count of 0 and no
                        // names.
                        target.likeCount = 0;
                        target.likeUserNames = new ArrayList<>();
                        // Only one message was asked for, so its result is the first.
                        for (V2TIMMessageReaction r : results.get(0).getReactionList()) {
                            items.add(new MessageReactionItem(r.getReactionID(), r.getTotalUserCount(), r.getReactedByMyself()));
                            if ("like".equals(r.getReactionID())) {
                                target.likeCount = r.getTotalUserCount();
                                for (com.tencent.imsdk.v2.V2TIMUserInfo user : r.getPartialUserList()) {
                                    target.likeUserNames.add(user.getNickName());
                                }
                            }
                        }
                        target.reactions = items;
                        target.reactionsLoaded = true;
                        adapter.updateItem(target);
                    }

                    @Override
                    public void onError(int code, String desc) {
                    }
                });
    }

    // ---- multi-select and merged forward ----

    private void toggleSelected(ChatMessageEntity message) {
        // Ignored outside selection mode, and for rows without an ID or notices.
        if (!adapter.isSelectionMode() || message == null || TextUtils.isEmpty(message.msgId)
                || "notification".equals(message.type)) {
            return;
        }
        // remove returns false when the ID was not picked, and then it is added: one call toggles
        // it.
        if (!selectedIds.remove(message.msgId)) {
            selectedIds.add(message.msgId);
        }
        adapter.updateItem(message);
    }

    private void endSelection() {
        selectedIds.clear();
        // Leaving selection mode hands the adapter no set.
        adapter.setSelectionMode(false, null);
        getBinding().multiSelectBar.getRoot().setVisibility(View.GONE);
        getBinding().tvMultiCancel.setVisibility(View.GONE);
    }

    /** The picked messages, in chat order, as one merged-forward message to each target. */
    private void forwardMerged(List<String> userIds, List<String> groupIds) {
        List<V2TIMMessage> picked = new ArrayList<>();
        List<String> abstracts = new ArrayList<>();
        // Rows are walked, so picks follow chat order; only the first four give abstract lines.
        for (ChatMessageEntity row : messages) {
            V2TIMMessage msg = selectedIds.contains(row.msgId) ? sdkMessages.get(row.msgId) : null;
            if (msg != null) {
                picked.add(msg);
                if (abstracts.size() < MERGER_ABSTRACT_LINES) {
                    abstracts.add(row.senderName + ": " + row.content);
                }
            }
        }
        // A group uses its name; a one-to-one chat joins the user's nickname and the peer's name
        // with "和".
        String title = (isGroup ? chatName : TUILogin.getNickName() + "和" + chatName) + "的聊天记录";
        // The supplier builds a new merger message for each target instead of reusing one.
        sendToEach(() -> V2TIMManager.getMessageManager().createMergerMessage(picked, title, abstracts, "[聊天记录]"),
                userIds, groupIds);
        // Selection ends as soon as the sends start.
        endSelection();
    }

    /** The message of the row the forward picker was opened for, forwarded to each picked target. */
    private void forwardOne(List<String> userIds, List<String> groupIds) {
        V2TIMMessage msg = forwardTarget == null ? null : sdkMessages.get(forwardTarget.msgId);
        // Cleared before sending, so a later result finds no target.
        forwardTarget = null;
        if (msg != null) {
            sendToEach(() -> V2TIMManager.getMessageManager().createForwardMessage(msg), userIds, groupIds);
        }
    }

    /** A message made by {@code make} sent to each picked user and group. */
    private void sendToEach(java.util.function.Supplier<V2TIMMessage> make, List<String> userIds, List<String> groupIds) {
        List<String> targets = new ArrayList<>();
        if (userIds != null) {
            targets.addAll(userIds);
        }
        // Users come first and groups after: with [u1, u2, g1], users is 2 and index 2 goes to the
        // group.
        int users = targets.size();
        if (groupIds != null) {
            targets.addAll(groupIds);
        }
        for (int i = 0; i < targets.size(); i++) {
            V2TIMMessage message = make.get();
            if (message == null) {
                // A message that can't be made stops the remaining targets and skips the "已转发"
                // toast.
                return;
            }
            boolean toGroup = i >= users;
            V2TIMManager.getMessageManager().sendMessage(message, toGroup ? null : targets.get(i),
                    toGroup ? targets.get(i) : null, V2TIMMessage.V2TIM_PRIORITY_DEFAULT, false, null,
                    new V2TIMSendCallback<V2TIMMessage>() {
                        @Override
                        public void onSuccess(V2TIMMessage sent) {
                        }

                        @Override
                        public void onError(int code, String desc) {
                            Toast.makeText(IMChatActivity.this, ImSdkErrorText.forUser(IMChatActivity.this,
                                    getString(R.string.im_chat_send_failed), code, desc), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onProgress(int progress) {
                        }
                    });
        }
        // Shown once all sends have started, before their results; failures come as their own
        // toasts.
        Toast.makeText(this, "已转发", Toast.LENGTH_SHORT).show();
    }

    // ---- @mention ----

    /** The group's members other than the user, from the backend. */
    private void showMentionList() {
        // Page 1 of up to 200 members is read from the backend.
        new ViewModelProvider(this).get(UserViewModel.class).loadGroupMembers(peerId, null, null, 1, 200)
                .observe(this, page -> {
                    if (page == null || page.getRows() == null) {
                        return;
                    }
                    List<com.renvodex.mi.im.entity.GroupMemberEntity.MemberItem> others = new ArrayList<>();
                    for (com.renvodex.mi.im.entity.GroupMemberEntity.MemberItem m : page.getRows()) {
                        // The user is left out by comparing the member's numeric ID, as text, with
                        // the SDK login user.
                        if (!TextUtils.equals(String.valueOf(m.getUserId()), V2TIMManager.getInstance().getLoginUser())) {
                            others.add(m);
                        }
                    }
                    mentionAdapter.setNewInstance(others);
                    // With no other members the overlay stays hidden.
                    getBinding().mentionOverlay.getRoot().setVisibility(others.isEmpty() ? View.GONE : View.VISIBLE);
                });
    }

    /** The typed "@" becomes "@name " and the member is mentioned when the text is sent. */
    private void pickMention(com.renvodex.mi.im.entity.GroupMemberEntity.MemberItem member) {
        getBinding().mentionOverlay.getRoot().setVisibility(View.GONE);
        android.text.Editable text = getBinding().etInput.getText();
        if (member == null || text == null) {
            return;
        }
        String tag = "@" + member.getDisplayName();
        int at = Math.max(getBinding().etInput.getSelectionStart(), 0);
        // Example: input "hi @" with the cursor at 4 becomes "hi @Ann "; when the character before
        // the cursor is not "@", the tag is inserted at the cursor.
        if (at > 0 && text.charAt(at - 1) == '@') {
            text.replace(at - 1, at, tag + " ");
        } else {
            text.insert(at, tag + " ");
        }
        // The tag text maps to the member's user ID, which sendText looks for in the input when
        // sending.
        mentions.put(tag, String.valueOf(member.getUserId()));
    }

    // ---- emoji ----

    /** An emoji tapped in the panel goes into the input at the cursor as its [name] token. */
    private void insertEmoji(String name) {
        android.text.Editable text = getBinding().etInput.getText();
        if (text == null) {
            return;
        }
        int start = Math.max(getBinding().etInput.getSelectionStart(), 0);
        int end = Math.max(getBinding().etInput.getSelectionEnd(), 0);
        // min and max handle a selection made backwards, and -1 selections are clamped to 0; a
        // selection is replaced by the token.
        text.replace(Math.min(start, end), Math.max(start, end), name);
        // The editable is re-rendered so tokens show as emoji images at the input's text size.
        IMEmojiDecoder.applyToEditable(this, text, (int) getBinding().etInput.getTextSize());
    }

    /** The panel's tabs: the built-in emoji first, then the sticker categories from the server. */
    private void loadEmoticonCategories() {
        new ViewModelProvider(this).get(UserViewModel.class).getImEmoticonCategoryList().observe(this, entity -> {
            List<ImEmoticonCategoryRes> tabs = new ArrayList<>();
            ImEmoticonCategoryRes emoji = new ImEmoticonCategoryRes();
            // The built-in tab is always first, even when the server request fails.
            emoji.setId(IMEmoticonCategoryAdapter.ID_IM_EMOJI);
            emoji.setName("表情");
            tabs.add(emoji);
            if (entity != null && entity.getData() != null) {
                tabs.addAll(entity.getData());
            }
            emoticonCategories.setNewInstance(tabs);
        });
    }

    /** A tab shows the emoji grid, or its category's stickers from the server. */
    private void showEmoticons(ImEmoticonCategoryRes category) {
        emoticonCategories.setSelectedId(category.getId());
        RecyclerView grid = getBinding().emojiPanel.emojiGrid;
        // The built-in tab restores the emoji adapter at eight a row; a sticker tab gets a new
        // adapter at four a row each time it loads.
        if (category.getId() == IMEmoticonCategoryAdapter.ID_IM_EMOJI) {
            grid.setLayoutManager(new GridLayoutManager(this, 8));
            grid.setAdapter(emojiAdapter);
            return;
        }
        new ViewModelProvider(this).get(UserViewModel.class).getImEmoticonList(null, category.getId())
                .observe(this, entity -> {
                    IMBigExpressionAdapter stickers = new IMBigExpressionAdapter(R.layout.item_im_sticker_grid,
                            entity == null || entity.getData() == null ? new ArrayList<>() : entity.getData());
                    stickers.setOnExpressionClickListener(this::sendSticker);
                    grid.setLayoutManager(new GridLayoutManager(this, 4));
                    grid.setAdapter(stickers);
                });
    }

    /** A sticker goes out as a big-expression custom message. */
    private void sendSticker(ImEmoticonRes sticker) {
        try {
            sendCard(IMBigExpressionPayload.fromApi(sticker).toJson(), ImCustomMessage.BIG_EXPRESSION, "[大表情]");
        } catch (org.json.JSONException ignored) {
            // Only string and number values are put: nothing to fail on.
        }
    }

    private void sendCard(org.json.JSONObject payload, String type, String pushText) {
        // The payload goes as UTF-8 JSON bytes and the card type as the message description, with
        // no extension.
        send(V2TIMManager.getMessageManager().createCustomMessage(
                payload.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8), type, null), pushText);
    }

    // ---- quote (reply) ----

    private void startReply() {
        replyTo = takeActionTarget();
        if (replyTo == null) {
            return;
        }
        ImChatBinding b = getBinding();
        b.tvReplyName.setText(replyTo.senderName);
        // The bar shows who and what is quoted until the text is sent or the bar is closed.
        b.tvReplyContent.setText(replyTo.content);
        b.llReplyBar.setVisibility(View.VISIBLE);
    }

    private void cancelReply() {
        replyTo = null;
        getBinding().llReplyBar.setVisibility(View.GONE);
    }

    /** The quoted message, as the message's cloud custom data (TUIKit's messageReply shape). */
    private static String quoteData(ChatMessageEntity quoted) {
        try {
            org.json.JSONObject reply = new org.json.JSONObject();
            reply.put("messageID", quoted.msgId);
            reply.put("messageAbstract", quoted.content);
            reply.put("messageSender", quoted.senderName);
            reply.put("messageType", quoted.elemType);
            // Example result:
            // {"messageReply":{"messageID":"…","messageAbstract":"…","messageSender":"…","messageType":1}};
            // on a JSON error null is returned and set as cloud data.
            return new org.json.JSONObject().put("messageReply", reply).toString();
        } catch (org.json.JSONException e) {
            return null;
        }
    }

    private static void fillQuote(ChatMessageEntity entity, String cloudData) {
        if (TextUtils.isEmpty(cloudData)) {
            return;
        }
        try {
            // JSON without "messageReply" leaves the quote fields empty; text that is not JSON
            // throws and is skipped.
            org.json.JSONObject reply = new org.json.JSONObject(cloudData).optJSONObject("messageReply");
            if (reply != null) {
                entity.quoteMsgId = reply.optString("messageID");
                entity.quoteText = reply.optString("messageAbstract");
                entity.quoteSenderName = reply.optString("messageSender");
            }
        } catch (org.json.JSONException ignored) {
            // Not a quote: other cloud data is left to its readers.
        }
    }

    // ---- the "+" panel ----

    private void onMoreItem(ChatMorePanelItem item) {
        // The panel closes before any action.
        getBinding().morePanel.getRoot().setVisibility(View.GONE);
        if (item.action == ChatMorePanelItem.ACTION_ALBUM) {
            // Album and file picks come back with a content URI and are handled at the end of
            // onActivityResult.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(pick, REQUEST_ALBUM);
        } else if (item.action == ChatMorePanelItem.ACTION_FILE) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("*/*");
            startActivityForResult(pick, REQUEST_FILE);
        } else if (item.action == ChatMorePanelItem.ACTION_GOODS) {
            startActivityForResult(new Intent(this, AddGoodsActivity.class), REQUEST_GOODS);
        } else if (item.action == ChatMorePanelItem.ACTION_MY_LIKES) {
            showMyLikes();
        } else if (item.action == ChatMorePanelItem.ACTION_CAMERA) {
            openCamera();
        } else if (item.action == ChatMorePanelItem.ACTION_VOICE_CALL) {
            startCall(1);
        } else if (item.action == ChatMorePanelItem.ACTION_VIDEO_CALL) {
            startCall(2);
        } else if (item.action == ChatMorePanelItem.ACTION_LOCATION) {
            startActivityForResult(new Intent(this, LocationPickerActivity.class), REQUEST_LOCATION);
        } else if (item.action == ChatMorePanelItem.ACTION_NAMECARD) {
            ChatForwardActivity.startForResult(this, ChatForwardActivity.REQUEST_NAMECARD, true);
        } else if (item.action == ChatMorePanelItem.ACTION_CHECKIN) {
            // A check-in sent from the list comes back under REQUEST_CHECKIN and goes to
            // sendActivityCard.
            CheckinListActivity.startForResult(this, peerId, REQUEST_CHECKIN);
        } else if (item.action == ChatMorePanelItem.ACTION_SOLITAIRE) {
            SolitaireListActivity.startForResult(this, peerId, REQUEST_SOLITAIRE);
        } else if (item.action == ChatMorePanelItem.ACTION_COMPLAINT) {
            openComplaint();
        } else if (item.action == ChatMorePanelItem.ACTION_TRANSFER || item.action == ChatMorePanelItem.ACTION_RED_PACKET) {
            // Nothing in the app sends or receives money in a chat.
            Toast.makeText(this, R.string.chat_func_dev, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The camera: a photo (written to cameraFile) or, picked in the chooser, a video (its Uri
     * comes back in the result).
     */
    private void openCamera() {
        try {
            cameraFile = ImageFileHelper.createCameraFile(this);
        } catch (java.io.IOException e) {
            Toast.makeText(this, "无法打开相机", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent photo = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, ImageFileHelper.AUTHORITY, cameraFile))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Intent chooser = Intent.createChooser(photo, getString(R.string.chat_panel_camera))
                .putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[] {new Intent(MediaStore.ACTION_VIDEO_CAPTURE)});
        startActivityForResult(chooser, REQUEST_CAMERA);
    }

    /** The camera's video, else its photo, as a message. */
    private void sendCameraResult(@Nullable Intent data) {
        // A Uri in the result is taken as the video; otherwise the photo written to cameraFile is
        // used.
        Uri video = data == null ? null : data.getData();
        if (video != null) {
            // The name comes from the Uri's last segment, or "video.mp4" when there is none.
            String name = video.getLastPathSegment() == null ? "video.mp4" : new File(video.getLastPathSegment()).getName();
            File file = copyToCache(video, name);
            if (file != null) {
                // No readable length: the video goes out with none.
                int seconds = ImLivePhoto.durationMs(file) / 1000;
                send(V2TIMManager.getMessageManager().createVideoMessage(file.getAbsolutePath(), "mp4", seconds, null), "[视频]");
            }
        } else if (cameraFile != null && cameraFile.length() > 0) {
            // An empty or missing photo file sends nothing.
            send(V2TIMManager.getMessageManager().createImageMessage(cameraFile.getAbsolutePath()), "[图片]");
        }
    }

    /**
     * 1 voice, 2 video. A 1:1 chat calls the peer; a group chat calls the members picked first,
     * with the group ID as peer and group (IMCallManager's group path).
     */
    private void startCall(int callType) {
        if (isGroup) {
            pendingCallType = callType;
            // A group call waits for the member picker; onActivityResult places it under
            // REQUEST_CALL_MEMBERS.
            ChatForwardActivity.startForCallInvite(this, REQUEST_CALL_MEMBERS, peerId);
        } else {
            // A one-to-one call passes no group and no member list.
            IMCallManager.getInstance().startOutgoing(this, callType, peerId, chatName, chatAvatar, null, null);
        }
    }

    /** The report page of this chat: the group's, or the peer's. */
    private void openComplaint() {
        if (isGroup) {
            GroupComplaintActivity.start(this, 0L, chatName, peerId);
            return;
        }
        try {
            // A peer ID that is not a number shows "用户无效" instead of opening the report.
            ComplaintActivity.start(this, 0, Long.parseLong(peerId), chatName, peerId, false, null);
        } catch (NumberFormatException e) {
            Toast.makeText(this, "用户无效", Toast.LENGTH_SHORT).show();
        }
    }

    /** The place picked on the location picker, as a location message. */
    private void sendLocation(Intent picked) {
        String name = picked.getStringExtra("location_name");
        String address = picked.getStringExtra("location_address");
        // "name address": the location card splits it again into its two lines.
        String desc = TextUtils.isEmpty(address) || TextUtils.equals(name, address) ? name : name + " " + address;
        send(V2TIMManager.getMessageManager().createLocationMessage(desc,
                picked.getDoubleExtra("longitude", 0), picked.getDoubleExtra("latitude", 0)), "[位置]");
    }

    /** The friend picked on the name-card picker, as a name card. */
    private void sendNamecard(Intent picked) {
        // No card is sent without a picked user ID.
        if (TextUtils.isEmpty(picked.getStringExtra("namecardUserId"))) {
            return;
        }
        org.json.JSONObject card = new org.json.JSONObject();
        try {
            card.put("userId", picked.getStringExtra("namecardUserId"));
            card.put("nickName", picked.getStringExtra("namecardNickName"));
            card.put("avatar", picked.getStringExtra("namecardAvatar"));
        } catch (org.json.JSONException ignored) {
            // String values only: nothing to fail on.
        }
        sendCard(card, ImCustomMessage.NAMECARD, "[名片]");
    }

    /**
     * A check-in or solitaire card handed back by their pages (created, or picked from the list),
     * sent to this group.
     */
    private void sendActivityCard(Intent data) {
        if (data.getBooleanExtra(CheckinListActivity.EXTRA_SEND_CHECKIN, false)) {
            org.json.JSONObject card = new org.json.JSONObject();
            // Each pair maps a card key to the intent extra it is read from; wrap turns the
            // extra's value into a JSON value.
            String[][] keys = {{"checkinId", "checkinId"}, {"groupId", "checkinGroupId"}, {"title", "checkinTitle"},
                    {"description", "checkinDescription"}, {"cover", "checkinCover"}, {"startTime", "checkinStartTime"},
                    {"endTime", "checkinEndTime"}, {"status", "checkinStatus"}, {"cardKind", "checkinCardKind"},
                    {"participantCount", "checkinParticipantCount"}};
            try {
                for (String[] key : keys) {
                    card.put(key[0], org.json.JSONObject.wrap(data.getExtras().get(key[1])));
                }
                card.put("mediaPaths", new org.json.JSONArray(data.getStringArrayListExtra("checkinMediaPaths")));
            } catch (org.json.JSONException ignored) {
                // Strings, numbers and a list of strings: nothing to fail on.
            }
            sendCard(card, ImCustomMessage.CHECKIN, "[打卡]");
        } else if (data.getBooleanExtra(SolitaireListActivity.EXTRA_SEND_SOLITAIRE, false)) {
            org.json.JSONObject card = ImJielongUi.toPayload(data.getStringExtra("solitaireChainId"),
                    data.getStringExtra("solitaireTitle"), data.getStringExtra("solitaireContent"),
                    data.getStringExtra("solitaireExample"), data.getStringExtra("solitaireExtra"),
                    data.getStringArrayListExtra("solitairePreviewNames"), data.getStringExtra("solitaireStarterId"),
                    data.getStringExtra("solitaireStarterName"), data.getStringExtra("solitaireStarterAvatar"));
            // Read untyped, so a number or a string ID both end up as a string; putOpt leaves the
            // key out when there is none.
            Object id = data.getExtras().get("solitaireId");
            try {
                // One picked from the group's list names it, so its card opens its entries.
                card.putOpt("solitaireId", id == null ? null : String.valueOf(id));
            } catch (org.json.JSONException ignored) {
                // A string value: nothing to fail on.
            }
            sendCard(card, ImJielongUi.BIZ, "[接龙]");
        }
    }

    /** The goods picked on the goods search screen, as a goods card. */
    private void sendGoods(Intent picked) {
        org.json.JSONObject card = new org.json.JSONObject();
        try {
            // The four goods extras are copied under their own names.
            for (String key : new String[] {"goodsId", "goodsName", "goodsPic", "goodsPrice"}) {
                card.put(key, picked.getStringExtra(key));
            }
        } catch (org.json.JSONException ignored) {
            // String values only: nothing to fail on.
        }
        sendCard(card, ImCustomMessage.GOODS, "[商品]");
    }

    /** The user's liked posts with a cover; the picked ones go out as post cards, in the order picked. */
    private void showMyLikes() {
        ChatMyLikesDialogBinding sheet = ChatMyLikesDialogBinding.inflate(getLayoutInflater());
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        dialog.setContentView(sheet.getRoot());
        MyLikesPickAdapter picks = new MyLikesPickAdapter();
        sheet.rvMyLikes.setLayoutManager(new GridLayoutManager(this, 3));
        sheet.rvMyLikes.setAdapter(picks);
        sheet.ivClose.setOnClickListener(v -> dialog.dismiss());
        sheet.btnSendLikes.setOnClickListener(v -> {
            // Nothing is sent while no post is picked.
            if (picks.getSelectedCount() == 0) {
                return;
            }
            for (CollectPostEntity.Row post : picks.getSelectedRows()) {
                // Each picked post goes out as its own card.
                sendPost(post);
            }
            dialog.dismiss();
        });
        // Page 1 of up to 50 liked posts is read, and only posts isShareable accepts are offered.
        new ViewModelProvider(this).get(UserViewModel.class).getCollectPosts(1, 50).observe(this, page -> {
            List<CollectPostEntity.Row> rows = new ArrayList<>();
            if (page != null && page.getRows() != null) {
                for (CollectPostEntity.Row post : page.getRows()) {
                    if (MyLikesPickAdapter.isShareable(post)) {
                        rows.add(post);
                    }
                }
            }
            picks.setNewInstance(rows);
            // The empty hint shows when no shareable post is left.
            sheet.tvMyLikesEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
        });
        dialog.show();
    }

    private void sendPost(CollectPostEntity.Row post) {
        org.json.JSONObject card = new org.json.JSONObject();
        try {
            card.put("postId", post.getPostId());
            card.put("postType", post.getPostType());
            card.put("title", post.getTitle());
            card.put("coverImage", MyLikesPickAdapter.coverOf(post));
            card.put("userNickName", post.getUserNickName());
            card.put("userProfilePhoto", post.getUserProfilePhoto());
        } catch (org.json.JSONException ignored) {
            // String and number values only: nothing to fail on.
        }
        // The push text depends on the post's type.
        sendCard(card, ImCustomMessage.LIKE, ImCustomMessage.postPreview(post.getPostType()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These codes are handled before the general check below: the merged forward and goods
        // need their own check, the camera may return no data, and group settings only need
        // RESULT_OK.
        if (requestCode == ChatForwardActivity.REQUEST_FORWARD) {
            if (resultCode == RESULT_OK && data != null) {
                forwardMerged(data.getStringArrayListExtra(ChatForwardActivity.EXTRA_USER_IDS),
                        data.getStringArrayListExtra(ChatForwardActivity.EXTRA_GROUP_IDS));
            }
            return;
        }
        if (requestCode == REQUEST_GOODS) {
            if (resultCode == RESULT_OK && data != null) {
                sendGoods(data);
            }
            return;
        }
        if (requestCode == REQUEST_CAMERA) {
            if (resultCode == RESULT_OK) {
                sendCameraResult(data);
            }
            return;
        }
        if (requestCode == REQUEST_GROUP_SETTINGS) {
            if (resultCode == RESULT_OK) {   // the user left or dismissed the group
                finish();
            }
            return;
        }
        // Every branch below needs RESULT_OK and data.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_FORWARD_ONE) {
            forwardOne(data.getStringArrayListExtra(ChatForwardActivity.EXTRA_USER_IDS),
                    data.getStringArrayListExtra(ChatForwardActivity.EXTRA_GROUP_IDS));
            return;
        }
        if (requestCode == REQUEST_CALL_MEMBERS) {
            // A group call passes the group ID both as peer and as group, together with the picked
            // user IDs.
            IMCallManager.getInstance().startOutgoing(this, pendingCallType, peerId, chatName, chatAvatar, peerId,
                    data.getStringArrayListExtra(ChatForwardActivity.EXTRA_USER_IDS));
            return;
        }
        if (requestCode == REQUEST_LOCATION) {
            sendLocation(data);
            return;
        }
        if (requestCode == ChatForwardActivity.REQUEST_NAMECARD) {
            sendNamecard(data);
            return;
        }
        if (requestCode == REQUEST_CHECKIN || requestCode == REQUEST_SOLITAIRE) {
            sendActivityCard(data);
            return;
        }
        // Only the album and file picks reach this point; both carry a content URI.
        Uri uri = data.getData();
        if (uri == null) {
            return;
        }
        // The name is the URI's last segment, or "file" when it has none.
        String name = uri.getLastPathSegment() == null ? "file" : new File(uri.getLastPathSegment()).getName();
        File file = copyToCache(uri, name);
        if (file == null) {
            Toast.makeText(this, getString(R.string.im_chat_send_failed), Toast.LENGTH_SHORT).show();
            return;
        }
        if (requestCode == REQUEST_ALBUM) {
            send(V2TIMManager.getMessageManager().createImageMessage(file.getAbsolutePath()), "[图片]");
        } else if (requestCode == REQUEST_FILE) {
            send(V2TIMManager.getMessageManager().createFileMessage(file.getAbsolutePath(), name), "[文件]");
        }
    }

    /** The SDK sends from a file path: a picked content URI is copied into the cache first. */
    private File copyToCache(Uri uri, String name) {
        File dir = new File(getCacheDir(), "im_send");
        // The millis prefix keeps two picks with the same name apart, as "<millis>_photo.jpg".
        File out = new File(dir, System.currentTimeMillis() + "_" + name);
        // A folder that can't be made gives null, and the caller shows the send-failed toast.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream os = new FileOutputStream(out)) {
            // openInputStream can return null for a provider that gives no stream.
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                os.write(buffer, 0, n);
            }
            return out;
        } catch (java.io.IOException e) {
            // Any I/O error gives null, as a missing stream does.
            return null;
        }
    }
}
