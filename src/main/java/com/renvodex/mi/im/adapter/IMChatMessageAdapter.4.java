package com.renvodex.mi.im.adapter;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.m_2;
import com.renvodex.mi.im.IMEmojiDecoder;
import com.renvodex.mi.im.IMEmojiMap;
import com.renvodex.mi.im.IMQuoteUi;
import com.renvodex.mi.im.ImFileTypeUi;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.MessageReactionItem;
import com.renvodex.mi.im.view.WaveFormView;
import java.util.List;
import java.util.Locale;

/**
 * Binds the card-style message bodies: namecard, post, quote block, reaction chip and check-in
 * cards.
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used as the avatar on a received check-in card when the sender has no avatar of their own.
     */
    private String selfAvatar;
    private Context mContext;

    // ── Namecard 卡片 ──
    private void bindNamecardCard(View itemView, ChatMessageEntity msg, int position) {
        ImageView ivAvatar = itemView.findViewById(com.renvodex.mi.R.id.ivNamecardAvatar);
        TextView tvName = itemView.findViewById(com.renvodex.mi.R.id.tvNamecardName);
        if (tvName != null) {
            // An empty nickname shows the literal fallback "用户", never a blank line.
            tvName.setText(!TextUtils.isEmpty(msg.namecardNickName) ? msg.namecardNickName : "用户");
        }
        if (ivAvatar != null) {
            ivAvatar.setBackground(null);
            if (!TextUtils.isEmpty(msg.namecardAvatar)) {
                Glide.with(mContext).load(msg.namecardAvatar).n()
                        .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.bg_avatar_friend);
            }
        }
        // The position is captured at bind time and passed through unchanged to the click handler.
        itemView.setOnClickListener(v -> onNamecardClicked(msg, position, v));
    }

    private void bindPostCard(View itemView, ChatMessageEntity msg, boolean isOutgoing) {
        // 气泡固定为视频消息的展示尺寸
        int[] sz = videoDisplaySize(null);
        ViewGroup.LayoutParams lp = itemView.getLayoutParams();
        if (lp != null) {
            // Width and height are forced only when the view already has layout params. Otherwise
            // the bubble keeps its inflated size.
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

        // The author row is shown if either the name or the avatar is present. A missing name then
        // renders as empty text next to the avatar.
        boolean hasAuthor = !TextUtils.isEmpty(msg.postAuthorName) || !TextUtils.isEmpty(msg.postAuthorAvatar);
        if (llAuthor != null) llAuthor.setVisibility(hasAuthor ? View.VISIBLE : View.GONE);
        if (ivAvatar != null) {
            if (!TextUtils.isEmpty(msg.postAuthorAvatar)) {
                Glide.with(ivAvatar.getContext()).load(msg.postAuthorAvatar).n()
                        .placeholder(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .error(com.renvodex.mi.R.drawable.bg_avatar_friend)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(com.renvodex.mi.R.drawable.bg_avatar_friend);
            }
        }
        if (tvAuthor != null) tvAuthor.setText(TextUtils.isEmpty(msg.postAuthorName) ? "" : msg.postAuthorName);
        itemView.setOnClickListener(v -> onPostCardClicked(msg, v));
    }

    // ── 引用块：按 IMQuoteUi.displayMode 显示图片 / 语音 / 文件 / 位置 / 文本预览 ──
    private boolean bindQuoteBlock(View itemView, ChatMessageEntity msg, boolean isOutgoing, int position,
                                   boolean showQuote) {
        if (itemView == null) {
            return false;
        }
        View quoteRoot = itemView.findViewById(com.renvodex.mi.R.id.layoutQuote);
        // Outgoing and peer layouts use different ids for the quote container. If neither is
        // present, the caller gets false and nothing is touched.
        if (quoteRoot == null) {
            quoteRoot = itemView.findViewById(com.renvodex.mi.R.id.layoutQuotePeer);
        }
        if (quoteRoot == null) {
            return false;
        }
        // showQuote false hides the block even when the message has a preview.
        boolean hasQuote = showQuote && IMQuoteUi.hasPreview(msg);
        quoteRoot.setVisibility(hasQuote ? View.VISIBLE : View.GONE);
        if (!hasQuote) {
            // The listener is cleared so a hidden block cannot respond with the message from an
            // earlier bind.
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
        int displayMode = IMQuoteUi.displayMode(msg);
        boolean bodyIsLinear = body instanceof LinearLayout;

        // 复用前先恢复默认布局与可见性
        if (bodyIsLinear) {
            LinearLayout bodyLayout = (LinearLayout) body;
            bodyLayout.setOrientation(LinearLayout.VERTICAL);
            bodyLayout.setGravity(Gravity.NO_GRAVITY);
            bodyLayout.setPadding(dp(10), dp(8), dp(10), dp(8));
        }
        // The image and file modes raise this top margin (10dp and 8dp). Without this reset, a
        // voice or text quote bound into the same holder would inherit the extra gap.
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

        Context ctx = quoteRoot.getContext();
        String senderName = msg.quoteSenderName;
        // An empty sender name falls back to the same "unavailable" string used for an empty quote
        // body. The name prefix is therefore never built from an empty name.
        if (TextUtils.isEmpty(senderName)) {
            senderName = ctx.getString(com.renvodex.mi.R.string.chat_quote_unavailable);
        }
        String namePrefix = ctx.getString(com.renvodex.mi.R.string.chat_quote_name_colon, senderName);

        // Each branch needs both its display mode and its view. When that view is missing, the
        // mode does not match a later branch and ends up in the plain-text branch at the bottom.
        // Any unknown mode lands there too, as long as tvReply exists.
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
            Glide.with(mContext).m().load(msg.quoteImageUrl)
                    .placeholder(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .error(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .transform(new m_2(), new RoundedCorners(dp(4)))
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
                // Quotes without a message id all use the same fixed seed, so they share one bar
                // pattern. Quotes with an id are seeded per message.
                String seed = !TextUtils.isEmpty(msg.quoteMsgId) ? msg.quoteMsgId : "quote-voice";
                waveForm.setBarCount(16);
                waveForm.setAmplitudes(WaveFormView.generateAmplitudes(seed, 16));
                waveForm.setColors(0xFF7CC13E, 0x667CC13E);
                waveForm.setPlayProgress(-1.0F);
            }
            if (tvVoiceDuration != null) {
                tvVoiceDuration.setTextColor(0xFF999999);
                // The duration is clamped to at least one second. A stored 0 or negative value
                // shows as 1".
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
            tvReply.setText(namePrefix + ctx.getString(com.renvodex.mi.R.string.chat_quote_file_prefix) + fileName);
            if (tvReply.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) tvReply.getLayoutParams();
                mlp.topMargin = dp(8);
                tvReply.setLayoutParams(mlp);
            }
            if (ivFileIcon != null) {
                ivFileIcon.setVisibility(View.VISIBLE);
                // The icon is chosen from the displayed name. When quoteText is empty, that name
                // is the "unavailable" string, not a real file name.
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
            // The emoji size tracks the reply text size. For example, 14px text gives (int)(15.4)
            // = 15px emoji.
            int emojiSizePx = (int) (tvReply.getTextSize() * 1.1F);
            // Only lines containing "[" go through the decoder, which receives the view and fills
            // it itself. All other lines are set directly, with no async step.
            if (line.contains("[")) {
                IMEmojiDecoder.decodeAsync(tvReply.getContext(), line, emojiSizePx, tvReply);
            } else {
                tvReply.setText(line);
            }
        }
        // The listener captures msg and position as they were at this bind.
        quoteRoot.setOnClickListener(v -> onQuoteBlockClicked(msg, position, v));
        return true;
    }

    private void bindReactionChip(View chip, MessageReactionItem item) {
        if (chip == null || item == null) return;
        ImageView ivEmoji = chip.findViewById(com.renvodex.mi.R.id.ivReactionEmoji);
        TextView tvName = chip.findViewById(com.renvodex.mi.R.id.tvReactionName);
        String reactionId = item.reactionId;
        // A null id is mapped to "" so IMEmojiMap is always queried with a non-null key. A lookup
        // that yields no URL falls back to the toolbar emoji icon.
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

        List<String> photos = checkinPhotoUrls(msg);
        // The photo list is used without a null check. Only the first two entries are ever shown.
        boolean hasPhotos = !photos.isEmpty();
        if (layoutPhotos != null) layoutPhotos.setVisibility(hasPhotos ? View.VISIBLE : View.GONE);
        if (hasPhotos) {
            // The first photo is loaded only when the list is non-empty. When it is empty, the
            // whole photo row is hidden instead.
            loadCheckinImage(ivPhoto1, photos.get(0), com.renvodex.mi.R.drawable.bg_checkin_cover);
            if (ivPhoto2 != null) {
                if (photos.size() >= 2) {
                    ivPhoto2.setVisibility(View.VISIBLE);
                    loadCheckinImage(ivPhoto2, photos.get(1), com.renvodex.mi.R.drawable.bg_checkin_cover);
                } else {
                    ivPhoto2.setVisibility(View.GONE);
                    // The drawable is cleared as well as hidden, so a recycled holder cannot flash
                    // the previous card's second photo.
                    ivPhoto2.setImageDrawable(null);
                }
            }
        }

        // 参与人数为 0 时回退到参与者 id 列表长度
        int joinCount = msg.checkinParticipantCount;
        // A negative count also triggers this fallback. If there is no id list either, the count
        // stays as it was, and the clamp below shows it as 0.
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
        // At most three participant avatars are shown. For example, five avatars fill all three
        // slots, and one avatar leaves slots two and three hidden.
        int shownAvatars = participantAvatars == null ? 0 : Math.min(3, participantAvatars.size());
        for (int k = 0; k < 3; k++) {
            ImageView ivJoin = joinAvatars[k];
            if (ivJoin == null) continue;
            if (k < shownAvatars) {
                ivJoin.setVisibility(View.VISIBLE);
                loadCheckinImage(ivJoin, participantAvatars.get(k), com.renvodex.mi.R.drawable.bg_avatar_friend);
            } else {
                ivJoin.setVisibility(View.GONE);
                // Unused slots are cleared so a recycled card does not keep stale participant
                // faces.
                ivJoin.setImageDrawable(null);
            }
        }
        if (tvGo != null) {
            // "Go" appears only when the user has neither checked in nor joined and the check-in
            // has not ended. In every other state the button reads "done". Its color, background
            // and click listener stay the same in both states.
            tvGo.setText(!msg.checkinChecked && !msg.checkinJoined && !checkinEnded(msg)
                    ? com.renvodex.mi.R.string.im_checkin_go : com.renvodex.mi.R.string.im_checkin_done);
            tvGo.setTextColor(0xFF8FC31F);
            tvGo.setBackgroundResource(com.renvodex.mi.R.drawable.bg_checkin_bubble_cta);
            tvGo.setOnClickListener(onGo);
        }
    }

    private void bindSentCheckinCard(View itemView, ChatMessageEntity msg, View.OnClickListener onJoin) {
        ImageView ivCover = itemView.findViewById(com.renvodex.mi.R.id.ivCheckinSentCover);
        TextView tvSub = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinSentSub);
        View tvJoin = itemView.findViewById(com.renvodex.mi.R.id.tvCheckinSentJoin);
        // The description is preferred over the title. When both are empty, the default check-in
        // title is shown.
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
            // The join listener is attached on every bind, so a recycled card always carries the
            // listener for the current message.
            tvJoin.setOnClickListener(onJoin);
        }
    }
}
