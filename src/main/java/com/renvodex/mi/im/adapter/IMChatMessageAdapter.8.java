package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.im.FriendAcceptanceNotice;
import com.renvodex.mi.im.ImRoleTag;
import com.renvodex.mi.im.ImSystemAccount;
import com.renvodex.mi.im.entity.ChatMessageEntity;

public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int[] BODY_VIEW_IDS;
    private boolean isGroup;
    private OnCollectNoticeClickListener onCollectNoticeClickListener;
    private OnFriendVerifyClickListener onFriendVerifyClickListener;
    private OnGroupReadClickListener onGroupReadClickListener;
    private OnGroupReadMembersNeededListener onGroupReadMembersNeededListener;
    private String peerAvatar;
    private String peerNoticeName;
    private String selfAvatar;
    private String selfNickname;
    private int selfRole;
    private Context mContext;

    /**
     * Centered system notice row. It may collapse to zero height when there is nothing to show.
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
            // Only in single chats is an acceptance notice replaced by text built from
            // peerNoticeName; the stored content is ignored for display.
            if (!isGroup && msg.friendAcceptanceNotice) {
                notice = FriendAcceptanceNotice.display(
                        peerNoticeName,
                        mContext.getString(com.renvodex.mi.R.string.im_friend_accept_notice_received));
                Log.i("FriendNoticeDiag",
                        "render peerName=" + peerNoticeName + ", msgId=" + msg.msgId
                                + ", original=" + msg.content + ", shown=" + notice);
            }
            if (TextUtils.isEmpty(notice) || ImSystemAccount.isUnknownPlaceholder(notice)) {
                itemView.setVisibility(View.GONE);
                ViewGroup.LayoutParams stuffedLp = itemView.getLayoutParams();
                if (stuffedLp != null) stuffedLp.height = 0;
                tvNotification.setText("");
                // bindNoticeTime has already run and may have shown the label, so a collapsed row
                // hides it again here.
                if (tvTimeLabel != null) tvTimeLabel.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
            if (itemLp != null) itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (msg.friendVerifyNotice && !TextUtils.isEmpty(notice)) {
                SpannableString span = new SpannableString(notice);
                String clickText = "发送朋友验证";
                // Only the last occurrence of the link text becomes clickable. If the text is
                // absent or no listener is set, the notice falls through to the collect check and
                // then to plain text.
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
                    // ClickableSpan receives taps only with LinkMovementMethod. The plain-text
                    // path clears it again for recycled holders.
                    tvNotification.setMovementMethod(LinkMovementMethod.getInstance());
                    // A transparent highlight keeps a tap on the link from painting a selection
                    // background.
                    tvNotification.setHighlightColor(Color.TRANSPARENT);
                    applyWallpaperLabel(tvNotification, 0xFF666666);
                    return;
                }
            }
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

        public void bindNoticeTime(ChatMessageEntity msg, int position) {
            // The time label is optional in the layout. Without it, neither time text nor
            // wallpaper styling is applied.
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
                // The first row gets a 20dp top margin and every other row 10dp. At density 2.75
                // that is 55px versus 28px, since 27.5 rounds up.
                int topMarginPx = position == 0
                        ? Math.round(20f * mContext.getResources().getDisplayMetrics().density)
                        : Math.round(10f * mContext.getResources().getDisplayMetrics().density);
                // Layout params are reassigned only when the margin changed, so a rebind with the
                // same value does not request a new layout.
                if (marginLp.topMargin != topMarginPx) {
                    marginLp.topMargin = topMarginPx;
                    tvTimeLabel.setLayoutParams(marginLp);
                }
            }
            applyWallpaperLabel(tvTimeLabel, mContext.getResources().getColor(com.renvodex.mi.R.color.chat_time_text));
        }
    }

    /**
     * Row for messages from others. The name row and role tag are shown only in groups.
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

        public void bind(ChatMessageEntity msg, int position) {
            bindTimeLabel(tvTimeLabel, msg, position);

            // 对方信息
            if (isGroup) {
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.VISIBLE);
                }
                tvNickname.setVisibility(View.VISIBLE);
                // An empty sender name falls back to senderId, then to an empty string.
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

        public void bindPeerAvatar(ChatMessageEntity msg, int position) {
            // Group rows use each message's own sender avatar; single chats use the one peerAvatar
            // for all received rows.
            String peerAvatarUrl = isGroup ? msg.senderAvatar : peerAvatar;
            if (peerAvatarUrl != null && !peerAvatarUrl.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(peerAvatarUrl)
                        .w0(com.renvodex.mi.R.drawable.live_question_head)
                        .x(com.renvodex.mi.R.drawable.live_question_head)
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
     * Row for the user's own messages, with send status and the read block below the body.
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
                if (layoutNameRow != null) {
                    layoutNameRow.setVisibility(View.VISIBLE);
                }
                tvNickname.setVisibility(View.VISIBLE);
                tvNickname.setText(selfNickname);
                // A senderRole of 0 counts as unset and falls back to selfRole.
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
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .w0(com.renvodex.mi.R.drawable.live_question_head)
                        .x(com.renvodex.mi.R.drawable.live_question_head)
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
                // Status 1 shows the sending icon and 3 the failed icon; any other status hides
                // it.
                if (msg.msgStatus == 1) {
                    ivSendStatus.setVisibility(View.VISIBLE);
                    ivSendStatus.setImageResource(com.renvodex.mi.R.drawable.ic_message_sending);
                } else if (msg.msgStatus == 3) {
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
            pinMessageFooter(itemView, msg, true);
            bindLongPress(msg, position);
        }

        /** 在 layoutGroupReadAvatars 中追加一个 14dp 头像 */
        private void addReadAvatar(String avatarUrl, int index, int total) {
            int sizePx = dp(14);
            ImageView iv = new ImageView(mContext);
            LinearLayout.LayoutParams lp =
                    new LinearLayout.LayoutParams(sizePx, sizePx);
            // Each avatar after the first is pulled 2dp left so it overlaps its neighbour.
            if (index > 0) lp.leftMargin = -dp(2); // 负 margin 贴合（叠放效果）
            iv.setLayoutParams(lp);
            iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Index 0 gets the highest Z so the first avatar added sits on top of the ones after
            // it; with total 3 the Z values are 3, 2, 1. The floor of 1 keeps every avatar raised.
            iv.setTranslationZ(Math.max(1, total - index));
            Glide.with(itemView.getContext())
                    .load(avatarUrl)
                    .n()
                    .w0(com.renvodex.mi.R.drawable.live_question_head)
                    .x(com.renvodex.mi.R.drawable.live_question_head)
                    .into(iv);
            layoutGroupReadAvatars.addView(iv);
        }

        /**
         * 绑定读回执：
         *   群：[ [头像][头像][头像] 共{n}人 ]  — 点击回调已读成员监听
         *   单聊：最后一条自己发出的消息被对方已读时显示对方头像与"已读"；否则整块隐藏
         */
        private void bindGroupReadMembers(ChatMessageEntity msg, int position) {
            // If any of these views is missing from the layout, the read block is left exactly as
            // it was.
            if (layoutGroupRead == null
                    || layoutGroupReadAvatars == null
                    || tvGroupReadCount == null) {
                return;
            }
            // Clears avatars left by a previous bind of this recycled holder. Without this they
            // would pile up on every rebind.
            layoutGroupReadAvatars.removeAllViews();
            if (tvGroupReadMore != null) {
                tvGroupReadMore.setVisibility(View.GONE);
            }

            // Read state is shown only for msgStatus 2; status 1 and 3 are the sending and failed
            // icons in bind.
            if (msg.msgStatus != 2) {
                // 仅 msgStatus 为 2 时显示已读状态
                layoutGroupRead.setVisibility(View.GONE);
                return;
            }

            if (!isGroup) {
                // 单聊：仅最后一条自己发出且对方已读的消息显示已读
                int lastSelfPos = findLastSentPosition();
                // In a single chat only the row at findLastSentPosition shows "read", and only
                // once the message is marked read.
                if (position == lastSelfPos && msg.isRead) {
                    layoutGroupRead.setVisibility(View.VISIBLE);
                    // Drops a group click listener a recycled holder may still carry.
                    layoutGroupRead.setOnClickListener(null);
                    tvGroupReadCount.setText(com.renvodex.mi.R.string.chat_read_single);
                    // One avatar with total 1, so no negative margin and Z is 1.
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

            layoutGroupRead.setVisibility(View.VISIBLE);
            // The listener captures this bind's msg; the next bind replaces it.
            layoutGroupRead.setOnClickListener(v -> handleGroupReadClick(msg, v));

            if (msg.groupReadAvatars != null) {
                // At most three avatars are shown, however many members have read.
                int count = Math.min(3, msg.groupReadAvatars.size());
                // Walks the list backwards so get(count - 1) is added first at index 0 and drawn
                // topmost, and get(0) ends up rightmost and lowest. With 5 avatars only get(2),
                // get(1), get(0) are shown.
                for (int i = count - 1; i >= 0; i--) {
                    addReadAvatar(msg.groupReadAvatars.get(i), count - 1 - i, count);
                }
            }

            // 超过 3 人时显示"共{n}人"
            if (msg.groupReadCount > 3) {
                // Above 3 readers the count text is shown; 1 to 3 readers use the single "read"
                // string, since their avatars already cover them.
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
                // The loading flag is set before the callback, so rebinding this row while the
                // flag stays true does not request the members again. No request is made without a
                // msgId.
                msg.groupReadMembersLoading = true;
                onGroupReadMembersNeededListener.onGroupReadMembersNeeded(msg, position);
            }
        }

        /** 点击群读回执 → 回调 onGroupReadClickListener */
        private void handleGroupReadClick(ChatMessageEntity msg, View anchor) {
            if (onGroupReadClickListener != null) {
                onGroupReadClickListener.onGroupReadClick(msg);
            }
        }

        public void bindSelfAvatar(ChatMessageEntity msg, int position) {
            if (selfAvatar != null && !selfAvatar.isEmpty()) {
                Glide.with(itemView.getContext())
                        .load(selfAvatar)
                        .w0(com.renvodex.mi.R.drawable.live_question_head)
                        .x(com.renvodex.mi.R.drawable.live_question_head)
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
     * Looks up the body views once per holder and records their layout values in the constructor,
     * before any bind can change them.
     */
    public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * These three arrays run parallel to BODY_VIEW_IDS and share its index.
         */
        private final View[] bodyViews = new View[BODY_VIEW_IDS.length];
        // 每个正文视图的原始 [topMargin, x]
        private final int[][] bodyOriginTopMargins;
        private final int[] bodyOriginAnchor;

        public BaseMessageViewHolder(@NonNull View itemView) {
            super(itemView);
            bodyOriginTopMargins = new int[BODY_VIEW_IDS.length][2];
            bodyOriginAnchor = new int[BODY_VIEW_IDS.length];
            // 记录正文视图的原始约束参数
            for (int i = 0; i < BODY_VIEW_IDS.length; i++) {
                View bodyView = itemView.findViewById(BODY_VIEW_IDS[i]);
                bodyViews[i] = bodyView;
                if (bodyView != null) {
                    ViewGroup.LayoutParams layoutParams = bodyView.getLayoutParams();
                    // Values are recorded only for ConstraintLayout params. Other views, and views
                    // missing from the layout, keep zeros and a null entry.
                    if (layoutParams instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                        int[] origin = bodyOriginTopMargins[i];
                        origin[0] = params.topMargin;
                        origin[1] = params.x;
                        bodyOriginAnchor[i] = params.j;
                    }
                }
            }
        }
    }

}
