package com.renvodex.mi.im.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.community.view.ImageTextPostDetailActivity;
import com.renvodex.mi.community.view.VideoPostDetailActivity;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.IMConversationHelper;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImLiveNoticeReservePopup;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.view.GroupJoinActivity;
import com.renvodex.mi.im.view.IMChatActivity;
import com.renvodex.mi.mall.home.view.HomeActivity;
import com.tencent.qcloud.tuicore.TUILogin;
import com.callanex.uikit.livekit.common.CoGuestOfflineInviteStore;
import annotation.Nullable;
import util.DetailLauncher;
import popup.Popup;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

import app.navigation.SyvoRaRouter;

public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Last completed status time per trimmed room id, read against SystemClock.elapsedRealtime(),
     * so changes to the wall clock never shorten or extend the throttle.
     */
    private final Map<String, Long> liveStatusUpdatedAt = new ConcurrentHashMap<>();
    /**
     * Room ids with a status request in flight. The concurrent set makes add() atomic, so only one
     * caller wins a key. A key stays blocked here until something removes it.
     */
    private final Set<String> liveStatusRequests = ConcurrentHashMap.newKeySet();

    private Context mContext;
    private List<ChatMessageEntity> mList = new ArrayList<>();
    private RecyclerView hostRecyclerView;
    private Consumer<String> liveStatusLoader;

    private void loadCheckinImage(ImageView imageView, String url, int placeholderRes) {
        if (imageView == null) return;
        // An empty URL shows the placeholder without starting a Glide request.
        if (TextUtils.isEmpty(url)) {
            imageView.setImageResource(placeholderRes);
            return;
        }
        Glide.with(mContext)
                .load(url)
                .w0(placeholderRes)
                .x(placeholderRes)
                .into(imageView);
    }

    private void lockShareCardWidth(View view) {
        if (view == null) return;
        int fixedWidth = view.getResources().getDimensionPixelSize(R.dimen.dp_237);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ConstraintLayout.LayoutParams) {
            ConstraintLayout.LayoutParams constraintParams = (ConstraintLayout.LayoutParams) params;
            constraintParams.width = fixedWidth;
            constraintParams.T = fixedWidth;
            constraintParams.a0 = true;
            view.setLayoutParams(constraintParams);
        } else if (params != null) {
            params.width = fixedWidth;
            view.setLayoutParams(params);
        }
        // The minimum width is set too, so the card keeps 237dp even when its layout params are
        // not replaced.
        view.setMinimumWidth(fixedWidth);
    }

    /**
     * Fits the longer edge to 48% of the screen width and keeps the aspect ratio. Media sizes are
     * used only when both are positive; otherwise the fallback pair is used. For example, on a
     * 1080 px screen maxEdge=518, so 1920x1080 renders as 518x291. Square input takes the portrait
     * branch and gives 518x518.
     */
    private int[] mediaDisplaySize(int mediaWidth, int mediaHeight, int fallbackWidth, int fallbackHeight) {
        int screenWidth = mContext.getResources().getDisplayMetrics().widthPixels;
        int maxEdge = Math.round(screenWidth * 0.48f);
        int width = mediaWidth > 0 && mediaHeight > 0 ? mediaWidth : fallbackWidth;
        int height = mediaWidth > 0 && mediaHeight > 0 ? mediaHeight : fallbackHeight;

        if (width > height) {
            int renderedWidth = maxEdge;
            // Math.max(1, ...) keeps very wide media from rounding to a zero-height view.
            int renderedHeight = Math.max(1, Math.round(maxEdge * (height / (float) width)));
            return new int[]{renderedWidth, renderedHeight};
        }

        int renderedHeight = maxEdge;
        int renderedWidth = Math.max(1, Math.round(maxEdge * (width / (float) height)));
        return new int[]{renderedWidth, renderedHeight};
    }

    /**
     * Walks up at most 8 levels, starting with focusedView itself. It returns the parent of the
     * first layoutMsgCluster found. With no cluster it returns focusedView's direct parent, and
     * only returns focusedView itself when it has no View parent.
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

    private static String nonEmpty(String value) {
        // Whitespace-only input also becomes "" after trim().
        return TextUtils.isEmpty(value) ? "" : value.trim();
    }

    private void notifyItemChangedSafely(int position) {
        if (mList == null || position < 0 || position >= mList.size()) {
            return;
        }
        RecyclerView recyclerView = hostRecyclerView;
        // RecyclerView throws if an adapter notifies while it is computing layout, so the change
        // is posted to run after the pass. The bounds check above rejects stale positions.
        if (recyclerView != null && recyclerView.isComputingLayout()) {
            recyclerView.post(() -> _lambda$notifyItemChangedSafely$0(position));
            return;
        }
        notifyItemChanged(position);
    }

    private static void openGoodsCard(Context context, ChatMessageEntity message, ImageView heroImage) {
        if (message == null || message.goodsId <= 0L) return;
        // shopType 1 always takes the local-life route, whatever orderType is. Otherwise a
        // non-zero orderType is tried first, and the generic goods page is the fallback when
        // startDetailActivity returns false.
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
        // If no Activity is found in the wrapper chain, mContext is preferred when it is an
        // Activity, otherwise the caller's context is used.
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
            if (!isMember) {
                // Stranger: open the join / request preview page
                android.content.Intent join = new android.content.Intent(launchContext, GroupJoinActivity.class);
                join.putExtra("group_id", message.groupCardId);
                if (!android.text.TextUtils.isEmpty(message.groupCardShareContent)) {
                    join.putExtra("share_content", message.groupCardShareContent);
                }
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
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
            // Any launch failure, such as no matching activity, shows the same invalid-group toast
            // as a missing group id.
            android.util.Log.e("GroupCardDiag", "openGroupCard failed", e);
            android.widget.Toast.makeText(launchContext, R.string.im_group_join_invalid,
                    android.widget.Toast.LENGTH_SHORT).show();
        }
    }

    private void openLiveRoom(Context context, ChatMessageEntity message) {
        // A null or empty room id gets a toast when a context exists. A null context returns
        // silently.
        if (context == null || message == null || TextUtils.isEmpty(message.liveRoomId)) {
            if (context != null) {
                Toast.makeText(context, R.string.im_live_share_room_missing, Toast.LENGTH_SHORT).show();
            }
            return;
        }
        // When not logged in, this may redirect to login, and the room is not opened.
        if (!LoginUtils.checkLoginOrRedirect(context)) {
            return;
        }
        String roomId = message.liveRoomId.trim();
        String groupId = TextUtils.isEmpty(message.liveGroupId) ? "" : message.liveGroupId.trim();
        if (message.liveInviteCoGuest) {
            // The auto-accept mark is stored before the open task runs, so it is already set when
            // the room is joined.
            CoGuestOfflineInviteStore.markAutoAcceptOnJoin(roomId);
        }
        Runnable openTask = () -> _lambda$openLiveRoom$15(context, roomId, groupId);
        HomeActivity homeActivity = HomeActivity.currentInstance();
        // Runs through HomeActivity while it is alive and not finishing; otherwise opens directly
        // on this thread.
        if (homeActivity != null && !homeActivity.isFinishing()) {
            homeActivity.runAction(openTask);
        } else {
            openTask.run();
        }
    }

    private static void openOrderCard(Context context, ChatMessageEntity message) {
        ImCustomMessage.openOrder(context, message);
    }

    private void openPostDetail(Context context, ChatMessageEntity message) {
        if (context == null || message == null || message.postId <= 0) return;
        // postType 2 opens the video page; every other value opens the image-text page.
        Class<?> targetClass = message.postType == 2
                ? VideoPostDetailActivity.class
                : ImageTextPostDetailActivity.class;
        Intent intent = new Intent(context, targetClass);
        intent.putExtra("postId", message.postId);
        intent.putExtra("postType", message.postType);
        context.startActivity(intent);
    }

    private void pinAvatarSide(View avatar, boolean fromMe) {
        if (avatar == null || !(avatar.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) avatar.getLayoutParams();
        // Rows are recycled between sent and received messages, so horizontal constraints are
        // rebuilt from scratch on every call.
        clearHorizontal(params);
        if (fromMe) {
            if (avatar.getId() == R.id.ivAvatar) {
                params.v = ConstraintLayout.LayoutParams.PARENT_ID;
                params.setMarginEnd(dp(12));
            } else {
                params.u = R.id.ivAvatar;
                params.setMarginEnd(dp(8));
            }
            params.G = 1f;
        } else {
            if (avatar.getId() == R.id.ivAvatar) {
                params.s = R.id.ivSelect;
                params.A = dp(12);
                params.setMarginStart(dp(8));
            } else {
                params.s = R.id.ivAvatar;
                params.setMarginStart(dp(8));
            }
            params.G = 0f;
        }
        avatar.setLayoutParams(params);
    }

    private void pinMessageFooter(View item, ChatMessageEntity entity, boolean fromMe) {
        if (item == null) return;
        View quote = item.findViewById(R.id.layoutQuote);
        View reactions = item.findViewById(R.id.layoutReactions);
        View likeCard = item.findViewById(R.id.layoutLike);
        View readReceipt = item.findViewById(R.id.tvReadReceipt);
        View groupRead = item.findViewById(R.id.layoutGroupRead);
        int bubbleGap = dp(4);
        // Builds a vertical chain: body, quote, reactions, like, then read info. If the body id is
        // missing from this item, the chain starts at the message barrier.
        int previousId = visibleMessageBodyId(item);
        if (item.findViewById(previousId) == null) {
            previousId = R.id.barrierMessageBottom;
        }

        // Hidden views are still constrained but never advance previousId, so each visible view
        // hangs off the last visible one above it.
        boolean hasQuote = quote != null && quote.getVisibility() == View.VISIBLE;
        if (quote != null) {
            constrainTopToBottom(quote, previousId, dp(8), dp(8));
            pinQuoteContent(quote, fromMe, fromMe);
        }
        if (hasQuote) previousId = R.id.layoutQuote;

        boolean hasReactions = reactions != null && reactions.getVisibility() == View.VISIBLE;
        if (reactions != null) {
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

        // Both the read receipt and the group-read row anchor to the same view; only the margins
        // differ.
        if (readReceipt != null) {
            constrainTopToBottom(readReceipt, previousId, bubbleGap, bubbleGap);
            pinQuoteContent(readReceipt, fromMe, fromMe);
        }
        if (groupRead != null) {
            constrainTopToBottom(groupRead, previousId, dp(8), dp(8));
            pinQuoteContent(groupRead, fromMe, fromMe);
        }
    }

    private void pinQuoteContent(View view, boolean fromMe, boolean rightAvatarSide) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        clearHorizontal(params);
        // The side away from the avatar gets a 56dp inset so content does not reach the far edge.
        int reactionInset = dp(56);
        if (rightAvatarSide) {
            if (fromMe) {
                params.u = R.id.ivAvatar;
                params.setMarginEnd(dp(8));
                params.a0 = false;
            } else {
                params.s = R.id.ivAvatar;
                params.v = ConstraintLayout.LayoutParams.PARENT_ID;
                params.setMarginStart(dp(8));
                params.setMarginEnd(reactionInset);
                params.a0 = true;
            }
            params.G = 1f;
        } else {
            if (fromMe) {
                params.t = ConstraintLayout.LayoutParams.PARENT_ID;
                params.u = R.id.ivAvatar;
                params.setMarginStart(reactionInset);
                params.setMarginEnd(dp(8));
                params.a0 = true;
            } else {
                params.s = R.id.ivAvatar;
                params.setMarginStart(dp(8));
                params.a0 = false;
            }
            params.G = 0f;
        }
        view.setLayoutParams(params);
    }

    private void pinReactionTags(View reactions, boolean fromMe) {
        if (reactions == null || !(reactions.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) reactions.getLayoutParams();
        clearHorizontal(params);
        int reactionInset = dp(56);
        if (fromMe) {
            params.t = ConstraintLayout.LayoutParams.PARENT_ID;
            params.u = R.id.ivAvatar;
            params.setMarginStart(reactionInset);
            params.setMarginEnd(dp(8));
            params.G = 1f;
        } else {
            params.s = R.id.ivAvatar;
            params.v = ConstraintLayout.LayoutParams.PARENT_ID;
            params.setMarginStart(dp(8));
            params.setMarginEnd(reactionInset);
            params.G = 0f;
        }
        // Width 0 with both sides constrained makes the tags fill the span between the avatar and
        // the inset edge.
        params.width = 0;
        params.a0 = true;
        reactions.setLayoutParams(params);
    }

    private void requestLiveStatus(String roomId, boolean force) {
        if (TextUtils.isEmpty(roomId) || liveStatusLoader == null) return;
        String key = roomId.trim();
        if (key.isEmpty()) return;
        Long last = liveStatusUpdatedAt.get(key);
        // Skips rooms refreshed under 10 s ago unless forced. For example, last=100_000 and
        // now=105_000 is skipped, while now=110_000 reloads.
        if (!force && last != null && android.os.SystemClock.elapsedRealtime() - last < 10_000L) {
            return;
        }
        // add() returns false when the key is already pending, so duplicate calls never reach the
        // loader twice.
        if (!liveStatusRequests.add(key)) return;
        liveStatusLoader.accept(key);
    }

    private static void resetHorizontal(ConstraintLayout.LayoutParams params) {
        params.t = ConstraintLayout.LayoutParams.UNSET;
        params.v = ConstraintLayout.LayoutParams.UNSET;
        params.s = ConstraintLayout.LayoutParams.UNSET;
        params.u = ConstraintLayout.LayoutParams.UNSET;
        params.setMarginStart(0);
        params.setMarginEnd(0);
    }

    private static Context resolveActivityContext(Context context) {
        Context current = context;
        // An Activity is itself a ContextWrapper, so it is caught on the first pass. Returns null
        // when the chain holds no Activity.
        while (current instanceof ContextWrapper) {
            if (current instanceof Activity) return current;
            current = ((ContextWrapper) current).getBaseContext();
        }
        return context instanceof Activity ? context : null;
    }

    @Nullable
    private static Object resolveImageLoadSource(@Nullable String path) {
        if (TextUtils.isEmpty(path)) return null;
        String value = path;
        // Remote, content and file URIs pass through as strings. A plain path becomes a File only
        // when it exists as a regular file; otherwise the raw string is returned. Note that
        // isFile() touches the disk.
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

    private boolean shouldShowTime(int position) {
        // The first row always shows a time. position must be below mList.size().
        if (position == 0) return true;
        ChatMessageEntity current = mList.get(position);
        ChatMessageEntity previous = mList.get(position - 1);
        // Missing rows or non-positive timestamps fall back to showing the time.
        if (current == null || previous == null || current.rawTimestamp <= 0 || previous.rawTimestamp <= 0) {
            return true;
        }
        // Strictly over 3 minutes (180_000 ms): a gap of exactly 180_000 hides the header and
        // 180_001 shows it.
        return current.rawTimestamp - previous.rawTimestamp > 3L * 60L * 1000L;
    }

    private void showBubbleContainer(View bubble, boolean visible, int bgRes) {
        if (bubble == null) return;
        bubble.setVisibility(visible ? View.VISIBLE : View.GONE);
        // Also hide/show the row-level cluster container, keeping it visible while
        // its "other" quote view is still shown.
        View msgCluster = findMsgCluster(bubble);
        // The cluster stays visible while its layoutQuoteOther child is shown, even if the bubble
        // is hidden.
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

    private void showLiveNoticeReserveDialog(Context context, ChatMessageEntity message,
                                             @Nullable TextView bottomTextToRefresh) {
        if (context == null || message == null) return;
        // A popup needs a live Activity window, so finishing or non-Activity contexts are ignored.
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) return;
        if (!LoginUtils.checkLoginOrRedirect(context)) return;

        // Uses the trimmed notice host when set, otherwise the message sender. Users cannot
        // reserve their own notice.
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

        // An unparsable, zero or negative reservation id is treated as missing.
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

        new Popup.PopupBuilder(context)
                .withPopup(new ImLiveNoticeReservePopup(
                        context,
                        message,
                        () -> _lambda$showLiveNoticeReserveDialog$14(bottomTextToRefresh, context, message)))
                .show();
    }

    private int[] videoDisplaySize(ChatMessageEntity message) {
        // A null message, or a size that is not fully positive, falls back to a 9:16 portrait box.
        return mediaDisplaySize(
                message != null ? message.videoWidth : 0,
                message != null ? message.videoHeight : 0,
                9,
                16
        );
    }

}
