package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.renvodex.mi.R;
import com.renvodex.mi.im.FriendApplicationGreeting;
import com.renvodex.mi.im.GroupCustomMessageParser;
import com.renvodex.mi.im.ImSystemAccount;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final Object PAYLOAD_PEER_AVATAR;
    private static final Object PAYLOAD_SELF_AVATAR;
    private static final Object PAYLOAD_TIME;

    private Context mContext;
    private List<ChatMessageEntity> mList = new ArrayList<>();
    private boolean isGroup;
    private String selfNickname;

    private String peerAvatar;

    private String peerNoticeName;
    private String selfAvatar;
    private int selfRole;
    private boolean wallpaperMode;

    private boolean selectionMode;
    private Set<String> selectedMessageIds = Collections.emptySet();
    private OnMessageLongClickListener onMessageLongClickListener;
    private OnMessageClickListener onMessageClickListener;
    private OnVoiceMessageClickListener onVoiceMessageClickListener;
    private OnVoiceToTextClickListener onVoiceToTextClickListener;
    private OnImageClickListener onImageClickListener;
    private OnVideoClickListener onVideoClickListener;
    private OnFileClickListener onFileClickListener;
    private OnCardClickListener onCardClickListener;
    private OnLocationClickListener onLocationClickListener;
    private OnQuoteClickListener onQuoteClickListener;
    private OnAvatarClickListener onAvatarClickListener;
    private OnFriendVerifyClickListener onFriendVerifyClickListener;
    private OnCollectNoticeClickListener onCollectNoticeClickListener;
    private OnGroupReadClickListener onGroupReadClickListener;
    private OnGroupReadMembersNeededListener onGroupReadMembersNeededListener;
    private OnReactionsNeededListener onReactionsNeededListener;
    private OnReactionChipClickListener onReactionChipClickListener;
    private RecyclerView hostRecyclerView;
    private Consumer<String> liveStatusLoader;
    private final Map<String, Boolean> liveStatusCache = new ConcurrentHashMap<>();
    private final Map<String, Long> liveStatusUpdatedAt = new ConcurrentHashMap<>();
    private final Set<String> liveStatusRequests = ConcurrentHashMap.newKeySet();
    private final android.os.Handler mainHandler = new android.os.Handler(android.os.Looper.getMainLooper());

    private final java.util.Set<String> joinedGroupIds = java.util.concurrent.ConcurrentHashMap.newKeySet();

    private static int visibleMessageBodyId(View root) {
        // The order matters: the first visible view in this list wins.
        int[] bubbleBodyIds = {
                R.id.ivBigExpression,
                R.id.ivMessageImage,
                R.id.layoutVideoMessage,
                R.id.layoutFileCard,
                R.id.layoutNamecardCard,
                R.id.layoutGroupCard,
                R.id.layoutGoodsCard,
                R.id.layoutPostCard,
                R.id.layoutOrderCard,
                R.id.layoutRichTextCard,
                R.id.layoutLocationCard,
                R.id.layoutCheckinCard,
                R.id.layoutSolitaireCard,
                R.id.layoutCallCard,
                R.id.layoutMergerCard,
                R.id.layoutMsgCluster};
        for (int id : bubbleBodyIds) {
            View child = root.findViewById(id);
            if (child != null && child.getVisibility() == View.VISIBLE) {
                return id;
            }
        }
        // Used when no listed body is visible, including when none of these ids exist in the row.
        return R.id.layoutMsgCluster;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        ChatMessageEntity msg = mList.get(position);
        // Notifications, group notices, system senders and placeholder names use type 2
        // (notification layout). User cards are the exception and stay on the sent or received
        // type.
        if ("notification".equals(msg.type)
                || GroupCustomMessageParser.looksLikeGroupNotice(msg.content)
                || ImSystemAccount.isSystemUserId(msg.senderId)
                || ImSystemAccount.isPlaceholderDisplayName(msg.senderName)) {
            // 用户卡片保留普通消息样式
            if (!isUserCard(msg)) {
                return 2;
            }
        }
        // Any type other than "sent" is shown as received.
        return "sent".equals(msg.type) ? 1 : 0;
    }

    public List<ChatMessageEntity> getList() {
        // This returns the live backing list, not a copy.
        return mList;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    public void notifyAppended(int oldLastIndex, int addedCount) {
        if (addedCount <= 0 || oldLastIndex < 0) return;
        // When positionBeforeNotice returns true, a full refresh is used instead of a ranged
        // insert.
        if (FriendApplicationGreeting.positionBeforeNotice(mList)) {
            notifyDataSetChanged();
            return;
        }
        // The range starts at oldLastIndex, so callers must pass the position of the first added
        // item. For example, with 10 existing rows and 3 added, pass 10 to insert positions 10 to
        // 12.
        notifyItemRangeInserted(oldLastIndex, addedCount);
    }

    public void notifyPrepended(int addedCount) {
        if (addedCount <= 0) return;
        if (FriendApplicationGreeting.positionBeforeNotice(mList)) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(0, addedCount);
        // The item that used to be first now has a predecessor, so it is rebound. For example, 5
        // prepended rebinds position 5. This is skipped when the list holds only the new items.
        if (addedCount < getItemCount()) notifyItemChanged(addedCount);
    }

    public void notifyTimesChanged() {
        int count = getItemCount();
        if (count <= 0) return;
        // This rebinds only the time views of every row.
        notifyItemRangeChanged(0, count, PAYLOAD_TIME);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        hostRecyclerView = recyclerView;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The selection state is bound after the type-specific bind for every
        // BaseMessageViewHolder.
        ChatMessageEntity msg = mList.get(position);
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).bind(msg, position);
        } else if (holder instanceof ReceivedViewHolder) {
            ((ReceivedViewHolder) holder).bind(msg, position);
        } else if (holder instanceof SentViewHolder) {
            ((SentViewHolder) holder).bind(msg, position);
        }
        if (holder instanceof BaseMessageViewHolder) {
            ((BaseMessageViewHolder) holder).bindSelectionState(msg, position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 2) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_im_chat_message_notification, parent, false);
            return new NotificationViewHolder(view);
        }
        if (viewType == 0) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_im_chat_message_received, parent, false);
            return new ReceivedViewHolder(view);
        }
        // Every viewType other than 0 and 2 inflates the sent layout.
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_im_chat_message_sent, parent, false);
        return new SentViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // This is cleared only if the detaching view is the one recorded, so detaching from
        // another RecyclerView leaves the reference alone.
        if (hostRecyclerView == recyclerView) {
            hostRecyclerView = null;
        }
    }

    public void refreshJoinedGroupIds() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> data) {
                // Runs only on success. On error, the previous set is kept.
                joinedGroupIds.clear();
                if (data != null) {
                    for (V2TIMGroupInfo g : data) {
                        if (g != null && !android.text.TextUtils.isEmpty(g.getGroupID())) {
                            joinedGroupIds.add(g.getGroupID());
                        }
                    }
                }
                // The SDK callback thread is not assumed to be main, so the refresh is posted to
                // the main looper.
                mainHandler.post(() -> notifyDataSetChanged());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    public void refreshLiveStatuses() {
        // Pending requests are reset so that only answers to this round are accepted in
        // applyLiveStatuses.
        liveStatusRequests.clear();
        for (ChatMessageEntity item : mList) {
            // elemType 20: message carrying a live room id
            if (item != null && item.elemType == 20) {
                requestLiveStatus(item.liveRoomId, true);
            }
        }
    }

    public void refreshVisibleLiveStatuses() {
        RecyclerView recyclerView = hostRecyclerView;
        if (recyclerView == null) return;
        for (int i = 0; i < mList.size(); i++) {
            // Only positions with a bound holder are requested.
            if (recyclerView.findViewHolderForAdapterPosition(i) == null) continue;
            ChatMessageEntity item = mList.get(i);
            if (item != null && item.elemType == 20) {
                requestLiveStatus(item.liveRoomId, false);
            }
        }
    }

    public void applyLiveStatuses(Map<String, Boolean> statuses) {
        for (Map.Entry<String, Boolean> entry : statuses.entrySet()) {
            String roomId = entry.getKey();
            // Only entries with a pending request are applied, and each request is consumed once.
            // Answers that arrive after refreshLiveStatuses cleared the set are dropped.
            if (!liveStatusRequests.remove(roomId)) continue;
            Boolean live = entry.getValue();
            Boolean old = liveStatusCache.get(roomId);
            if (live == null) {
                liveStatusCache.remove(roomId);
            } else {
                liveStatusCache.put(roomId, live);
            }
            liveStatusUpdatedAt.put(roomId, android.os.SystemClock.elapsedRealtime());
            // A null status clears the cache and always refreshes matching rows. A non-null status
            // refreshes them only when it differs from the cached value. The timestamp above is
            // stamped either way.
            if (live == null || !Objects.equals(old, live)) {
                for (int i = 0; i < mList.size(); i++) {
                    ChatMessageEntity item = mList.get(i);
                    if (item == null || item.elemType != 20) {
                        continue;
                    }
                    // Item ids are trimmed before comparison, so map keys must already be trimmed
                    // to match.
                    String itemRoomId = item.liveRoomId == null ? "" : item.liveRoomId.trim();
                    if (roomId.equals(itemRoomId)) {
                        notifyItemChangedSafely(i);
                    }
                }
            }
        }
    }

    public void setData(List<ChatMessageEntity> list) {
        if (list == null) return;
        // The caller's list is kept by reference, so later changes to it need a matching notify
        // call.
        mList = list;
        FriendApplicationGreeting.positionBeforeNotice(mList);
        notifyDataSetChanged();
    }

    /**
     * The unchecked cast lets a checked Throwable be thrown without declaring it. The return type
     * lets callers write "throw sneakyThrow(t)".
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    public void setGroup(boolean group) {
        // Nothing happens when the value is unchanged. A change rebinds everything because rows
        // depend on group mode.
        if (isGroup == group) return;
        isGroup = group;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setLiveStatusLoader(Consumer<String> liveStatusLoader) {
        this.liveStatusLoader = liveStatusLoader;
    }

    public void setOnAvatarClickListener(OnAvatarClickListener l) {
        this.onAvatarClickListener = l;
    }

    public void setOnCardClickListener(OnCardClickListener l) {
        this.onCardClickListener = l;
    }

    public void setOnCollectNoticeClickListener(OnCollectNoticeClickListener l) {
        this.onCollectNoticeClickListener = l;
    }

    public void setOnFileClickListener(OnFileClickListener l) {
        this.onFileClickListener = l;
    }

    public void setOnFriendVerifyClickListener(OnFriendVerifyClickListener l) {
        this.onFriendVerifyClickListener = l;
    }

    public void setOnGroupReadClickListener(OnGroupReadClickListener l) {
        this.onGroupReadClickListener = l;
    }

    public void setOnGroupReadMembersNeededListener(OnGroupReadMembersNeededListener l) {
        this.onGroupReadMembersNeededListener = l;
    }

    public void setOnImageClickListener(OnImageClickListener l) {
        this.onImageClickListener = l;
    }

    public void setOnLocationClickListener(OnLocationClickListener l) {
        this.onLocationClickListener = l;
    }

    public void setOnMessageClickListener(OnMessageClickListener l) {
        this.onMessageClickListener = l;
    }

    public void setOnMessageLongClickListener(OnMessageLongClickListener l) {
        this.onMessageLongClickListener = l;
    }

    public void setOnQuoteClickListener(OnQuoteClickListener l) {
        this.onQuoteClickListener = l;
    }

    public void setOnReactionChipClickListener(OnReactionChipClickListener l) {
        this.onReactionChipClickListener = l;
    }

    public void setOnReactionsNeededListener(OnReactionsNeededListener l) {
        this.onReactionsNeededListener = l;
    }

    public void setOnVideoClickListener(OnVideoClickListener l) {
        this.onVideoClickListener = l;
    }

    public void setOnVoiceMessageClickListener(OnVoiceMessageClickListener l) {
        this.onVoiceMessageClickListener = l;
    }

    public void setOnVoiceToTextClickListener(OnVoiceToTextClickListener l) {
        this.onVoiceToTextClickListener = l;
    }

    public void setPeerAvatar(String avatarUrl) {
        if (TextUtils.equals(peerAvatar, avatarUrl)) return;
        peerAvatar = avatarUrl;
        // Only one-to-one chats show the peer avatar. The payload limits the rebind to avatars.
        if (!isGroup && getItemCount() > 0) {
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_PEER_AVATAR);
        }
    }

    public void setPeerNoticeName(String noticeName) {
        if (TextUtils.equals(peerNoticeName, noticeName)) return;
        peerNoticeName = noticeName;
        // Only friend-acceptance rows show this name, and only outside groups.
        if (isGroup) return;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).friendAcceptanceNotice) updateItemPosition(i);
        }
    }

    public void setSelectionMode(boolean selectionMode, Set<String> selectedIds) {
        this.selectionMode = selectionMode;
        // A null set becomes empty. A non-null set is kept by reference.
        this.selectedMessageIds = selectedIds == null ? Collections.<String>emptySet() : selectedIds;
        notifyDataSetChanged();
    }

    public void setSelfAvatar(String avatarUrl) {
        if (TextUtils.equals(selfAvatar, avatarUrl)) return;
        selfAvatar = avatarUrl;
        if (getItemCount() > 0) {
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_SELF_AVATAR);
        }
    }

    public void setSelfNickname(String selfNickname) {
        if (TextUtils.equals(this.selfNickname, selfNickname)) return;
        this.selfNickname = selfNickname;
        if (isGroup && getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setSelfRole(int selfRole) {
        // No notify happens here, so the new role shows only on the next bind.
        this.selfRole = selfRole;
    }

    public void setWallpaperMode(boolean wallpaperMode) {
        if (this.wallpaperMode == wallpaperMode) return;
        this.wallpaperMode = wallpaperMode;
        notifyDataSetChanged();
    }

    public void updateItem(ChatMessageEntity entity) {
        if (mList == null || entity == null) return;
        // indexOf uses equals and picks the first match. An entity that isn't in the list is
        // ignored.
        int index = mList.indexOf(entity);
        if (index >= 0) {
            notifyItemChangedSafely(index);
        }
    }

    public void updateItemPosition(int index) {
        notifyItemChangedSafely(index);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a full bind.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position);
            return;
        }

        ChatMessageEntity msg = mList.get(position);
        for (Object payload : payloads) {
            if (PAYLOAD_PEER_AVATAR.equals(payload) && holder instanceof ReceivedViewHolder) {
                ((ReceivedViewHolder) holder).bindPeerAvatar(msg, position);
            } else if (PAYLOAD_SELF_AVATAR.equals(payload) && holder instanceof SentViewHolder) {
                ((SentViewHolder) holder).bindSelfAvatar(msg, position);
            } else if (PAYLOAD_TIME.equals(payload)) {
                if (holder instanceof ReceivedViewHolder) {
                    ((ReceivedViewHolder) holder).bindTimeOnly(msg, position);
                } else if (holder instanceof SentViewHolder) {
                    ((SentViewHolder) holder).bindTimeOnly(msg, position);
                } else if (holder instanceof NotificationViewHolder) {
                    ((NotificationViewHolder) holder).bindNoticeTime(msg, position);
                }
            } else {
                // Unknown payloads end in a full bind and stop the loop. An avatar payload that
                // doesn't match the holder also lands here, so PAYLOAD_PEER_AVATAR on a sent or
                // notification row does a full bind.
                onBindViewHolder(holder, position);
                return;
            }
        }
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(ChatMessageEntity msg, int position);
    }

    public interface OnCardClickListener {
        void onCardClick(ChatMessageEntity msg, int position);
    }

    public interface OnCollectNoticeClickListener {
        void onCollectNoticeClick();
    }

    public interface OnFileClickListener {
        void onFileClick(ChatMessageEntity msg, int position);
    }

    public interface OnFriendVerifyClickListener {
        void onFriendVerifyClick();
    }

    public interface OnGroupReadClickListener {
        void onGroupReadClick(ChatMessageEntity msg);
    }

    public interface OnGroupReadMembersNeededListener {
        void onGroupReadMembersNeeded(ChatMessageEntity msg, int position);
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl, int position);
    }

    public interface OnLocationClickListener {
        void onLocationClick(ChatMessageEntity msg, int position);
    }

    public interface OnMessageClickListener {
        void onMessageClick(ChatMessageEntity msg, int position);
    }

    public interface OnMessageLongClickListener {
        void onMessageLongClick(ChatMessageEntity msg, int position);
    }

    public interface OnQuoteClickListener {
        void onQuoteClick(ChatMessageEntity msg, int position);
    }

    public interface OnReactionChipClickListener {
        void onReactionChipClick(ChatMessageEntity msg, String emoji, int position);
    }

    public interface OnReactionsNeededListener {
        void onReactionsNeeded(ChatMessageEntity msg, int position);
    }

    public interface OnVideoClickListener {
        void onVideoClick(String videoUrl, int position);
    }

    public interface OnVoiceMessageClickListener {
        void onVoiceClick(ChatMessageEntity msg, int position);
    }

    public interface OnVoiceToTextClickListener {
        void onVoiceToTextClick(ChatMessageEntity msg, int position);
    }
}
