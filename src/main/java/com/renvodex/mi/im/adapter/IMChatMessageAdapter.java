/*
 * Turns a list of ChatMessageEntity objects into chat rows for a RecyclerView, using one of three
 * row layouts per message: notification, sent or received. onBindViewHolder hands each message to
 * its holder, which sets the time label, name row and avatar, then calls bindMessageContent to
 * choose the bubble or card for the message's elemType, and finally lays out the quote, reactions,
 * likes and read-receipt footer and wires long presses. The adapter keeps shared state that
 * binding reads: the message list, the group flag, the avatars and nickname, the selection set,
 * wallpaper mode, live-room status caches and joined group ids. Setters that change this state
 * notify the adapter so affected rows rebind, some with lightweight payloads. Taps are either
 * passed to listener interfaces the host registers or, for goods, orders, posts, live rooms and
 * group cards, used to open screens directly.
 */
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
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.bumptech.glide.Glide;
import com.renvodex.mi.im.ImLivePhoto;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ProgressBar;
import androidx.annotation.Nullable;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMEmojiDecoder;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImFileTypeUi;
import com.renvodex.mi.im.ImLocationPreview;
import com.renvodex.mi.im.MoorEmojiDecoder;
import com.renvodex.mi.im.view.WaveFormView;
import java.util.Locale;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.renvodex.mi.im.IMEmojiMap;
import com.renvodex.mi.im.entity.MessageReactionItem;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImJielongUi;
import com.renvodex.mi.im.call.IMCallManager;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONArray;
import android.app.Activity;
import android.content.ContextWrapper;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.ImLiveNoticeReservePopup;
import com.renvodex.mi.im.view.GroupJoinActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.callanex.uikit.livekit.common.CoGuestOfflineInviteStore;
import util.DetailLauncher;
import com.lxj.xpopup.XPopup;
import java.io.File;
import java.util.function.Consumer;
import app.navigation.SyvoRaRouter;
import android.view.LayoutInflater;
import androidx.annotation.NonNull;
import com.renvodex.mi.im.FriendApplicationGreeting;
import com.renvodex.mi.im.GroupCustomMessageParser;
import com.renvodex.mi.im.ImSystemAccount;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import java.util.Objects;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import com.renvodex.mi.im.FriendAcceptanceNotice;
import com.renvodex.mi.im.ImRoleTag;
import com.google.android.flexbox.FlexboxLayout;

/**
 * 聊天消息适配器
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final float BIG_EMOJI_SIZE_SP = 48f;
    private static final boolean ENABLE_BIG_EMOJI = false;

    /**
     * Context passed to the constructor and never replaced; it is used for layout inflation,
     * string and dimension lookups, dp conversion and many Glide loads, and openGroupCard falls
     * back to it when the tapped view's context cannot be unwrapped to an Activity.
     */
    private Context mContext;

    // ViewType
    private static final int TYPE_RECEIVED = 0;   // 对方消息
    private static final int TYPE_SENT = 1;       // 我方消息
    private static final int TYPE_NOTIFICATION = 2; // 系统通知

    // 时间分隔阈值（3分钟）
    private static final long TIME_GAP_MILLIS = 3 * 60 * 1000L;
    /**
     * Ten seconds, the same span requestLiveStatus waits after a room's last result before a
     * non-forced bind may ask for that room's status again.
     */
    private static final long LIVE_STATUS_CACHE_MILLIS = 10_000L;
    /**
     * Payload token for partial rebinds. When the payload overload of onBindViewHolder sees this
     * object on a received row it reloads only the avatar; any other row type given this token
     * gets a full rebind instead.
     */
    private static final Object PAYLOAD_PEER_AVATAR = "peer_avatar";
    /**
     * Payload token that lets setSelfAvatar refresh just the avatar on sent rows without rebinding
     * the message body, which would restart image loads and reset the card state.
     */
    private static final Object PAYLOAD_SELF_AVATAR = "self_avatar";
    /**
     * Payload token sent by notifyTimesChanged; each holder type then recomputes only its time
     * label visibility, text and top margin.
     */
    private static final Object PAYLOAD_TIME = "time";
    /**
     * Matches one bracketed emoji token of 1 to 20 characters that contains no bracket itself, for
     * example "[abc]"; group 1 holds the inner text, which isBigEmojiMessage wraps in brackets
     * again before looking it up in IMEmojiMap.
     */
    private static final java.util.regex.Pattern EMOJI_TOKEN_PATTERN =
            java.util.regex.Pattern.compile("\\[([^\\[\\]]{1,20})\\]");
    /**
     * Ids of every view that can serve as a message body. BaseMessageViewHolder reads each one's
     * top anchor and top margins at construction into arrays indexed by position in this list, so
     * alignContentWithAvatar can restore them; adding an id here is enough for it to take part.
     */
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
    /**
     * When true, visible time labels and notification texts get a rounded label background,
     * padding and white text so they stay readable over a chat wallpaper; setWallpaperMode rebinds
     * all rows when the flag changes.
     */
    private boolean wallpaperMode;
    /**
     * Cached row bottom margin in pixels; -1 means not yet computed, and defaultItemBottomMargin
     * fills it with dp(10) on first use.
     */
    private int defaultBottomMargin = -1;

    // 消息列表
    private List<ChatMessageEntity> mList = new ArrayList<>();
    /**
     * Role shown in the role tag on sent rows in group chats when the message itself carries
     * senderRole 0; setting it does not rebind, so it appears on the next bind of each row.
     */
    private int selfRole;
    /**
     * Message ids marked in selection mode. It starts as an empty immutable set and
     * setSelectionMode stores the caller's set by reference, so later changes the caller makes to
     * that set show on the next bind.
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
    /**
     * RecyclerView this adapter is attached to, set in onAttachedToRecyclerView and cleared in
     * onDetachedFromRecyclerView. notifyItemChangedSafely uses it to defer change events while
     * layout is running, and refreshVisibleLiveStatuses uses it to find rows that currently have a
     * bound holder.
     */
    private RecyclerView hostRecyclerView;
    /**
     * Avatar URL of the other party in a one-to-one chat. Received rows use it only when isGroup
     * is false (group rows use each message's senderAvatar), and the single-chat read receipt
     * shows it beside the read text.
     */
    private String peerAvatar;
    private String selfAvatar;
    /**
     * Own nickname shown on sent rows, but only in group chats and only when non-empty;
     * setSelfNickname triggers a full rebind only when the chat is a group.
     */
    private String selfNickname;
    /**
     * Display name handed to FriendAcceptanceNotice.display when a friend-acceptance notice is
     * rendered in a one-to-one chat, replacing the notice's stored content.
     */
    private String peerNoticeName;
    /**
     * Group-chat flag read during binding: it decides whether received rows show a name row and
     * role tag, where received avatars come from, and whether sent rows show group read counts or
     * the single-chat read mark.
     */
    private boolean isGroup;
    /**
     * Selection mode flag. While true, row taps and long presses, avatar taps and long presses all
     * report a message click, and descendant views are made non-clickable so taps land on the row.
     */
    private boolean selectionMode;
    /**
     * Host-supplied callback that starts a status lookup for a trimmed live room id; results
     * return through applyLiveStatuses. While it is null requestLiveStatus returns at once, so
     * live cards show the unknown label.
     */
    private java.util.function.Consumer<String> liveStatusLoader;
    /**
     * Last known live flag per room id. A missing entry means no result yet, or that the last
     * result was null; bindLiveCard then shows the checking label while a request is in flight and
     * the unknown label otherwise.
     */
    private final java.util.Map<String, Boolean> liveStatusCache = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Elapsed-realtime timestamp of the last result applied per room id, used by requestLiveStatus
     * to suppress non-forced lookups that come within 10 seconds of the previous result.
     */
    private final java.util.Map<String, Long> liveStatusUpdatedAt = new java.util.concurrent.ConcurrentHashMap<>();
    /**
     * Room ids with a lookup in flight. requestLiveStatus uses the boolean result of add() to
     * avoid duplicate lookups for the same room, and applyLiveStatuses ignores any result whose
     * room id is not in this set.
     */
    private final java.util.Set<String> liveStatusRequests =
            java.util.concurrent.ConcurrentHashMap.newKeySet();
    /**
     * Main-looper handler used to post the full rebind after the joined-group query returns, so
     * notifyDataSetChanged runs on the main thread whatever thread delivers the SDK callback.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Ids of groups the current user has joined, filled by refreshJoinedGroupIds. bindGroupCard
     * checks membership here to choose between the send-message and join labels; a concurrent set
     * is used because the SDK callback writes it while binding reads it.
     */
    private final java.util.Set<String> joinedGroupIds =
            java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Starts the joined-group query straight away. Group cards bound before the query returns see
     * an empty set and show the join label; the callback then rebinds every row with the real
     * membership.
     */
    public IMChatMessageAdapter(Context context) {
        mContext = context;
        refreshJoinedGroupIds();
    }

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
     * Re-anchors the row's avatar, name row and every body and footer view horizontally for the
     * row's side, then places the send-status icon next to whichever body is visible. sent
     * controls which edge the avatar hugs; sentItem decides which side of the body the status icon
     * sits on. Views that are missing or not inside a ConstraintLayout are skipped by the helpers.
     */
    private void applyMessageSide(View itemView, boolean sent, boolean sentItem) {
        if (itemView == null) {
            return;
        }
        pinAvatarSide(itemView.findViewById(com.renvodex.mi.R.id.ivAvatar), sent);
        View nameRow = itemView.findViewById(com.renvodex.mi.R.id.layoutNameRow);
        // Prefers the name-row container so the nickname and role tag move together; layouts
        // without that container fall back to moving the bare nickname view.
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
        if (status != null && status.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams params =
                    (ConstraintLayout.LayoutParams) status.getLayoutParams();
            // Horizontal links are cleared first because holders are recycled between messages,
            // and a start or end link left by an earlier bind would pull the icon against the new
            // one.
            clearHorizontal(params);
            // The status icon is bottom-aligned to the first visible body in
            // visibleMessageBodyId's priority order, or to the message cluster when no body is
            // visible, so it follows image, card or text bubbles alike.
            int bodyId = visibleMessageBodyId(itemView);
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.bottomToBottom = bodyId;
            // On a sent row the icon sits 4dp before the start of the body; otherwise it sits 4dp
            // after the body's end. Only one of the two margins is set, as clearHorizontal zeroed
            // both just above.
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

    /**
     * Styles the inline quote block: at 50% opacity with an 8dp bottom gap when oppositeSide is
     * true, and fully opaque with no gap otherwise. Rows without a layoutQuote view are left
     * untouched.
     */
    private void applyInnerQuoteStyle(View itemView, boolean oppositeSide) {
        if (itemView == null) {
            return;
        }
        View quote = itemView.findViewById(com.renvodex.mi.R.id.layoutQuote);
        if (quote == null) {
            return;
        }
        quote.setAlpha(oppositeSide ? 0.5f : 1f);
        android.view.ViewGroup.MarginLayoutParams params =
                (android.view.ViewGroup.MarginLayoutParams) quote.getLayoutParams();
        if (params != null) {
            params.bottomMargin = oppositeSide ? dp(8) : 0;
            quote.setLayoutParams(params);
        }
    }

    /**
     * A label gets the wallpaper pill only when wallpaper mode is on and the label is visible;
     * every other case resets background, padding and colour to normalColor, so turning wallpaper
     * off or hiding the label clears what an earlier bind set. Padding is 5dp by 1dp, for example
     * 15px by 3px at density 3.
     */
    private void applyWallpaperLabel(android.widget.TextView label, int normalColor) {
        if (label == null) {
            return;
        }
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

    /**
     * Shows or hides the reply header above the bubble. When hidden it also drops the click
     * listener so a recycled row cannot forward taps for a message it no longer shows;
     * bindMessageContent passes false, so there the label ends up hidden.
     */
    private void bindExternalReplyLabel(View itemView, ChatMessageEntity msg,
                                        boolean showReplyHeader, int position) {
        if (itemView == null) {
            return;
        }
        android.widget.TextView label = itemView.findViewById(com.renvodex.mi.R.id.tvReplyLabel);
        if (label == null) {
            return;
        }
        if (!showReplyHeader) {
            label.setVisibility(View.GONE);
            label.setOnClickListener(null);
            return;
        }
        String sender = msg.quoteSenderName;
        label.setVisibility(View.VISIBLE);
        // The header text is chosen from three strings: the unavailable text when no quoted sender
        // name is known, the replied form when quoteElemType is 9 or the quote is not a visual
        // one, and the reply-prefix form for visual quotes.
        if (TextUtils.isEmpty(sender)) {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_quote_unavailable));
        } else if (msg.quoteElemType == 9 || !IMQuoteUi.isVisualQuote(msg)) {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_quote_replied, sender));
        } else {
            label.setText(label.getContext().getString(com.renvodex.mi.R.string.chat_reply_prefix, sender));
        }
        // The lambda captures this message and the bound position, so a tap reports to the quote
        // listener the position the row had when it was bound.
        label.setOnClickListener(v -> notifyExternalReplyClick(msg, position, v));
    }

    /**
     * Shows exactly one of the sent and received sub-layouts and creates one click listener that
     * is set on the whole card and passed to the side-specific binder for its inner button, so
     * both taps reach notifyCheckinCardClick with the same message and position.
     */
    private void bindCheckinCard(View itemView, ChatMessageEntity msg, int position, boolean sent) {
        View receivedLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinReceived);
        View sentLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinSent);
        if (receivedLayout != null) {
            receivedLayout.setVisibility(sent ? View.GONE : View.VISIBLE);
        }
        if (sentLayout != null) {
            sentLayout.setVisibility(sent ? View.VISIBLE : View.GONE);
        }
        View.OnClickListener clickListener = v -> notifyCheckinCardClick(msg, position, v);
        itemView.setOnClickListener(clickListener);
        if (sent) {
            bindSentCheckinCard(itemView, msg, clickListener);
        } else {
            bindReceivedCheckinCard(itemView, msg, clickListener);
        }
    }

    /**
     * Puts the quoted preview above the bubble inside the message cluster, aligns the cluster's
     * children to the row's side, and anchors the cluster under the reply label and the media or
     * card bodies under the cluster or label. Views missing from the layout are skipped one by
     * one.
     */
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
            // The swap runs only when the quote currently follows the bubble. Example: quote at
            // index 2 and bubble at 1; both are removed, the quote is re-added at 1 and the bubble
            // at 2, so the quote now sits directly above the bubble.
            if (quoteIndex >= 0 && bubbleIndex >= 0 && quoteIndex > bubbleIndex) {
                group.removeView(quoteOtherView);
                group.removeView(bubbleView);
                group.addView(quoteOtherView, bubbleIndex);
                group.addView(bubbleView, bubbleIndex + 1);
            }
            // The 8dp gap under the quote applies only while it is visible, so a hidden quote does
            // not leave empty space above the bubble.
            int gap = dp(8);
            android.view.ViewGroup.MarginLayoutParams params =
                    (android.view.ViewGroup.MarginLayoutParams) quoteOtherView.getLayoutParams();
            if (params != null) {
                params.topMargin = 0;
                params.bottomMargin = quoteOtherView.getVisibility() == View.VISIBLE ? gap : 0;
                quoteOtherView.setLayoutParams(params);
            }
        }
        int marginTop = dp(8);
        // This value is the cluster's top margin below the reply label; it shrinks to 4dp when the
        // caller asks for wallpaper spacing, and bindMessageContent passes false, so 8dp is used
        // there.
        int marginBottom = wallpaperLabel ? dp(4) : dp(8);
        if (cluster == null) {
            return;
        }
        // The gone-top margin of 8dp is what applies when the reply label is GONE, which keeps the
        // cluster 8dp below whatever the label would have followed.
        constrainTopToBottom(cluster, com.renvodex.mi.R.id.tvReplyLabel, marginBottom, dp(8));

        View image = itemView.findViewById(com.renvodex.mi.R.id.ivMessageImage);
        View video = itemView.findViewById(com.renvodex.mi.R.id.layoutVideoMessage);
        View bigExpr = itemView.findViewById(com.renvodex.mi.R.id.ivBigExpression);
        View file = itemView.findViewById(com.renvodex.mi.R.id.layoutFileCard);
        View nameCard = itemView.findViewById(com.renvodex.mi.R.id.layoutNamecardCard);

        // Image, video and big-expression bodies hang under the message cluster, while file and
        // name cards hang under the reply label instead; each gets the same margin whether or not
        // its anchor is visible.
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
            constrainTopToBottom(file, com.renvodex.mi.R.id.tvReplyLabel, marginTop, marginTop);
        }
        if (nameCard != null) {
            constrainTopToBottom(nameCard, com.renvodex.mi.R.id.tvReplyLabel, marginTop, marginTop);
        }
    }

    /**
     * Sizes the image view from imageDisplaySize; when the message has no width or height the 1:1
     * fallback makes the view a square whose side is 48% of the screen width.
     */
    private void applyImageLayout(ImageView image, ChatMessageEntity msg) {
        if (image == null) {
            return;
        }
        int[] size = imageDisplaySize(msg);
        ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        image.setLayoutParams(layoutParams);
    }

    /**
     * Sizes the video container from videoDisplaySize, which falls back to a 9:16 portrait box,
     * and makes the cover fill it so the rounded container outline clips the thumbnail.
     */
    private void applyVideoLayout(FrameLayout container, ImageView cover, ChatMessageEntity msg) {
        int[] size = videoDisplaySize(msg);
        ViewGroup.LayoutParams layoutParams = container.getLayoutParams();
        layoutParams.width = size[0];
        layoutParams.height = size[1];
        container.setLayoutParams(layoutParams);

        ViewGroup.LayoutParams coverParams = cover.getLayoutParams();
        coverParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        coverParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        cover.setLayoutParams(coverParams);
    }

    /**
     * Chooses between playing the big expression's animation once and showing its still image, and
     * skips all work when the view already shows this exact binding. Here url is the idle image
     * and bigEmojiId is the play source, as passed by bindMessageContent.
     */
    private void bindBigExpression(ImageView imageView, ChatMessageEntity msg, String url, String bigEmojiId) {
        if (imageView == null || msg == null) {
            return;
        }

        // Playback happens only when the message asks for play display, has not played yet, has a
        // play source, and IMBigExpressionPayload reports the format and source as animated.
        boolean originalPlay = msg.bigExpressionPlayDisplay
                && !msg.bigExpressionPlayed
                && !TextUtils.isEmpty(bigEmojiId)
                && IMBigExpressionPayload.isAnimated(msg.bigExpressionFormat, bigEmojiId);

        // The bind key joins msgId, both sources and the play flag. After playback sets
        // bigExpressionPlayed, the flag turns false, the key changes, and the next bind loads the
        // still instead of skipping.
        String originBindKey = (msg.msgId != null ? msg.msgId : "")
                + "|" + url
                + "|" + bigEmojiId
                + "|" + originalPlay;
        // An identical key with a drawable in place means the view is current. Without the
        // drawable check, a load that failed or was cleared would never be retried because the key
        // alone would still match.
        if (originBindKey.equals(imageView.getTag(com.renvodex.mi.R.id.im_big_expression_bind_key))
                && imageView.getDrawable() != null) {
            return;
        }

        // The key is stored before any loading starts, so the completion callback of an animation
        // started for an earlier binding sees a different key and stops.
        imageView.setTag(com.renvodex.mi.R.id.im_big_expression_bind_key, originBindKey);
        // The still falls back to the play source when no idle URL is available, so there is
        // something to show after or instead of the animation.
        String stillUrl = !TextUtils.isEmpty(url) ? url : bigEmojiId;

        // Any animation running on this recycled view is stopped first, so a playback started for
        // a previous message cannot keep drawing over the new content.
        IMBigExpressionPlayer.stop(imageView);

        if (!originalPlay) {
            loadBigExpressionStill(imageView, stillUrl);
            return;
        }

        // The completion callback receives the key captured now; playBigExpression ignores it once
        // the view has been rebound to something else.
        IMBigExpressionPlayer.playOnce(imageView,
                msg.bigExpressionFormat,
                bigEmojiId,
                () -> playBigExpression(originBindKey, imageView, msg, stillUrl));
    }

    /**
     * Receives the message content as the image URL or path plus the bound position; image taps
     * are wired only when this listener is set at bind time and the content is non-empty.
     */
    public interface OnImageClickListener {
        void onImageClick(String imageUrl, int position);
    }

    /**
     * Receives voice-bubble taps; the position is looked up with mList.indexOf at tap time rather
     * than taken from the bind.
     */
    public interface OnVoiceMessageClickListener {
        void onVoiceClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives taps on the voice-to-text button, which is shown only while the message has no
     * transcript and none is loading.
     */
    public interface OnVoiceToTextClickListener {
        void onVoiceToTextClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives taps on the location card together with the position captured when the row was
     * bound.
     */
    public interface OnLocationClickListener {
        void onLocationClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives the message's videoUrl and bound position; video taps are wired only when this
     * listener exists at bind time and the URL is non-empty.
     */
    public interface OnVideoClickListener {
        void onVideoClick(String videoUrl, int position);
    }

    /**
     * Receives taps on the file card; the card shows the file name, its size or a downloading
     * label, and a type icon.
     */
    public interface OnFileClickListener {
        void onFileClick(ChatMessageEntity message, int position);
    }

    /**
     * Shared callback for name card, check-in, solitaire, call and merged-history cards; the host
     * tells them apart by the message's elemType.
     */
    public interface OnCardClickListener {
        void onCardClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives taps on the inline quote block and on the external reply label, both reporting the
     * message that holds the quote.
     */
    public interface OnQuoteClickListener {
        void onQuoteClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives avatar taps outside selection mode; in selection mode avatar taps report a message
     * click instead.
     */
    public interface OnAvatarClickListener {
        void onAvatarClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives long presses on the row or its clickable parts outside selection mode; when it is
     * null the long press is left unhandled.
     */
    public interface OnMessageLongClickListener {
        void onMessageLongClick(ChatMessageEntity message, int position);
    }

    /**
     * Receives selection toggles: row taps, long presses and avatar taps all come here while
     * selection mode is on.
     */
    public interface OnMessageClickListener {
        void onMessageClick(ChatMessageEntity message, int position);
    }

    /**
     * Asked once per message to load reactions; bindReactions sets reactionsLoaded before posting
     * the request so later binds do not ask again.
     */
    public interface OnReactionsNeededListener {
        void onReactionsNeeded(ChatMessageEntity message, int position);
    }

    /**
     * Asked to load group read members for a sent group message whose members are neither loaded
     * nor loading; the adapter marks the message as loading before calling.
     */
    public interface OnGroupReadMembersNeededListener {
        void onGroupReadMembersNeeded(ChatMessageEntity message, int position);
    }

    /**
     * Receives the message, the reaction id of the tapped chip or the literal "like" from the like
     * row, and the bound position.
     */
    public interface OnReactionChipClickListener {
        void onReactionChipClick(ChatMessageEntity message, String operatorId, int position);
    }

    /**
     * Receives taps on the group read-receipt block, which is clickable only in group chats when
     * the read count is above zero.
     */
    public interface OnGroupReadClickListener {
        void onGroupReadClick(ChatMessageEntity message);
    }

    /**
     * Called from the clickable verify text inside a friend-verify notification row.
     */
    public interface OnFriendVerifyClickListener {
        void onFriendVerifyClick();
    }

    /**
     * Called from the clickable collection text inside a collect-notice notification row.
     */
    public interface OnCollectNoticeClickListener {
        void onCollectNoticeClick();
    }

    /**
     * Fills the shared group card with name, circular avatar and sharer line, and chooses its
     * action from joinedGroupIds: members see the send-message label, others the join-apply label.
     * Membership is decided once per bind and captured by the click lambdas, so it changes only
     * after a rebind such as the one refreshJoinedGroupIds posts.
     */
    private void bindGroupCard(View itemView, ChatMessageEntity entity) {
        ImageView avatar = itemView.findViewById(com.renvodex.mi.R.id.ivGroupCardAvatar);
        TextView title = itemView.findViewById(com.renvodex.mi.R.id.tvGroupCardName);
        TextView info = itemView.findViewById(com.renvodex.mi.R.id.tvGroupCardInfo);
        TextView action = itemView.findViewById(com.renvodex.mi.R.id.tvGroupCardAction);

        // An empty group name is replaced by the default group-card name string.
        if (title != null) {
            title.setText(!TextUtils.isEmpty(entity.groupCardName) ? entity.groupCardName
                    : mContext.getString(com.renvodex.mi.R.string.im_group_card_default_name));
        }
        if (avatar != null) {
            avatar.setBackground(null);
            Glide.with(mContext)
                    .load(entity.groupCardAvatar)
                    .circleCrop()
                    .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .into(avatar);
        }
        if (info != null) {
            // The sharer name falls back from the card's sharer to the message sender; when both
            // are empty the generic shared text is shown instead of the formatted one.
            String sharerName = !TextUtils.isEmpty(entity.groupCardSharerName)
                    ? entity.groupCardSharerName : entity.senderName;
            info.setText(TextUtils.isEmpty(sharerName)
                    ? mContext.getString(com.renvodex.mi.R.string.im_group_card_shared)
                    : mContext.getString(com.renvodex.mi.R.string.im_group_card_shared_by, sharerName));
        }

        // A card without a group id is never treated as a member, which leads openGroupCard to the
        // invalid-group toast on tap.
        boolean isMember = !TextUtils.isEmpty(entity.groupCardId)
                && joinedGroupIds.contains(entity.groupCardId);

        // 诊断：记录按钮渲染时的成员判定
        Log.d("GroupCardDiag", "bindGroupCard: groupCardId=" + entity.groupCardId
                + " isMember=" + isMember
                + " joinedCount=" + joinedGroupIds.size()
                + " joinedHasCard=" + (!TextUtils.isEmpty(entity.groupCardId)
                && joinedGroupIds.contains(entity.groupCardId)));

        if (action != null) {
            action.setText(isMember
                    ? mContext.getString(com.renvodex.mi.R.string.im_friend_send_message)
                    : mContext.getString(com.renvodex.mi.R.string.im_group_join_apply));
            action.setOnClickListener(v -> onGroupCardActionClick(entity, isMember, v));
        }
        // Both the whole card and its action button go through openGroupCard with the same
        // membership flag, so either tap opens the join page or the group chat.
        itemView.setOnClickListener(v -> onGroupCardClick(entity, isMember, v));
    }

    /** 直播间分享卡片：按直播状态显示角标与封面。 */
    private void bindLiveCard(View itemView, ChatMessageEntity entity) {
        // The live card view hosts both the room-share and notice-share layouts, so each bind
        // shows the one it needs and hides the other.
        View roomShareLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutLiveRoomShare);
        View noticeShareLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutLiveNoticeShare);
        if (roomShareLayout != null) {
            roomShareLayout.setVisibility(View.VISIBLE);
        }
        if (noticeShareLayout != null) {
            noticeShareLayout.setVisibility(View.GONE);
        }
        // The card takes the 9:16 fallback size. On a 1080px-wide screen the longest edge is
        // round(1080 * 0.48) = 518, so the card is 518px tall and round(518 * 9 / 16) = 291px
        // wide.
        int[] liveShareSize = videoDisplaySize(null);
        ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
        if (itemLp != null) {
            itemLp.width = liveShareSize[0];
            itemLp.height = liveShareSize[1];
            itemView.setLayoutParams(itemLp);
        }
        // Background and outline clipping are cleared because the same card view is also bound by
        // bindLiveNoticeCard, and nothing from that bind should carry over.
        itemView.setBackground(null);
        itemView.setClipToOutline(false);

        ImageView cover = itemView.findViewById(com.renvodex.mi.R.id.ivLiveCover);
        ImageView badgeIcon = itemView.findViewById(com.renvodex.mi.R.id.ivLiveBadge);
        TextView badge = itemView.findViewById(com.renvodex.mi.R.id.tvLiveBadge);
        LinearLayout badgeBackground = itemView.findViewById(com.renvodex.mi.R.id.llLiveBadge);
        // The trimmed room id is the key for every cache and request set, so " 42 " and "42" share
        // one status.
        String liveRoomId = TextUtils.isEmpty(entity.liveRoomId) ? "" : entity.liveRoomId.trim();
        // Asks for the room's status during binding; the request is throttled and de-duplicated,
        // and applyLiveStatuses rebinds this row when the result changes the cached value or is
        // null.
        if (!TextUtils.isEmpty(liveRoomId)) {
            requestLiveStatus(liveRoomId, false);
        }
        // A null status means no usable result yet. Only an explicit TRUE counts as live; null and
        // FALSE both get the ended badge background and icon.
        Boolean liveStatus = TextUtils.isEmpty(liveRoomId) ? null : liveStatusCache.get(liveRoomId);
        boolean isLiveOn = Boolean.TRUE.equals(liveStatus);
        if (badgeBackground != null) {
            badgeBackground.setBackgroundResource(isLiveOn
                    ? com.renvodex.mi.R.drawable.bg_im_live_share_badge
                    : com.renvodex.mi.R.drawable.bg_live_status_ended);
        }
        if (badgeIcon != null) {
            badgeIcon.setImageResource(isLiveOn
                    ? com.renvodex.mi.R.drawable.icon_home_hotlive
                    : com.renvodex.mi.R.drawable.ic_icon_live_broadcast);
        }
        if (badge != null) {
            // Checking is true while a lookup for this room is in flight. An empty room id is
            // never added to the request set, so a card without a room shows the unknown label.
            boolean checking = liveStatusRequests.contains(liveRoomId);
            int statusRes;
            if (liveStatus == null) {
                statusRes = checking
                        ? com.renvodex.mi.R.string.im_live_share_checking
                        : com.renvodex.mi.R.string.im_live_share_unknown;
            } else {
                statusRes = isLiveOn
                        ? com.renvodex.mi.R.string.im_live_share_living
                        : com.renvodex.mi.R.string.im_live_share_ended;
            }
            badge.setText(statusRes);
        }
        // The cover is loaded with the card view's own context, and the goods image placeholder
        // doubles as the error image.
        if (cover != null) {
            Glide.with(cover.getContext())
                    .load(entity.liveCover)
                    .placeholder(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .error(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .into(cover);
        }

        // A tap hands the message to openLiveRoom, which checks the room id and login before
        // joining.
        itemView.setOnClickListener(v -> openLiveCard(entity, v));
    }

    /** 直播预告分享卡片：主播名、预告时间、预约人数与头像。 */
    private void bindLiveNoticeCard(View itemView, ChatMessageEntity entity) {
        // The notice layout is shown and the room-share layout hidden, the reverse of
        // bindLiveCard, because both share this card view.
        View roomShareLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutLiveRoomShare);
        View noticeShareLayout = itemView.findViewById(com.renvodex.mi.R.id.layoutLiveNoticeShare);
        if (roomShareLayout != null) {
            roomShareLayout.setVisibility(View.GONE);
        }
        if (noticeShareLayout != null) {
            noticeShareLayout.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
        if (itemLp != null) {
            // The notice card is a fixed 220dp wide, for example 660px at density 3, and wraps its
            // height instead of using the portrait media box.
            itemLp.width = Math.round(220 * itemView.getResources().getDisplayMetrics().density);
            itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(itemLp);
        }
        itemView.setBackground(null);
        itemView.setClipToOutline(false);

        ImageView avatar = itemView.findViewById(com.renvodex.mi.R.id.ivLiveNoticeAvatar);
        TextView title = itemView.findViewById(com.renvodex.mi.R.id.tvLiveNoticeTitle);
        TextView time = itemView.findViewById(com.renvodex.mi.R.id.tvLiveNoticeTime);
        TextView reserved = itemView.findViewById(com.renvodex.mi.R.id.tvLiveNoticeReserved);
        Context ctx = itemView.getContext();
        // The host name falls back from liveHostName to senderName to a fallback string, and is
        // trimmed before formatting into the title.
        String hostName = !TextUtils.isEmpty(entity.liveHostName)
                ? entity.liveHostName.trim()
                : (!TextUtils.isEmpty(entity.senderName)
                ? entity.senderName.trim()
                : ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_host_fallback));
        if (title != null) {
            title.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_title, hostName));
        }
        if (time != null) {
            // A missing notice time is formatted as an empty value rather than leaving the
            // template's placeholder unfilled.
            String timeText = TextUtils.isEmpty(entity.liveNoticeTimeText)
                    ? ""
                    : entity.liveNoticeTimeText.trim();
            time.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_time, timeText));
        }
        if (reserved != null) {
            // Negative reservation counts are shown as 0; updateReserveCount applies the same rule
            // after a reservation is made.
            reserved.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_reserved,
                    Math.max(0, entity.liveNoticeReserveCount)));
        }
        if (avatar != null) {
            // The host avatar falls back to the sender's avatar when the notice does not carry its
            // own.
            String avatarUrl = !TextUtils.isEmpty(entity.liveNoticeHostAvatar)
                    ? entity.liveNoticeHostAvatar
                    : entity.senderAvatar;
            Glide.with(avatar.getContext())
                    .load(avatarUrl)
                    .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .into(avatar);
        }

        // The reserved-count TextView is passed along so the popup's completion can rewrite the
        // count without rebinding the row.
        itemView.setOnClickListener(v -> onLiveNoticeReserveClick(entity, reserved, v));
    }

    /**
     * Shows or hides the live-photo badge according to ImLivePhoto.shouldShowBadge; rows without
     * the badge view are skipped.
     */
    private void bindLivePhotoBadge(View itemView, ChatMessageEntity entity) {
        ImageView badge = itemView == null ? null : itemView.findViewById(com.renvodex.mi.R.id.ivLivePhotoBadge);
        if (badge == null) return;
        badge.setVisibility(ImLivePhoto.shouldShowBadge(entity) ? View.VISIBLE : View.GONE);
    }

    // 根据消息类型选择气泡或卡片并填充内容；无论成功与否，最后都会调整引用顺序和左右方向
    private void bindMessageContent(ChatMessageEntity message, View tvMessageContent, TextView tvContentText,
                                     TextView tvContentSub, View layoutVoiceMessage, ImageView ivVoiceIcon, WaveFormView waveForm, TextView tvVoiceDuration,
                                     TextView tvVoiceTranscript, ProgressBar pbVoiceTranscript, TextView btnVoiceTranscript, ImageView ivMessageImage, View layoutGoodsCard, View layoutPostCard,
                                     View layoutLiveCard, View layoutOrderCard, View layoutRichTextCard, View layoutLocationCard, View layoutFileCard, View layoutNamecardCard,
                                     View layoutGroupCard, View layoutCheckinCard, View layoutSolitaireCard, View layoutCallCard, View layoutMergerCard,
                                     FrameLayout layoutVideoMessage, ImageView ivMessageVideo, ImageView ivVideoThumb, TextView tvVideoDuration,
                                     boolean isSent, int position) {

        // Background used for whichever bubble or call card this message shows: sent and received
        // bubbles use different drawables.
        int bgRes = isSent ? R.drawable.bg_im_chat_sent : R.drawable.bg_im_chat_received;

        // A playing voice message shows the pause icon on both sides; an idle one shows a white
        // play icon on sent bubbles and a black one on received bubbles.
        int voiceIconRes;
        if (message.isPlaying) {
            voiceIconRes = R.drawable.icon_chat_zanting_hei;
        } else {
            voiceIconRes = isSent ? R.mipmap.icon_chat_bofan_bai : R.mipmap.icon_chat_bofan_hei;
        }
        // The row root is found by walking up from the bubble to the message cluster and taking
        // its parent; quote, badge and side helpers search from there.
        View root = messageItemRoot(tvMessageContent);
        boolean hasQuote = IMQuoteUi.hasPreview(message);
        IMQuoteUi.isQuoteFromCurrentSender(message, isSent);
        IMQuoteUi.isVisualQuote(message);
        // Before the branch for this elemType runs, everything a previous message may have shown
        // in this recycled row is reset: reply label, stacked quote, transcript views, optional
        // cards, live-photo badge and big expression. Each branch then shows only what it needs.
        try {
            // Both the external reply label and the stacked quote are switched off here; only the
            // inline quote block can appear, and only when the message has preview data.
            bindExternalReplyLabel(root, message, false, position);
            bindStackedQuote(root, message, false, position);
            bindQuoteBlock(root, message, isSent, position, hasQuote);
            if (tvVoiceTranscript != null) {
                tvVoiceTranscript.setVisibility(View.GONE);
                tvVoiceTranscript.setText("");
            }
            if (pbVoiceTranscript != null) pbVoiceTranscript.setVisibility(View.GONE);
            if (btnVoiceTranscript != null) {
                btnVoiceTranscript.setVisibility(View.GONE);
                btnVoiceTranscript.setText("");
                btnVoiceTranscript.setOnClickListener(null);
            }
            // hideOptionalCards takes these views by position and sets every non-null one to GONE,
            // so all optional bodies start hidden.
            hideOptionalCards(layoutGoodsCard, layoutPostCard, layoutLiveCard, layoutOrderCard, layoutRichTextCard,
                    layoutLocationCard, layoutFileCard, layoutNamecardCard, layoutGroupCard,
                    layoutCheckinCard, layoutSolitaireCard, layoutCallCard, layoutMergerCard,
                    layoutVideoMessage, ivMessageImage);
            bindLivePhotoBadge(root, null);
            ImageView ivBigExp = root != null ? root.findViewById(R.id.ivBigExpression) : null;
            if (ivBigExp != null) ivBigExp.setVisibility(View.GONE);
            // Branches are tested in order. Most card branches also require their card view to
            // exist, so a layout without that view falls through to the text path at the end and
            // shows the message content as text.
            if (message.elemType == ChatMessageEntity.ELEM_TYPE_BIG_EXPRESSION) {
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                String idleUrl = IMBigExpressionPayload.idleUrl(message);
                String playUrl = IMBigExpressionPayload.playUrl(message);
                // With neither an idle nor a play URL, the message falls back to a text bubble
                // showing the expression's name, or a fixed placeholder when the name is empty.
                if (TextUtils.isEmpty(idleUrl) && TextUtils.isEmpty(playUrl)) {
                    showBubbleContainer(tvMessageContent, true, bgRes);
                    tvContentText.setVisibility(View.VISIBLE);
                    tvContentText.setText(TextUtils.isEmpty(message.bigExpressionName) ? "[大表情]" : message.bigExpressionName);
                } else {
                    showBubbleContainer(tvMessageContent, false, bgRes);
                    if (ivBigExp != null) {
                        ivBigExp.setVisibility(View.VISIBLE);
                        ivBigExp.setBackground(null);
                        ivBigExp.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ivBigExp.setAdjustViewBounds(true);
                        ivBigExp.setClipToOutline(false);
                        ivBigExp.setCropToPadding(false);
                        // The bubble container was hidden just above so the expression image
                        // stands alone without a bubble background.
                        bindBigExpression(ivBigExp, message, idleUrl, playUrl);
                    }
                }
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_NAMECARD && layoutNamecardCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutNamecardCard.setVisibility(View.VISIBLE);
                bindNamecardCard(layoutNamecardCard, message, position);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_GROUP_CARD && layoutGroupCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutGroupCard.setVisibility(View.VISIBLE);
                bindGroupCard(layoutGroupCard, message);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_CHECKIN && layoutCheckinCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutCheckinCard.setVisibility(View.VISIBLE);
                bindCheckinCard(layoutCheckinCard, message, position, isSent);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_SOLITAIRE && layoutSolitaireCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutSolitaireCard.setVisibility(View.VISIBLE);
                bindSolitaireCard(layoutSolitaireCard, message, position, isSent);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_CALL) {
                // The label is computed before looking for the card view so the plain-text
                // fallback below can reuse it.
                String callLabel = callCardLabel(message);
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                // The card view passed in is preferred; otherwise it is searched for in the row,
                // and its icon and text are looked up the same way.
                View callRoot = layoutCallCard != null ? layoutCallCard
                        : (root != null ? root.findViewById(R.id.layoutCallCard) : null);
                if (callRoot != null) {
                    callRoot.setVisibility(View.VISIBLE);
                    callRoot.setBackgroundResource(bgRes);
                    // Layout direction is forced left-to-right so the icon stays before the text
                    // even in right-to-left locales.
                    callRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    ImageView ivCallIcon = callRoot.findViewById(R.id.ivCallIcon);
                    if (ivCallIcon == null && root != null) {
                        ivCallIcon = root.findViewById(R.id.ivCallIcon);
                    }
                    TextView tvCallAction = callRoot.findViewById(R.id.tvCallAction);
                    if (tvCallAction == null && root != null) {
                        tvCallAction = root.findViewById(R.id.tvCallAction);
                    }
                    // Icon and text are white on sent bubbles and dark grey on received ones,
                    // matching each bubble background.
                    int callTint = isSent ? 0xFFFFFFFF : 0xFF333333;
                    if (ivCallIcon != null) {
                        ivCallIcon.setVisibility(View.VISIBLE);
                        // Call type 2 shows the camera icon; every other type shows the accept
                        // icon.
                        ivCallIcon.setImageResource(message.callType == 2
                                ? R.drawable.ic_im_call_camera
                                : R.drawable.ic_im_call_accept);
                        ivCallIcon.setColorFilter(callTint);
                    }
                    if (tvCallAction != null) {
                        tvCallAction.setVisibility(View.VISIBLE);
                        tvCallAction.setTextColor(callTint);
                        tvCallAction.setText(callLabel);
                    }
                    callRoot.setOnClickListener(v -> notifyCallCardClick(message, position, v));
                } else {
                    // A layout with no call card view shows the label as ordinary bubble text
                    // instead.
                    showBubbleContainer(tvMessageContent, true, bgRes);
                    tvContentText.setVisibility(View.VISIBLE);
                    tvContentText.setText(callLabel);
                }
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_MERGER && layoutMergerCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutMergerCard.setVisibility(View.VISIBLE);
                // The merger card gets its own background rather than the sent or received bubble
                // drawable.
                layoutMergerCard.setBackgroundResource(R.drawable.bg_chat_merger_card);
                TextView tvMergerTitle = layoutMergerCard.findViewById(R.id.tvMergerTitle);
                TextView tvMergerAbstract = layoutMergerCard.findViewById(R.id.tvMergerAbstract);
                TextView tvMergerFooter = layoutMergerCard.findViewById(R.id.tvMergerFooter);
                View dividerFooter = layoutMergerCard.findViewById(R.id.dividerMergerFooter);
                if (tvMergerTitle != null) {
                    tvMergerTitle.setTextColor(0xFF333333);
                    tvMergerTitle.setText(TextUtils.isEmpty(message.mergerTitle) ? "聊天记录" : message.mergerTitle);
                }
                if (tvMergerAbstract != null) {
                    tvMergerAbstract.setTextColor(0xFF666666);
                    // The summary prefers up to four non-empty lines from mergerAbstracts;
                    // otherwise the content, unless it is the fixed placeholder or equal to the
                    // title; otherwise the summary is hidden.
                    List<String> absLines = message.mergerAbstracts;
                    if (absLines != null && !absLines.isEmpty()) {
                        tvMergerAbstract.setText(joinMergerLines(absLines));
                        tvMergerAbstract.setVisibility(View.VISIBLE);
                    } else if (!TextUtils.isEmpty(message.content)
                            && !"[聊天记录]".equals(message.content)
                            && !TextUtils.equals(message.content, message.mergerTitle)) {
                        tvMergerAbstract.setText(message.content);
                        tvMergerAbstract.setVisibility(View.VISIBLE);
                    } else {
                        tvMergerAbstract.setText("");
                        tvMergerAbstract.setVisibility(View.GONE);
                    }
                }
                if (tvMergerFooter != null) {
                    tvMergerFooter.setTextColor(0xFF666666);
                    tvMergerFooter.setText("聊天记录");
                }
                if (dividerFooter != null) {
                    dividerFooter.setBackgroundColor(0xFFF2F2F2);
                }
                layoutMergerCard.setOnClickListener(v -> notifyMergerCardClick(message, position, v));
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_LOCATION && layoutLocationCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutLocationCard.setVisibility(View.VISIBLE);
                // The location card is pinned to the dp_237 width, so long names or addresses wrap
                // instead of stretching the card.
                lockShareCardWidth(layoutLocationCard);
                TextView tvLocationTitle = layoutLocationCard.findViewById(R.id.tvLocationTitle);
                TextView tvLocationAddress = layoutLocationCard.findViewById(R.id.tvLocationAddress);
                ImageView ivLocationMap = layoutLocationCard.findViewById(R.id.ivLocationMap);
                ImageView ivLocationPin = layoutLocationCard.findViewById(R.id.ivLocationPin);
                // nameAndAddress splits the description, or the content when no description is
                // set, into a title and an address; an empty address hides the address line.
                String[] parts = ImLocationPreview.nameAndAddress(
                        !TextUtils.isEmpty(message.locationDesc) ? message.locationDesc : message.content);
                if (tvLocationTitle != null) {
                    tvLocationTitle.setText(parts[0]);
                }
                if (tvLocationAddress != null) {
                    if (TextUtils.isEmpty(parts[1])) {
                        tvLocationAddress.setVisibility(View.GONE);
                    } else {
                        tvLocationAddress.setVisibility(View.VISIBLE);
                        tvLocationAddress.setText(parts[1]);
                    }
                }
                if (ivLocationMap != null) {
                    // With no map URL the card shows the map placeholder background and the pin
                    // icon; with a URL the pin is hidden while the map loads.
                    String mapUrl = ImLocationPreview.staticMapUrl(
                            message.locationLatitude,
                            message.locationLongitude);
                    if (TextUtils.isEmpty(mapUrl)) {
                        ivLocationMap.setImageDrawable(null);
                        ivLocationMap.setBackgroundResource(R.drawable.bg_chat_location_map);
                        if (ivLocationPin != null) {
                            ivLocationPin.setVisibility(View.VISIBLE);
                        }
                    } else {
                        if (ivLocationPin != null) {
                            ivLocationPin.setVisibility(View.GONE);
                        }
                        // The listener toggles the pin: it reappears when the map fails and hides
                        // when it is ready. Both callbacks return false so Glide still shows the
                        // error drawable or the loaded map.
                        Glide.with(mContext)
                                .asBitmap()
                                .load(mapUrl)
                                .placeholder(R.drawable.bg_chat_location_map)
                                .error(R.drawable.bg_chat_location_map)
                                .listener(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(
                                            GlideException e,
                                            Object model,
                                            Target<Bitmap> target,
                                            boolean isFirstResource) {
                                        if (ivLocationPin != null) {
                                            ivLocationPin.setVisibility(View.VISIBLE);
                                        }
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Bitmap resource,
                                                                   Object model,
                                                                   Target<Bitmap> target,
                                                                   DataSource dataSource,
                                                                   boolean isFirstResource) {
                                        if (ivLocationPin != null) {
                                            ivLocationPin.setVisibility(View.GONE);
                                        }
                                        return false;
                                    }
                                })
                                .centerCrop()
                                .into(ivLocationMap);
                    }
                }
                layoutLocationCard.setOnClickListener(v -> notifyLocationClick(message, position, v));
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_FILE && layoutFileCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutFileCard.setVisibility(View.VISIBLE);
                TextView tvFileName = layoutFileCard.findViewById(R.id.tvFileName);
                TextView tvFileSize = layoutFileCard.findViewById(R.id.tvFileSize);
                ImageView ivFileIcon = layoutFileCard.findViewById(R.id.ivFileIcon);
                // The file name falls back from fileName to content to a fixed default, and the
                // same name chooses the type icon.
                String fileName = !TextUtils.isEmpty(message.fileName) ? message.fileName :
                        (!TextUtils.isEmpty(message.content) ? message.content : "文件");
                if (tvFileName != null) tvFileName.setText(fileName);
                if (tvFileSize != null) {
                    // While the file is downloading its size is replaced by the downloading label;
                    // formatFileSize returns an empty string for sizes of zero or less.
                    if (message.fileDownloading) {
                        tvFileSize.setText(R.string.chat_file_downloading);
                    } else {
                        tvFileSize.setText(formatFileSize(message.fileSize));
                    }
                }
                if (ivFileIcon != null) {
                    ivFileIcon.setImageResource(ImFileTypeUi.iconRes(fileName));
                }
                layoutFileCard.setOnClickListener(v -> notifyFileClick(message, position, v));
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_POST && layoutPostCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                // Besides the earlier hideOptionalCards call, the post branch hides the image,
                // video, goods, order and rich-text bodies again itself before showing the post
                // card.
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.GONE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);
                layoutPostCard.setVisibility(View.VISIBLE);
                bindPostCard(layoutPostCard, message, isSent);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_LIVE && layoutLiveCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.GONE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);
                if (layoutPostCard != null) layoutPostCard.setVisibility(View.GONE);
                layoutLiveCard.setVisibility(View.VISIBLE);
                bindLiveCard(layoutLiveCard, message);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_LIVE_NOTICE && layoutLiveCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.GONE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);
                if (layoutPostCard != null) layoutPostCard.setVisibility(View.GONE);
                layoutLiveCard.setVisibility(View.VISIBLE);
                bindLiveNoticeCard(layoutLiveCard, message);
            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_GOODS) {
                // 商品消息
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.VISIBLE);
                layoutOrderCard.setVisibility(View.GONE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);

                // 绑定商品数据
                ImageView ivGoodsPic = layoutGoodsCard.findViewById(R.id.ivGoodsPic);
                TextView tvGoodsName = layoutGoodsCard.findViewById(R.id.tvGoodsName);
                TextView tvGoodsPrice = layoutGoodsCard.findViewById(R.id.tvGoodsPrice);
                TextView tvGiftPoints = layoutGoodsCard.findViewById(R.id.tvGiftPoints);

                // Goods card child views are used without null checks, so the goods card layout
                // must contain the picture, name, price and points views.
                Glide.with(ivGoodsPic.getContext())
                    .load(message.goodsPic)
                    .placeholder(R.drawable.bg_chat_goods_image)
                    .error(R.drawable.bg_chat_goods_image)
                    .into(ivGoodsPic);

                String goodsName = message.goodsName;
                tvGoodsName.setText(goodsName != null ? goodsName : "");
                // The price is formatted to two decimals in the default locale, for example 12.5
                // becomes "12.50", or "12,50" where the comma is the decimal mark.
                tvGoodsPrice.setText(String.format(Locale.getDefault(), "%.2f", message.goodsPrice));
                // The gift-points line appears only when giftPoints is positive; zero or negative
                // hides it.
                if (message.giftPoints > 0) {
                    tvGiftPoints.setVisibility(View.VISIBLE);
                    tvGiftPoints.setText("赠送" + message.giftPoints + "积分");
                } else {
                    tvGiftPoints.setVisibility(View.GONE);
                }

                // A tap opens the goods detail and passes the card's picture along as the shared
                // hero image.
                layoutGoodsCard.setOnClickListener(v -> openGoodsCardClick(message, ivGoodsPic, v));

            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_ORDER) {
                // 订单消息
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.VISIBLE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);

                ImageView ivOrderGoodsPic = layoutOrderCard.findViewById(R.id.ivOrderGoodsPic);
                TextView tvOrderGoodsName = layoutOrderCard.findViewById(R.id.tvOrderGoodsName);
                TextView tvOrderPayAmount = layoutOrderCard.findViewById(R.id.tvOrderPayAmount);
                TextView tvOrderStatus = layoutOrderCard.findViewById(R.id.tvOrderStatus);
                TextView tvOrderNo = layoutOrderCard.findViewById(R.id.tvOrderNo);
                TextView tvOrderPoints = layoutOrderCard.findViewById(R.id.tvOrderPoints);

                Glide.with(ivOrderGoodsPic.getContext())
                        .load(message.orderGoodsPic)
                        .placeholder(R.drawable.bg_chat_goods_image)
                        .error(R.drawable.bg_chat_goods_image)
                        .into(ivOrderGoodsPic);
                String orderGoodsName = message.orderGoodsName;
                tvOrderGoodsName.setText(orderGoodsName != null ? orderGoodsName : "");
                tvOrderPayAmount.setText(String.format(Locale.getDefault(), "%.2f", message.orderPayAmount));
                String statusDesc = message.orderStatusDesc;
                tvOrderStatus.setText(statusDesc != null ? statusDesc : "");
                // The order number line is built by ImCustomMessage from the message, not taken
                // from a single field.
                tvOrderNo.setText(ImCustomMessage.orderNoLine(message));
                if (tvOrderPoints != null) {
                    if (message.giftPoints > 0) {
                        tvOrderPoints.setText("赠积分" + message.giftPoints);
                        tvOrderPoints.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderPoints.setVisibility(View.GONE);
                    }
                }

                layoutOrderCard.setOnClickListener(v -> openOrderCardClick(message, v));

            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_RICH_TEXT && layoutRichTextCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.GONE);
                layoutRichTextCard.setVisibility(View.VISIBLE);

                TextView tvRichTextTitle = layoutRichTextCard.findViewById(R.id.tvRichTextTitle);
                ImageView ivRichTextPic = layoutRichTextCard.findViewById(R.id.ivRichTextPic);
                TextView tvRichTextDesc = layoutRichTextCard.findViewById(R.id.tvRichTextDescription);

                // Title, picture and description each hide on their own when empty, so a rich-text
                // card can show any mix of the three.
                if (message.richTextTitle != null && !message.richTextTitle.isEmpty()) {
                    tvRichTextTitle.setVisibility(View.VISIBLE);
                    tvRichTextTitle.setText(message.richTextTitle);
                } else {
                    tvRichTextTitle.setVisibility(View.GONE);
                }

                if (message.richTextPicUrl != null && !message.richTextPicUrl.isEmpty()) {
                    ivRichTextPic.setVisibility(View.VISIBLE);
                    Glide.with(ivRichTextPic.getContext())
                        .load(message.richTextPicUrl)
                        .placeholder(R.drawable.bg_chat_goods_image)
                        .error(R.drawable.bg_chat_goods_image)
                        .into(ivRichTextPic);
                } else {
                    ivRichTextPic.setVisibility(View.GONE);
                }

                if (message.richTextDescription != null && !message.richTextDescription.isEmpty()) {
                    tvRichTextDesc.setVisibility(View.VISIBLE);
                    tvRichTextDesc.setText(message.richTextDescription);
                } else {
                    tvRichTextDesc.setVisibility(View.GONE);
                }

                // The card opens a URL only when one is present; the else branch below turns the
                // card into a plain, non-clickable view.
                if (message.richTextUrl != null && !message.richTextUrl.isEmpty()) {
                    layoutRichTextCard.setOnClickListener(v -> openRichTextUrl(message, v));
                } else {
                    // attachLongPress re-binds only views with a click listener, so the long press
                    // left by an earlier message is dropped too and the press reaches the row.
                    layoutRichTextCard.setOnClickListener(null);
                    layoutRichTextCard.setOnLongClickListener(null);
                    layoutRichTextCard.setClickable(false);
                    layoutRichTextCard.setLongClickable(false);
                }

            } else if (message.elemType == ChatMessageEntity.ELEM_TYPE_VIDEO) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.VISIBLE);

                // The container is sized before the thumbnail loads, from the message's stored
                // size or the 9:16 fallback.
                applyVideoLayout(layoutVideoMessage, ivMessageVideo, message);

                // 加载视频缩略图（Glide 需要 context，用 ImageView 拿到 context）
                layoutVideoMessage.setBackgroundResource(R.drawable.bg_video_rounded);
                layoutVideoMessage.setClipToOutline(true);
                ivMessageVideo.setClipToOutline(true);
                ivMessageVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Without a cover URL the video URL itself is handed to Glide as the thumbnail
                // source.
                String thumbUrl = !TextUtils.isEmpty(message.videoCoverUrl) ? message.videoCoverUrl : message.videoUrl;
                Glide.with(ivMessageVideo.getContext())
                        .load(thumbUrl)
                        .placeholder(R.drawable.bg_chat_goods_image)
                        .error(R.drawable.bg_chat_goods_image)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                int rw = resource.getIntrinsicWidth();
                                int rh = resource.getIntrinsicHeight();
                                // The thumbnail's size is adopted only when the message lacks
                                // video dimensions; the entity is updated, so later binds size the
                                // box correctly before loading.
                                if (rw >= 1 && rh >= 1 && (message.videoWidth < 1 || message.videoHeight < 1)) {
                                    message.videoWidth = rw;
                                    message.videoHeight = rh;
                                    applyVideoLayout(layoutVideoMessage, ivMessageVideo, message);
                                }
                                return false;
                            }
                        })
                        .into(ivMessageVideo);

                if (message.videoDuration > 0) {
                    tvVideoDuration.setVisibility(View.VISIBLE);
                    // Duration is split into hours, minutes and seconds. Example: 3725 seconds
                    // gives 1:02:05, while 125 seconds gives 02:05 because the hour part is
                    // omitted when it is 0.
                    int h = message.videoDuration / 3600;
                    int m = (message.videoDuration % 3600) / 60;
                    int s = message.videoDuration % 60;
                    if (h > 0) {
                        tvVideoDuration.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", h, m, s));
                    } else {
                        tvVideoDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", m, s));
                    }
                } else {
                    tvVideoDuration.setVisibility(View.GONE);
                }

                if (onVideoClickListener != null && message.videoUrl != null && !message.videoUrl.isEmpty()) {
                    layoutVideoMessage.setOnClickListener(v -> notifyVideoClick(message, position, v));
                } else {
                    // Same as the rich-text card: no stale long press may outlive the click.
                    layoutVideoMessage.setOnClickListener(null);
                    layoutVideoMessage.setOnLongClickListener(null);
                    layoutVideoMessage.setClickable(false);
                    layoutVideoMessage.setLongClickable(false);
                }

            } else {
                // Video was handled above, so every remaining branch hides the video body.
                layoutVideoMessage.setVisibility(View.GONE);
                if (message.elemType == ChatMessageEntity.ELEM_TYPE_IMAGE) {  // 图片消息
                    showBubbleContainer(tvMessageContent, false, bgRes);
                    tvContentText.setVisibility(View.GONE);
                    tvContentSub.setVisibility(View.GONE);
                    layoutVoiceMessage.setVisibility(View.GONE);
                    ivMessageImage.setVisibility(View.VISIBLE);
                    applyImageLayout(ivMessageImage, message);
                    ivMessageImage.setClipToOutline(true);
                    ivMessageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // The content field holds the image location; resolveImageLoadSource returns a
                    // URL string, a local File, or null when the content is empty.
                    Object imageSource = resolveImageLoadSource(message.content);
                    if (imageSource != null) {
                        Glide.with(ivMessageImage.getContext())
                                .load(imageSource)
                                .listener(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        int rw = resource.getIntrinsicWidth();
                                        int rh = resource.getIntrinsicHeight();
                                        // Drawables without a real size are ignored, so the
                                        // current layout is kept.
                                        if (rw < 1 || rh < 1) {
                                            return false;
                                        }
                                        // 尺寸未知或横竖方向与实际图片不符时，以实际尺寸重新布局
                                        if (message.imageWidth < 1 || message.imageHeight < 1
                                                || (message.imageWidth > message.imageHeight) != (rw > rh)) {
                                            // Example: a message stored as 400x300 (landscape)
                                            // whose image decodes as 300x400 (portrait) has the
                                            // orientation mismatch, so the view is resized to
                                            // portrait proportions.
                                            message.imageWidth = rw;
                                            message.imageHeight = rh;
                                            applyImageLayout(ivMessageImage, message);
                                        }
                                        return false;
                                    }
                                })
                                .into(ivMessageImage);
                    } else {
                        // With no image source the view shows a fixed placeholder drawable instead
                        // of starting a load.
                        ivMessageImage.setImageResource(R.drawable.bg_avatar_friend);
                    }

                    // Image taps are wired only when a listener is set at bind time and the
                    // content is non-empty; otherwise the listener is removed so a recycled view
                    // cannot open a previous message's image.
                    if (onImageClickListener != null && !TextUtils.isEmpty(message.content)) {
                        ivMessageImage.setOnClickListener(v -> notifyImageClick(message, position, v));
                    } else {
                        ivMessageImage.setOnClickListener(null);
                    }
                    // The live-photo badge is evaluated for image messages only; every other
                    // branch hides it.
                    bindLivePhotoBadge(root, message);
                } else {
                    ivMessageImage.setVisibility(View.GONE);
                    bindLivePhotoBadge(root, null);
                    if (message.elemType == ChatMessageEntity.ELEM_TYPE_SOUND) { // 语音消息
                        showBubbleContainer(tvMessageContent, true, bgRes);
                        tvContentText.setVisibility(View.GONE);
                        tvContentSub.setVisibility(View.GONE);
                        layoutVoiceMessage.setVisibility(View.VISIBLE);
                        ivVoiceIcon.setVisibility(View.VISIBLE);
                        ivVoiceIcon.setImageResource(voiceIconRes);
                        // The white tint applies only to a playing voice message on a sent bubble,
                        // where the pause icon must show on the coloured background; other cases
                        // clear any tint left from earlier.
                        if (message.isPlaying && isSent) {
                            ivVoiceIcon.setColorFilter(0xFFFFFFFF);
                        } else {
                            ivVoiceIcon.clearColorFilter();
                        }

                        int sec = message.soundDuration;
                        // Duration is shown as whole seconds followed by a double-quote mark, for
                        // example 7 seconds becomes 7".
                        tvVoiceDuration.setText(String.format(Locale.getDefault(), "%d\"", sec));
                        tvVoiceDuration.setTextColor(isSent ? 0xFFFFFFFF : 0xFF333333);

                        // 宽度约 50–150dp，随时长（最多 60 秒）的平方根增长
                        int clamp = Math.max(1, Math.min(sec, 60));
                        // Example at density 3: 15 seconds gives t = sqrt(15/60) = 0.5, so the
                        // waveform is 150 + 300 * 0.5 = 300px wide with max(6, round(300 / 18)) =
                        // 17 bars; 0 seconds is clamped to 1 and gives about 188px.
                        float t = (float) Math.sqrt(clamp / 60.0f);
                        int minW = dp(50);
                        int maxW = dp(150);
                        int waveW = (int) (minW + (maxW - minW) * t);
                        ViewGroup.LayoutParams lp = waveForm.getLayoutParams();
                        lp.width = waveW;
                        waveForm.setLayoutParams(lp);
                        // 条数随宽度缩放，至少 6 条
                        int barCount = Math.max(6, Math.round(waveW / (float) dp(6)));
                        waveForm.setBarCount(barCount);
                        // Recorded amplitudes are preferred; otherwise they are generated from the
                        // message id, or the position when there is no id, so the same message
                        // gets the same pattern on every bind.
                        float[] amps = message.recordingAmplitudes;
                        if (amps == null || amps.length == 0) {
                            String seed = message.msgId != null ? message.msgId : String.valueOf(position);
                            amps = WaveFormView.generateAmplitudes(seed, barCount);
                        }
                        waveForm.setAmplitudes(amps);
                        waveForm.setColors(
                                isSent ? 0xFFFFFFFF : 0xFF7CC13E,
                                isSent ? 0x99FFFFFF : 0x667CC13E);
                        // -1 means no playback progress is drawn; a playing message passes its
                        // current progress.
                        waveForm.setPlayProgress(message.isPlaying ? message.playProgress : -1f);

                        // The voice click finds the message's position with mList.indexOf at tap
                        // time, so inserts above it do not make the reported position wrong.
                        layoutVoiceMessage.setOnClickListener(v -> notifyVoiceClick(message, v));

                        if (btnVoiceTranscript != null) {
                            btnVoiceTranscript.setOnClickListener(null);
                            // The convert button shows only when there is no transcript and none
                            // is loading, and its listener is cleared first so a hidden button
                            // cannot fire.
                            if (!message.transcriptLoading && TextUtils.isEmpty(message.transcript)) {
                                btnVoiceTranscript.setText(R.string.chat_voice_to_text);
                                btnVoiceTranscript.setVisibility(View.VISIBLE);
                                btnVoiceTranscript.setOnClickListener(v -> notifyVoiceToTextClick(message, v));
                            } else {
                                btnVoiceTranscript.setVisibility(View.GONE);
                            }
                        }

                        if (tvVoiceTranscript != null) {
                            tvVoiceTranscript.setTextColor(isSent ? 0xCCFFFFFF : 0xFF666666);
                            // Three states: while loading, the spinner shows and the text hides;
                            // with a transcript, the text shows; otherwise both hide.
                            if (message.transcriptLoading) {
                                tvVoiceTranscript.setVisibility(View.GONE);
                                tvVoiceTranscript.setOnClickListener(null);
                                if (pbVoiceTranscript != null) {
                                    pbVoiceTranscript.setIndeterminateTintList(ColorStateList.valueOf(
                                            isSent ? 0xCCFFFFFF : 0xFF999999));
                                    pbVoiceTranscript.setVisibility(View.VISIBLE);
                                }
                            } else if (!TextUtils.isEmpty(message.transcript)) {
                                if (pbVoiceTranscript != null) {
                                    pbVoiceTranscript.setVisibility(View.GONE);
                                }
                                tvVoiceTranscript.setText(message.transcript);
                                tvVoiceTranscript.setBackground(null);
                                tvVoiceTranscript.setPadding(0, 0, 0, 0);
                                tvVoiceTranscript.setOnClickListener(null);
                                tvVoiceTranscript.setVisibility(View.VISIBLE);
                            } else {
                                if (pbVoiceTranscript != null) pbVoiceTranscript.setVisibility(View.GONE);
                                tvVoiceTranscript.setVisibility(View.GONE);
                                tvVoiceTranscript.setOnClickListener(null);
                            }
                        }
                    } else {
                        showBubbleContainer(tvMessageContent, true, bgRes);
                        layoutVoiceMessage.setVisibility(View.GONE);
                        // Every elemType not handled above, including plain text, ends up here and
                        // shows content, with null treated as empty.
                        String content = message.content;
                        if (content == null) {
                            content = "";
                        }
                        tvContentText.setVisibility(View.VISIBLE);
                        tvContentSub.setVisibility(View.GONE);

                        if (!content.isEmpty()) {
                            // Inline emoji images are drawn at 1.3 times the text size, for
                            // example 54px for 42px text.
                            double scale = 1.3;
                            int emotionSize = (int) (tvContentText.getTextSize() * scale);
                            // Content containing ":" goes to MoorEmojiDecoder even if it also has
                            // "[", so only one decoder runs per message; content with neither is
                            // set as plain text.
                            if (content.contains(":")) {
                                CharSequence decodedText = MoorEmojiDecoder.decode(
                                        tvContentText.getContext(), content, emotionSize);
                                tvContentText.setText(decodedText);
                            } else if (content.contains("[")) {
                                CharSequence decodedText = IMEmojiDecoder.decode(
                                        tvContentText.getContext(), content, emotionSize);
                                tvContentText.setText(decodedText);
                            } else {
                                tvContentText.setText(content);
                            }
                        } else {
                            tvContentText.setText("");
                        }
                    }
                }
            }
        } finally {
            // Quote ordering sets vertical anchors and applyMessageSide sets horizontal ones, and
            // both read the visibility the branch above just set, so the side pass places the
            // status icon beside the body that is actually shown.
            applyQuoteVisualOrder(root, isSent, false);
            applyMessageSide(root, isSent, isSent);
        }
    }

    // ── Namecard 卡片 ──
    private void bindNamecardCard(View itemView, ChatMessageEntity msg, int position) {
        // The nickname falls back to a fixed default; an empty avatar URL sets the placeholder
        // directly instead of starting a Glide load.
        ImageView ivAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivNamecardAvatar);
        TextView tvName = itemView.findViewById(com.renvodex.mi.R.id.tvNamecardName);
        if (tvName != null) {
            tvName.setText(!TextUtils.isEmpty(msg.namecardNickName) ? msg.namecardNickName : "用户");
        }
        if (ivAvatar != null) {
            ivAvatar.setBackground(null);
            if (!TextUtils.isEmpty(msg.namecardAvatar)) {
                Glide.with(mContext).load(msg.namecardAvatar).circleCrop()
                        .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.bg_avatar_friend);
            }
        }
        // The tap goes to the shared card listener with the position captured at bind time.
        itemView.setOnClickListener(v -> notifyNamecardClick(msg, position, v));
    }

    /**
     * Sizes the post card to the portrait media box, rounds and clips it, loads the cover and
     * author, and shows a play icon for post type 2; a tap opens the post detail screen directly.
     */
    private void bindPostCard(View itemView, ChatMessageEntity msg, boolean isOutgoing) {
        // 气泡固定为视频消息的展示尺寸
        int[] sz = videoDisplaySize(null);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            lp.width = sz[0];
            lp.height = sz[1];
            itemView.setLayoutParams(lp);
        }
        // 圆角背景 + setClipToOutline，让子项（cover ImageView）随外轮廓裁出圆角
        itemView.setBackgroundResource(com.renvodex.mi.R.drawable.bg_video_rounded);
        itemView.setClipToOutline(true);

        ImageView ivCover = itemView.findViewById(com.renvodex.mi.R.id.ivPostCover);
        ImageView ivPlay = itemView.findViewById(com.renvodex.mi.R.id.ivPostPlay);
        ImageView ivAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivPostAuthorAvatar);
        TextView tvAuthor = itemView.findViewById(com.renvodex.mi.R.id.tvPostAuthorName);
        View llAuthor = itemView.findViewById(com.renvodex.mi.R.id.llPostAuthor);

        boolean showPlay = (msg.postType == 2); // postType=2 时显示播放图标
        if (ivCover != null) {
            Glide.with(ivCover.getContext())
                    .load(msg.postCover)
                    .placeholder(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .error(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .into(ivCover);
        }
        if (ivPlay != null) ivPlay.setVisibility(showPlay ? View.VISIBLE : View.GONE);

        // The author row shows when either the author name or avatar is present; a missing avatar
        // shows the placeholder and a missing name shows empty text.
        boolean hasAuthor = !TextUtils.isEmpty(msg.postAuthorName) || !TextUtils.isEmpty(msg.postAuthorAvatar);
        if (llAuthor != null) llAuthor.setVisibility(hasAuthor ? View.VISIBLE : View.GONE);
        if (ivAvatar != null) {
            if (!TextUtils.isEmpty(msg.postAuthorAvatar)) {
                Glide.with(ivAvatar.getContext()).load(msg.postAuthorAvatar).circleCrop()
                        .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.bg_avatar_friend);
            }
        }
        if (tvAuthor != null) tvAuthor.setText(TextUtils.isEmpty(msg.postAuthorName) ? "" : msg.postAuthorName);
        itemView.setOnClickListener(v -> openPostCard(msg, v));
    }

    // ── 引用块：按 IMQuoteUi.displayMode 显示图片 / 语音 / 文件 / 位置 / 文本预览 ──
    private boolean bindQuoteBlock(View itemView, ChatMessageEntity msg, boolean isOutgoing, int position,
                                   boolean showQuote) {
        // Returns whether a quote block was shown. It looks for layoutQuote first and then
        // layoutQuotePeer, so the same code fills the inline quote and the stacked quote inside
        // layoutQuoteOther.
        if (itemView == null) {
            return false;
        }
        View quoteRoot = itemView.findViewById(com.renvodex.mi.R.id.layoutQuote);
        if (quoteRoot == null) {
            quoteRoot = itemView.findViewById(com.renvodex.mi.R.id.layoutQuotePeer);
        }
        if (quoteRoot == null) {
            return false;
        }
        // The block shows only when the caller asks for it and IMQuoteUi reports preview data;
        // hiding also removes the click listener.
        boolean hasQuote = showQuote && IMQuoteUi.hasPreview(msg);
        quoteRoot.setVisibility(hasQuote ? View.VISIBLE : View.GONE);
        if (!hasQuote) {
            quoteRoot.setOnClickListener(null);
            return false;
        }

        TextView tvReply = quoteRoot.findViewById(com.renvodex.mi.R.id.tvQuoteReply);
        TextView tvText = quoteRoot.findViewById(com.renvodex.mi.R.id.tvQuoteText);
        ImageView ivImage = quoteRoot.findViewById(com.renvodex.mi.R.id.ivQuoteImage);
        View layoutImage = quoteRoot.findViewById(com.renvodex.mi.R.id.layoutQuoteImage);
        ImageView ivPlay = quoteRoot.findViewById(com.renvodex.mi.R.id.ivQuotePlay);
        View layoutVoice = quoteRoot.findViewById(com.renvodex.mi.R.id.layoutQuoteVoice);
        ImageView ivVoicePlay = quoteRoot.findViewById(com.renvodex.mi.R.id.ivQuoteVoicePlay);
        WaveFormView waveForm = quoteRoot.findViewById(com.renvodex.mi.R.id.quoteWaveForm);
        TextView tvVoiceDuration = quoteRoot.findViewById(com.renvodex.mi.R.id.tvQuoteVoiceDuration);
        ImageView ivFileIcon = quoteRoot.findViewById(com.renvodex.mi.R.id.ivQuoteFileIcon);
        View body = quoteRoot.findViewById(com.renvodex.mi.R.id.layoutQuoteBody);
        // Display mode picks the preview style: 1 image, 2 voice, 3 file, 4 location, and text
        // otherwise. A mode whose views are missing falls through to the text preview.
        int displayMode = IMQuoteUi.displayMode(msg);
        boolean bodyIsLinear = body instanceof LinearLayout;

        // 复用前先恢复默认布局与可见性
        if (bodyIsLinear) {
            LinearLayout bodyLayout = (LinearLayout) body;
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            bodyLayout.setGravity(Gravity.NO_GRAVITY);
            bodyLayout.setPadding(dp(10), dp(8), dp(10), dp(8));
        }
        // The reply text's top margin, colours and every child's visibility are reset here,
        // because the mode branches below change them and the view is reused across messages.
        if (tvReply != null && tvReply.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvReply.getLayoutParams();
            mlp.topMargin = 0;
            tvReply.setLayoutParams(mlp);
        }
        if (tvReply != null) tvReply.setTextColor(0xFF999999);
        if (tvText != null) tvText.setTextColor(0xFF999999);
        if (tvReply != null) tvReply.setVisibility(View.GONE);
        if (tvText != null) tvText.setVisibility(View.GONE);
        if (ivImage != null) ivImage.setVisibility(View.GONE);
        if (layoutImage != null) layoutImage.setVisibility(View.GONE);
        if (ivPlay != null) ivPlay.setVisibility(View.GONE);
        if (layoutVoice != null) layoutVoice.setVisibility(View.GONE);
        if (ivFileIcon != null) ivFileIcon.setVisibility(View.GONE);

        // A missing sender name becomes the unavailable string before it is formatted into the
        // name prefix, so the prefix is never empty.
        Context ctx = quoteRoot.getContext();
        String senderName = msg.quoteSenderName;
        if (TextUtils.isEmpty(senderName)) {
            senderName = ctx.getString(com.renvodex.mi.R.string.chat_quote_unavailable);
        }
        String namePrefix = ctx.getString(com.renvodex.mi.R.string.chat_quote_name_colon, senderName);

        if (displayMode == 1 && ivImage != null) {
            // 图片引用：横向排列，名字 + 缩略图
            if (bodyIsLinear) {
                LinearLayout bodyLayout = (LinearLayout) body;
                bodyLayout.setOrientation(LinearLayout.HORIZONTAL);
                bodyLayout.setGravity(Gravity.TOP);
                bodyLayout.setPadding(dp(10), 0, dp(6), 0);
            }
            if (tvReply != null) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText(namePrefix);
                if (tvReply.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvReply.getLayoutParams();
                    mlp.topMargin = dp(10);
                    tvReply.setLayoutParams(mlp);
                }
            }
            if (layoutImage != null) {
                layoutImage.setVisibility(View.VISIBLE);
                if (layoutImage.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) layoutImage.getLayoutParams();
                    mlp.topMargin = dp(6);
                    mlp.bottomMargin = dp(6);
                    layoutImage.setLayoutParams(mlp);
                }
            }
            ivImage.setVisibility(View.VISIBLE);
            if (ivPlay != null) ivPlay.setVisibility(View.GONE);
            // The quoted image is loaded as a bitmap, centre-cropped and given 4dp rounded
            // corners, with the goods placeholder for loading and errors.
            Glide.with(mContext).asBitmap().load(msg.quoteImageUrl)
                    .placeholder(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .error(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .transform(new CenterCrop(), new RoundedCorners(dp(4)))
                    .into(ivImage);
        } else if (displayMode == 2 && layoutVoice != null) {
            // 语音引用：播放图标 + 波形 + 时长
            if (tvReply != null) {
                tvReply.setVisibility(View.VISIBLE);
                tvReply.setText(namePrefix);
            }
            layoutVoice.setVisibility(View.VISIBLE);
            if (ivVoicePlay != null) {
                ivVoicePlay.setImageResource(com.renvodex.mi.R.mipmap.icon_chat_bofan_hei);
            }
            if (waveForm != null) {
                // The quoted waveform is seeded from the quoted message id, or a fixed seed when
                // that id is empty, with a fixed 16 bars, so it looks the same each time.
                String seed = !TextUtils.isEmpty(msg.quoteMsgId) ? msg.quoteMsgId : "quote-voice";
                waveForm.setBarCount(16);
                waveForm.setAmplitudes(WaveFormView.generateAmplitudes(seed, 16));
                waveForm.setColors(0xFF7CC13E, 0x667CC13E);
                waveForm.setPlayProgress(-1.0F);
            }
            if (tvVoiceDuration != null) {
                tvVoiceDuration.setTextColor(0xFF999999);
                // The quoted duration is shown as at least 1 second, so 0 or negative values
                // display as 1".
                tvVoiceDuration.setText(String.format(Locale.getDefault(), "%d\"",
                        Math.max(1, msg.quoteSoundDuration)));
            }
        } else if (displayMode == 3 && tvReply != null) {
            // 文件引用：文件名 + 类型图标
            String fileName = !TextUtils.isEmpty(msg.quoteText) ? msg.quoteText
                    : ctx.getString(com.renvodex.mi.R.string.chat_quote_unavailable);
            if (bodyIsLinear) {
                LinearLayout bodyLayout = (LinearLayout) body;
                bodyLayout.setOrientation(LinearLayout.VERTICAL);
                bodyLayout.setGravity(Gravity.NO_GRAVITY);
                bodyLayout.setPadding(dp(10), 0, 0, 0);
            }
            tvReply.setVisibility(View.VISIBLE);
            // File quotes show the name prefix, a file prefix and the file name on one line, with
            // the icon chosen from that name.
            tvReply.setText(namePrefix + ctx.getString(com.renvodex.mi.R.string.chat_quote_file_prefix) + fileName);
            if (tvReply.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvReply.getLayoutParams();
                mlp.topMargin = dp(8);
                tvReply.setLayoutParams(mlp);
            }
            if (ivFileIcon != null) {
                ivFileIcon.setVisibility(View.VISIBLE);
                ivFileIcon.setImageResource(ImFileTypeUi.iconRes(fileName));
            }
        } else if (displayMode == 4 && tvReply != null) {
            // 位置引用
            String location = !TextUtils.isEmpty(msg.quoteText) ? msg.quoteText
                    : ctx.getString(com.renvodex.mi.R.string.chat_quote_unavailable);
            tvReply.setVisibility(View.VISIBLE);
            tvReply.setText(namePrefix + ctx.getString(com.renvodex.mi.R.string.chat_quote_location_prefix) + location);
        } else if (tvReply != null) {
            // 文本引用：含 "[" 时按表情码异步解码
            tvReply.setVisibility(View.VISIBLE);
            String text = !TextUtils.isEmpty(msg.quoteText) ? msg.quoteText
                    : ctx.getString(com.renvodex.mi.R.string.chat_quote_unavailable);
            String line = ctx.getString(com.renvodex.mi.R.string.chat_quote_line, senderName, text);
            int emojiSizePx = (int) (tvReply.getTextSize() * 1.1F);
            // Text containing "[" is decoded asynchronously straight into tvReply with emoji at
            // 1.1 times the text size; otherwise the line is set directly.
            if (line.contains("[")) {
                IMEmojiDecoder.decodeAsync(tvReply.getContext(), line, emojiSizePx, tvReply);
            } else {
                tvReply.setText(line);
            }
        }
        // Any shown quote forwards taps to the quote listener with the message that holds the
        // quote.
        quoteRoot.setOnClickListener(v -> notifyQuoteBlockClick(msg, position, v));
        return true;
    }

    /**
     * Fills a reaction chip: the icon comes from IMEmojiMap for the reaction id, with the
     * emoji-bar icon as placeholder and fallback, and the label is the map's display name; a null
     * id is treated as empty.
     */
    private void bindReactionChip(View chip, MessageReactionItem item) {
        if (chip == null || item == null) return;
        ImageView ivEmoji = chip.findViewById(com.renvodex.mi.R.id.ivReactionEmoji);
        TextView tvName = chip.findViewById(com.renvodex.mi.R.id.tvReactionName);
        String reactionId = item.reactionId;
        if (reactionId == null) {
            reactionId = "";
        }
        String imageUrl = IMEmojiMap.getImageUrl(reactionId);
        if (ivEmoji != null) {
            if (!TextUtils.isEmpty(imageUrl)) {
                Glide.with(chip.getContext()).load(imageUrl)
                        .placeholder(com.renvodex.mi.R.mipmap.icon_chat_bar_biaoqing)
                        .error(com.renvodex.mi.R.mipmap.icon_chat_bar_biaoqing)
                        .into(ivEmoji);
            } else {
                ivEmoji.setImageResource(com.renvodex.mi.R.mipmap.icon_chat_bar_biaoqing);
            }
        }
        if (tvName != null) {
            tvName.setText(IMEmojiMap.getDisplayName(reactionId));
        }
    }

    /**
     * Fills the received check-in card: title, optional summary, sender avatar, up to two photos,
     * the participant count and up to three participant avatars, and a button whose label says
     * whether the user can still check in.
     */
    private void bindReceivedCheckinCard(View itemView, ChatMessageEntity msg, View.OnClickListener onGo) {
        ImageView ivMiniAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivCheckinMiniAvatar);
        TextView tvTitle = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinTitle);
        TextView tvSummary = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinSummary);
        TextView tvJoinCount = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinJoinCount);
        TextView tvGo = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinGo);
        View layoutPhotos = itemView.findViewById(com.renvodex.mi.R.id.layoutCheckinPhotos);
        ImageView ivPhoto1 = itemView.findViewById(com.renvodex.mi.R.id.ivCheckinPhoto1);
        ImageView ivPhoto2 = itemView.findViewById(com.renvodex.mi.R.id.ivCheckinPhoto2);
        ImageView[] joinAvatars = {
                itemView.findViewById(com.renvodex.mi.R.id.ivCheckinJoinAv1),
                itemView.findViewById(com.renvodex.mi.R.id.ivCheckinJoinAv2),
                itemView.findViewById(com.renvodex.mi.R.id.ivCheckinJoinAv3)};
        if (tvTitle != null) {
            tvTitle.setText(!TextUtils.isEmpty(msg.checkinTitle) ? msg.checkinTitle
                    : mContext.getString(com.renvodex.mi.R.string.im_checkin_default_title));
        }
        if (tvSummary != null) {
            if (TextUtils.isEmpty(msg.checkinDescription)) {
                tvSummary.setVisibility(View.GONE);
            } else {
                tvSummary.setVisibility(View.VISIBLE);
                tvSummary.setText(msg.checkinDescription);
            }
        }
        // 发送者头像缺失时回退到自己的头像
        loadCheckinImage(ivMiniAvatar, !TextUtils.isEmpty(msg.senderAvatar) ? msg.senderAvatar : selfAvatar,
                com.renvodex.mi.R.drawable.bg_avatar_friend);

        // Photos come from checkinPhotoUrls; with none, the photo strip is hidden.
        List<String> photos = checkinPhotoUrls(msg);
        boolean hasPhotos = !photos.isEmpty();
        if (layoutPhotos != null) layoutPhotos.setVisibility(hasPhotos ? View.VISIBLE : View.GONE);
        if (hasPhotos) {
            loadCheckinImage(ivPhoto1, photos.get(0), com.renvodex.mi.R.drawable.bg_checkin_cover);
            if (ivPhoto2 != null) {
                // The second photo is shown only with two or more photos; otherwise it is hidden
                // and its drawable cleared so a recycled row does not keep an old picture.
                if (photos.size() >= 2) {
                    ivPhoto2.setVisibility(View.VISIBLE);
                    loadCheckinImage(ivPhoto2, photos.get(1), com.renvodex.mi.R.drawable.bg_checkin_cover);
                } else {
                    ivPhoto2.setVisibility(View.GONE);
                    ivPhoto2.setImageDrawable(null);
                }
            }
        }

        // 参与人数为 0 时回退到参与者 id 列表长度
        int joinCount = msg.checkinParticipantCount;
        // Example: a count of 0 with three participant ids shows 3; a negative result is shown as
        // 0.
        if (joinCount <= 0) {
            List<String> participantIds = msg.checkinParticipantIds;
            if (participantIds != null) {
                joinCount = participantIds.size();
            }
        }
        if (tvJoinCount != null) {
            tvJoinCount.setText(mContext.getString(com.renvodex.mi.R.string.im_checkin_join_count,
                    Math.max(0, joinCount)));
        }
        List<String> participantAvatars = msg.checkinParticipantAvatars;
        // At most three participant avatars are shown; slots past the list are hidden and cleared.
        int shownAvatars = participantAvatars == null ? 0 : Math.min(3, participantAvatars.size());
        for (int k = 0; k < 3; k++) {
            ImageView ivJoin = joinAvatars[k];
            if (ivJoin == null) continue;
            if (k < shownAvatars) {
                ivJoin.setVisibility(View.VISIBLE);
                loadCheckinImage(ivJoin, participantAvatars.get(k), com.renvodex.mi.R.drawable.bg_avatar_friend);
            } else {
                ivJoin.setVisibility(View.GONE);
                ivJoin.setImageDrawable(null);
            }
        }
        if (tvGo != null) {
            // The go label appears only when the user has neither checked in nor joined and the
            // check-in has not ended; otherwise the done label is shown, with the same colour,
            // background and click.
            tvGo.setText(!msg.checkinChecked && !msg.checkinJoined && !checkinEnded(msg)
                    ? com.renvodex.mi.R.string.im_checkin_go : com.renvodex.mi.R.string.im_checkin_done);
            tvGo.setTextColor(0xFF8FC31F);
            tvGo.setBackgroundResource(com.renvodex.mi.R.drawable.bg_checkin_bubble_cta);
            tvGo.setOnClickListener(onGo);
        }
    }

    /**
     * Fills the sent check-in card: the subtitle falls back from description to title to a
     * default, the cover prefers the first check-in photo, and the join button gets the shared
     * click listener.
     */
    private void bindSentCheckinCard(View itemView, ChatMessageEntity msg, View.OnClickListener onJoin) {
        ImageView ivCover = itemView.findViewById(com.renvodex.mi.R.id.ivCheckinSentCover);
        TextView tvSub = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinSentSub);
        View tvJoin = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinSentJoin);
        String subText = !TextUtils.isEmpty(msg.checkinDescription) ? msg.checkinDescription : msg.checkinTitle;
        if (tvSub != null) {
            tvSub.setText(TextUtils.isEmpty(subText)
                    ? mContext.getString(com.renvodex.mi.R.string.im_checkin_default_title) : subText);
        }
        // 优先用第一张打卡照片，否则用封面
        List<String> photos = checkinPhotoUrls(msg);
        loadCheckinImage(ivCover, !photos.isEmpty() ? photos.get(0) : nonEmpty(msg.checkinCover),
                com.renvodex.mi.R.drawable.bg_checkin_cover);
        if (tvJoin != null) {
            tvJoin.setOnClickListener(onJoin);
        }
    }

    /**
     * Loads the still image. asBitmap makes Glide decode a single frame even from an animated
     * source, and dontAnimate skips the fade so the still replaces the animation at once; empty
     * URLs or a null view do nothing.
     */
    private void loadBigExpressionStill(ImageView iv, String url) {
        if (iv == null || TextUtils.isEmpty(url)) return;
        Glide.with(iv)
                .asBitmap()
                .load(url)
                .dontAnimate()
                .into(iv);
    }

    /**
     * Styles the solitaire bubble by side and places the chip beside it. Both the card and the
     * chip open the card listener with the bound position.
     */
    private void bindSolitaireCard(View itemView, ChatMessageEntity entity, int pos, boolean isSent) {
        TextView tvBody = itemView.findViewById(R.id.tvSolitaireBody);
        TextView tvChip = itemView.findViewById(R.id.tvSolitaireChip);
        if (tvBody != null) {
            tvBody.setText(ImJielongUi.bubbleText(entity));
            tvBody.setTextColor(isSent ? 0xFFFFFFFF : 0xFF1C1C1C);
            tvBody.setTextSize(isSent ? 14f : 15f);
            tvBody.setGravity(isSent ? Gravity.END : Gravity.START);
            tvBody.setBackgroundResource(isSent
                    ? R.drawable.bg_solitaire_bubble_sent
                    : R.drawable.bg_solitaire_bubble_received);
        }
        if (tvChip != null) {
            tvChip.setText(R.string.im_jielong_chip);
            tvChip.setTextColor(0xFF333333);
            tvChip.setTextSize(12f);
            tvChip.setBackgroundResource(R.drawable.bg_solitaire_chip);
        }
        if (tvBody != null && tvChip != null
                && tvBody.getLayoutParams() instanceof ConstraintLayout.LayoutParams
                && tvChip.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams bodyLp = (ConstraintLayout.LayoutParams) tvBody.getLayoutParams();
            ConstraintLayout.LayoutParams chipLp = (ConstraintLayout.LayoutParams) tvChip.getLayoutParams();
            // Both views' horizontal links are reset before relinking, because the previous bind
            // may have placed them for the other side.
            resetHorizontal(bodyLp);
            resetHorizontal(chipLp);
            chipLp.topToTop = tvBody.getId();
            chipLp.bottomToBottom = tvBody.getId();
            // On a sent row the chip sits at the parent's start and the body follows it to the
            // parent's end; on a received row the body starts at the parent and the chip follows
            // it, with an 8dp gap in both cases.
            if (isSent) {
                chipLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                chipLp.endToStart = tvBody.getId();
                chipLp.setMarginEnd(dp(8));
                bodyLp.startToEnd = tvChip.getId();
                bodyLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                bodyLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                bodyLp.endToStart = tvChip.getId();
                chipLp.startToEnd = tvBody.getId();
                chipLp.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                chipLp.setMarginStart(dp(8));
            }
            tvBody.setLayoutParams(bodyLp);
            tvChip.setLayoutParams(chipLp);
        }
        View.OnClickListener openSolitaire = v -> {
            if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos);
        };
        itemView.setOnClickListener(openSolitaire);
        if (tvChip != null) tvChip.setOnClickListener(openSolitaire);
    }

    /**
     * Controls the stacked quote above the bubble. bindMessageContent passes false, which hides
     * the block and its peer layout. With true, the block gets a bubble background unless the
     * quote is visual, and bindQuoteBlock fills it.
     */
    private void bindStackedQuote(View root, ChatMessageEntity entity, boolean standardText, int pos) {
        if (root == null) return;
        View baseLayout = root.findViewById(R.id.layoutQuoteOther);
        if (baseLayout == null) return;

        View layoutPeer = baseLayout.findViewById(R.id.layoutQuotePeer);
        View layoutSelfMedia = baseLayout.findViewById(R.id.layoutQuoteSelfMedia);
        if (layoutSelfMedia != null) {
            layoutSelfMedia.setVisibility(View.GONE);
            layoutSelfMedia.setOnClickListener(null);
        }

        if (!standardText) {
            baseLayout.setVisibility(View.GONE);
            if (layoutPeer != null) {
                layoutPeer.setVisibility(View.GONE);
                layoutPeer.setOnClickListener(null);
            }
            return;
        }

        boolean self = IMQuoteUi.quoteFromSelf(entity);
        boolean showMediaStyle = IMQuoteUi.isVisualQuote(entity);
        // The peer bubble style is used when quoteElemType is 9 or the quoted message is not from
        // the user.
        boolean peerLayout = (entity.quoteElemType == 9) || !self;
        if (showMediaStyle) {
            baseLayout.setBackground(null);
            baseLayout.setPadding(0, 0, 0, 0);
        } else {
            baseLayout.setBackgroundResource(
                    peerLayout ? R.drawable.bg_im_chat_received : R.drawable.bg_im_chat_sent);
            int px = dp(10);
            int py = dp(8);
            baseLayout.setPadding(px, py, px, py);
        }
        baseLayout.setVisibility(View.VISIBLE);
        bindQuoteBlock(baseLayout, entity, !showMediaStyle && !peerLayout, pos, true);
    }

    /**
     * A check-in counts as ended when its status is 2, or when today's date is past the end date.
     * Example: ending at 23:00 yesterday means ended today; ending later today does not. An end
     * time that ImDateParse.millis turns into zero or less counts as not ended.
     */
    private static boolean checkinEnded(ChatMessageEntity entity) {
        if (entity == null) return false;
        if (entity.checkinStatus == 2) return true;
        long endMillis = ImDateParse.millis(entity.checkinEndTime);
        if (endMillis <= 0L) return false;
        return ImDateParse.startOfDay(System.currentTimeMillis())
                > ImDateParse.startOfDay(endMillis);
    }

    /** 签到图片：优先媒体路径，其次分享图，最后封面 */
    private static List<String> checkinPhotoUrls(ChatMessageEntity entity) {
        // Each source is used only when the earlier ones gave nothing: media paths first, then
        // share images, then the cover as a single URL.
        List<String> urls = new ArrayList<>();
        appendUrls(urls, entity.checkinMediaPaths);
        if (urls.isEmpty()) {
            appendUrls(urls, entity.checkinShareImages);
        }
        String cover = firstCoverUrl(entity.checkinCover);
        if (urls.isEmpty() && !TextUtils.isEmpty(cover)) urls.add(cover);
        return urls;
    }

    /**
     * Returns true for the listed elemTypes, which getItemViewType keeps as ordinary sent or
     * received rows even when the sender or content would otherwise make the message a
     * notification.
     */
    private static boolean isUserCard(ChatMessageEntity entity) {
        if (entity == null) return false;
        int t = entity.elemType;
        return t == 5
                || t == 6
                || t == 12
                || t == 13
                || t == 14
                || t == 15
                || t == 17
                || t == 18
                || t == 20
                || t == 21
                || t == 19
                || t == 2
                || t == 7
                || t == 9
                || t == 11
                || t == 10
                || t == 16;
    }

    /**
     * Builds the call card text. When a call action is present, IMCallManager.actionLabel is tried
     * with the call type, duration and direction; otherwise, or when that label is empty, the
     * content or a default by call type is used with one pair of surrounding brackets stripped, so
     * "[abc]" becomes "abc".
     */
    private static String callCardLabel(ChatMessageEntity entity) {
        if (entity == null) return "";
        if (!TextUtils.isEmpty(entity.callAction)) {
            boolean outgoing = "sent".equals(entity.type);
            String label = IMCallManager.actionLabel(15,
                    entity.callAction, entity.callType, entity.callDurationSec, outgoing);
            if (!TextUtils.isEmpty(label)) return label;
        }
        String content = !TextUtils.isEmpty(entity.content) ? entity.content
                : (entity.callType == 2 ? "视频通话" : "语音通话");
        if (content.length() >= 2 && content.charAt(0) == '[' && content.charAt(content.length() - 1) == ']') {
            return content.substring(1, content.length() - 1);
        }
        return content;
    }

    /**
     * Removes all four horizontal links and both side margins, so the caller can relink a recycled
     * view from scratch.
     */
    private static void clearHorizontal(ConstraintLayout.LayoutParams lp) {
        lp.startToStart = ConstraintLayout.LayoutParams.UNSET;
        lp.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        lp.endToStart = ConstraintLayout.LayoutParams.UNSET;
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
    }

    /**
     * Anchors the view's top to the bottom of anchorId and removes any top-to-top link. The last
     * argument becomes the gone margin, which ConstraintLayout applies when the anchor is GONE.
     */
    private void constrainTopToBottom(View view, int anchorId, int topMargin, int xConstraint) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp.topToBottom = anchorId;
        lp.topToTop = ConstraintLayout.LayoutParams.UNSET;
        lp.topMargin = topMargin;
        lp.goneTopMargin = xConstraint;
        view.setLayoutParams(lp);
    }

    /**
     * Converts dp to pixels with rounding, for example dp(8) at density 2.75 is 22px.
     */
    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    private static String firstCoverUrl(String cover) {
        if (TextUtils.isEmpty(cover)) return "";
        String c = cover.trim();
        if (c.startsWith("[")) {
            try {
                JSONArray arr = new JSONArray(c);
                for (int i = 0; i < arr.length(); i++) {
                    String u = arr.optString(i);
                    if (!TextUtils.isEmpty(u)) return u.trim();
                }
            } catch (Exception ignore) {
            }
        }
        if (c.contains(",")) {
            for (String part : c.split(",")) {
                String p = part == null ? "" : part.trim();
                if (p.startsWith("http")) return p;
            }
        }
        return c;
    }

    /**
     * Joins at most the first four entries with newlines, skipping empty ones. Example: ["a", "",
     * "b", "c", "d"] looks at a, empty, b and c only and returns the three lines a, b, c.
     */
    private String joinMergerLines(List<String> showUrls) {
        StringBuilder sb = new StringBuilder();
        if (showUrls == null) return "";
        int n = Math.min(4, showUrls.size());
        for (int i = 0; i < n; i++) {
            String s = showUrls.get(i);
            if (TextUtils.isEmpty(s)) continue;
            if (sb.length() > 0) sb.append('\n');
            sb.append(s);
        }
        return sb.toString();
    }

    /**
     * True only when the text consists entirely of adjacent bracketed tokens that are all keys of
     * IMEmojiMap. Example: "[a][b]" with both known is true; "[a] [b]" fails at the space and
     * "x[a]" at the leading x; null, empty or token-free text is false.
     */
    public static boolean isBigEmojiMessage(String text) {
        if (text == null || text.isEmpty()) return false;
        Matcher matcher = EMOJI_TOKEN_PATTERN.matcher(text);
        int cursor = 0;
        while (matcher.find()) {
            if (matcher.start() != cursor) return false;
            String token = "[" + matcher.group(1) + "]";
            if (!IMEmojiMap.EMOJI_MAP.containsKey(token)) return false;
            cursor = matcher.end();
        }
        return cursor == text.length();
    }

    /**
     * Walks up to eight ancestors looking for the message cluster and returns null when none is
     * found or a parent is not a View.
     */
    private View findMsgCluster(View from) {
        View v = from;
        for (int depth = 0; depth < 8 && v != null; depth++) {
            if (!(v.getParent() instanceof View)) return null;
            v = (View) v.getParent();
            if (v.getId() == R.id.layoutMsgCluster) return v;
        }
        return null;
    }

    /**
     * With no usable dimensions the 1:1 fallback applies, so the image box is a square whose side
     * is 48% of the screen width.
     */
    private int[] imageDisplaySize(ChatMessageEntity entity) {
        return mediaDisplaySize(entity != null ? entity.imageWidth : 0,
                entity != null ? entity.imageHeight : 0, 1, 1);
    }

    /** 绑定未变时标记已播放并加载静态图。 */
    private void playBigExpression(String bindKey, ImageView iv, ChatMessageEntity entity, String url) {
        // A mismatched key means the view was rebound while the animation played, so the message
        // is left unmarked and the new binding keeps control of the view.
        if (!bindKey.equals(iv.getTag(R.id.im_big_expression_bind_key))) return;
        entity.bigExpressionPlayed = true;
        loadBigExpressionStill(iv, url);
    }

    /**
     * Rewrites the reserved count after the popup finishes; a missing TextView is ignored.
     */
    private static void updateReserveCount(TextView tvCount, Context ctx, ChatMessageEntity entity) {
        if (tvCount == null) return;
        tvCount.setText(ctx.getString(
                R.string.im_live_notice_share_reserved,
                Math.max(0, entity.liveNoticeReserveCount)));
    }

    /**
     * Joins the live room through the application context; the caller passes the live group id as
     * the second argument. Any exception is turned into the enter-failed toast.
     */
    private static void joinLiveRoom(Context ctx, String roomId, String password) {
        try {
            VideoLiveKit.Companion.createInstance(ctx.getApplicationContext()).joinLive(roomId, password);
        } catch (Exception ignored) {
            Toast.makeText(ctx, R.string.im_live_share_enter_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Scans from the end of the list and returns the index of the last sent message, or -1 when
     * none exists; the single-chat read mark appears only on that row.
     */
    private int findLastSentPosition() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if ("sent".equals(mList.get(i).type)) return i;
        }
        return -1;
    }

    /**
     * Formats a byte count. Examples: 500 gives "500B", 2048 gives "2KB" because 2.0 is within
     * 0.05 of a whole number, 1536 gives "1.5KB", 1048575 rounds to "1024KB", and 1048576 gives
     * "1.0MB"; zero or less gives an empty string.
     */
    private static String formatFileSize(long bytes) {
        if (bytes <= 0) return "";
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) {
            double kb = bytes / 1024.0;
            return Math.abs(kb - Math.round(kb)) < 0.05
                    ? Math.round(kb) + "KB"
                    : String.format(Locale.getDefault(), "%.1fKB", kb);
        }
        double mb = bytes / (1024.0 * 1024.0);
        return String.format(Locale.getDefault(), "%.1fMB", mb);
    }

    /**
     * Sets every non-null view passed in to GONE; callers pass the card views by position, so the
     * parameter names do not limit what can be hidden.
     */
    private void hideOptionalCards(
            View flQuote, View layoutLocationCard, View layoutFileCard, View layoutQqShareCard,
            View layoutMiniProgramCard, View layoutMergerCard, View layoutLiveNoticeShareCard,
            View layoutCommentCard, View layoutOpenlinksolitaireChatCard,
            View layoutGoodsShareCard, View layoutOrderShareCard, View layoutUserShareCard,
            View layoutLiveShareCard,
            FrameLayout flExternalQuoteHost, ImageView ivEmojiGraphic) {
        if (flQuote != null) flQuote.setVisibility(View.GONE);
        if (layoutLocationCard != null) layoutLocationCard.setVisibility(View.GONE);
        if (layoutFileCard != null) layoutFileCard.setVisibility(View.GONE);
        if (layoutQqShareCard != null) layoutQqShareCard.setVisibility(View.GONE);
        if (layoutMiniProgramCard != null) layoutMiniProgramCard.setVisibility(View.GONE);
        if (layoutMergerCard != null) layoutMergerCard.setVisibility(View.GONE);
        if (layoutLiveNoticeShareCard != null) layoutLiveNoticeShareCard.setVisibility(View.GONE);
        if (layoutCommentCard != null) layoutCommentCard.setVisibility(View.GONE);
        if (layoutOpenlinksolitaireChatCard != null) layoutOpenlinksolitaireChatCard.setVisibility(View.GONE);
        if (layoutGoodsShareCard != null) layoutGoodsShareCard.setVisibility(View.GONE);
        if (layoutOrderShareCard != null) layoutOrderShareCard.setVisibility(View.GONE);
        if (layoutUserShareCard != null) layoutUserShareCard.setVisibility(View.GONE);
        if (layoutLiveShareCard != null) layoutLiveShareCard.setVisibility(View.GONE);
        if (flExternalQuoteHost != null) flExternalQuoteHost.setVisibility(View.GONE);
        if (ivEmojiGraphic != null) ivEmojiGraphic.setVisibility(View.GONE);
    }

    /**
     * Checks the bounds again because this runs later from a posted runnable, when the list may
     * have shrunk.
     */
    private void refreshItemSafely(int position) {
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    /** 文件消息点击回调 */
    private void notifyFileClick(ChatMessageEntity entity, int pos, View file) { if (onFileClickListener != null) onFileClickListener.onFileClick(entity, pos); }
    /** 位置消息点击回调 */
    private void notifyLocationClick(ChatMessageEntity entity, int pos, View location) { if (onLocationClickListener != null) onLocationClickListener.onLocationClick(entity, pos); }

    /**
     * Opens the rich-text URL with a view intent in the browsable category, clearing component and
     * selector so only the URI decides the target; any failure, such as no app to handle it, is
     * caught and ignored.
     */
    private static void openRichTextUrl(ChatMessageEntity entity, View item) {
        try { Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.richTextUrl)); i.addCategory(Intent.CATEGORY_BROWSABLE); i.setComponent(null); i.setSelector(null); item.getContext().startActivity(i); } catch (Exception ignored) {}
    }

    /**
     * Order and goods taps open screens from the tapped view's context instead of going through a
     * host listener.
     */
    private static void openOrderCardClick(ChatMessageEntity entity, View item) { openOrderCard(item.getContext(), entity); }
    private static void openGoodsCardClick(ChatMessageEntity entity, ImageView iv, View item) { openGoodsCard(item.getContext(), entity, iv); }
    /**
     * Merged-history cards report through the shared card listener with the bound position.
     */
    private void notifyMergerCardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }

    /** 语音转文字点击回调 */
    private void notifyVoiceToTextClick(ChatMessageEntity entity, View item) { if (onVoiceToTextClickListener != null) onVoiceToTextClickListener.onVoiceToTextClick(entity, mList.indexOf(entity)); }
    /** 语音消息点击回调 */
    private void notifyVoiceClick(ChatMessageEntity entity, View item) { if (onVoiceMessageClickListener != null) onVoiceMessageClickListener.onVoiceClick(entity, mList.indexOf(entity)); }

    private void openLiveCard(ChatMessageEntity entity, View item) { openLiveRoom(item.getContext(), entity); }
    /** 卡片点击回调 */
    private void notifyCallCardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }
    /** 图片点击回调 */
    private void notifyImageClick(ChatMessageEntity entity, int pos, View item) { onImageClickListener.onImageClick(entity.content, pos); }

    /** 名片点击回调 */
    private void notifyNamecardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }
    /** 签到卡片点击回调 */
    private void notifyCheckinCardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }

    /**
     * Live-notice taps open the reservation dialog from the tapped view's context, passing the
     * count view to refresh.
     */
    private void onLiveNoticeReserveClick(ChatMessageEntity entity, TextView tvCount, View item) { showLiveNoticeReserveDialog(item.getContext(), entity, tvCount); }
    /**
     * Post cards open the detail screen directly; openPostDetail ignores posts without a positive
     * id.
     */
    private void openPostCard(ChatMessageEntity entity, View item) { openPostDetail(item.getContext(), entity); }
    /**
     * The logged isMember is the flag captured at bind time, which is the one openGroupCard acts
     * on.
     */
    private void onGroupCardClick(ChatMessageEntity entity, boolean isMember, View item) {
        Log.d("GroupCardDiag", "card clicked: groupCardId=" + entity.groupCardId + " isMember=" + isMember);
        openGroupCard(item.getContext(), entity, isMember);
    }

    private void onGroupCardActionClick(ChatMessageEntity entity, boolean isMember, View item) {
        Log.d("GroupCardDiag", "tvAction clicked: groupCardId=" + entity.groupCardId + " isMember=" + isMember);
        openGroupCard(item.getContext(), entity, isMember);
    }

    /** 视频点击回调 */
    private void notifyVideoClick(ChatMessageEntity entity, int pos, View item) { onVideoClickListener.onVideoClick(entity.videoUrl, pos); }
    /** 引用块点击回调 */
    private void notifyQuoteBlockClick(ChatMessageEntity entity, int pos, View item) { if (onQuoteClickListener != null) onQuoteClickListener.onQuoteClick(entity, pos); }
    /** 外部回复标签点击回调 */
    private void notifyExternalReplyClick(ChatMessageEntity entity, int pos, View item) { if (onQuoteClickListener != null) onQuoteClickListener.onQuoteClick(entity, pos); }

    /**
     * Loads a check-in image with the given placeholder also used as the error image; an empty URL
     * sets the placeholder directly without starting a load.
     */
    private void loadCheckinImage(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) return;
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(mContext)
                .load(url)
                .placeholder(placeholderRes)
                .error(placeholderRes)
                .into(imageView);
    }

    /**
     * Fixes the card to the dp_237 width in three ways: the layout width, the constraint maximum
     * for ConstraintLayout parents, and the view's minimum width.
     */
    private void lockShareCardWidth(View view) {
        if (view == null) return;
        int fixedWidth = view.getResources().getDimensionPixelSize(R.dimen.dp_237);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.width = fixedWidth;
            constraintParams.matchConstraintMaxWidth = fixedWidth;
            constraintParams.constrainedWidth = true;
            view.setLayoutParams(constraintParams);
        } else if (params != null) {
            params.width = fixedWidth;
            view.setLayoutParams(params);
        }
        view.setMinimumWidth(fixedWidth);
    }

    /**
     * Fits media into a box whose longest edge is 48% of the screen width, keeping the aspect
     * ratio and never going below 1px. Example on a 1080px screen: 1920x1080 gives 518 by
     * round(518 * 0.5625) = 291; a square image takes the portrait branch and gives 518 by 518.
     */
    private int[] mediaDisplaySize(int mediaWidth, int mediaHeight, int fallbackWidth, int fallbackHeight) {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int maxEdge = Math.round(screenWidth * 0.48f);
        int width = mediaWidth > 0 && mediaHeight > 0 ? mediaWidth : fallbackWidth;
        int height = mediaWidth > 0 && mediaHeight > 0 ? mediaHeight : fallbackHeight;

        // Only strictly wider media take this branch; square and portrait media make the height
        // the long edge.
        if (width > height) {
            int renderedWidth = maxEdge;
            int renderedHeight = Math.max(1, Math.round(maxEdge * (height / (float) width)));
            return new int[]{renderedWidth, renderedHeight};
        }

        int renderedHeight = maxEdge;
        int renderedWidth = Math.max(1, Math.round(maxEdge * (width / (float) height)));
        return new int[]{renderedWidth, renderedHeight};
    }

    /**
     * Walks up to eight levels from the given view looking for the message cluster and returns its
     * parent as the row root; without a cluster it falls back to the view's own parent, or the
     * view itself.
     */
    private View messageItemRoot(View focusedView) {
        if (focusedView == null) return null;
        View current = focusedView;
        for (int i = 0; current != null && i < 8; i++) {
            if (current.getId() == R.id.layoutMsgCluster) {
                View parent = current.getParent() instanceof View ? (View) current.getParent() : null;
                return parent != null ? parent : focusedView;
            }
            current = current.getParent() instanceof View ? (View) current.getParent() : null;
        }
        View parent = focusedView.getParent() instanceof View ? (View) focusedView.getParent() : null;
        return parent != null ? parent : focusedView;
    }

    /**
     * Returns the trimmed value, or an empty string for null or empty input, so callers never pass
     * null on.
     */
    private static String nonEmpty(String value) {
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }

    /**
     * Ignores positions outside the list. While the RecyclerView is computing layout a direct
     * change notification would throw, so the update is posted and checked again when it runs.
     */
    private void notifyItemChangedSafely(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return;
        }
        RecyclerView recyclerView = hostRecyclerView;
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(() -> refreshItemSafely(position));
            return;
        }
        notifyItemChanged(position);
    }

    /**
     * Opens goods detail. A goodsId of zero or less does nothing; shopType 1 goes to the router; a
     * non-zero orderType tries DetailLauncher first, and the generic goods detail opens when that
     * returns false or orderType is 0.
     */
    private static void openGoodsCard(Context context, ChatMessageEntity message, ImageView heroImage) {
        if (message == null || message.goodsId <= 0L) return;
        if (message.shopType == 1) {
            SyvoRaRouter.startGoodsDetail(
                    context,
                    String.valueOf(message.goodsId),
                    message.isSetMeal,
                    false,
                    message.shopId,
                    1
            );
            return;
        }
        if (message.orderType != 0 && DetailLauncher.startDetailActivity(context, message.goodsId, message.orderType)) {
            return;
        }
        GoodsNavigator.openGoodsDetail(context, message.goodsId, heroImage);
    }

    private void openGroupCard(Context context, ChatMessageEntity message, boolean isMember) {
        // container may be a wrapped Activity (e.g. ContextThemeWrapper); unwrap to find it.
        Context launchContext = resolveActivityContext(context);
        // If no Activity can be unwrapped, the adapter's own context is used when it is an
        // Activity, else the tapped view's context.
        if (launchContext == null) launchContext = mContext instanceof Activity ? mContext : context;
        android.util.Log.d("GroupCardDiag",
                "openGroupCard enter: isMember=" + isMember
                        + " groupCardId=" + (message == null ? "null" : message.groupCardId)
                        + " context=" + (launchContext == null ? "null" : launchContext.getClass().getSimpleName()));
        if (launchContext == null || message == null) return;
        if (android.text.TextUtils.isEmpty(message.groupCardId)) {
            android.widget.Toast.makeText(launchContext, R.string.im_group_join_invalid,
                    android.widget.Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            // Non-members open the join page with the group id and any share content; members open
            // the group chat with the conversation id built by IMConversationHelper and the card's
            // name and avatar when present.
            if (!isMember) {
                // Stranger: open the join / request preview page
                android.content.Intent join = new android.content.Intent(launchContext, GroupJoinActivity.class);
                join.putExtra("group_id", message.groupCardId);
                if (!android.text.TextUtils.isEmpty(message.groupCardShareContent)) {
                    join.putExtra("share_content", message.groupCardShareContent);
                }
                // A context that is not an Activity needs the new-task flag to start an activity.
                if (!(launchContext instanceof Activity)) {
                    join.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                launchContext.startActivity(join);
                android.util.Log.d("GroupCardDiag", "started GroupJoinActivity for " + message.groupCardId);
            } else {
                android.content.Intent chat = new android.content.Intent(launchContext, IMChatActivity.class);
                chat.putExtra("peerId", message.groupCardId);
                chat.putExtra("isGroup", true);
                chat.putExtra("conversationId",
                        IMConversationHelper.conversationId(true, message.groupCardId));
                if (!android.text.TextUtils.isEmpty(message.groupCardName)) {
                    chat.putExtra("chatName", message.groupCardName);
                }
                if (!android.text.TextUtils.isEmpty(message.groupCardAvatar)) {
                    chat.putExtra("chatAvatar", message.groupCardAvatar);
                }
                if (!(launchContext instanceof Activity)) {
                    chat.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                launchContext.startActivity(chat);
                android.util.Log.d("GroupCardDiag", "started/switched IMChatActivity group=" + message.groupCardId);
            }
        } catch (Exception e) {
            android.util.Log.e("GroupCardDiag", "openGroupCard failed", e);
            android.widget.Toast.makeText(launchContext, R.string.im_group_join_invalid,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens a shared live room. A missing room id shows a toast, and a user who is not logged in
     * is redirected by LoginUtils and nothing else happens. Co-guest invites are marked for
     * auto-accept before joining, and when a running HomeActivity exists the join is queued behind
     * its live login.
     */
    private void openLiveRoom(Context context, ChatMessageEntity message) {
        if (context == null || message == null || TextUtils.isEmpty(message.liveRoomId)) {
            if (context != null) {
                Toast.makeText(context, R.string.im_live_share_room_missing, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        if (!LoginUtils.checkLoginOrRedirect(context)) {
            return;
        }
        String roomId = message.liveRoomId.trim();
        String groupId = TextUtils.isEmpty(message.liveGroupId) ? "" : message.liveGroupId.trim();
        if (message.liveInviteCoGuest) {
            CoGuestOfflineInviteStore.markAutoAcceptOnJoin(roomId);
        }
        Runnable openTask = () -> joinLiveRoom(context, roomId, groupId);
        HomeActivity homeActivity = HomeActivity.getInstance();
        if (homeActivity != null && !homeActivity.isFinishing()) {
            homeActivity.runAfterLiveLogin(openTask);
        } else {
            openTask.run();
        }
    }

    /**
     * Order cards are opened by ImCustomMessage from the message's own data.
     */
    private static void openOrderCard(Context context, ChatMessageEntity message) {
        ImCustomMessage.openOrder(context, message);
    }

    /**
     * Opens the post detail screen, choosing the video screen for post type 2 and the image-text
     * screen otherwise; missing context, message or a non-positive post id does nothing.
     */
    private void openPostDetail(Context context, ChatMessageEntity message) {
        if (context == null || message == null || message.postId <= 0) return;
        Class<?> targetClass = message.postType == 2
                ? VideoPostDetailActivity.class
                : ImageTextPostDetailActivity.class;
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("postId", message.postId);
        intent.putExtra("postType", message.postType);
        context.startActivity(intent);
    }

    /**
     * Pins the avatar or the name row to the row's side. On sent rows the avatar hugs the parent
     * end with 12dp and the name row ends 8dp before the avatar; on received rows the avatar
     * follows the select checkbox with 8dp, or sits 12dp from the start when the checkbox is GONE,
     * and the name row follows the avatar.
     */
    private void pinAvatarSide(View avatar, boolean fromMe) {
        if (avatar == null || !(avatar.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
        clearHorizontal(params);
        if (fromMe) {
            if (avatar.getId() == R.id.ivAvatar) {
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.setMarginEnd(dp(12));
            } else {
                params.endToStart = R.id.ivAvatar;
                params.setMarginEnd(dp(8));
            }
            params.horizontalBias = 1f;
        } else {
            if (avatar.getId() == R.id.ivAvatar) {
                params.startToEnd = R.id.ivSelect;
                params.goneStartMargin = dp(12);
                params.setMarginStart(dp(8));
            } else {
                params.startToEnd = R.id.ivAvatar;
                params.setMarginStart(dp(8));
            }
            params.horizontalBias = 0f;
        }
        avatar.setLayoutParams(params);
    }

    /**
     * Stacks the footer under the visible body in a fixed order: quote, reactions, like row, then
     * the read receipt and group read block. Each item anchors to the last visible one before it.
     * Example: an image body with reactions but no quote or likes puts reactions under the image
     * and both read views under reactions.
     */
    private void pinMessageFooter(View item, ChatMessageEntity entity, boolean fromMe) {
        if (item == null) return;
        View quote = item.findViewById(R.id.layoutQuote);
        View reactions = item.findViewById(R.id.layoutReactions);
        View likeCard = item.findViewById(R.id.layoutLike);
        View readReceipt = item.findViewById(R.id.tvReadReceipt);
        View groupRead = item.findViewById(R.id.layoutGroupRead);
        int bubbleGap = dp(4);
        int previousId = visibleMessageBodyId(item);
        // When the chosen body id is not in this row's layout the barrier below the message is
        // used as the anchor instead.
        if (item.findViewById(previousId) == null) {
            previousId = R.id.barrierMessageBottom;
        }

        boolean hasQuote = quote != null && quote.getVisibility() == View.VISIBLE;
        if (quote != null) {
            constrainTopToBottom(quote, previousId, dp(8), dp(8));
            pinQuoteContent(quote, fromMe, fromMe);
        }
        if (hasQuote) previousId = R.id.layoutQuote;

        boolean hasReactions = reactions != null && reactions.getVisibility() == View.VISIBLE;
        if (reactions != null) {
            // Reactions get a zero gone margin, so when the item above is hidden the reactions sit
            // directly on its anchor.
            constrainTopToBottom(reactions, previousId, bubbleGap, 0);
            pinReactionTags(reactions, fromMe);
        }
        if (hasReactions) previousId = R.id.layoutReactions;

        boolean hasLike = likeCard != null && likeCard.getVisibility() == View.VISIBLE;
        int gap = dp(5);
        if (likeCard != null) {
            constrainTopToBottom(likeCard, previousId, gap, gap);
            pinQuoteContent(likeCard, fromMe, fromMe);
        }
        if (hasLike) {
            previousId = R.id.layoutLike;
        } else if (hasReactions) {
            previousId = R.id.layoutReactions;
        }

        if (readReceipt != null) {
            constrainTopToBottom(readReceipt, previousId, bubbleGap, bubbleGap);
            pinQuoteContent(readReceipt, fromMe, fromMe);
        }
        // The read receipt and the group read block both anchor to the same previous item; sent
        // rows hide the text receipt, so only the group block can appear there.
        if (groupRead != null) {
            constrainTopToBottom(groupRead, previousId, dp(8), dp(8));
            pinQuoteContent(groupRead, fromMe, fromMe);
        }
    }

    /**
     * Places a body or footer view beside the avatar. Every caller passes the same flag twice, so
     * sent views end 8dp before the avatar and received views start 8dp after it, both
     * unconstrained. The mixed cases keep a 56dp inset from the far edge with constrained width.
     */
    private void pinQuoteContent(View view, boolean fromMe, boolean rightAvatarSide) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        clearHorizontal(params);
        int reactionInset = dp(56);
        if (rightAvatarSide) {
            if (fromMe) {
                params.endToStart = R.id.ivAvatar;
                params.setMarginEnd(dp(8));
                params.constrainedWidth = false;
            } else {
                params.startToEnd = R.id.ivAvatar;
                params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                params.setMarginStart(dp(8));
                params.setMarginEnd(reactionInset);
                params.constrainedWidth = true;
            }
            params.horizontalBias = 1f;
        } else {
            if (fromMe) {
                params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                params.endToStart = R.id.ivAvatar;
                params.setMarginStart(reactionInset);
                params.setMarginEnd(dp(8));
                params.constrainedWidth = true;
            } else {
                params.startToEnd = R.id.ivAvatar;
                params.setMarginStart(dp(8));
                params.constrainedWidth = false;
            }
            params.horizontalBias = 0f;
        }
        view.setLayoutParams(params);
    }

    /**
     * Reactions stretch between the avatar and a 56dp inset from the far edge with zero width,
     * meaning match constraints, so the chips wrap inside that band; the bias keeps them against
     * the avatar side.
     */
    private void pinReactionTags(View reactions, boolean fromMe) {
        if (reactions == null || !(reactions.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) reactions.getLayoutParams();
        clearHorizontal(params);
        int reactionInset = dp(56);
        if (fromMe) {
            params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
            params.endToStart = R.id.ivAvatar;
            params.setMarginStart(reactionInset);
            params.setMarginEnd(dp(8));
            params.horizontalBias = 1f;
        } else {
            params.startToEnd = R.id.ivAvatar;
            params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginStart(dp(8));
            params.setMarginEnd(reactionInset);
            params.horizontalBias = 0f;
        }
        params.width = 0;
        params.constrainedWidth = true;
        reactions.setLayoutParams(params);
    }

    /**
     * Asks the host loader for a room's status. A non-forced call is skipped when the last result
     * is under 10 seconds old; forced or not, it is skipped while a lookup for that room is
     * already in flight. The room id is trimmed and empty ids are ignored.
     */
    private void requestLiveStatus(String roomId, boolean force) {
        if (TextUtils.isEmpty(roomId) || liveStatusLoader == null) return;
        String key = roomId.trim();
        if (key.isEmpty()) return;
        Long last = liveStatusUpdatedAt.get(key);
        if (!force && last != null && android.os.SystemClock.elapsedRealtime() - last < 10_000L) {
            return;
        }
        if (!liveStatusRequests.add(key)) return;
        liveStatusLoader.accept(key);
    }

    /**
     * Clears all horizontal links and side margins before the solitaire chip and body are relinked
     * for the current side.
     */
    private static void resetHorizontal(ConstraintLayout.LayoutParams params) {
        params.startToStart = ConstraintLayout.LayoutParams.UNSET;
        params.endToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.startToEnd = ConstraintLayout.LayoutParams.UNSET;
        params.endToStart = ConstraintLayout.LayoutParams.UNSET;
        params.setMarginStart(0);
        params.setMarginEnd(0);
    }

    /**
     * Unwraps context wrappers until an Activity is found; returns the original context if it is
     * itself an Activity, and null otherwise.
     */
    private static Context resolveActivityContext(Context context) {
        Context current = context;
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) return current;
            current = ((ContextWrapper) current).getBaseContext();
        }
        return context instanceof Activity ? context : null;
    }

    /**
     * Returns http, https, content and file URIs as strings, an existing local file path as a
     * File, any other non-empty string unchanged for Glide to interpret, and null for empty input.
     */
    @Nullable
    private static Object resolveImageLoadSource(@Nullable String path) {
        if (TextUtils.isEmpty(path)) return null;
        String value = path;
        if (value.startsWith("http://")
                || value.startsWith("https://")
                || value.startsWith("content://")
                || value.startsWith("file://")) {
            return value;
        }
        File file = new File(value);
        return file.isFile() ? file : value;
    }

    private boolean sentSideConstraint(ChatMessageEntity entity) {
        return TextUtils.isEmpty(entity.content);
    }

    /**
     * The first row always shows its time; a missing row or timestamp also shows it. Otherwise the
     * gap must exceed three minutes: messages exactly 180000 ms apart share one label, while
     * 180001 ms apart show a new one.
     */
    private boolean shouldShowTime(int position) {
        if (position == 0) return true;
        ChatMessageEntity current = mList.get(position);
        ChatMessageEntity previous = mList.get(position - 1);
        if (current == null || previous == null || current.rawTimestamp <= 0 || previous.rawTimestamp <= 0) {
            return true;
        }
        return current.rawTimestamp - previous.rawTimestamp > 3L * 60L * 1000L;
    }

    /**
     * Shows or hides the bubble, keeps the enclosing cluster visible while it still holds a
     * visible stacked quote, and resets the bubble's padding and background on every call so a
     * recycled bubble does not keep a card's styling.
     */
    private void showBubbleContainer(View bubble, boolean visible, int bgRes) {
        if (bubble == null) return;
        bubble.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Also hide/show the row-level cluster container, keeping it visible while
        // its "other" quote view is still shown.
        View msgCluster = findMsgCluster(bubble);
        if (msgCluster != null) {
            View quoteOther = msgCluster.findViewById(R.id.layoutQuoteOther);
            boolean hasVisibleQuoteOther = quoteOther != null && quoteOther.getVisibility() == View.VISIBLE;
            msgCluster.setVisibility(visible || hasVisibleQuoteOther ? View.VISIBLE : View.GONE);
        }
        int horizontal = bubble.getResources().getDimensionPixelSize(R.dimen.dp_10);
        int vertical = bubble.getResources().getDimensionPixelSize(R.dimen.dp_8);
        bubble.setPadding(horizontal, vertical, horizontal, vertical);
        bubble.setBackgroundResource(bgRes);
    }

    /**
     * Opens the reservation popup only from an Activity that is not finishing, for a logged-in
     * user who is not the host, and only when the message carries a numeric reservation id above
     * zero; each failed check shows its own toast or returns silently.
     */
    private void showLiveNoticeReserveDialog(Context context, ChatMessageEntity message,
                                             @Nullable TextView bottomTextToRefresh) {
        if (context == null || message == null) return;
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (!LoginUtils.checkLoginOrRedirect(context)) return;

        // The host falls back to the message sender when no host user id is set; ids are trimmed
        // before comparing with the logged-in user.
        String hostUserId = !TextUtils.isEmpty(message.liveNoticeHostUserId)
                ? message.liveNoticeHostUserId.trim()
                : message.senderId;
        String selfUserId = TUILogin.getUserId();
        if (!TextUtils.isEmpty(hostUserId)
                && !TextUtils.isEmpty(selfUserId)
                && TextUtils.equals(hostUserId.trim(), selfUserId.trim())) {
            Toast.makeText(context, R.string.im_live_notice_reserve_self_blocked, Toast.LENGTH_SHORT).show();
            return;
        }

        // An id that is missing or does not parse as a number stays 0 and leads to the
        // missing-reservation toast.
        long reservationId = 0L;
        try {
            if (!TextUtils.isEmpty(message.liveNoticeReservationId)) {
                reservationId = Long.parseLong(message.liveNoticeReservationId.trim());
            }
        } catch (NumberFormatException ignored) {
        }
        if (reservationId <= 0L) {
            Toast.makeText(context, R.string.im_live_notice_reserve_missing, Toast.LENGTH_SHORT).show();
            return;
        }

        // The popup gets a callback that rewrites the reserved count in the card it was opened
        // from.
        new XPopup.Builder(context)
                .asCustom(new ImLiveNoticeReservePopup(
                        context,
                        message,
                        () -> updateReserveCount(bottomTextToRefresh, context, message)))
                .show();
    }

    /**
     * Uses the message's video size or, for a null message or missing size, the 9:16 portrait
     * fallback.
     */
    private int[] videoDisplaySize(ChatMessageEntity message) {
        return mediaDisplaySize(
                message != null ? message.videoWidth : 0,
                message != null ? message.videoHeight : 0,
                9,
                16
        );
    }

    /**
     * Returns the id of the first visible body in this priority order, or the message cluster when
     * none is visible; the send-status icon and the footer anchor to it.
     */
    private static int visibleMessageBodyId(View root) {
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
        return R.id.layoutMsgCluster;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * A message becomes a notification row when its type is "notification", its content looks like
     * a group notice, or its sender is a system account or has a placeholder name, unless
     * isUserCard keeps it as a normal row. Everything else is sent when type is "sent" and
     * received otherwise.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageEntity msg = mList.get(position);
        if ("notification".equals(msg.type)
                || GroupCustomMessageParser.looksLikeGroupNotice(msg.content)
                || ImSystemAccount.isSystemUserId(msg.senderId)
                || ImSystemAccount.isPlaceholderDisplayName(msg.senderName)) {
            // 用户卡片保留普通消息样式
            if (!isUserCard(msg)) {
                return TYPE_NOTIFICATION;
            }
        }
        return "sent".equals(msg.type) ? TYPE_SENT : TYPE_RECEIVED;
    }

    /**
     * Returns the adapter's live list itself; callers that change it must call one of the notify
     * methods so rows rebind.
     */
    public List<ChatMessageEntity> getList() {
        return mList;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * The caller passes the insert start and count. When
     * FriendApplicationGreeting.positionBeforeNotice returns true the whole list is rebound
     * instead of a ranged insert.
     */
    public void notifyAppended(int oldLastIndex, int addedCount) {
        if (addedCount <= 0 || oldLastIndex < 0) return;
        if (FriendApplicationGreeting.positionBeforeNotice(mList)) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(oldLastIndex, addedCount);
    }

    /**
     * After prepending, the first old message, now at index addedCount, is rebound too, because
     * its time label and grouping depend on the new row before it.
     */
    public void notifyPrepended(int addedCount) {
        if (addedCount <= 0) return;
        if (FriendApplicationGreeting.positionBeforeNotice(mList)) {
            notifyDataSetChanged();
            return;
        }
        notifyItemRangeInserted(0, addedCount);
        if (addedCount < getItemCount()) notifyItemChanged(addedCount);
    }

    /**
     * Refreshes only time labels across all rows using the time payload, for example after a clock
     * change.
     */
    public void notifyTimesChanged() {
        int count = getItemCount();
        if (count <= 0) return;
        notifyItemRangeChanged(0, count, PAYLOAD_TIME);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        hostRecyclerView = recyclerView;
    }

    /**
     * Notification holders do not extend BaseMessageViewHolder, so selection state is bound only
     * for sent and received rows, and it runs after bind so its clickability changes win.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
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

    /**
     * Any view type other than notification or received inflates the sent layout.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTIFICATION) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_im_chat_message_notification, parent, false);
            return new NotificationViewHolder(view);
        }
        if (viewType == TYPE_RECEIVED) {
            View view = LayoutInflater.from(mContext).inflate(
                    R.layout.item_im_chat_message_received, parent, false);
            return new ReceivedViewHolder(view);
        }
        View view = LayoutInflater.from(mContext).inflate(
                R.layout.item_im_chat_message_sent, parent, false);
        return new SentViewHolder(view);
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (hostRecyclerView == recyclerView) {
            hostRecyclerView = null;
        }
    }

    /**
     * Replaces the joined-group set with the SDK's current list, skipping null entries and empty
     * ids, then posts a full rebind so group cards pick the right action. On error the old set is
     * kept and nothing is rebound.
     */
    public void refreshJoinedGroupIds() {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> data) {
                joinedGroupIds.clear();
                if (data != null) {
                    for (V2TIMGroupInfo g : data) {
                        if (g != null && !android.text.TextUtils.isEmpty(g.getGroupID())) {
                            joinedGroupIds.add(g.getGroupID());
                        }
                    }
                }
                mainHandler.post(() -> notifyDataSetChanged());
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    /**
     * Clears the in-flight set, then forces a lookup for every live-room card; several cards with
     * the same room still cause only one lookup, because the second add fails.
     */
    public void refreshLiveStatuses() {
        liveStatusRequests.clear();
        for (ChatMessageEntity item : mList) {
            // elemType 20: message carrying a live room id
            if (item != null && item.elemType == ChatMessageEntity.ELEM_TYPE_LIVE) {
                requestLiveStatus(item.liveRoomId, true);
            }
        }
    }

    /**
     * Requests status only for live cards whose rows currently have a bound holder, and these
     * requests respect the 10-second throttle.
     */
    public void refreshVisibleLiveStatuses() {
        RecyclerView recyclerView = hostRecyclerView;
        if (recyclerView == null) return;
        for (int i = 0; i < mList.size(); i++) {
            if (recyclerView.findViewHolderForAdapterPosition(i) == null) continue;
            ChatMessageEntity item = mList.get(i);
            if (item != null && item.elemType == ChatMessageEntity.ELEM_TYPE_LIVE) {
                requestLiveStatus(item.liveRoomId, false);
            }
        }
    }

    /**
     * Applies lookup results. Results for rooms without a pending request are ignored; a null
     * result removes the cached value. Matching live cards rebind when the value changed or is
     * null: cached true and new false rebinds, cached true and new true does not.
     */
    public void applyLiveStatuses(Map<String, Boolean> statuses) {
        for (Map.Entry<String, Boolean> entry : statuses.entrySet()) {
            String roomId = entry.getKey();
            if (!liveStatusRequests.remove(roomId)) continue;
            Boolean live = entry.getValue();
            Boolean old = liveStatusCache.get(roomId);
            if (live == null) {
                liveStatusCache.remove(roomId);
            } else {
                liveStatusCache.put(roomId, live);
            }
            // The result time is recorded even for a null result, so the room is not asked for
            // again within 10 seconds.
            liveStatusUpdatedAt.put(roomId, android.os.SystemClock.elapsedRealtime());
            if (live == null || !Objects.equals(old, live)) {
                for (int i = 0; i < mList.size(); i++) {
                    ChatMessageEntity item = mList.get(i);
                    if (item == null || item.elemType != ChatMessageEntity.ELEM_TYPE_LIVE) {
                        continue;
                    }
                    String itemRoomId = item.liveRoomId == null ? "" : item.liveRoomId.trim();
                    if (roomId.equals(itemRoomId)) {
                        notifyItemChangedSafely(i);
                    }
                }
            }
        }
    }

    /**
     * Keeps the caller's list by reference, ignores null, lets
     * FriendApplicationGreeting.positionBeforeNotice see the list, then rebinds every row.
     */
    public void setData(List<ChatMessageEntity> list) {
        if (list == null) return;
        mList = list;
        FriendApplicationGreeting.positionBeforeNotice(mList);
        notifyDataSetChanged();
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }

    /**
     * Changing the chat kind rebinds everything, since name rows, avatar sources and read receipts
     * all depend on it.
     */
    public void setGroup(boolean group) {
        if (isGroup == group) return;
        isGroup = group;
        if (getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    public void setLiveStatusLoader(Consumer<String> liveStatusLoader) {
        this.liveStatusLoader = liveStatusLoader;
    }

    /**
     * The listener setters only store the reference. Image and video taps check their listener at
     * bind time, so a listener set later reaches those rows on their next bind; the other taps
     * check at tap time.
     */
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

    /**
     * In one-to-one chats a changed peer avatar refreshes all rows with the avatar payload; group
     * chats skip the refresh because their received rows use each sender's own avatar.
     */
    public void setPeerAvatar(String avatarUrl) {
        if (TextUtils.equals(peerAvatar, avatarUrl)) return;
        peerAvatar = avatarUrl;
        if (!isGroup && getItemCount() > 0) {
            notifyItemRangeChanged(0, getItemCount(), PAYLOAD_PEER_AVATAR);
        }
    }

    /**
     * The new name is used only by friend-acceptance notices in one-to-one chats, so only those
     * rows are rebound.
     */
    public void setPeerNoticeName(String noticeName) {
        if (TextUtils.equals(peerNoticeName, noticeName)) return;
        peerNoticeName = noticeName;
        if (isGroup) return;
        for (int i = 0; i < mList.size(); i++) {
            if (mList.get(i).friendAcceptanceNotice) updateItemPosition(i);
        }
    }

    /**
     * A null id set becomes an empty set; every row is rebound so checkboxes, clickability and
     * click routing follow the new mode.
     */
    public void setSelectionMode(boolean selectionMode, Set<String> selectedIds) {
        this.selectionMode = selectionMode;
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

    /**
     * Only group chats show the own nickname, so only they are rebound when it changes.
     */
    public void setSelfNickname(String selfNickname) {
        if (TextUtils.equals(this.selfNickname, selfNickname)) return;
        this.selfNickname = selfNickname;
        if (isGroup && getItemCount() > 0) {
            notifyDataSetChanged();
        }
    }

    /**
     * Stored without a rebind; sent rows show the new role the next time they bind.
     */
    public void setSelfRole(int selfRole) {
        this.selfRole = selfRole;
    }

    public void setWallpaperMode(boolean wallpaperMode) {
        if (this.wallpaperMode == wallpaperMode) return;
        this.wallpaperMode = wallpaperMode;
        notifyDataSetChanged();
    }

    /**
     * Looks the entity up with indexOf and rebinds it only when it is still in the list.
     */
    public void updateItem(ChatMessageEntity entity) {
        if (mList == null || entity == null) return;
        int index = mList.indexOf(entity);
        if (index >= 0) {
            notifyItemChangedSafely(index);
        }
    }

    public void updateItemPosition(int index) {
        notifyItemChangedSafely(index);
    }

    /**
     * Handles the avatar and time payloads one by one. Any other payload, or an avatar payload for
     * a row type it does not apply to, triggers a full bind and stops processing the rest of the
     * list.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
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
                onBindViewHolder(holder, position);
                return;
            }
        }
    }

    /**
     * Holds a notification row: a centred notice text and an optional time label, both restyled
     * for wallpaper mode.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {
        TextView tvNotification;
        TextView tvTimeLabel;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotification = itemView.findViewById(com.renvodex.mi.R.id.tvNotification);
            tvTimeLabel = itemView.findViewById(com.renvodex.mi.R.id.tvTimeLabel);
        }

        public void bind(ChatMessageEntity msg, int position) {
            bindNoticeTime(msg, position);
            String notice = msg.content != null ? msg.content : "";
            // In one-to-one chats a friend-acceptance notice is replaced by text built from the
            // peer's display name, whatever the stored content says.
            if (!isGroup && msg.friendAcceptanceNotice) {
                notice = FriendAcceptanceNotice.display(
                        peerNoticeName,
                        mContext.getString(com.renvodex.mi.R.string.im_friend_accept_notice_received));
                Log.i("FriendNoticeDiag",
                        "render peerName=" + peerNoticeName + ", msgId=" + msg.msgId
                                + ", original=" + msg.content + ", shown=" + notice);
            }
            // Empty or placeholder notices collapse the row to zero height, so recycled rows leave
            // no gap; the next bind restores wrap-content height.
            if (TextUtils.isEmpty(notice) || ImSystemAccount.isUnknownPlaceholder(notice)) {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams stuffedLp = itemView.getLayoutParams();
                if (stuffedLp != null) stuffedLp.height = 0;
                tvNotification.setText("");
                if (tvTimeLabel != null) tvTimeLabel.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
            if (itemLp != null) itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // The clickable span covers the last occurrence of the verify text. Without that text
            // or without a listener, the row falls through to plain text.
            if (msg.friendVerifyNotice && !TextUtils.isEmpty(notice)) {
                SpannableString span = new SpannableString(notice);
                String clickText = "发送朋友验证";
                int idx = notice.lastIndexOf(clickText);
                if (idx >= 0 && onFriendVerifyClickListener != null) {
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            onFriendVerifyClickListener.onFriendVerifyClick();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(0xFF0D1B77);
                            ds.setUnderlineText(false);
                        }
                    }, idx, idx + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNotification.setText(span);
                    tvNotification.setMovementMethod(LinkMovementMethod.getInstance());
                    tvNotification.setHighlightColor(Color.TRANSPARENT);
                    applyWallpaperLabel(tvNotification, 0xFF666666);
                    return;
                }
            }
            // The collection notice works the same way, with its own marker text and listener.
            if (msg.collectNotice && !TextUtils.isEmpty(notice)) {
                SpannableString span = new SpannableString(notice);
                String clickText = "群收藏";
                int idx = notice.lastIndexOf(clickText);
                if (idx >= 0 && onCollectNoticeClickListener != null) {
                    span.setSpan(new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            onCollectNoticeClickListener.onCollectNoticeClick();
                        }

                        @Override
                        public void updateDrawState(@NonNull TextPaint ds) {
                            ds.setColor(0xFF0D1B77);
                            ds.setUnderlineText(false);
                        }
                    }, idx, idx + clickText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvNotification.setText(span);
                    tvNotification.setMovementMethod(LinkMovementMethod.getInstance());
                    tvNotification.setHighlightColor(Color.TRANSPARENT);
                    applyWallpaperLabel(tvNotification, 0xFF666666);
                    return;
                }
            }
            // 普通系统通知：按纯文本显示
            tvNotification.setMovementMethod(null);
            tvNotification.setText(notice);
            applyWallpaperLabel(tvNotification, 0xFF666666);
        }

        /**
         * Shows the time label by the shared three-minute rule and sets its top margin to 20dp for
         * the first row and 10dp otherwise, writing layout params only when the margin actually
         * changes.
         */
        public void bindNoticeTime(ChatMessageEntity msg, int position) {
            if (tvTimeLabel == null) {
                return;
            }
            if (shouldShowTime(position)) {
                tvTimeLabel.setVisibility(View.VISIBLE);
                tvTimeLabel.setText(msg.time == null ? "" : msg.time);
            } else {
                tvTimeLabel.setVisibility(View.GONE);
            }
            ViewGroup.LayoutParams lpData = tvTimeLabel.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLp = lpData instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) lpData : null;
            if (marginLp != null) {
                int topMarginPx = position == 0
                        ? Math.round(20f * mContext.getResources().getDisplayMetrics().density)
                        : Math.round(10f * mContext.getResources().getDisplayMetrics().density);
                if (marginLp.topMargin != topMarginPx) {
                    marginLp.topMargin = topMarginPx;
                    tvTimeLabel.setLayoutParams(marginLp);
                }
            }
            applyWallpaperLabel(tvTimeLabel, mContext.getResources().getColor(com.renvodex.mi.R.color.chat_time_text));
        }
    }

    /**
     * Holds a received row: avatar, time label, and a name row with nickname and role tag shown
     * only in groups.
     */
    public class ReceivedViewHolder extends BaseMessageViewHolder {
        ImageView ivAvatar;
        TextView tvTimeLabel;
        View layoutNameRow;
        TextView tvNickname;
        TextView tvRoleTag;

        public ReceivedViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivAvatar);
            layoutNameRow = itemView.findViewById(com.renvodex.mi.R.id.layoutNameRow);
            tvNickname = itemView.findViewById(com.renvodex.mi.R.id.tvNickname);
            tvRoleTag = itemView.findViewById(com.renvodex.mi.R.id.tvRoleTag);
            tvTimeLabel = itemView.findViewById(com.renvodex.mi.R.id.tvTimeLabel);
        }

        /**
         * Binding order matters: time and header first, then avatar and content, then the footer,
         * which anchors to the body the content step made visible, then long-press wiring, which
         * attaches only to views that have click listeners by then.
         */
        public void bind(ChatMessageEntity msg, int position) {
            bindTimeLabel(tvTimeLabel, msg, position);

            // 对方信息
            if (isGroup) {
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.VISIBLE);
                }
                tvNickname.setVisibility(View.VISIBLE);
                // An empty sender name falls back to the sender id, and a missing id to empty
                // text.
                if (msg.senderName != null && !msg.senderName.isEmpty()) {
                    tvNickname.setText(msg.senderName);
                } else {
                    tvNickname.setText(msg.senderId != null ? msg.senderId : "");
                }
                // 发送者身份标签
                ImRoleTag.bind(tvRoleTag, msg.senderRole);
            } else {
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.GONE);
                }
                tvNickname.setVisibility(View.GONE);
                if (tvRoleTag != null) tvRoleTag.setVisibility(View.GONE);
            }

            bindPeerAvatar(msg, position);

            // 正文/图片
            bindContent(msg, position, false);
            pinMessageFooter(itemView, msg, false);
            bindLongPress(msg, position);
        }

        /**
         * Group rows load each sender's avatar, one-to-one rows the shared peer avatar; an empty
         * URL shows the placeholder. This is also what the peer-avatar payload reruns.
         */
        public void bindPeerAvatar(ChatMessageEntity msg, int position) {
            String peerAvatarUrl = isGroup ? msg.senderAvatar : peerAvatar;
            if (peerAvatarUrl != null && !peerAvatarUrl.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(peerAvatarUrl)
                        .placeholder(com.renvodex.mi.R.drawable.live_question_head)
                        .error(com.renvodex.mi.R.drawable.live_question_head)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.live_question_head);
            }
            bindAvatarClick(ivAvatar, msg, position);
        }

        public void bindTimeOnly(ChatMessageEntity msg, int position) {
            bindTimeLabel(tvTimeLabel, msg, position);
        }
    }

    /**
     * Holds a sent row: own avatar, optional name row, send-status icon and the read-receipt
     * views.
     */
    public class SentViewHolder extends BaseMessageViewHolder {
        ImageView ivAvatar;
        TextView tvReadReceipt;
        // 读回执：
        //   群：[ [头像][头像][头像] 共{n}人 ]  — 点击回调已读成员监听
        //   单聊：对方已读时显示对方头像与"已读"
        LinearLayout layoutGroupRead;
        LinearLayout layoutGroupReadAvatars;
        TextView tvGroupReadMore;
        TextView tvGroupReadCount;
        // 发送状态（失败 ⚠ / 发送中 ⏳）
        ImageView ivSendStatus;
        TextView tvTimeLabel;
        View layoutNameRow;
        TextView tvNickname;
        TextView tvRoleTag;

        public SentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeLabel = itemView.findViewById(com.renvodex.mi.R.id.tvTimeLabel);
            layoutNameRow = itemView.findViewById(com.renvodex.mi.R.id.layoutNameRow);
            tvNickname = itemView.findViewById(com.renvodex.mi.R.id.tvNickname);
            tvRoleTag = itemView.findViewById(com.renvodex.mi.R.id.tvRoleTag);
            tvReadReceipt = itemView.findViewById(com.renvodex.mi.R.id.tvReadReceipt);
            layoutGroupRead = itemView.findViewById(com.renvodex.mi.R.id.layoutGroupRead);
            layoutGroupReadAvatars = itemView.findViewById(com.renvodex.mi.R.id.layoutGroupReadAvatars);
            tvGroupReadMore = itemView.findViewById(com.renvodex.mi.R.id.tvGroupReadMore);
            tvGroupReadCount = itemView.findViewById(com.renvodex.mi.R.id.tvGroupReadCount);
            ivSendStatus = itemView.findViewById(com.renvodex.mi.R.id.ivSendStatus);
            ivAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivAvatar);
        }

        public void bind(ChatMessageEntity msg, int position) {
            bindTimeLabel(tvTimeLabel, msg, position);

            // 我发的消息：仅群聊且有昵称时显示我的昵称/身份，单聊不显示名字
            if (isGroup && selfNickname != null && !selfNickname.isEmpty()) {
                // The role tag prefers the role carried by the message and falls back to selfRole
                // when the message has 0.
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.VISIBLE);
                }
                tvNickname.setVisibility(View.VISIBLE);
                tvNickname.setText(selfNickname);
                int roleToBind = msg.senderRole != 0 ? msg.senderRole : selfRole;
                ImRoleTag.bind(tvRoleTag, roleToBind);
            } else {
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.GONE);
                }
                tvNickname.setVisibility(View.GONE);
                if (tvRoleTag != null) tvRoleTag.setVisibility(View.GONE);
            }

            // 加载自己头像
            if (selfAvatar != null && !selfAvatar.isEmpty()) {
                // An empty own avatar shows the placeholder instead of starting a load.
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .placeholder(com.renvodex.mi.R.drawable.live_question_head)
                        .error(com.renvodex.mi.R.drawable.live_question_head)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.live_question_head);
            }

            // 头像点击
            bindAvatarClick(ivAvatar, msg, position);

            // 正文/图片
            bindContent(msg, position, true);

            // 发送状态
            if (ivSendStatus != null) {
                // Sending shows the sending icon, failed shows the failure icon, and any other
                // status hides the icon.
                if (msg.msgStatus == ChatMessageEntity.MSG_STATUS_SENDING) {
                    ivSendStatus.setVisibility(View.VISIBLE);
                    ivSendStatus.setImageResource(com.renvodex.mi.R.drawable.ic_message_sending);
                } else if (msg.msgStatus == ChatMessageEntity.MSG_STATUS_FAILED) {
                    ivSendStatus.setVisibility(View.VISIBLE);
                    ivSendStatus.setImageResource(com.renvodex.mi.R.drawable.ic_message_failed);
                } else {
                    ivSendStatus.setVisibility(View.GONE);
                }
            }

            // 读回执
            bindGroupReadMembers(msg, position);

            // 文字回执（tvReadReceipt）不显示
            if (tvReadReceipt != null) {
                tvReadReceipt.setVisibility(View.GONE);
            }
            // The footer is pinned after the read views are bound, so it sees which of them are
            // visible.
            pinMessageFooter(itemView, msg, true);
            bindLongPress(msg, position);
        }

        /** 在 layoutGroupReadAvatars 中追加一个 14dp 头像 */
        private void addReadAvatar(String avatarUrl, int index, int total) {
            // Each avatar is 14dp; every one after the first overlaps its neighbour by 2dp through
            // a negative left margin.
            int sizePx = dp(14);
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(sizePx, sizePx);
            if (index > 0) lp.leftMargin = -dp(2); // 负 margin 贴合（叠放效果）
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Z order falls with index, so earlier-added avatars draw on top: with three avatars
            // the values are 3, 2 and 1.
            iv.setTranslationZ(Math.max(1, total - index));
            Glide.with(itemView.getContext())
                    .load(avatarUrl)
                    .circleCrop()
                    .placeholder(com.renvodex.mi.R.drawable.live_question_head)
                    .error(com.renvodex.mi.R.drawable.live_question_head)
                    .into(iv);
            layoutGroupReadAvatars.addView(iv);
        }

        /**
         * 绑定读回执：
         *   群：[ [头像][头像][头像] 共{n}人 ]  — 点击回调已读成员监听
         *   单聊：最后一条自己发出的消息被对方已读时显示对方头像与"已读"；否则整块隐藏
         */
        private void bindGroupReadMembers(ChatMessageEntity msg, int position) {
            if (layoutGroupRead == null
                    || layoutGroupReadAvatars == null
                    || tvGroupReadCount == null) {
                return;
            }
            // Old avatars are removed on every bind, because the holder may have shown another
            // message's readers.
            layoutGroupReadAvatars.removeAllViews();
            if (tvGroupReadMore != null) {
                tvGroupReadMore.setVisibility(View.GONE);
            }

            if (msg.msgStatus != ChatMessageEntity.MSG_STATUS_SENT) {
                // 仅 msgStatus 为 2 时显示已读状态
                layoutGroupRead.setVisibility(View.GONE);
                return;
            }

            if (!isGroup) {
                // 单聊：仅最后一条自己发出且对方已读的消息显示已读
                int lastSelfPos = findLastSentPosition();
                // Only the last sent message in the whole list can show the single-chat read mark,
                // and only once the peer has read it.
                if (position == lastSelfPos && msg.isRead) {
                    layoutGroupRead.setVisibility(View.VISIBLE);
                    layoutGroupRead.setOnClickListener(null);
                    tvGroupReadCount.setText(com.renvodex.mi.R.string.chat_read_single);
                    addReadAvatar(peerAvatar, 0, 1);
                } else {
                    layoutGroupRead.setVisibility(View.GONE);
                }
                return;
            }

            // 群聊：已读数为 0 时隐藏
            if (msg.groupReadCount <= 0) {
                layoutGroupRead.setVisibility(View.GONE);
                return;
            }

            // Group read blocks are clickable and report through handleGroupReadClick.
            layoutGroupRead.setVisibility(View.VISIBLE);
            layoutGroupRead.setOnClickListener(v -> handleGroupReadClick(msg, v));

            if (msg.groupReadAvatars != null) {
                int count = Math.min(3, msg.groupReadAvatars.size());
                // The avatars are added in reverse. With three, the third list entry is added
                // first and drawn on top, and the first entry ends up last and lowest.
                for (int i = count - 1; i >= 0; i--) {
                    addReadAvatar(msg.groupReadAvatars.get(i), count - 1 - i, count);
                }
            }

            // 超过 3 人时显示"共{n}人"
            if (msg.groupReadCount > 3) {
                // More than three readers show the total count; three or fewer show the plain read
                // text.
                tvGroupReadCount.setText(
                        mContext.getString(com.renvodex.mi.R.string.chat_read_group_format, msg.groupReadCount));
            } else {
                tvGroupReadCount.setText(com.renvodex.mi.R.string.chat_read_single);
            }

            // 已读成员尚未加载时请求加载
            if (!msg.groupReadMembersLoaded
                    && !msg.groupReadMembersLoading
                    && onGroupReadMembersNeededListener != null
                    && msg.msgId != null) {
                // The loading flag is set before the callback, so binds during the load do not ask
                // again; a later bind asks only when the message is neither loaded nor loading.
                msg.groupReadMembersLoading = true;
                onGroupReadMembersNeededListener.onGroupReadMembersNeeded(msg, position);
            }
        }

        /** 点击群读回执 → 回调 onGroupReadClickListener */
        private void handleGroupReadClick(ChatMessageEntity msg, View anchor) {
            // Nothing happens when no group read listener is set.
            if (onGroupReadClickListener != null) {
                onGroupReadClickListener.onGroupReadClick(msg);
            }
        }

        /**
         * Reloads only the own avatar and its click handlers; this is the work done for the
         * self-avatar payload.
         */
        public void bindSelfAvatar(ChatMessageEntity msg, int position) {
            if (selfAvatar != null && !selfAvatar.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .placeholder(com.renvodex.mi.R.drawable.live_question_head)
                        .error(com.renvodex.mi.R.drawable.live_question_head)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.live_question_head);
            }
            bindAvatarClick(ivAvatar, msg, position);
        }

        /**
         * Reruns the time label for the time payload without touching the message body.
         */
        public void bindTimeOnly(ChatMessageEntity msg, int position) {
            bindTimeLabel(tvTimeLabel, msg, position);
        }
    }

    /**
     * Base for sent and received holders. At construction it records each body view's original top
     * anchor and margins, and it provides the shared steps for content, reactions, likes, long
     * press, selection and grouping.
     */
    public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        private final View[] bodyViews = new View[BODY_VIEW_IDS.length];
        /**
         * Per body view: index 0 holds the original top margin, index 1 the original gone-top
         * margin.
         */
        private final int[][] bodyOriginTopMargins = new int[BODY_VIEW_IDS.length][2];
        /**
         * Original top-to-bottom anchor per body view; 0 means none was recorded, and restoring
         * then leaves the current anchor alone.
         */
        private final int[] bodyOriginAnchor = new int[BODY_VIEW_IDS.length];

        public BaseMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            for (int i = 0; i < BODY_VIEW_IDS.length; i++) {
                View bodyView = itemView.findViewById(BODY_VIEW_IDS[i]);
                bodyViews[i] = bodyView;
                if (bodyView != null && bodyView.getLayoutParams() instanceof ConstraintLayout.LayoutParams) {
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) bodyView.getLayoutParams();
                    bodyOriginTopMargins[i][0] = params.topMargin;
                    bodyOriginTopMargins[i][1] = params.goneTopMargin;
                    bodyOriginAnchor[i] = params.topToBottom;
                }
            }
        }

        /**
         * Sets one long-press handler on the row and on every clickable descendant. In selection
         * mode it reports a message click and consumes the press; otherwise it calls the
         * long-press listener, or returns false when none is set.
         */
        public void bindLongPress(final ChatMessageEntity message, final int position) {
            View.OnLongClickListener longClickListener = v -> {
                if (selectionMode) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onMessageClick(message, position);
                    }
                    return true;
                }
                if (onMessageLongClickListener != null) {
                    onMessageLongClickListener.onMessageLongClick(message, position);
                    return true;
                }
                return false;
            };
            itemView.setOnLongClickListener(longClickListener);
            // Clickable children take the touch themselves, so without this the row's long press
            // would not fire when pressing a card or image.
            attachLongPress(itemView, longClickListener);
        }

        /**
         * Rebuilds the reaction chips on every bind. Entries that are null, have an empty id, a
         * count of zero or less, or the "like" id are skipped; likes appear in their own row
         * instead.
         */
        public void bindReactions(final ChatMessageEntity message, final int position) {
            ViewGroup layoutReactions = itemView.findViewById(R.id.layoutReactions);
            if (layoutReactions == null) {
                return;
            }
            layoutReactions.removeAllViews();
            if (message.reactions == null || message.reactions.isEmpty()) {
                layoutReactions.setVisibility(View.GONE);
            } else {
                layoutReactions.setVisibility(View.VISIBLE);
                int margin = dp(4);
                int visibleChipCount = 0;
                for (int i = 0; i < message.reactions.size(); i++) {
                    final MessageReactionItem item = message.reactions.get(i);
                    if (item == null || TextUtils.isEmpty(item.reactionId) || item.totalCount <= 0 || "like".equals(item.reactionId)) {
                        continue;
                    }
                    View chip = LayoutInflater.from(mContext).inflate(R.layout.item_chat_reaction_chip, layoutReactions, false);
                    bindReactionChip(chip, item);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            dp(20));
                    params.setMargins(0, 0, margin, margin);
                    // Chips keep their size instead of shrinking when the flex row runs out of
                    // space, so they wrap to a new line.
                    params.setFlexShrink(0f);
                    chip.setLayoutParams(params);
                    chip.setOnClickListener(v -> {
                        if (onReactionChipClickListener != null) {
                            onReactionChipClickListener.onReactionChipClick(message, item.reactionId, position);
                        }
                    });
                    layoutReactions.addView(chip);
                    visibleChipCount++;
                }
                // Hides the container when every reaction was filtered out, so no empty space
                // remains under the bubble.
                if (visibleChipCount == 0) {
                    layoutReactions.setVisibility(View.GONE);
                }
            }
            // Reactions are requested once per message; the flag is set before posting, and
            // posting defers the request until after the current bind.
            if (!message.reactionsLoaded && onReactionsNeededListener != null) {
                message.reactionsLoaded = true;
                itemView.post(() -> {
                    if (onReactionsNeededListener != null) {
                        onReactionsNeededListener.onReactionsNeeded(message, position);
                    }
                });
            }
        }

        /**
         * Shows the like row only when likeCount is positive; the text lists the like names, or
         * just the count when no names are available. Tapping reports the "like" id to the
         * reaction listener.
         */
        public void bindLikeRow(final ChatMessageEntity message, final int position) {
            View layoutLike = itemView.findViewById(R.id.layoutLike);
            TextView tvLikeNames = itemView.findViewById(R.id.tvLikeNames);
            if (layoutLike == null || tvLikeNames == null) {
                return;
            }
            if (message.likeCount <= 0) {
                layoutLike.setVisibility(View.GONE);
                layoutLike.setOnClickListener(null);
                return;
            }
            String names = joinLikeNames(message.likeUserNames);
            tvLikeNames.setText(TextUtils.isEmpty(names) ? String.valueOf(message.likeCount) : names);
            layoutLike.setVisibility(View.VISIBLE);
            layoutLike.setOnClickListener(v -> {
                if (onReactionChipClickListener != null) {
                    onReactionChipClickListener.onReactionChipClick(message, "like", position);
                }
            });
        }

        /**
         * Joins up to three non-empty names with a separator character and adds a trailing suffix
         * character when there are more than three. Example: ["A", "", "B", "C", "D"] counts four
         * names and returns A, B and C joined, followed by the suffix.
         */
        private String joinLikeNames(List<String> names) {
            if (names == null || names.isEmpty()) {
                return "";
            }
            StringBuilder builder = new StringBuilder();
            int shown = 0;
            int total = 0;
            for (int i = 0; i < names.size(); i++) {
                String name = names.get(i);
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                total++;
                if (shown >= 3) {
                    continue;
                }
                if (builder.length() > 0) {
                    builder.append('\u3001');
                }
                builder.append(name);
                shown++;
            }
            if (total > 3) {
                builder.append('\u7B49');
            }
            return builder.toString();
        }

        /**
         * Walks the view tree, skipping the avatar, checkbox, reactions and like subtrees, which
         * have their own handlers. Views with a click listener, and the big expression image, get
         * the row's long-press handler.
         */
        private void attachLongPress(View view, View.OnLongClickListener longClickListener) {
            if (view == null) {
                return;
            }
            int viewId = view.getId();
            if (viewId == R.id.ivAvatar || viewId == R.id.ivSelect
                    || viewId == R.id.layoutReactions || viewId == R.id.layoutLike) {
                return;
            }
            if (view != itemView && (view.hasOnClickListeners() || viewId == R.id.ivBigExpression)) {
                view.setOnLongClickListener(longClickListener);
            }
            if (!(view instanceof ViewGroup)) {
                return;
            }
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                attachLongPress(group.getChildAt(i), longClickListener);
            }
        }

        /**
         * Wires avatar tap and long press. In selection mode both report a message click;
         * otherwise a tap goes to the avatar listener and a long press to the long-press listener,
         * returning false when there is none.
         */
        public void bindAvatarClick(final ImageView ivAvatar, final ChatMessageEntity message, final int position) {
            if (ivAvatar == null) {
                return;
            }
            ivAvatar.setOnClickListener(v -> {
                if (selectionMode) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onMessageClick(message, position);
                    }
                    return;
                }
                if (onAvatarClickListener != null) {
                    onAvatarClickListener.onAvatarClick(message, position);
                }
            });
            ivAvatar.setOnLongClickListener(v -> {
                if (selectionMode) {
                    if (onMessageClickListener != null) {
                        onMessageClickListener.onMessageClick(message, position);
                    }
                    return true;
                }
                if (onMessageLongClickListener != null) {
                    onMessageLongClickListener.onMessageLongClick(message, position);
                    return true;
                }
                return false;
            });
        }

        /**
         * The third argument becomes bindMessageContent's isSent flag: sent holders pass true and
         * received holders false, which selects bubble backgrounds, tints and side placement.
         * Reactions, likes and grouping follow the content because they depend on what it made
         * visible.
         */
        public void bindContent(ChatMessageEntity message, int position, boolean useCallTypeText) {
            bindMessageContent(
                    message,
                    itemView.findViewById(R.id.llMessageBubble),
                    itemView.findViewById(R.id.tvMessage),
                    itemView.findViewById(R.id.tvBigEmoji),
                    itemView.findViewById(R.id.layoutVoiceMessage),
                    itemView.findViewById(R.id.ivPlayBubble),
                    itemView.findViewById(R.id.waveFormView),
                    itemView.findViewById(R.id.tvVoiceDuration),
                    itemView.findViewById(R.id.tvVoiceTranscript),
                    itemView.findViewById(R.id.pbVoiceTranscript),
                    itemView.findViewById(R.id.tvVoiceTranscriptAction),
                    itemView.findViewById(R.id.ivMessageImage),
                    itemView.findViewById(R.id.layoutGoodsCard),
                    itemView.findViewById(R.id.layoutPostCard),
                    itemView.findViewById(R.id.layoutLiveCard),
                    itemView.findViewById(R.id.layoutOrderCard),
                    itemView.findViewById(R.id.layoutRichTextCard),
                    itemView.findViewById(R.id.layoutLocationCard),
                    itemView.findViewById(R.id.layoutFileCard),
                    itemView.findViewById(R.id.layoutNamecardCard),
                    itemView.findViewById(R.id.layoutGroupCard),
                    itemView.findViewById(R.id.layoutCheckinCard),
                    itemView.findViewById(R.id.layoutSolitaireCard),
                    itemView.findViewById(R.id.layoutCallCard),
                    itemView.findViewById(R.id.layoutMergerCard),
                    itemView.findViewById(R.id.layoutVideoMessage),
                    itemView.findViewById(R.id.ivMessageVideo),
                    itemView.findViewById(R.id.ivPlayIcon),
                    itemView.findViewById(R.id.tvVideoDuration),
                    useCallTypeText,
                    position
            );
            bindReactions(message, position);
            bindLikeRow(message, position);
            applyBubbleGrouping(position);
        }

        /**
         * Shows the time label by the three-minute rule, sets a top margin of 20dp on the first
         * row and 10dp on others only when it differs, and then applies the wallpaper style.
         */
        public void bindTimeLabel(TextView tvTime, ChatMessageEntity message, int position) {
            if (shouldShowTime(position)) {
                tvTime.setVisibility(View.VISIBLE);
                tvTime.setText(message.time == null ? "" : message.time);
            } else {
                tvTime.setVisibility(View.GONE);
            }
            // 首条消息的时间标签顶部间距 20dp，其余 10dp
            ViewGroup.LayoutParams lp = tvTime.getLayoutParams();
            ViewGroup.MarginLayoutParams marginLp = lp instanceof ViewGroup.MarginLayoutParams
                    ? (ViewGroup.MarginLayoutParams) lp : null;
            if (marginLp != null) {
                int targetTopDp = position == 0 ? 20 : 10;
                int target = Math.round(targetTopDp * mContext.getResources().getDisplayMetrics().density);
                if (marginLp.topMargin != target) {
                    marginLp.topMargin = target;
                    tvTime.setLayoutParams(marginLp);
                }
            }
            applyWallpaperLabel(tvTime, mContext.getResources().getColor(R.color.chat_time_text));
        }

        /**
         * A message counts as selected only in selection mode and when it has an id in the
         * selected set. The row click reports a message click only in selection mode, and
         * descendants are turned off while selecting so taps reach the row.
         */
        public void bindSelectionState(ChatMessageEntity message, int position) {
            boolean isSelected = selectionMode
                    && message.msgId != null
                    && selectedMessageIds.contains(message.msgId);
            ImageView ivSelect = itemView.findViewById(R.id.ivSelect);
            if (ivSelect != null) {
                ivSelect.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
                ivSelect.setImageResource(isSelected
                        ? R.mipmap.icon_chat_select_checked
                        : R.drawable.ic_check_circle_default);
            }
            itemView.setActivated(isSelected);
            itemView.setBackgroundColor(Color.TRANSPARENT);
            itemView.setOnClickListener(v -> {
                if (selectionMode && onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(message, position);
                }
            });
            setDescendantClickability(itemView, !selectionMode);
        }

        /**
         * 判断当前消息是否与上一条属于同一气泡组：
         * 都不是 notification、当前条不显示时间标签、收发方向相同，且 senderId 非空并相同。
         */
        private boolean isSameBubbleGroup(int position) {
            if (position <= 0 || mList == null || position >= mList.size()) {
                return false;
            }
            ChatMessageEntity cur = mList.get(position);
            ChatMessageEntity prev = mList.get(position - 1);
            if (cur == null || prev == null) {
                return false;
            }
            if ("notification".equals(cur.type) || "notification".equals(prev.type)) {
                return false;
            }
            if (shouldShowTime(position)) {
                return false;
            }
            boolean curSent = "sent".equals(cur.type);
            boolean prevSent = "sent".equals(prev.type);
            if (curSent != prevSent) {
                return false;
            }
            String curSenderId = cur.senderId == null ? "" : cur.senderId;
            String prevSenderId = prev.senderId == null ? "" : prev.senderId;
            // Messages with an empty sender id never join a group, so each one keeps its own name
            // row.
            return !curSenderId.isEmpty() && curSenderId.equals(prevSenderId);
        }

        /**
         * 按气泡分组调整布局：
         * - 头像始终显示，顶部间距 10dp
         * - 同组后续消息隐藏名字行
         * - 名字行和引用标签都不可见时，内容顶部对齐头像；否则跟在头行下
         * - 条目底部间距统一为默认值
         */
        private void applyBubbleGrouping(int position) {
            // Grouping is decided by comparing this message with the previous one; only the name
            // row is hidden for a grouped message, and the avatar stays visible.
            boolean nextInGroup = isSameBubbleGroup(position);
            View ivAvatar = itemView.findViewById(R.id.ivAvatar);
            if (ivAvatar != null) {
                // 头像始终 VISIBLE，保证内容顶部能对齐到头像。
                ivAvatar.setVisibility(View.VISIBLE);
                if (ivAvatar.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) ivAvatar.getLayoutParams();
                    mlp.topMargin = dp(10);
                    ivAvatar.setLayoutParams(mlp);
                }
            }
            View layoutNameRow = itemView.findViewById(R.id.layoutNameRow);
            if (layoutNameRow != null && nextInGroup) {
                // 同组后续消息不显示名字行
                layoutNameRow.setVisibility(View.GONE);
            }
            // 名字行和引用标签都不可见时，内容顶部对齐头像；任一可见时，内容跟在头行下。
            View tvReplyLabel = itemView.findViewById(R.id.tvReplyLabel);
            boolean hasHeaderRow = (layoutNameRow != null && layoutNameRow.getVisibility() == View.VISIBLE)
                    || (tvReplyLabel != null && tvReplyLabel.getVisibility() == View.VISIBLE);
            alignContentWithAvatar(!hasHeaderRow);
            ViewGroup.LayoutParams cardLp = itemView.getLayoutParams();
            if (cardLp instanceof ViewGroup.MarginLayoutParams) {
                // 所有消息统一使用默认底部间距
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardLp;
                // The bottom margin is reset on every bind so a margin changed for one message
                // does not carry into a recycled row.
                mlp.bottomMargin = defaultItemBottomMargin();
                itemView.setLayoutParams(mlp);
            }
        }

        /**
         * Computes dp(10) once and caches it in the adapter's field.
         */
        private int defaultItemBottomMargin() {
            if (defaultBottomMargin < 0) {
                defaultBottomMargin = dp(10);
            }
            return defaultBottomMargin;
        }

        /**
         * 让所有 descendant（不含 ivSelect）enable/disable 点击；disable 时同时禁用长按。
         */
        private void setDescendantClickability(View view, boolean clickable) {
            if (!(view instanceof ViewGroup)) return;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child.getId() != R.id.ivSelect) {
                    // 只有注册了点击监听器的子视图才设为可点击。
                    boolean enable = clickable && child.hasOnClickListeners();
                    child.setClickable(enable);
                    // Long press is disabled only when turning clickability off; after selection
                    // mode ends, the rebind's bindLongPress sets long-press listeners again, which
                    // makes those views long-clickable once more.
                    if (!clickable) {
                        child.setLongClickable(false);
                    }
                }
                // Recursion reaches every level, including children of the checkbox, which is
                // itself left unchanged.
                setDescendantClickability(child, clickable);
            }
        }

        /**
         * Aligns the view's top with the avatar's top and clears its other top link and both top
         * margins.
         */
        private void pinTopToAvatar(View view) {
            if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                return;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            lp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = R.id.ivAvatar;
            lp.topMargin = 0;
            lp.goneTopMargin = 0;
            view.setLayoutParams(lp);
        }

        /**
         * When there is no header row, the cluster and every visible body align with the avatar's
         * top. Otherwise the cluster goes back under the reply label, and the bodies, along with
         * any hidden ones, get back the anchors and margins recorded at construction.
         */
        private void alignContentWithAvatar(boolean cluster) {
            View layoutMsgCluster = itemView.findViewById(R.id.layoutMsgCluster);
            if (cluster) {
                pinTopToAvatar(layoutMsgCluster);
            } else if (layoutMsgCluster != null) {
                constrainTopToBottom(layoutMsgCluster, R.id.tvReplyLabel, dp(8), dp(8));
            }
            for (int i = 0; i < bodyViews.length; i++) {
                View bodyView = bodyViews[i];
                if (bodyView == null) {
                    continue;
                }
                if (cluster && bodyView.getVisibility() == View.VISIBLE) {
                    pinTopToAvatar(bodyView);
                } else {
                    ViewGroup.LayoutParams lp = bodyView.getLayoutParams();
                    if (lp instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) lp;
                        cl.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        // Only a recorded anchor is restored; a body with none keeps its current
                        // top-to-bottom link, which may have been set by applyQuoteVisualOrder.
                        if (bodyOriginAnchor[i] != 0) {
                            cl.topToBottom = bodyOriginAnchor[i];
                        }
                        cl.topMargin = bodyOriginTopMargins[i][0];
                        cl.goneTopMargin = bodyOriginTopMargins[i][1];
                        bodyView.setLayoutParams(cl);
                    }
                }
            }
        }

    }
}
