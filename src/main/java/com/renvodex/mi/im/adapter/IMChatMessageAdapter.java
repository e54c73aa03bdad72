package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.im.IMBigExpressionPayload;
import com.renvodex.mi.im.IMBigExpressionPlayer;
import com.renvodex.mi.im.IMQuoteUi;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * 聊天消息适配器
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final float BIG_EMOJI_SIZE_SP = 48f;
    private static final boolean ENABLE_BIG_EMOJI = false;

    private Context mContext;

    // ViewType
    private static final int TYPE_RECEIVED = 0;   // 对方消息
    private static final int TYPE_SENT = 1;       // 我方消息
    private static final int TYPE_NOTIFICATION = 2; // 系统通知

    // 时间分隔阈值（3分钟）
    private static final long TIME_GAP_MILLIS = 3 * 60 * 1000L;
    private static final long LIVE_STATUS_CACHE_MILLIS = 10_000L;
    private static final Object PAYLOAD_PEER_AVATAR = "peer_avatar";
    private static final Object PAYLOAD_SELF_AVATAR = "self_avatar";
    private static final Object PAYLOAD_TIME = "time";
    /**
     * Matches a bracketed token of 1 to 20 characters with no bracket inside. For "[ab]" group 1
     * is "ab"; "[a[b]" matches only "[b]".
     */
    private static final java.util.regex.Pattern EMOJI_TOKEN_PATTERN =
            java.util.regex.Pattern.compile("\\[([^\\[\\]]{1,20})\\]");
    private static final int[] BODY_VIEW_IDS = {
            com.renvodex.mi.R.id.ivBigExpression,
            com.renvodex.mi.R.id.ivMessageImage,
            com.renvodex.mi.R.id.layoutGoodsCard,
            com.renvodex.mi.R.id.layoutPostCard,
            com.renvodex.mi.R.id.layoutLiveCard,
            com.renvodex.mi.R.id.layoutOrderCard,
            com.renvodex.mi.R.id.layoutRichTextCard,
            com.renvodex.mi.R.id.layoutLocationCard,
            com.renvodex.mi.R.id.layoutFileCard,
            com.renvodex.mi.R.id.layoutNamecardCard,
            com.renvodex.mi.R.id.layoutGroupCard,
            com.renvodex.mi.R.id.layoutCheckinCard,
            com.renvodex.mi.R.id.layoutSolitaireCard,
            com.renvodex.mi.R.id.layoutCallCard,
            com.renvodex.mi.R.id.layoutMergerCard,
            com.renvodex.mi.R.id.layoutVideoMessage
    };
    private boolean wallpaperMode;
    private int defaultBottomMargin = -1;

    // 消息列表
    private List<ChatMessageEntity> mList = new ArrayList<>();
    private int selfRole;
    /**
     * Starts as an immutable empty set, so the field is never null before a selection is set.
     */
    private Set<String> selectedMessageIds = Collections.emptySet();

    // 点击事件回调
    private OnImageClickListener onImageClickListener;
    private OnVoiceMessageClickListener onVoiceMessageClickListener;
    private OnVoiceToTextClickListener onVoiceToTextClickListener;
    private OnLocationClickListener onLocationClickListener;
    private OnVideoClickListener onVideoClickListener;
    private OnFileClickListener onFileClickListener;
    private OnCardClickListener onCardClickListener;
    private OnQuoteClickListener onQuoteClickListener;
    private OnAvatarClickListener onAvatarClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;
    private OnMessageClickListener onMessageClickListener;
    private OnReactionsNeededListener onReactionsNeededListener;
    private OnGroupReadMembersNeededListener onGroupReadMembersNeededListener;
    private OnReactionChipClickListener onReactionChipClickListener;
    private OnGroupReadClickListener onGroupReadClickListener;
    private OnFriendVerifyClickListener onFriendVerifyClickListener;
    private OnCollectNoticeClickListener onCollectNoticeClickListener;
    private RecyclerView hostRecyclerView;
    private String peerAvatar;
    private String selfAvatar;
    private String selfNickname;
    private String peerNoticeName;
    private boolean isGroup;
    private boolean selectionMode;
    private java.util.function.Consumer<String> liveStatusLoader;
    /**
     * Concurrent maps and sets allow these to be read and written from threads other than the main
     * one.
     */
    private final java.util.Map<String, Boolean> liveStatusCache = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Map<String, Long> liveStatusUpdatedAt = new java.util.concurrent.ConcurrentHashMap<>();
    private final java.util.Set<String> liveStatusRequests =
            java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Bound to the main looper so work posted through it runs on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final java.util.Set<String> joinedGroupIds =
            java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Joined group ids are loaded as soon as the adapter is built.
     */
    public IMChatMessageAdapter(Context context) {
        mContext = context;
        refreshJoinedGroupIds();
    }

    /**
     * Null lists are a no-op. Only the first cover URL of each value is kept, empty ones are
     * skipped and duplicates already in target are not added again, so order of first appearance
     * is kept.
     */
    private static void appendUrls(List<String> target, List<String> source) {
        if (target == null || source == null) {
            return;
        }
        for (String value : source) {
            String first = firstCoverUrl(value);
            if (!TextUtils.isEmpty(first) && !target.contains(first)) {
                target.add(first);
            }
        }
    }

    /**
     * sent picks the side for avatar and name; sentItem picks which side of the body the send
     * status goes. Both go to pinQuoteContent.
     */
    private void applyMessageSide(View itemView, boolean sent, boolean sentItem) {
        if (itemView == null) {
            return;
        }
        pinAvatarSide(itemView.findViewById(com.renvodex.mi.R.id.ivAvatar), sent);
        View nameRow = itemView.findViewById(com.renvodex.mi.R.id.layoutNameRow);
        // Falls back to the bare nickname view when the layout has no name row.
        pinAvatarSide(nameRow != null ? nameRow : itemView.findViewById(com.renvodex.mi.R.id.tvNickname), sent);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.tvReplyLabel), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutMsgCluster), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.ivBigExpression), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.ivMessageImage), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutVideoMessage), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutGoodsCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutOrderCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutRichTextCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutLocationCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutFileCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutNamecardCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutGroupCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutSolitaireCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutCallCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutMergerCard), sent, sentItem);
        pinQuoteContent(itemView.findViewById(com.renvodex.mi.R.id.layoutQuote), sent, sentItem);
        View status = itemView.findViewById(com.renvodex.mi.R.id.ivSendStatus);
        // Horizontal constraints are cleared first so those left from the other side do not stay.
        // The icon then lines up with the bottom of the visible body: before it for sent items,
        // after it for received ones, 4dp apart.
        if (status != null && status.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) status.getLayoutParams();
            clearHorizontal(params);
            int bodyId = visibleMessageBodyId(itemView);
            // Top is unset so only the bottom edge decides the vertical position.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = bodyId;
            if (sentItem) {
                params.endToStart = bodyId;
                params.setMarginEnd(dp(4));
            } else {
                params.startToEnd = bodyId;
                params.setMarginStart(dp(4));
            }
            status.setLayoutParams(params);
        }
    }

    private void applyInnerQuoteStyle(View itemView, boolean oppositeSide) {
        if (itemView == null) {
            return;
        }
        View quote = itemView.findViewById(com.renvodex.mi.R.id.layoutQuote);
        if (quote == null) {
            return;
        }
        // A quote shown on the opposite side is drawn at half alpha with an 8dp bottom margin;
        // otherwise fully opaque with none.
        quote.setAlpha(oppositeSide ? 0.5f : 1f);
        android.view.ViewGroup.MarginLayoutParams params =
                (android.view.ViewGroup.MarginLayoutParams) quote.getLayoutParams();
        if (params != null) {
            params.bottomMargin = oppositeSide ? dp(8) : 0;
            quote.setLayoutParams(params);
        }
    }

    private void applyWallpaperLabel(android.widget.TextView label, int normalColor) {
        if (label == null) {
            return;
        }
        // Wallpaper styling applies only to a visible label. The else branch resets background,
        // padding and color, since recycled views keep what an earlier bind set. Example: at
        // density 3, padding is 15px horizontal and 3px vertical.
        if (wallpaperMode && label.getVisibility() == View.VISIBLE) {
            float density = mContext.getResources().getDisplayMetrics().density;
            int horizontal = Math.round(5f * density);
            int vertical = Math.round(1f * density);
            label.setBackgroundResource(com.renvodex.mi.R.drawable.bg_chat_wallpaper_label);
            label.setPadding(horizontal, vertical, horizontal, vertical);
            label.setTextColor(Color.WHITE);
        } else {
            label.setBackground(null);
            label.setPadding(0, 0, 0, 0);
            label.setTextColor(normalColor);
        }
    }

    private void bindExternalReplyLabel(View itemView, ChatMessageEntity msg,
                                        boolean showReplyHeader, int position) {
        if (itemView == null) {
            return;
        }
        android.widget.TextView label = itemView.findViewById(com.renvodex.mi.R.id.tvReplyLabel);
        if (label == null) {
            return;
        }
        // Clearing the listener stops a hidden, recycled label from still reacting to clicks for
        // an older message.
        if (!showReplyHeader) {
            label.setVisibility(View.GONE);
            label.setOnClickListener(null);
            return;
        }
        String sender = msg.quoteSenderName;
        label.setVisibility(View.VISIBLE);
        // Empty sender name shows the unavailable text. Element type 9, or a quote that is not
        // visual, shows the "replied" text. Other quotes use the reply prefix.
        if (TextUtils.isEmpty(sender)) {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_quote_unavailable));
        } else if (msg.quoteElemType == 9 || !IMQuoteUi.isVisualQuote(msg)) {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_quote_replied, sender));
        } else {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_reply_prefix, sender));
        }
        label.setOnClickListener(v -> onExternalReplyLabelClicked(msg, position, v));
    }

    private void bindCheckinCard(View itemView, ChatMessageEntity msg, int position, boolean sent) {
        View receivedLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinReceived);
        View sentLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinSent);
        // Exactly one of the two check-in layouts is visible. The same click listener goes on the
        // whole item and to the side-specific binder.
        if (receivedLayout != null) {
            receivedLayout.setVisibility(sent ? View.GONE : View.VISIBLE);
        }
        if (sentLayout != null) {
            sentLayout.setVisibility(sent ? View.VISIBLE : View.GONE);
        }
        View.OnClickListener clickListener = v -> onCheckinCardClicked(msg, position, v);
        itemView.setOnClickListener(clickListener);
        if (sent) {
            bindSentCheckinCard(itemView, msg, clickListener);
        } else {
            bindReceivedCheckinCard(itemView, msg, clickListener);
        }
    }

    private void applyQuoteVisualOrder(View itemView, boolean sent, boolean wallpaperLabel) {
        if (itemView == null) {
            return;
        }
        View cluster = itemView.findViewById(com.renvodex.mi.R.id.layoutMsgCluster);
        View quoteOtherView = itemView.findViewById(com.renvodex.mi.R.id.layoutQuoteOther);
        View bubbleView = itemView.findViewById(com.renvodex.mi.R.id.llMessageBubble);
        if (cluster instanceof android.widget.LinearLayout) {
            ((android.widget.LinearLayout) cluster).setGravity(sent ? Gravity.END : Gravity.START);
        }
        if (cluster instanceof ViewGroup && quoteOtherView != null && bubbleView != null) {
            ViewGroup group = (ViewGroup) cluster;
            int quoteIndex = group.indexOfChild(quoteOtherView);
            int bubbleIndex = group.indexOfChild(bubbleView);
            // Moves the quote in front of the bubble only when it sits after it, so repeated binds
            // leave the order alone. Both views are removed first; since the bubble is earlier,
            // indices below it do not shift. Example: bubble at 1 and quote at 2 become quote at 1
            // and bubble at 2.
            if (quoteIndex >= 0 && bubbleIndex >= 0 && quoteIndex > bubbleIndex) {
                group.removeView(quoteOtherView);
                group.removeView(bubbleView);
                group.addView(quoteOtherView, bubbleIndex);
                group.addView(bubbleView, bubbleIndex + 1);
            }
            int gap = dp(8);
            android.view.ViewGroup.MarginLayoutParams params =
                    (android.view.ViewGroup.MarginLayoutParams) quoteOtherView.getLayoutParams();
            if (params != null) {
                params.topMargin = 0;
                // A hidden quote gets no bottom margin, so it leaves no 8dp gap above the bubble.
                params.bottomMargin = quoteOtherView.getVisibility() == View.VISIBLE ? gap : 0;
                quoteOtherView.setLayoutParams(params);
            }
        }
        int marginTop = dp(8);
        // With the wallpaper label style the margin shrinks from 8dp to 4dp.
        int marginBottom = wallpaperLabel ? dp(4) : dp(8);
        // Without a cluster nothing is re-anchored, including the media and card views below.
        if (cluster == null) {
            return;
        }
        constrainTopToBottom(cluster, com.renvodex.mi.R.id.tvReplyLabel, marginBottom, dp(8));

        View image = itemView.findViewById(com.renvodex.mi.R.id.ivMessageImage);
        View video = itemView.findViewById(com.renvodex.mi.R.id.layoutVideoMessage);
        View bigExpr = itemView.findViewById(com.renvodex.mi.R.id.ivBigExpression);
        View file = itemView.findViewById(com.renvodex.mi.R.id.layoutFileCard);
        View nameCard = itemView.findViewById(com.renvodex.mi.R.id.layoutNamecardCard);

        if (image != null) {
            constrainTopToBottom(image, com.renvodex.mi.R.id.layoutMsgCluster, marginTop, marginTop);
        }
        if (video != null) {
            constrainTopToBottom(video, com.renvodex.mi.R.id.layoutMsgCluster, marginTop, marginTop);
        }
        if (bigExpr != null) {
            constrainTopToBottom(bigExpr, com.renvodex.mi.R.id.layoutMsgCluster, marginTop, marginTop);
        }
        if (file != null) {
            // The file and name cards anchor to the reply label, not to the cluster like image,
            // video and big expression.
            constrainTopToBottom(file, com.renvodex.mi.R.id.tvReplyLabel, marginTop, marginTop);
        }
        if (nameCard != null) {
            constrainTopToBottom(nameCard, com.renvodex.mi.R.id.tvReplyLabel, marginTop, marginTop);
        }
    }

    private void applyImageLayout(ImageView image, ChatMessageEntity msg) {
        if (image == null) {
            return;
        }
        // size[0] is used as width and size[1] as height.
        int[] size = imageDisplaySize(msg);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        image.setLayoutParams(layoutParams);
    }

    private void applyVideoLayout(FrameLayout container, ImageView cover, ChatMessageEntity msg) {
        int[] size = videoDisplaySize(msg);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        container.setLayoutParams(layoutParams);

        // The cover fills the container that was just sized, so the two always match.
        ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
        coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cover.setLayoutParams(coverParams);
    }

    private void bindBigExpression(ImageView imageView, ChatMessageEntity msg, String url, String bigEmojiId) {
        if (imageView == null || msg == null) {
            return;
        }

        // Playback happens only when all four hold: playback is requested, the message has not
        // played yet, an emoji id exists, and the format/id count as animated. Otherwise only the
        // still is loaded.
        boolean originalPlay = msg.bigExpressionPlayDisplay
                && !msg.bigExpressionPlayed
                && !TextUtils.isEmpty(bigEmojiId)
                && IMBigExpressionPayload.isAnimated(msg.bigExpressionFormat, bigEmojiId);

        // The key changes whenever the message id, URL, emoji id or play decision changes. A
        // missing msgId counts as an empty string. Once playback has been marked done, the flag
        // flips and the key with it, so the next bind shows the still frame instead of replaying.
        String originBindKey = (msg.msgId != null ? msg.msgId : "")
                + "|" + url
                + "|" + bigEmojiId
                + "|" + originalPlay;
        // Skipping needs both the same key and a drawable already on the view. A recycled view
        // that keeps the tag but has lost its image still reloads.
        if (originBindKey.equals(imageView.getTag(com.renvodex.mi.R.id.im_big_expression_bind_key))
                && imageView.getDrawable() != null) {
            return;
        }

        // The tag is written before stopping or loading, so the view already carries this
        // message's key when the finish callback is built.
        imageView.setTag(com.renvodex.mi.R.id.im_big_expression_bind_key, originBindKey);
        // With no URL, the emoji id itself is passed on as the still source.
        String stillUrl = !TextUtils.isEmpty(url) ? url : bigEmojiId;

        // Stops any playback the recycled view may still be running for an earlier message before
        // this one is shown.
        IMBigExpressionPlayer.stop(imageView);

        if (!originalPlay) {
            loadBigExpressionStill(imageView, stillUrl);
            return;
        }

        IMBigExpressionPlayer.playOnce(imageView,
                msg.bigExpressionFormat,
                bigEmojiId,
                () -> onBigExpressionPlayFinished(originBindKey, imageView, msg, stillUrl));
    }

    public interface OnImageClickListener {
        void onImageClick(String imageUrl, int position);
    }

    public interface OnVoiceMessageClickListener {
        void onVoiceClick(ChatMessageEntity message, int position);
    }

    public interface OnVoiceToTextClickListener {
        void onVoiceToTextClick(ChatMessageEntity message, int position);
    }

    public interface OnLocationClickListener {
        void onLocationClick(ChatMessageEntity message, int position);
    }

    public interface OnVideoClickListener {
        void onVideoClick(String videoUrl, int position);
    }

    public interface OnFileClickListener {
        void onFileClick(ChatMessageEntity message, int position);
    }

    public interface OnCardClickListener {
        void onCardClick(ChatMessageEntity message, int position);
    }

    public interface OnQuoteClickListener {
        void onQuoteClick(ChatMessageEntity message, int position);
    }

    public interface OnAvatarClickListener {
        void onAvatarClick(ChatMessageEntity message, int position);
    }

    public interface OnMessageLongClickListener {
        void onMessageLongClick(ChatMessageEntity message, int position);
    }

    public interface OnMessageClickListener {
        void onMessageClick(ChatMessageEntity message, int position);
    }

    public interface OnReactionsNeededListener {
        void onReactionsNeeded(ChatMessageEntity message, int position);
    }

    public interface OnGroupReadMembersNeededListener {
        void onGroupReadMembersNeeded(ChatMessageEntity message, int position);
    }

    public interface OnReactionChipClickListener {
        void onReactionChipClick(ChatMessageEntity message, String operatorId, int position);
    }

    public interface OnGroupReadClickListener {
        void onGroupReadClick(ChatMessageEntity message);
    }

    public interface OnFriendVerifyClickListener {
        void onFriendVerifyClick();
    }

    public interface OnCollectNoticeClickListener {
        void onCollectNoticeClick();
    }
}
