package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMEmojiMap;
import com.renvodex.mi.im.IMQuoteUi;
import com.renvodex.mi.im.ImDateParse;
import com.renvodex.mi.im.ImJielongUi;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;

/**
 * 消息列表 Adapter - 文本/图片/视频/语音/语音转文字
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<ChatMessageEntity> mList = new ArrayList<>();

    /** 视频点击回调 */
    private OnVideoClickListener onVideoClickListener;

    /** 图片点击回调 */
    private OnImageClickListener onImageClickListener;

    /** 语音消息点击回调 */
    public interface OnVoiceMessageClickListener {
        void onVoiceClick(ChatMessageEntity message, int pos);
    }
    private OnVoiceMessageClickListener onVoiceMessageClickListener;

    /** 语音消息转文字点击回调 */
    public interface OnVoiceToTextClickListener {
        void onVoiceToTextClick(ChatMessageEntity message, int pos);
    }
    private OnVoiceToTextClickListener onVoiceToTextClickListener;

    /** 卡片消息点击回调 */
    public interface OnCardClickListener { void onCardClick(ChatMessageEntity entity, int pos); }
    private OnCardClickListener onCardClickListener;

    /** 引用块 / 外部回复点击回调 */
    public interface OnQuoteClickListener { void onQuoteClick(ChatMessageEntity entity, int pos); }
    private OnQuoteClickListener onQuoteClickListener;

    /** 文件消息点击回调 */
    public interface OnFileClickListener {
        void onFileClick(ChatMessageEntity entity, int pos);
    }
    private OnFileClickListener onFileClickListener;

    /** 位置点击回调 */
    public interface OnLocationClickListener { void onLocationClick(ChatMessageEntity entity, int pos); }
    private OnLocationClickListener onLocationClickListener;

    private void loadBigExpressionStill(ImageView iv, String url) {
        // A null view or empty url loads nothing.
        if (iv == null || TextUtils.isEmpty(url)) return;
        Glide.F(iv)
                .m()
                .i(url)
                .t()
                .k1(iv);
    }

    /**
     * Styles body and chip for the sent or received side. It then rebuilds both views' horizontal
     * constraints so they anchor to each other and to the parent, mirrored between the two sides.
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
            // Both params are cleared first because the holder is recycled. Anchors left over from
            // the other side's binding would otherwise clash with the new ones.
            resetHorizontal(bodyLp);
            resetHorizontal(chipLp);
            chipLp.i = tvBody.getId();
            chipLp.l = tvBody.getId();
            if (isSent) {
                chipLp.t = ConstraintLayout.LayoutParams.PARENT_ID;
                chipLp.u = tvBody.getId();
                chipLp.setMarginEnd(dp(8));
                bodyLp.s = tvChip.getId();
                bodyLp.v = ConstraintLayout.LayoutParams.PARENT_ID;
            } else {
                bodyLp.t = ConstraintLayout.LayoutParams.PARENT_ID;
                bodyLp.u = tvChip.getId();
                chipLp.s = tvBody.getId();
                chipLp.v = ConstraintLayout.LayoutParams.PARENT_ID;
                chipLp.setMarginStart(dp(8));
            }
            // The params are set back so the views lay out again with the changed constraints.
            tvBody.setLayoutParams(bodyLp);
            tvChip.setLayoutParams(chipLp);
        }
        // The row and the chip share one handler, so both report onCardClick with the position
        // captured at bind time.
        View.OnClickListener openSolitaire = v -> {
            if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos);
        };
        itemView.setOnClickListener(openSolitaire);
        if (tvChip != null) tvChip.setOnClickListener(openSolitaire);
    }

    /**
     * The quote block is shown only for standard text; otherwise it is hidden and the peer click
     * handler is cleared. The self-media layout is always hidden here.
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
        // Quotes with quoteElemType 9 always take the peer style, even when quoted from self.
        boolean peerLayout = (entity.quoteElemType == 9) || !self;
        // Visual quotes drop background and padding. Text quotes get a bubble with 10dp horizontal
        // and 8dp vertical padding, in received style for peer and sent style for self.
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
        // The flag passed on is true only for a non-visual quote from self in sent style.
        bindQuoteBlock(baseLayout, entity, !showMediaStyle && !peerLayout, pos, true);
    }

    /**
     * A check-in counts as ended when its status is 2, or when today is a later calendar day than
     * the end time's day. The end day itself still counts as open. For example, an end time of
     * 23:00 on day D reads as ended from 00:00 on day D+1. An end time that parses to 0 or less
     * means not ended.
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
        // Share images are used only when the media paths added nothing. The cover is used only
        // when both added nothing.
        List<String> urls = new ArrayList<>();
        appendUrls(urls, entity.checkinMediaPaths);
        if (urls.isEmpty()) {
            appendUrls(urls, entity.checkinShareImages);
        }
        String cover = firstCoverUrl(entity.checkinCover);
        if (urls.isEmpty() && !TextUtils.isEmpty(cover)) urls.add(cover);
        return urls;
    }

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
     * The label built from callAction wins. After that comes content, then a fixed voice or video
     * text chosen by callType 2.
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
        // A bracketed fallback is shown without its brackets, so "[语音通话]" becomes "语音通话" and "[]"
        // becomes an empty string. The length check keeps a lone "[" as it is.
        if (content.length() >= 2 && content.charAt(0) == '[' && content.charAt(content.length() - 1) == ']') {
            return content.substring(1, content.length() - 1);
        }
        return content;
    }

    private static void clearHorizontal(ConstraintLayout.LayoutParams lp) {
        lp.t = ConstraintLayout.LayoutParams.UNSET;
        lp.s = ConstraintLayout.LayoutParams.UNSET;
        lp.v = ConstraintLayout.LayoutParams.UNSET;
        lp.u = ConstraintLayout.LayoutParams.UNSET;
        lp.setMarginStart(0);
        lp.setMarginEnd(0);
    }

    /**
     * Does nothing when the view is null or its params are not ConstraintLayout params.
     */
    private void constrainTopToBottom(View view, int anchorId, int topMargin, int xConstraint) {
        if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) return;
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        lp.j = anchorId;
        lp.i = ConstraintLayout.LayoutParams.UNSET;
        lp.topMargin = topMargin;
        lp.x = xConstraint;
        view.setLayoutParams(lp);
    }

    /**
     * Rounds to the nearest pixel. For example, 8dp at density 2.75 gives 22px.
     */
    private int dp(int value) {
        return Math.round(value * mContext.getResources().getDisplayMetrics().density);
    }

    /**
     * The cover may be a JSON array, a comma-separated list or a single value. An array gives its
     * first non-empty entry, trimmed. A comma list gives its first part starting with "http"; for
     * example "abc, httpX" gives "httpX". Anything else gives the trimmed input.
     */
    private static String firstCoverUrl(String cover) {
        if (TextUtils.isEmpty(cover)) return "";
        String c = cover.trim();
        // A malformed array is ignored here and falls through to the comma and single-value
        // checks. An array with only empty entries does the same.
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
        // This is also reached for a comma list with no part starting with "http", which returns
        // the whole trimmed string.
        return c;
    }

    /**
     * Only the first four entries are looked at. Null or empty ones are skipped without pulling in
     * a fifth, and a null list gives an empty string.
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
     * True only when the whole text is back-to-back emoji tokens, each found in
     * IMEmojiMap.EMOJI_MAP, with no other text before, between or after them. Null or empty text
     * is false.
     */
    public static boolean isBigEmojiMessage(String text) {
        if (text == null || text.isEmpty()) return false;
        Matcher matcher = EMOJI_TOKEN_PATTERN.matcher(text);
        int cursor = 0;
        while (matcher.find()) {
            // Any text between the previous token and this one means this is not a big-emoji
            // message.
            if (matcher.start() != cursor) return false;
            // The map is keyed by the bracketed form, so the captured group is wrapped in brackets
            // again before the lookup.
            String token = "[" + matcher.group(1) + "]";
            if (!IMEmojiMap.EMOJI_MAP.containsKey(token)) return false;
            cursor = matcher.end();
        }
        // This rejects text after the last token. It also rejects text with no token at all,
        // because the cursor stays at 0.
        return cursor == text.length();
    }

    /**
     * Walks up at most 8 ancestors looking for layoutMsgCluster. The starting view itself is never
     * matched. Returns null when a parent is not a View or the limit is reached.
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
     * A null entity is measured as 0 by 0.
     */
    private int[] imageDisplaySize(ChatMessageEntity entity) {
        return mediaDisplaySize(entity != null ? entity.imageWidth : 0,
                entity != null ? entity.imageHeight : 0, 1, 1);
    }

    /** 绑定未变时标记已播放并加载静态图。 */
    private void playBigExpression(String bindKey, ImageView iv, ChatMessageEntity entity, String url) {
        // The tag check drops a stale call after the ImageView was rebound to another message. The
        // entity is marked played only while the bind key still matches.
        if (!bindKey.equals(iv.getTag(R.id.im_big_expression_bind_key))) return;
        entity.bigExpressionPlayed = true;
        loadBigExpressionStill(iv, url);
    }

    private static void updateReserveCount(TextView tvCount, Context ctx, ChatMessageEntity entity) {
        if (tvCount == null) return;
        // A negative reserve count is shown as 0.
        tvCount.setText(ctx.getString(
                R.string.im_live_notice_share_reserved,
                Math.max(0, entity.liveNoticeReserveCount)));
    }

    private static void joinLiveRoom(Context ctx, String roomId, String password) {
        // Any exception while creating the instance or joining shows a short toast instead of
        // propagating.
        try {
            VideoLiveKit.Companion.createInstance(ctx.getApplicationContext()).joinLive(roomId, password);
        } catch (Exception ignored) {
            Toast.makeText(ctx, R.string.im_live_share_enter_failed, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns -1 when no message has type "sent".
     */
    private int findLastSentPosition() {
        for (int i = mList.size() - 1; i >= 0; i--) {
            if ("sent".equals(mList.get(i).type)) return i;
        }
        return -1;
    }

    /**
     * Zero or negative sizes give an empty string. Below 1024 the size is shown in bytes.
     */
    private static String formatFileSize(long bytes) {
        if (bytes <= 0) return "";
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) {
            double kb = bytes / 1024.0;
            // The decimal is dropped when within 0.05 of a whole number. For example, 2048 gives
            // "2KB" and 1536 gives "1.5KB".
            return Math.abs(kb - Math.round(kb)) < 0.05
                    ? Math.round(kb) + "KB"
                    : String.format(Locale.getDefault(), "%.1fKB", kb);
        }
        double mb = bytes / (1024.0 * 1024.0);
        // Sizes of 1024*1024 bytes and up always show one decimal, so 1572864 gives "1.5MB". The
        // decimal separator follows the default locale.
        return String.format(Locale.getDefault(), "%.1fMB", mb);
    }

    /**
     * Hides every optional card, both quote hosts and the emoji image, so a recycled holder starts
     * with none of them showing. Null views are skipped.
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

    private void refreshItemSafely(int position) {
        // Positions outside the current list, for example after it shrank, are ignored rather than
        // notified.
        if (position < 0 || position >= getItemCount()) return;
        notifyItemChanged(position);
    }

    /** 文件消息点击回调 */
    private void notifyFileClick(ChatMessageEntity entity, int pos, View file) { if (onFileClickListener != null) onFileClickListener.onFileClick(entity, pos); }
    /** 位置消息点击回调 */
    private void notifyLocationClick(ChatMessageEntity entity, int pos, View location) { if (onLocationClickListener != null) onLocationClickListener.onLocationClick(entity, pos); }

    private static void openRichTextUrl(ChatMessageEntity entity, View item) {
        // The BROWSABLE category with no component and no selector lets only activities that take
        // browsable VIEW links match. Any failure, such as no handler, is swallowed.
        try { Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.richTextUrl)); i.addCategory(Intent.CATEGORY_BROWSABLE); i.setComponent(null); i.setSelector(null); item.getContext().startActivity(i); } catch (Exception ignored) {}
    }

    private static void openOrderCardClick(ChatMessageEntity entity, View item) { openOrderCard(item.getContext(), entity); }
    private static void openGoodsCardClick(ChatMessageEntity entity, ImageView iv, View item) { openGoodsCard(item.getContext(), entity, iv); }
    private void notifyCardClickSecond(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }

    /** 语音转文字点击回调 */
    private void notifyVoiceToTextClick(ChatMessageEntity entity, View item) { if (onVoiceToTextClickListener != null) onVoiceToTextClickListener.onVoiceToTextClick(entity, mList.indexOf(entity)); }
    /** 语音消息点击回调 */
    private void notifyVoiceClick(ChatMessageEntity entity, View item) { if (onVoiceMessageClickListener != null) onVoiceMessageClickListener.onVoiceClick(entity, mList.indexOf(entity)); }

    private void openLiveCard(ChatMessageEntity entity, View item) { openLiveRoom(item.getContext(), entity); }
    /** 卡片点击回调 */
    private void notifyCardClickFirst(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }
    /** 图片点击回调 */
    private void notifyImageClick(ChatMessageEntity entity, int pos, View item) { onImageClickListener.onImageClick(entity.content, pos); }

    /** 名片点击回调 */
    private void notifyNamecardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }
    /** 签到卡片点击回调 */
    private void notifyCheckinCardClick(ChatMessageEntity entity, int pos, View item) { if (onCardClickListener != null) onCardClickListener.onCardClick(entity, pos); }

    private void onLiveNoticeReserveClick(ChatMessageEntity entity, TextView tvCount, View item) { showLiveNoticeReserveDialog(item.getContext(), entity, tvCount); }
    private void openPostCard(ChatMessageEntity entity, View item) { openPostDetail(item.getContext(), entity); }
    private void onGroupCardClick(ChatMessageEntity entity, boolean isMember, View item) {
        Log.d("GroupCardDiag", "card clicked: groupCardId=" + entity.groupCardId + " isMember=" + isMember);
        openGroupCard(item.getContext(), entity, isMember);
    }

    private void logGroupActionClick(ChatMessageEntity entity, boolean isMember, View item) {
        Log.d("GroupCardDiag", "tvAction clicked: groupCardId=" + entity.groupCardId + " isMember=" + isMember);
        openGroupCard(item.getContext(), entity, isMember);
    }

    /** 视频点击回调 */
    private void notifyVideoClick(ChatMessageEntity entity, int pos, View item) { onVideoClickListener.onVideoClick(entity.videoUrl, pos); }
    /** 引用块点击回调 */
    private void notifyQuoteBlockClick(ChatMessageEntity entity, int pos, View item) { if (onQuoteClickListener != null) onQuoteClickListener.onQuoteClick(entity, pos); }
    /** 外部回复标签点击回调 */
    private void notifyExternalReplyClick(ChatMessageEntity entity, int pos, View item) { if (onQuoteClickListener != null) onQuoteClickListener.onQuoteClick(entity, pos); }

    private static final Pattern EMOJI_TOKEN_PATTERN;
}
