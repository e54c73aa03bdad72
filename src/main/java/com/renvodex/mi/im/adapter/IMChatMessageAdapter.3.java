package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.renvodex.mi.R;
import com.renvodex.mi.im.IMBigExpressionPayload;
import com.renvodex.mi.im.IMEmojiDecoder;
import com.renvodex.mi.im.IMQuoteUi;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImFileTypeUi;
import com.renvodex.mi.im.ImLocationPreview;
import com.renvodex.mi.im.MoorEmojiDecoder;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.view.WaveFormView;
import java.util.List;
import java.util.Locale;

/**
 * Binds chat message entities to RecyclerView rows. Each message type gets a text bubble, a voice
 * bubble, media, or one of several cards.
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The image and video listeners may be null; media taps are wired only while they are set.
     */
    private OnImageClickListener onImageClickListener;
    private OnVideoClickListener onVideoClickListener;
    /**
     * Used as the Glide context for the location map load.
     */
    private Context mContext;

    // 根据消息类型选择气泡或卡片并填充内容；无论成功与否，最后都会调整引用顺序和左右方向
    private void bindMessageContent(ChatMessageEntity message, View tvMessageContent, TextView tvContentText,
                                     TextView tvContentSub, View layoutVoiceMessage, ImageView ivVoiceIcon, WaveFormView waveForm, TextView tvVoiceDuration,
                                     TextView tvVoiceTranscript, ProgressBar pbVoiceTranscript, TextView btnVoiceTranscript, ImageView ivMessageImage, View layoutGoodsCard, View layoutPostCard,
                                     View layoutLiveCard, View layoutOrderCard, View layoutRichTextCard, View layoutLocationCard, View layoutFileCard, View layoutNamecardCard,
                                     View layoutGroupCard, View layoutCheckinCard, View layoutSolitaireCard, View layoutCallCard, View layoutMergerCard,
                                     FrameLayout layoutVideoMessage, ImageView ivMessageVideo, ImageView ivVideoThumb, TextView tvVideoDuration,
                                     boolean isSent, int position) {

        // Sent and received messages use different bubble backgrounds. The call card reuses the
        // same one.
        int bgRes = isSent ? R.drawable.bg_im_chat_sent : R.drawable.bg_im_chat_received;

        int voiceIconRes;
        if (message.isPlaying) {
            voiceIconRes = R.drawable.icon_chat_zanting_hei;
        } else {
            voiceIconRes = isSent ? R.mipmap.icon_chat_bofan_bai : R.mipmap.icon_chat_bofan_hei;
        }
        // The root may be null; every lookup through it below is guarded.
        View root = messageItemRoot(tvMessageContent);
        boolean hasQuote = IMQuoteUi.hasPreview(message);
        IMQuoteUi.isQuoteFromCurrentSender(message, isSent);
        IMQuoteUi.isVisualQuote(message);
        try {
            // Quote labels and blocks are bound before the content. The finally block reorders
            // them once content is in place.
            bindExternalReplyLabel(root, message, false, position);
            bindStackedQuote(root, message, false, position);
            bindQuoteBlock(root, message, isSent, position, hasQuote);
            // Views are recycled between messages, so the transcript views and button are cleared
            // before any branch. Only the voice branch shows them again.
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
            // All optional cards start hidden, so each branch only has to show its own. Cards from
            // a previous message in this holder cannot linger.
            hideOptionalCards(layoutGoodsCard, layoutPostCard, layoutLiveCard, layoutOrderCard, layoutRichTextCard,
                    layoutLocationCard, layoutFileCard, layoutNamecardCard, layoutGroupCard,
                    layoutCheckinCard, layoutSolitaireCard, layoutCallCard, layoutMergerCard,
                    layoutVideoMessage, ivMessageImage);
            // The live photo badge is cleared here. Only the image branch binds it again with the
            // message.
            bindLivePhotoBadge(root, null);
            ImageView ivBigExp = root != null ? root.findViewById(R.id.ivBigExpression) : null;
            if (ivBigExp != null) ivBigExp.setVisibility(View.GONE);
            if (message.elemType == 17) {
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                String idleUrl = IMBigExpressionPayload.idleUrl(message);
                String playUrl = IMBigExpressionPayload.playUrl(message);
                // When both payload URLs are empty, the big expression falls back to a text bubble
                // with its name, or a placeholder label when the name is empty.
                if (TextUtils.isEmpty(idleUrl) && TextUtils.isEmpty(playUrl)) {
                    showBubbleContainer(tvMessageContent, true, bgRes);
                    tvContentText.setVisibility(View.VISIBLE);
                    tvContentText.setText(TextUtils.isEmpty(message.bigExpressionName) ? "[大表情]" : message.bigExpressionName);
                } else {
                    showBubbleContainer(tvMessageContent, false, bgRes);
                    if (ivBigExp != null) {
                        ivBigExp.setVisibility(View.VISIBLE);
                        // Fixed on every bind so the whole expression shows, scaled to fit and
                        // never cropped or clipped.
                        ivBigExp.setBackground(null);
                        ivBigExp.setScaleType(ImageView.ScaleType.FIT_CENTER);
                        ivBigExp.setAdjustViewBounds(true);
                        ivBigExp.setClipToOutline(false);
                        ivBigExp.setCropToPadding(false);
                        bindBigExpression(ivBigExp, message, idleUrl, playUrl);
                    }
                }
            } else if (message.elemType == 12 && layoutNamecardCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutNamecardCard.setVisibility(View.VISIBLE);
                bindNamecardCard(layoutNamecardCard, message, position);
            } else if (message.elemType == 19 && layoutGroupCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutGroupCard.setVisibility(View.VISIBLE);
                bindGroupCard(layoutGroupCard, message);
            } else if (message.elemType == 13 && layoutCheckinCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutCheckinCard.setVisibility(View.VISIBLE);
                bindCheckinCard(layoutCheckinCard, message, position, isSent);
            } else if (message.elemType == 14 && layoutSolitaireCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutSolitaireCard.setVisibility(View.VISIBLE);
                bindSolitaireCard(layoutSolitaireCard, message, position, isSent);
            } else if (message.elemType == 15) {
                String callLabel = callCardLabel(message);
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                // The call card view comes from the parameter, else from the item root. If neither
                // exists, the label is shown as a plain text bubble instead. The icon and label
                // are also looked up in the root when the card does not hold them.
                View callRoot = layoutCallCard != null ? layoutCallCard
                        : (root != null ? root.findViewById(R.id.layoutCallCard) : null);
                if (callRoot != null) {
                    callRoot.setVisibility(View.VISIBLE);
                    callRoot.setBackgroundResource(bgRes);
                    // Forced left-to-right so the icon and label keep their order whatever
                    // direction the card inherits.
                    callRoot.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
                    ImageView ivCallIcon = callRoot.findViewById(R.id.ivCallIcon);
                    if (ivCallIcon == null && root != null) {
                        ivCallIcon = root.findViewById(R.id.ivCallIcon);
                    }
                    TextView tvCallAction = callRoot.findViewById(R.id.tvCallAction);
                    if (tvCallAction == null && root != null) {
                        tvCallAction = root.findViewById(R.id.tvCallAction);
                    }
                    // Opaque white on sent bubbles and dark grey on received ones, shared by icon
                    // and label so both always match.
                    int callTint = isSent ? 0xFFFFFFFF : 0xFF333333;
                    if (ivCallIcon != null) {
                        ivCallIcon.setVisibility(View.VISIBLE);
                        // callType 2 gets the camera icon; every other value, including unknown
                        // ones, gets the accept icon.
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
                    callRoot.setOnClickListener(v -> onCallCardClick(message, position, v));
                } else {
                    showBubbleContainer(tvMessageContent, true, bgRes);
                    tvContentText.setVisibility(View.VISIBLE);
                    tvContentText.setText(callLabel);
                }
            } else if (message.elemType == 16 && layoutMergerCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutMergerCard.setVisibility(View.VISIBLE);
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
                    List<String> absLines = message.mergerAbstracts;
                    // Prefer the abstract lines. Otherwise use content, but not when it is only
                    // the generic chat-record placeholder or repeats the title. With neither, the
                    // abstract row is hidden and cleared.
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
                layoutMergerCard.setOnClickListener(v -> onMergerCardClick(message, position, v));
            } else if (message.elemType == 10 && layoutLocationCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutLocationCard.setVisibility(View.VISIBLE);
                lockShareCardWidth(layoutLocationCard);
                TextView tvLocationTitle = layoutLocationCard.findViewById(R.id.tvLocationTitle);
                TextView tvLocationAddress = layoutLocationCard.findViewById(R.id.tvLocationAddress);
                ImageView ivLocationMap = layoutLocationCard.findViewById(R.id.ivLocationMap);
                ImageView ivLocationPin = layoutLocationCard.findViewById(R.id.ivLocationPin);
                // The code reads parts[0] and parts[1], so nameAndAddress must return at least two
                // entries. The title falls back to content when locationDesc is empty. An empty
                // address hides its line instead of showing a blank row.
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
                    String mapUrl = ImLocationPreview.staticMapUrl(
                            message.locationLatitude,
                            message.locationLongitude);
                    // With no map URL the placeholder background and pin stay visible. Otherwise
                    // the pin is hidden up front and only shown again if the load fails.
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
                        Glide.with(mContext)
                                .asBitmap()
                                .load(mapUrl)
                                .w0(R.drawable.bg_chat_location_map)
                                .x(R.drawable.bg_chat_location_map)
                                .m1(new RequestListener<Bitmap>() {
                                    @Override
                                    public boolean onLoadFailed(
                                            GlideException e,
                                            Object model,
                                            Target<Bitmap> target,
                                            boolean isFirstResource) {
                                        if (ivLocationPin != null) {
                                            ivLocationPin.setVisibility(View.VISIBLE);
                                        }
                                        // Returning false from both callbacks leaves Glide to
                                        // update the target as usual. The listener only toggles
                                        // the pin.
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
                                .l()
                                .into(ivLocationMap);
                    }
                }
                layoutLocationCard.setOnClickListener(v -> onLocationCardClick(message, position, v));
            } else if (message.elemType == 11 && layoutFileCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                layoutFileCard.setVisibility(View.VISIBLE);
                TextView tvFileName = layoutFileCard.findViewById(R.id.tvFileName);
                TextView tvFileSize = layoutFileCard.findViewById(R.id.tvFileSize);
                ImageView ivFileIcon = layoutFileCard.findViewById(R.id.ivFileIcon);
                String fileName = !TextUtils.isEmpty(message.fileName) ? message.fileName :
                        (!TextUtils.isEmpty(message.content) ? message.content : "文件");
                if (tvFileName != null) tvFileName.setText(fileName);
                if (tvFileSize != null) {
                    if (message.fileDownloading) {
                        tvFileSize.setText(R.string.chat_file_downloading);
                    } else {
                        tvFileSize.setText(formatFileSize(message.fileSize));
                    }
                }
                if (ivFileIcon != null) {
                    ivFileIcon.setImageResource(ImFileTypeUi.iconRes(fileName));
                }
                layoutFileCard.setOnClickListener(v -> onFileCardClick(message, position, v));
            } else if (message.elemType == 18 && layoutPostCard != null) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                // Unlike the earlier card branches, these hide the media views and the remaining
                // cards directly. goodsCard and orderCard must therefore be non-null here.
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.GONE);
                layoutGoodsCard.setVisibility(View.GONE);
                layoutOrderCard.setVisibility(View.GONE);
                if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);
                layoutPostCard.setVisibility(View.VISIBLE);
                bindPostCard(layoutPostCard, message, isSent);
            } else if (message.elemType == 20 && layoutLiveCard != null) {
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
            } else if (message.elemType == 21 && layoutLiveCard != null) {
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
            } else if (message.elemType == 5) {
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

                Glide.with(ivGoodsPic.getContext())
                    .load(message.goodsPic)
                    .w0(R.drawable.bg_chat_goods_image)
                    .x(R.drawable.bg_chat_goods_image)
                    .into(ivGoodsPic);

                String goodsName = message.goodsName;
                tvGoodsName.setText(goodsName != null ? goodsName : "");
                // The price is always shown with two decimals in the default locale, e.g. 12.5
                // becomes 12.50. Some locales use a comma as the separator.
                tvGoodsPrice.setText(String.format(Locale.getDefault(), "%.2f", message.goodsPrice));
                // The gift-points line appears only for positive values; zero or negative hides
                // it.
                if (message.giftPoints > 0) {
                    tvGiftPoints.setVisibility(View.VISIBLE);
                    tvGiftPoints.setText("赠送" + message.giftPoints + "积分");
                } else {
                    tvGiftPoints.setVisibility(View.GONE);
                }

                layoutGoodsCard.setOnClickListener(v -> onGoodsCardClick(message, ivGoodsPic, v));

            } else if (message.elemType == 6) {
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

                // As with goods, the order card's views are dereferenced directly. Only
                // tvOrderPoints may be missing.
                ImageView ivOrderGoodsPic = layoutOrderCard.findViewById(R.id.ivOrderGoodsPic);
                TextView tvOrderGoodsName = layoutOrderCard.findViewById(R.id.tvOrderGoodsName);
                TextView tvOrderPayAmount = layoutOrderCard.findViewById(R.id.tvOrderPayAmount);
                TextView tvOrderStatus = layoutOrderCard.findViewById(R.id.tvOrderStatus);
                TextView tvOrderNo = layoutOrderCard.findViewById(R.id.tvOrderNo);
                TextView tvOrderPoints = layoutOrderCard.findViewById(R.id.tvOrderPoints);

                Glide.with(ivOrderGoodsPic.getContext())
                        .load(message.orderGoodsPic)
                        .w0(R.drawable.bg_chat_goods_image)
                        .x(R.drawable.bg_chat_goods_image)
                        .into(ivOrderGoodsPic);
                String orderGoodsName = message.orderGoodsName;
                tvOrderGoodsName.setText(orderGoodsName != null ? orderGoodsName : "");
                tvOrderPayAmount.setText(String.format(Locale.getDefault(), "%.2f", message.orderPayAmount));
                String statusDesc = message.orderStatusDesc;
                tvOrderStatus.setText(statusDesc != null ? statusDesc : "");
                tvOrderNo.setText(ImCustomMessage.orderNoLine(message));
                if (tvOrderPoints != null) {
                    if (message.giftPoints > 0) {
                        tvOrderPoints.setText("赠积分" + message.giftPoints);
                        tvOrderPoints.setVisibility(View.VISIBLE);
                    } else {
                        tvOrderPoints.setVisibility(View.GONE);
                    }
                }

                layoutOrderCard.setOnClickListener(v -> onOrderCardClick(message, v));

            } else if (message.elemType == 3 && layoutRichTextCard != null) {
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

                if (message.richTextTitle != null && !message.richTextTitle.isEmpty()) {
                    tvRichTextTitle.setVisibility(View.VISIBLE);
                    tvRichTextTitle.setText(message.richTextTitle);
                } else {
                    tvRichTextTitle.setVisibility(View.GONE);
                }

                // Empty or null title, picture and description each hide their own view, so the
                // card shrinks to whatever fields exist.
                if (message.richTextPicUrl != null && !message.richTextPicUrl.isEmpty()) {
                    ivRichTextPic.setVisibility(View.VISIBLE);
                    Glide.with(ivRichTextPic.getContext())
                        .load(message.richTextPicUrl)
                        .w0(R.drawable.bg_chat_goods_image)
                        .x(R.drawable.bg_chat_goods_image)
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

                // The card gets a click handler only when a link is present.
                if (message.richTextUrl != null && !message.richTextUrl.isEmpty()) {
                    layoutRichTextCard.setOnClickListener(v -> onRichTextCardClick(message, v));
                }

            } else if (message.elemType == 7) {
                showBubbleContainer(tvMessageContent, false, bgRes);
                tvContentText.setVisibility(View.GONE);
                tvContentSub.setVisibility(View.GONE);
                layoutVoiceMessage.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.GONE);
                layoutVideoMessage.setVisibility(View.VISIBLE);

                applyVideoLayout(layoutVideoMessage, ivMessageVideo, message);

                // 加载视频缩略图（Glide 需要 context，用 ImageView 拿到 context）
                layoutVideoMessage.setBackgroundResource(R.drawable.bg_video_rounded);
                layoutVideoMessage.setClipToOutline(true);
                ivMessageVideo.setClipToOutline(true);
                ivMessageVideo.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The cover URL is preferred; the video URL is used for the thumbnail only when no
                // cover is set.
                String thumbUrl = !TextUtils.isEmpty(message.videoCoverUrl) ? message.videoCoverUrl : message.videoUrl;
                Glide.with(ivMessageVideo.getContext())
                        .load(thumbUrl)
                        .w0(R.drawable.bg_chat_goods_image)
                        .x(R.drawable.bg_chat_goods_image)
                        .m1(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                int rw = resource.getIntrinsicWidth();
                                int rh = resource.getIntrinsicHeight();
                                // Decoded size is used only when the message has no usable video
                                // size. A known size is never overwritten. Writing it into the
                                // message keeps the next bind from needing the image first.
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
                    // Splits seconds into clock fields. 3725 s gives 1:02:05, while 125 s has no
                    // hour part and gives 02:05. Only positive durations reach here; zero or
                    // negative hides the label.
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

                // The video is clickable only with a listener and a non-empty video URL.
                if (onVideoClickListener != null && message.videoUrl != null && !message.videoUrl.isEmpty()) {
                    layoutVideoMessage.setOnClickListener(v -> onVideoMessageClick(message, position, v));
                }

            } else {
                layoutVideoMessage.setVisibility(View.GONE);
                if (message.elemType == 2) {  // 图片消息
                    showBubbleContainer(tvMessageContent, false, bgRes);
                    tvContentText.setVisibility(View.GONE);
                    tvContentSub.setVisibility(View.GONE);
                    layoutVoiceMessage.setVisibility(View.GONE);
                    ivMessageImage.setVisibility(View.VISIBLE);
                    applyImageLayout(ivMessageImage, message);
                    ivMessageImage.setClipToOutline(true);
                    ivMessageImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    // When no load source can be resolved, a fixed drawable is shown instead of
                    // leaving the recycled view's previous image.
                    Object imageSource = resolveImageLoadSource(message.content);
                    if (imageSource != null) {
                        Glide.with(ivMessageImage.getContext())
                                .load(imageSource)
                                .m1(new RequestListener<Drawable>() {
                                    @Override
                                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                        return false;
                                    }

                                    @Override
                                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                        int rw = resource.getIntrinsicWidth();
                                        int rh = resource.getIntrinsicHeight();
                                        if (rw < 1 || rh < 1) {
                                            return false;
                                        }
                                        // 尺寸未知或横竖方向与实际图片不符时，以实际尺寸重新布局
                                        if (message.imageWidth < 1 || message.imageHeight < 1
                                                || (message.imageWidth > message.imageHeight) != (rw > rh)) {
                                            message.imageWidth = rw;
                                            message.imageHeight = rh;
                                            applyImageLayout(ivMessageImage, message);
                                        }
                                        return false;
                                    }
                                })
                                .into(ivMessageImage);
                    } else {
                        ivMessageImage.setImageResource(R.drawable.bg_avatar_friend);
                    }

                    // Taps are wired only when a listener exists and content is non-empty. The
                    // listener is cleared otherwise, so a recycled view does not keep an old
                    // handler.
                    if (onImageClickListener != null && !TextUtils.isEmpty(message.content)) {
                        ivMessageImage.setOnClickListener(v -> onImageMessageClick(message, position, v));
                    } else {
                        ivMessageImage.setOnClickListener(null);
                    }
                    bindLivePhotoBadge(root, message);
                } else {
                    ivMessageImage.setVisibility(View.GONE);
                    bindLivePhotoBadge(root, null);
                    if (message.elemType == 9) { // 语音消息
                        showBubbleContainer(tvMessageContent, true, bgRes);
                        tvContentText.setVisibility(View.GONE);
                        tvContentSub.setVisibility(View.GONE);
                        layoutVoiceMessage.setVisibility(View.VISIBLE);
                        ivVoiceIcon.setVisibility(View.VISIBLE);
                        // The play and pause icons are chosen before the try block. The white tint
                        // is applied only while a sent message plays; otherwise it is cleared so a
                        // tint from an earlier bind does not stay.
                        ivVoiceIcon.setImageResource(voiceIconRes);
                        if (message.isPlaying && isSent) {
                            ivVoiceIcon.setColorFilter(0xFFFFFFFF);
                        } else {
                            ivVoiceIcon.clearColorFilter();
                        }

                        int sec = message.soundDuration;
                        tvVoiceDuration.setText(String.format(Locale.getDefault(), "%d\"", sec));
                        tvVoiceDuration.setTextColor(isSent ? 0xFFFFFFFF : 0xFF333333);

                        // 宽度约 50–150dp，随时长（最多 60 秒）的平方根增长
                        int clamp = Math.max(1, Math.min(sec, 60));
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
                        float[] amps = message.recordingAmplitudes;
                        // With no recorded amplitudes, bars are generated from msgId, or from the
                        // adapter position when msgId is null, sized to the current bar count.
                        if (amps == null || amps.length == 0) {
                            String seed = message.msgId != null ? message.msgId : String.valueOf(position);
                            amps = WaveFormView.generateAmplitudes(seed, barCount);
                        }
                        waveForm.setAmplitudes(amps);
                        waveForm.setColors(
                                isSent ? 0xFFFFFFFF : 0xFF7CC13E,
                                isSent ? 0x99FFFFFF : 0x667CC13E);
                        // -1 is passed instead of the stored progress whenever the message is not
                        // playing.
                        waveForm.setPlayProgress(message.isPlaying ? message.playProgress : -1f);

                        layoutVoiceMessage.setOnClickListener(v -> onVoiceMessageClick(message, v));

                        if (btnVoiceTranscript != null) {
                            btnVoiceTranscript.setOnClickListener(null);
                            // The to-text button appears only when no transcript exists and none
                            // is loading. Its old listener is always dropped first.
                            if (!message.transcriptLoading && TextUtils.isEmpty(message.transcript)) {
                                btnVoiceTranscript.setText(R.string.chat_voice_to_text);
                                btnVoiceTranscript.setVisibility(View.VISIBLE);
                                btnVoiceTranscript.setOnClickListener(v -> onVoiceToTextClick(message, v));
                            } else {
                                btnVoiceTranscript.setVisibility(View.GONE);
                            }
                        }

                        if (tvVoiceTranscript != null) {
                            tvVoiceTranscript.setTextColor(isSent ? 0xCCFFFFFF : 0xFF666666);
                            // Three states, checked in this order. Loading shows only the spinner.
                            // A non-empty transcript shows only the text. Otherwise both are
                            // hidden.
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
                        String content = message.content;
                        // Null content is treated as empty, so the text view is cleared rather
                        // than left with a recycled message's text.
                        if (content == null) {
                            content = "";
                        }
                        tvContentText.setVisibility(View.VISIBLE);
                        tvContentSub.setVisibility(View.GONE);

                        if (!content.isEmpty()) {
                            double scale = 1.3;
                            // Emoji are drawn at 1.3 times the text size. A 42px font gives (int)
                            // 54.6 = 54px.
                            int emotionSize = (int) (tvContentText.getTextSize() * scale);
                            // Any content containing ':' goes through MoorEmojiDecoder, even if it
                            // also contains '['. IMEmojiDecoder sees only colon-free text with
                            // '['.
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
            // These run in finally, so quote order and left/right side are applied even when a
            // branch throws partway through. The exception itself still propagates, because there
            // is no catch.
            applyQuoteVisualOrder(root, isSent, false);
            applyMessageSide(root, isSent, isSent);
        }
    }

}
