/*
 * Renders a chat conversation in a RecyclerView, picking one of three row layouts per message from
 * its type string: centered notifications, received messages and sent messages. The host fills it
 * through setData and the avatar, name and group setters, each of which rebinds every row, while
 * updateItem rebinds a single entry. Both message holders share shouldShowTime for the time label
 * and the static bindMessageContent, which shows one content view (goods card, order card,
 * rich-text card, video, image or text bubble) and hides the others. Goods and order card taps go
 * to the detail helpers at the end, while image and video taps go to listeners supplied by the
 * host.
 */
package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.im.IMEmojiDecoder;
import com.renvodex.mi.im.ImCustomMessage;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.MoorEmojiDecoder;
import com.renvodex.mi.im.entity.ChatMessageEntity;

import androidx.annotation.NonNull;

import app.navigation.SyvoRaRouter;
import util.DetailLauncher;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Keeps the message list and the display settings; the holder classes are inner, so they read
 * isGroup, the avatars, the listeners and the size limits from the adapter at bind time.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type ids returned by getItemViewType; only their being distinct matters, since
     * onCreateViewHolder compares against them.
     */
    private static final int TYPE_SENT = 1;
    private static final int TYPE_RECEIVED = 0;
    private static final int TYPE_NOTIFICATION = 2;

    /**
     * Starts empty so getItemCount is 0 before setData; after setData it is the caller's own list,
     * not a copy.
     */
    private List<ChatMessageEntity> mList = new ArrayList<>();
    private Context mContext;
    /**
     * When true, received rows show each sender's own name, avatar and role tag; when false they
     * show the merchant values below.
     */
    private boolean isGroup;
    private String merchantName;
    private String merchantAvatar;
    private String selfAvatar;
    /**
     * Set once in the constructor from the screen size and passed to bindMessageContent, where the
     * width sizes images and videos.
     */
    private int maxImageWidth;
    private int maxImageHeight;
    private OnImageClickListener onImageClickListener;
    private OnVideoClickListener onVideoClickListener;

    /**
     * Receives the image URL, which is the message content, and the adapter position captured at
     * bind time.
     */
    public interface OnImageClickListener {
        void onImageClick(String imageUrl, int position);
    }

    /**
     * Receives the video URL and the adapter position captured at bind time.
     */
    public interface OnVideoClickListener {
        void onVideoClick(String videoUrl, int position);
    }

    public ChatMessageAdapter(Context context) {
        this.mContext = context;
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // Two thirds of the screen width: on a 1080-pixel-wide screen this is 720, used as the
        // width of image and video boxes.
        this.maxImageWidth = displayMetrics.widthPixels * 2 / 3;
        // One third of the screen height, e.g. 2340 / 3 = 780.
        this.maxImageHeight = displayMetrics.heightPixels / 3;
    }

    public void setOnImageClickListener(OnImageClickListener listener) {
        this.onImageClickListener = listener;
    }

    public void setOnVideoClickListener(OnVideoClickListener listener) {
        this.onVideoClickListener = listener;
    }

    /**
     * A null list is ignored and the old data stays; otherwise the adapter keeps this exact list,
     * so later edits to it reach the screen only after another notify call.
     */
    public void setData(List<ChatMessageEntity> data) {
        if (data != null) {
            this.mList = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Each display setter rebinds every row, because the value is read by every row of that kind
     * during bind.
     */
    public void setSelfAvatar(String url) {
        this.selfAvatar = url;
        notifyDataSetChanged();
    }

    public void setMerchantAvatar(String url) {
        this.merchantAvatar = url;
        notifyDataSetChanged();
    }

    public void setMerchantName(String name) {
        this.merchantName = name;
        notifyDataSetChanged();
    }

    public void setGroup(boolean group) {
        this.isGroup = group;
        notifyDataSetChanged();
    }

    /**
     * Finds the entry with List.indexOf, so it matches by equals; an entity not in the list is
     * ignored. Only that one row is rebound.
     */
    public void updateItem(ChatMessageEntity entity) {
        if (mList != null && entity != null) {
            int index = mList.indexOf(entity);
            if (index >= 0) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * Maps the type string: "notification" and "sent" get their own types, and anything else,
     * including null, is treated as received.
     */
    @Override
    public int getItemViewType(int position) {
        ChatMessageEntity entity = mList.get(position);
        if ("notification".equals(entity.type)) return TYPE_NOTIFICATION;
        if ("sent".equals(entity.type)) return TYPE_SENT;
        return TYPE_RECEIVED;
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * Any view type other than notification or received gets the sent layout; since
     * getItemViewType returns only three values, that branch is reached only for TYPE_SENT.
     */
    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_NOTIFICATION) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message_notification, parent, false);
            return new NotificationViewHolder(view);
        } else if (viewType == TYPE_RECEIVED) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message_received, parent, false);
            return new ReceivedViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_chat_message_sent, parent, false);
            return new SentViewHolder(view);
        }
    }

    /**
     * Dispatches by holder class; the message holders also get the position, which they need for
     * the time label and for the click callbacks.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ChatMessageEntity entity = mList.get(position);
        if (holder instanceof NotificationViewHolder) {
            ((NotificationViewHolder) holder).bind(entity);
        } else if (holder instanceof ReceivedViewHolder) {
            ((ReceivedViewHolder) holder).bind(entity, position);
        } else if (holder instanceof SentViewHolder) {
            ((SentViewHolder) holder).bind(entity, position);
        }
    }

    // The time label is shown when more than TIME_GAP_MILLIS passed since the
    // previous non-notification message; notifications never show it.
    private boolean shouldShowTime(int position) {
        // The first row always shows its time, since nothing precedes it to compare with.
        if (position == 0) return true;
        ChatMessageEntity current = mList.get(position);
        ChatMessageEntity previous = mList.get(position - 1);

        if ("notification".equals(current.type)) return false;

        // When the row just above is a notification, the gap is measured against the nearest
        // earlier non-notification message, scanning backwards; if only notifications precede, the
        // label is shown.
        if ("notification".equals(previous.type)) {
            for (int i = position - 2; i >= 0; i--) {
                ChatMessageEntity prev = mList.get(i);
                if (!"notification".equals(prev.type)) {
                    return current.rawTimestamp - prev.rawTimestamp > TIME_GAP_MILLIS;
                }
            }
            return true;
        }

        // Both timestamps must be positive to compare; otherwise the label is shown. Example:
        // previous 1,000,000 and current 1,360,000 differ by 360,000 ms, above the gap, so the
        // time shows; a difference of exactly 300,000 does not, because the test is strictly
        // greater.
        if (current.rawTimestamp > 0 && previous.rawTimestamp > 0) {
            return (current.rawTimestamp - previous.rawTimestamp) > TIME_GAP_MILLIS;
        }

        return true;
    }

    /**
     * Five minutes in milliseconds: 5 * 60 * 1000 = 300,000.
     */
    private static final long TIME_GAP_MILLIS = 5 * 60 * 1000L;

    /**
     * Holds only the single text view used for centered notices.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder {

        TextView tvNotification;

        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotification = itemView.findViewById(R.id.tvNotification);
        }

        public void bind(ChatMessageEntity entity) {
            // A null content falls back to a fixed notice label, so a recycled row never keeps
            // older text.
            tvNotification.setText(entity.content != null ? entity.content : "[群通知]");
        }
    }

    /**
     * Binds incoming messages; the sender line and avatar depend on whether the chat is a group.
     */
    public class ReceivedViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvNickname;
        TextView tvRoleTag;
        TextView tvTimeLabel;
        TextView tvMessage;
        ImageView ivMessageImage;
        View layoutGoodsCard;
        View layoutOrderCard;
        View layoutRichTextCard;
        FrameLayout layoutVideoMessage;
        ImageView ivMessageVideo;
        ImageView ivPlayIcon;
        TextView tvVideoDuration;

        public ReceivedViewHolder(@NonNull View itemView) {
            super(itemView);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            tvNickname = itemView.findViewById(R.id.tvNickname);
            tvRoleTag = itemView.findViewById(R.id.tvRoleTag);
            tvTimeLabel = itemView.findViewById(R.id.tvTimeLabel);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            ivMessageImage = itemView.findViewById(R.id.ivMessageImage);
            layoutGoodsCard = itemView.findViewById(R.id.layoutGoodsCard);
            layoutOrderCard = itemView.findViewById(R.id.layoutOrderCard);
            layoutRichTextCard = itemView.findViewById(R.id.layoutRichTextCard);
            layoutVideoMessage = itemView.findViewById(R.id.layoutVideoMessage);
            ivMessageVideo = itemView.findViewById(R.id.ivMessageVideo);
            ivPlayIcon = itemView.findViewById(R.id.ivPlayIcon);
            tvVideoDuration = itemView.findViewById(R.id.tvVideoDuration);
        }

        public void bind(ChatMessageEntity entity, int position) {
            // The label's visibility depends on neighbouring rows, so it is set on every bind to
            // undo a recycled row's state; a null time string shows as empty.
            boolean showTimeLabel = shouldShowTime(position);
            if (showTimeLabel) {
                tvTimeLabel.setVisibility(View.VISIBLE);
                tvTimeLabel.setText(entity.time != null ? entity.time : "");
            } else {
                tvTimeLabel.setVisibility(View.GONE);
            }

            // The nickname is always made visible: in groups it is the sender name, falling back
            // to the sender id and then to an empty string; in one-to-one chats it is the merchant
            // name.
            if (isGroup && entity.senderName != null && !entity.senderName.isEmpty()) {
                tvNickname.setText(entity.senderName);
                tvNickname.setVisibility(View.VISIBLE);
            } else if (isGroup) {
                tvNickname.setText(entity.senderId != null ? entity.senderId : "");
                tvNickname.setVisibility(View.VISIBLE);
            } else {
                tvNickname.setText(merchantName != null ? merchantName : "");
                tvNickname.setVisibility(View.VISIBLE);
            }

            // In groups the role tag is handed to ImRoleTag; otherwise it is hidden, with a null
            // check for layouts that lack that view.
            if (isGroup) {
                ImRoleTag.bind(tvRoleTag, entity.senderRole);
            } else if (tvRoleTag != null) {
                tvRoleTag.setVisibility(View.GONE);
            }

            // Group rows use each sender's avatar and one-to-one rows the merchant avatar; a null
            // or empty URL sets the default head image directly, so a recycled row drops the
            // earlier picture.
            String avatarUrl = isGroup ? entity.senderAvatar : merchantAvatar;
            if (avatarUrl != null && !avatarUrl.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(avatarUrl)
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .into(ivAvatar);
            } else {
                ivAvatar.setImageResource(R.drawable.live_question_head);
            }

            // Content is bound by the shared static helper using this holder's views and the
            // adapter's listeners and size limits.
            bindMessageContent(entity, tvMessage, ivMessageImage,
                    layoutGoodsCard, layoutOrderCard, layoutRichTextCard, layoutVideoMessage,
                    ivMessageVideo, ivPlayIcon, tvVideoDuration,
                    onImageClickListener, onVideoClickListener, position,
                    maxImageWidth, maxImageHeight);
        }
    }

    /**
     * Binds outgoing messages; unlike received rows it has no nickname or role tag but adds a
     * send-status icon.
     */
    public class SentViewHolder extends RecyclerView.ViewHolder {

        ImageView ivAvatar;
        TextView tvTimeLabel;
        TextView tvMessage;
        ImageView ivMessageImage;
        View layoutGoodsCard;
        View layoutOrderCard;
        View layoutRichTextCard;
        FrameLayout layoutVideoMessage;
        ImageView ivMessageVideo;
        ImageView ivPlayIcon;
        TextView tvVideoDuration;
        ImageView ivSendStatus;

        public SentViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeLabel = itemView.findViewById(R.id.tvTimeLabel);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            ivMessageImage = itemView.findViewById(R.id.ivMessageImage);
            ivSendStatus = itemView.findViewById(R.id.ivSendStatus);
            ivAvatar = itemView.findViewById(R.id.ivAvatar);
            layoutGoodsCard = itemView.findViewById(R.id.layoutGoodsCard);
            layoutOrderCard = itemView.findViewById(R.id.layoutOrderCard);
            layoutRichTextCard = itemView.findViewById(R.id.layoutRichTextCard);
            layoutVideoMessage = itemView.findViewById(R.id.layoutVideoMessage);
            ivMessageVideo = itemView.findViewById(R.id.ivMessageVideo);
            ivPlayIcon = itemView.findViewById(R.id.ivPlayIcon);
            tvVideoDuration = itemView.findViewById(R.id.tvVideoDuration);
        }

        public void bind(ChatMessageEntity entity, int position) {
            boolean showTimeLabel = shouldShowTime(position);
            if (showTimeLabel) {
                tvTimeLabel.setVisibility(View.VISIBLE);
                tvTimeLabel.setText(entity.time != null ? entity.time : "");
            } else {
                tvTimeLabel.setVisibility(View.GONE);
            }

            // The own avatar is loaded only when a URL is set; with none, the avatar view is left
            // as it is.
            if (selfAvatar != null && !selfAvatar.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .placeholder(R.drawable.live_question_head)
                        .error(R.drawable.live_question_head)
                        .into(ivAvatar);
            }

            bindMessageContent(entity, tvMessage, ivMessageImage,
                    layoutGoodsCard, layoutOrderCard, layoutRichTextCard, layoutVideoMessage,
                    ivMessageVideo, ivPlayIcon, tvVideoDuration,
                    onImageClickListener, onVideoClickListener, position,
                    maxImageWidth, maxImageHeight);

            // The status icon view is optional in the layout. Sending and failed states each show
            // their icon, and any other status value hides it.
            if (ivSendStatus != null) {
                int status = entity.msgStatus;
                if (status == ChatMessageEntity.MSG_STATUS_SENDING) {
                    ivSendStatus.setVisibility(View.VISIBLE);
                    ivSendStatus.setImageResource(R.drawable.ic_message_sending);
                } else if (status == ChatMessageEntity.MSG_STATUS_FAILED) {
                    ivSendStatus.setVisibility(View.VISIBLE);
                    ivSendStatus.setImageResource(R.drawable.ic_message_failed);
                } else {
                    ivSendStatus.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Static, so it works only from its arguments and can serve both holders. It checks element
     * types in a fixed order (goods, order, rich text, then video, image, text) and the card
     * branches return early; each branch sets the visibility of every content view it touches so a
     * recycled row shows nothing from an earlier message.
     */
    public static void bindMessageContent(ChatMessageEntity entity, TextView tvMessage,
                                          ImageView ivMessageImage,
                                          View layoutGoodsCard, View layoutOrderCard,
                                          View layoutRichTextCard, FrameLayout layoutVideoMessage,
                                          ImageView ivMessageVideo, ImageView ivPlayIcon,
                                          TextView tvVideoDuration,
                                          OnImageClickListener imgListener,
                                          OnVideoClickListener videoListener, int position,
                                          int maxImageWidth, int maxImageHeight) {
        // The text's parent is treated as the chat bubble and hidden together with the text for
        // cards and media; the null checks allow a text view without a parent.
        View bubbleView = (View) tvMessage.getParent();

        if (entity.elemType == ChatMessageEntity.ELEM_TYPE_GOODS) {
            tvMessage.setVisibility(View.GONE);
            if (bubbleView != null) bubbleView.setVisibility(View.GONE);
            ivMessageImage.setVisibility(View.GONE);
            layoutVideoMessage.setVisibility(View.GONE);
            layoutGoodsCard.setVisibility(View.VISIBLE);
            layoutOrderCard.setVisibility(View.GONE);
            if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);

            // Card subviews are looked up on each bind rather than kept in the holder.
            ImageView ivGoodsPic = layoutGoodsCard.findViewById(R.id.ivGoodsPic);
            TextView tvGoodsName = layoutGoodsCard.findViewById(R.id.tvGoodsName);
            TextView tvGoodsPrice = layoutGoodsCard.findViewById(R.id.tvGoodsPrice);
            TextView tvGiftPoints = layoutGoodsCard.findViewById(R.id.tvGiftPoints);

            Glide.with(ivGoodsPic.getContext())
                    .load(entity.goodsPic)
                    .placeholder(R.drawable.bg_chat_goods_image)
                    .error(R.drawable.bg_chat_goods_image)
                    .into(ivGoodsPic);

            tvGoodsName.setText(entity.goodsName != null ? entity.goodsName : "");
            // Price with two decimals in the device locale, e.g. 12.5 becomes 12.50, though some
            // locales write a comma as the separator.
            tvGoodsPrice.setText(String.format(Locale.getDefault(), "%.2f", entity.goodsPrice));

            // Gift points appear only when positive; zero or negative hides the label.
            if (entity.giftPoints > 0) {
                tvGiftPoints.setVisibility(View.VISIBLE);
                tvGiftPoints.setText("赠送" + entity.giftPoints + "积分");
            } else {
                tvGiftPoints.setVisibility(View.GONE);
            }

            // The card picture is passed on as the shared image for the goods detail screen.
            layoutGoodsCard.setOnClickListener(v -> openGoodsCard(v.getContext(), entity, ivGoodsPic));
            return;
        }

        if (entity.elemType == ChatMessageEntity.ELEM_TYPE_ORDER) {
            tvMessage.setVisibility(View.GONE);
            if (bubbleView != null) bubbleView.setVisibility(View.GONE);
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
                    .load(entity.orderGoodsPic)
                    .placeholder(R.drawable.bg_chat_goods_image)
                    .error(R.drawable.bg_chat_goods_image)
                    .into(ivOrderGoodsPic);

            tvOrderGoodsName.setText(entity.orderGoodsName != null ? entity.orderGoodsName : "");
            tvOrderPayAmount.setText(String.format(Locale.getDefault(), "%.2f", entity.orderPayAmount));
            tvOrderStatus.setText(entity.orderStatusDesc != null ? entity.orderStatusDesc : "");
            // The order number line is built by ImCustomMessage from the whole entity.
            tvOrderNo.setText(ImCustomMessage.orderNoLine(entity));

            // The points view may be absent from a layout, so it is checked before use.
            if (tvOrderPoints != null) {
                if (entity.giftPoints > 0) {
                    tvOrderPoints.setText("赠积分" + entity.giftPoints);
                    tvOrderPoints.setVisibility(View.VISIBLE);
                } else {
                    tvOrderPoints.setVisibility(View.GONE);
                }
            }

            layoutOrderCard.setOnClickListener(v -> openOrderCard(v.getContext(), entity));
            return;
        }

        // The rich-text card is used only when the layout has it; without it the message falls
        // through to the later branches and, being neither video nor image, shows its content as a
        // text bubble.
        if (entity.elemType == ChatMessageEntity.ELEM_TYPE_RICH_TEXT && layoutRichTextCard != null) {
            tvMessage.setVisibility(View.GONE);
            if (bubbleView != null) bubbleView.setVisibility(View.GONE);
            ivMessageImage.setVisibility(View.GONE);
            layoutVideoMessage.setVisibility(View.GONE);
            layoutGoodsCard.setVisibility(View.GONE);
            layoutOrderCard.setVisibility(View.GONE);
            layoutRichTextCard.setVisibility(View.VISIBLE);

            TextView tvTitle = layoutRichTextCard.findViewById(R.id.tvRichTextTitle);
            ImageView ivPic = layoutRichTextCard.findViewById(R.id.ivRichTextPic);
            TextView tvDesc = layoutRichTextCard.findViewById(R.id.tvRichTextDescription);

            // Title, picture and description are each hidden when null or empty, so the card
            // shrinks to the parts present.
            if (entity.richTextTitle != null && !entity.richTextTitle.isEmpty()) {
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(entity.richTextTitle);
            } else {
                tvTitle.setVisibility(View.GONE);
            }

            if (entity.richTextPicUrl != null && !entity.richTextPicUrl.isEmpty()) {
                ivPic.setVisibility(View.VISIBLE);
                Glide.with(ivPic.getContext())
                        .load(entity.richTextPicUrl)
                        .placeholder(R.drawable.bg_chat_goods_image)
                        .error(R.drawable.bg_chat_goods_image)
                        .into(ivPic);
            } else {
                ivPic.setVisibility(View.GONE);
            }

            if (entity.richTextDescription != null && !entity.richTextDescription.isEmpty()) {
                tvDesc.setVisibility(View.VISIBLE);
                tvDesc.setText(entity.richTextDescription);
            } else {
                tvDesc.setVisibility(View.GONE);
            }

            // Opens the link with a generic view intent; an exception from parsing or
            // startActivity, such as no app that handles the URI, is caught so the tap does not
            // throw. Without a URL the listener is cleared, since a recycled card may still carry
            // one.
            if (entity.richTextUrl != null && !entity.richTextUrl.isEmpty()) {
                layoutRichTextCard.setOnClickListener(v -> {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(entity.richTextUrl));
                        v.getContext().startActivity(intent);
                    } catch (Exception e) {
                        // ignore
                    }
                });
            } else {
                layoutRichTextCard.setOnClickListener(null);
            }
            return;
        }

        // Only video, image or text remain from here, so all three cards are hidden first.
        layoutGoodsCard.setVisibility(View.GONE);
        layoutOrderCard.setVisibility(View.GONE);
        if (layoutRichTextCard != null) layoutRichTextCard.setVisibility(View.GONE);

        if (entity.elemType == ChatMessageEntity.ELEM_TYPE_VIDEO) {
            tvMessage.setVisibility(View.GONE);
            if (bubbleView != null) bubbleView.setVisibility(View.GONE);
            ivMessageImage.setVisibility(View.GONE);
            layoutVideoMessage.setVisibility(View.VISIBLE);

            int videoWidth = maxImageWidth;
            // A 16:9 box at the full width limit: 720 wide gives 720 * 9 / 16 = 405 pixels high.
            int videoHeight = videoWidth * 9 / 16;
            ViewGroup.LayoutParams flParams = layoutVideoMessage.getLayoutParams();
            flParams.width = videoWidth;
            flParams.height = videoHeight;
            layoutVideoMessage.setLayoutParams(flParams);

            ViewGroup.LayoutParams ivParams = ivMessageVideo.getLayoutParams();
            // The cover fills the sized frame and is clipped to the view's outline.
            ivParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            ivParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            ivMessageVideo.setLayoutParams(ivParams);
            ivMessageVideo.setClipToOutline(true);

            // Uses the video URL itself when there is no cover URL.
            String coverUrl = entity.videoCoverUrl != null && !entity.videoCoverUrl.isEmpty()
                    ? entity.videoCoverUrl : entity.videoUrl;
            Glide.with(ivMessageVideo.getContext())
                    .load(coverUrl)
                    .placeholder(R.drawable.bg_chat_goods_image)
                    .error(R.drawable.bg_chat_goods_image)
                    .into(ivMessageVideo);

            // Duration is in seconds. Under an hour it prints minutes and seconds, e.g. 75 gives
            // 01:15 and 3599 gives 59:59; from an hour up it adds hours, e.g. 3725 gives 1:02:05.
            // Zero or negative hides the label.
            if (entity.videoDuration > 0) {
                tvVideoDuration.setVisibility(View.VISIBLE);
                int minutes = entity.videoDuration / 60;
                int seconds = entity.videoDuration % 60;
                int hours = entity.videoDuration / 3600;
                int mins = (entity.videoDuration % 3600) / 60;
                int secs = entity.videoDuration % 60;
                if (hours > 0) {
                    tvVideoDuration.setText(String.format(Locale.getDefault(), "%d:%02d:%02d", hours, mins, secs));
                } else {
                    tvVideoDuration.setText(String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds));
                }
            } else {
                tvVideoDuration.setVisibility(View.GONE);
            }

            // A tap is wired only when there is both a listener and a video URL; otherwise any old
            // listener is removed.
            if (videoListener != null && entity.videoUrl != null && !entity.videoUrl.isEmpty()) {
                layoutVideoMessage.setOnClickListener(v -> videoListener.onVideoClick(entity.videoUrl, position));
            } else {
                layoutVideoMessage.setOnClickListener(null);
            }
        } else {
            layoutVideoMessage.setVisibility(View.GONE);

            // For images the content field holds the image URL; an image message with empty
            // content falls to the text branch and shows an empty bubble.
            if (entity.elemType == ChatMessageEntity.ELEM_TYPE_IMAGE && entity.content != null && !entity.content.isEmpty()) {
                tvMessage.setVisibility(View.GONE);
                if (bubbleView != null) bubbleView.setVisibility(View.GONE);
                ivMessageImage.setVisibility(View.VISIBLE);

                ViewGroup.LayoutParams params = ivMessageImage.getLayoutParams();
                int imgWidth = maxImageWidth;
                // A fixed 4:3 box whatever the picture's own shape: 720 wide gives 540 high.
                int imgHeight = imgWidth * 3 / 4;
                params.width = imgWidth;
                params.height = imgHeight;
                ivMessageImage.setLayoutParams(params);
                ivMessageImage.setClipToOutline(true);

                Glide.with(ivMessageImage.getContext()).load(entity.content).into(ivMessageImage);

                // The listener receives the same URL that was loaded into the view.
                if (imgListener != null) {
                    ivMessageImage.setOnClickListener(v -> imgListener.onImageClick(entity.content, position));
                }
            } else {
                tvMessage.setVisibility(View.VISIBLE);
                if (bubbleView != null) bubbleView.setVisibility(View.VISIBLE);
                ivMessageImage.setVisibility(View.GONE);
                if (entity.content != null) {
                    // Emoji size is 1.3 times the text size in pixels, truncated, e.g. 36 gives
                    // 46.8 and so 46.
                    int emojiSizeSp = (int) (tvMessage.getTextSize() * 1.3);
                    // Text with a colon goes to MoorEmojiDecoder, otherwise text with a square
                    // bracket goes to IMEmojiDecoder; text holding both goes only through the
                    // first, and plain text is set unchanged.
                    if (entity.content.contains(":")) {
                        tvMessage.setText(MoorEmojiDecoder.decode(
                                tvMessage.getContext(), entity.content, emojiSizeSp));
                    } else if (entity.content.contains("[")) {
                        tvMessage.setText(IMEmojiDecoder.decode(
                                tvMessage.getContext(), entity.content, emojiSizeSp));
                    } else {
                        tvMessage.setText(entity.content);
                    }
                } else {
                    tvMessage.setText("");
                }
            }
        }
    }

    private static void openGoodsCard(Context context, ChatMessageEntity entity, ImageView sharedImage) {
        // Cards without a positive goods id do nothing on tap.
        if (entity == null || entity.goodsId <= 0) return;
        // shopType 1 always goes through SyvoRaRouter and never reaches the fallbacks below.
        if (entity.shopType == 1) {
            SyvoRaRouter.startGoodsDetail(
                    context,
                    String.valueOf(entity.goodsId),
                    entity.isSetMeal,
                    false,
                    entity.shopId,
                    1
            );
            return;
        }
        // A non-zero order type first tries DetailLauncher; when it reports that nothing opened,
        // or the order type is zero, the generic goods page opens with the shared image.
        if (entity.orderType != 0) {
            boolean opened = DetailLauncher.startDetailActivity(context, entity.goodsId, entity.orderType);
            if (opened) return;
        }
        GoodsNavigator.openGoodsDetail(context, entity.goodsId, sharedImage);
    }

    /**
     * Order card taps are handled entirely by ImCustomMessage.openOrder.
     */
    private static void openOrderCard(Context context, ChatMessageEntity entity) {
        ImCustomMessage.openOrder(context, entity);
    }

}
