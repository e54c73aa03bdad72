package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexboxLayout;
import com.renvodex.mi.R;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import com.renvodex.mi.im.entity.MessageReactionItem;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private OnAvatarClickListener onAvatarClickListener;
    private OnMessageClickListener onMessageClickListener;
    private OnMessageLongClickListener onMessageLongClickListener;
    private OnReactionChipClickListener onReactionChipClickListener;
    private OnReactionsNeededListener onReactionsNeededListener;
    private boolean selectionMode;
    /**
     * -1 means not computed yet. See defaultItemBottomMargin.
     */
    private int defaultBottomMargin = -1;
    private List<ChatMessageEntity> mList = new ArrayList<>();
    /**
     * Starts empty so contains() works before any selection is supplied.
     */
    private Set<String> selectedMessageIds = Collections.emptySet();
    private Context mContext;

    /**
     * Per-holder binding shared by message layouts. It looks up optional views by id, and a
     * missing view makes its step return early or be skipped.
     */
    public abstract class BaseMessageViewHolder extends RecyclerView.ViewHolder {
        private final View[] bodyViews = new View[BODY_VIEW_IDS.length];
        /**
         * Captured once per holder, because pinTopToAvatar overwrites these values and a recycled
         * holder needs them back when its content is no longer pinned to the avatar.
         */
        private final int[][] bodyOriginTopMargins = new int[BODY_VIEW_IDS.length][2];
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

        public void bindLongPress(final ChatMessageEntity message, final int position) {
            View.OnLongClickListener longClickListener = v -> {
                // In selection mode a long press acts like a tap and toggles selection. It returns
                // true so no normal long-press action follows.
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
                // Not consumed when no listener is set, so the press falls through to default
                // handling.
                return false;
            };
            itemView.setOnLongClickListener(longClickListener);
            attachLongPress(itemView, longClickListener);
        }

        public void bindReactions(final ChatMessageEntity message, final int position) {
            ViewGroup layoutReactions = itemView.findViewById(R.id.layoutReactions);
            if (layoutReactions == null) {
                return;
            }
            // Holders are recycled, so chips from a previous message are removed first.
            layoutReactions.removeAllViews();
            if (message.reactions == null || message.reactions.isEmpty()) {
                layoutReactions.setVisibility(View.GONE);
            } else {
                layoutReactions.setVisibility(View.VISIBLE);
                int margin = dp(4);
                int visibleChipCount = 0;
                for (int i = 0; i < message.reactions.size(); i++) {
                    final MessageReactionItem item = message.reactions.get(i);
                    // "like" is skipped because bindLikeRow renders it as its own row. Null,
                    // empty-id and zero-count entries are dropped too.
                    if (item == null || TextUtils.isEmpty(item.reactionId) || item.totalCount <= 0 || "like".equals(item.reactionId)) {
                        continue;
                    }
                    View chip = LayoutInflater.from(mContext).inflate(R.layout.item_chat_reaction_chip, layoutReactions, false);
                    bindReactionChip(chip, item);
                    FlexboxLayout.LayoutParams params = new FlexboxLayout.LayoutParams(
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            dp(20));
                    // Right and bottom margins space chips within a row and between wrapped rows.
                    params.setMargins(0, 0, margin, margin);
                    // Chips keep their natural width and wrap to a new line instead of shrinking.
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
                // Every entry may have been filtered out, and an empty visible container would
                // still take up space.
                if (visibleChipCount == 0) {
                    layoutReactions.setVisibility(View.GONE);
                }
            }
            if (!message.reactionsLoaded && onReactionsNeededListener != null) {
                // Flagged before the request is posted so that rebinding the same message, for
                // example while scrolling, does not ask for its reactions again.
                message.reactionsLoaded = true;
                // Posted so the listener runs after this bind pass rather than inside it.
                itemView.post(() -> {
                    if (onReactionsNeededListener != null) {
                        onReactionsNeededListener.onReactionsNeeded(message, position);
                    }
                });
            }
        }

        public void bindLikeRow(final ChatMessageEntity message, final int position) {
            View layoutLike = itemView.findViewById(R.id.layoutLike);
            TextView tvLikeNames = itemView.findViewById(R.id.tvLikeNames);
            if (layoutLike == null || tvLikeNames == null) {
                return;
            }
            // The click listener is cleared too, so a hidden row from a recycled holder cannot
            // fire for this message.
            if (message.likeCount <= 0) {
                layoutLike.setVisibility(View.GONE);
                layoutLike.setOnClickListener(null);
                return;
            }
            String names = joinLikeNames(message.likeUserNames);
            // An empty join, meaning no usable names, falls back to showing the bare count.
            tvLikeNames.setText(TextUtils.isEmpty(names) ? String.valueOf(message.likeCount) : names);
            layoutLike.setVisibility(View.VISIBLE);
            layoutLike.setOnClickListener(v -> {
                if (onReactionChipClickListener != null) {
                    onReactionChipClickListener.onReactionChipClick(message, "like", position);
                }
            });
        }

        /**
         * Example: ["A", "", "B", "C", "D"] counts 4 names and shows A, B and C joined by the
         * separator character, then adds the suffix character because more than 3 exist. Empty
         * names are neither shown nor counted.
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

        private void attachLongPress(View view, View.OnLongClickListener longClickListener) {
            if (view == null) {
                return;
            }
            int viewId = view.getId();
            // Returning here skips the whole subtree. The avatar has its own long press from
            // bindAvatarClick, and the selection icon, reactions and like row keep their own
            // handling.
            if (viewId == R.id.ivAvatar || viewId == R.id.ivSelect
                    || viewId == R.id.layoutReactions || viewId == R.id.layoutLike) {
                return;
            }
            // Children with their own click listeners take the touch, so the item's long press
            // would never fire on them. ivBigExpression gets it even without a click listener.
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

        public void bindAvatarClick(final ImageView ivAvatar, final ChatMessageEntity message, final int position) {
            if (ivAvatar == null) {
                return;
            }
            ivAvatar.setOnClickListener(v -> {
                // In selection mode the avatar toggles selection instead of opening the avatar
                // action.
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
            // The avatar's long press mirrors bindLongPress, because attachLongPress skips the
            // avatar.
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
            // Runs last because it reads the visibilities that the content binding just set on the
            // body views, name row and reply label.
            applyBubbleGrouping(position);
        }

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
                // Example: 10dp at density 2.75 gives 27.5, which rounds to 28px.
                int target = Math.round(targetTopDp * mContext.getResources().getDisplayMetrics().density);
                // Layout params are only reassigned when the value changes, which avoids a layout
                // request on every bind.
                if (marginLp.topMargin != target) {
                    marginLp.topMargin = target;
                    tvTime.setLayoutParams(marginLp);
                }
            }
            applyWallpaperLabel(tvTime, mContext.getResources().getColor(R.color.chat_time_text));
        }

        public void bindSelectionState(ChatMessageEntity message, int position) {
            // A message with a null msgId can never show as selected.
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
            // Outside selection mode this click does nothing. Normal taps are handled by the child
            // views.
            itemView.setOnClickListener(v -> {
                if (selectionMode && onMessageClickListener != null) {
                    onMessageClickListener.onMessageClick(message, position);
                }
            });
            // Disabling the children in selection mode lets every tap reach the item's own click
            // listener.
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
            // Null sender ids count as empty, and empty ids never group, so two messages without a
            // sender always stay separate.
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
            // Position 0 is never grouped, and neither is a message whose time label is shown.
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
            // The name row is only ever hidden here, never made visible.
            if (layoutNameRow != null && nextInGroup) {
                // 同组后续消息不显示名字行
                layoutNameRow.setVisibility(View.GONE);
            }
            // 名字行和引用标签都不可见时，内容顶部对齐头像；任一可见时，内容跟在头行下。
            View tvReplyLabel = itemView.findViewById(R.id.tvReplyLabel);
            // Read after the name row may have been hidden, so a grouped message with no reply
            // label gets its content pinned to the avatar.
            boolean hasHeaderRow = (layoutNameRow != null && layoutNameRow.getVisibility() == View.VISIBLE)
                    || (tvReplyLabel != null && tvReplyLabel.getVisibility() == View.VISIBLE);
            alignContentWithAvatar(!hasHeaderRow);
            ViewGroup.LayoutParams cardLp = itemView.getLayoutParams();
            if (cardLp instanceof ViewGroup.MarginLayoutParams) {
                // 所有消息统一使用默认底部间距
                ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) cardLp;
                mlp.bottomMargin = defaultItemBottomMargin();
                itemView.setLayoutParams(mlp);
            }
        }

        /**
         * Computed on first use and cached. The -1 start value marks it as not computed yet.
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
                    if (!clickable) {
                        child.setLongClickable(false);
                    }
                }
                setDescendantClickability(child, clickable);
            }
        }

        private void pinTopToAvatar(View view) {
            if (view == null || !(view.getLayoutParams() instanceof ConstraintLayout.LayoutParams)) {
                return;
            }
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) view.getLayoutParams();
            // topToBottom is cleared so it cannot compete with the new topToTop constraint.
            lp.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            lp.topToTop = R.id.ivAvatar;
            lp.topMargin = 0;
            lp.goneTopMargin = 0;
            view.setLayoutParams(lp);
        }

        /**
         * With cluster true, content tops line up with the avatar. Otherwise the message cluster
         * sits below the reply label.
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
                // Only visible body views are pinned. Hidden or non-cluster ones get back the
                // constraints captured in the constructor.
                if (cluster && bodyView.getVisibility() == View.VISIBLE) {
                    pinTopToAvatar(bodyView);
                } else {
                    ViewGroup.LayoutParams lp = bodyView.getLayoutParams();
                    if (lp instanceof ConstraintLayout.LayoutParams) {
                        ConstraintLayout.LayoutParams cl = (ConstraintLayout.LayoutParams) lp;
                        cl.topToTop = ConstraintLayout.LayoutParams.UNSET;
                        // A zero here is the array default, left when the constructor found no
                        // ConstraintLayout params, so the current anchor is kept rather than
                        // replaced with 0.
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
