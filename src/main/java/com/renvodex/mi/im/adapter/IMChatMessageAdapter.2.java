package com.renvodex.mi.im.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.im.ImLivePhoto;
import com.renvodex.mi.im.entity.ChatMessageEntity;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * IM 聊天消息适配器
 */
public class IMChatMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Map<String, Boolean> liveStatusCache = new ConcurrentHashMap<>();
    private final Set<String> liveStatusRequests = ConcurrentHashMap.newKeySet();
    /** 缓存已加入的群 ID，用于群名片按钮状态 */
    private final Set<String> joinedGroupIds = ConcurrentHashMap.newKeySet();
    private Context mContext;

    private void bindGroupCard(View itemView, ChatMessageEntity entity) {
        ImageView avatar = itemView.findViewById(com.renvodex.mi.R.ViewIds.ivGroupCardAvatar);
        TextView title = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvGroupCardName);
        TextView info = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvGroupCardInfo);
        TextView action = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvGroupCardAction);

        if (title != null) {
            title.setText(!TextUtils.isEmpty(entity.groupCardName) ? entity.groupCardName
                    : mContext.getString(com.renvodex.mi.R.string.im_group_card_default_name));
        }
        if (avatar != null) {
            avatar.setBackground(null);
            Glide.with(mContext)
                    .load(entity.groupCardAvatar)
                    .n()
                    .w0(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .x(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .into(avatar);
        }
        if (info != null) {
            String sharerName = !TextUtils.isEmpty(entity.groupCardSharerName)
                    ? entity.groupCardSharerName : entity.senderName;
            info.setText(TextUtils.isEmpty(sharerName)
                    ? mContext.getString(com.renvodex.mi.R.string.im_group_card_shared)
                    : mContext.getString(com.renvodex.mi.R.string.im_group_card_shared_by, sharerName));
        }

        // Membership is read once per bind, and both click handlers below receive this same value,
        // so the button text and click behaviour only change after the card is bound again. An
        // empty group id never counts as a member.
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
        itemView.setOnClickListener(v -> onGroupCardItemClick(entity, isMember, v));
    }

    /** 直播间分享卡片：按直播状态显示角标与封面。 */
    private void bindLiveCard(View itemView, ChatMessageEntity entity) {
        View roomShareLayout = itemView.findViewById(com.renvodex.mi.R.ViewIds.layoutLiveRoomShare);
        View noticeShareLayout = itemView.findViewById(com.renvodex.mi.R.ViewIds.layoutLiveNoticeShare);
        // Room and notice cards share one item layout. A recycled view may last have been bound as
        // the other kind, so both sections have their visibility set on every bind.
        if (roomShareLayout != null) {
            roomShareLayout.setVisibility(View.VISIBLE);
        }
        if (noticeShareLayout != null) {
            noticeShareLayout.setVisibility(View.GONE);
        }
        // Both card binders set the item size explicitly. The notice card switches to a fixed
        // width with wrap-content height, so leaving this out would keep whichever size the
        // recycled view last had.
        int[] liveShareSize = videoDisplaySize(null);
        ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
        if (itemLp != null) {
            itemLp.width = liveShareSize[0];
            itemLp.height = liveShareSize[1];
            itemView.setLayoutParams(itemLp);
        }
        // Background and outline clipping are cleared so the card draws without the bubble styling
        // other message types may have left on this view.
        itemView.setBackground(null);
        itemView.setClipToOutline(false);

        ImageView cover = itemView.findViewById(com.renvodex.mi.R.ViewIds.ivLiveCover);
        ImageView badgeIcon = itemView.findViewById(com.renvodex.mi.R.ViewIds.ivLiveBadge);
        TextView badge = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvLiveBadge);
        LinearLayout badgeBackground = itemView.findViewById(com.renvodex.mi.R.ViewIds.llLiveBadge);
        // The room id is trimmed so cache and request keys match whatever whitespace the message
        // carries. An empty id never sends a request or reads the cache, and shows the unknown
        // text.
        String liveRoomId = TextUtils.isEmpty(entity.liveRoomId) ? "" : entity.liveRoomId.trim();
        if (!TextUtils.isEmpty(liveRoomId)) {
            // A status request is made on every bind that has a room id. The cached value read
            // below may come from an earlier request.
            requestLiveStatus(liveRoomId, false);
        }
        Boolean liveStatus = TextUtils.isEmpty(liveRoomId) ? null : liveStatusCache.get(liveRoomId);
        // A missing status and an ended one both use the ended badge style. Only the badge text
        // tells unknown or checking apart from ended.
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
            // "Checking" is shown only while no cached status exists and the id is still in the
            // pending set.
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
        if (cover != null) {
            Glide.with(cover.getContext())
                    .load(entity.liveCover)
                    .w0(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .x(com.renvodex.mi.R.drawable.bg_chat_goods_image)
                    .into(cover);
        }

        itemView.setOnClickListener(v -> onLiveCardClick(entity, v));
    }

    /** 直播预告分享卡片：主播名、预告时间、预约人数与头像。 */
    private void bindLiveNoticeCard(View itemView, ChatMessageEntity entity) {
        View roomShareLayout = itemView.findViewById(com.renvodex.mi.R.ViewIds.layoutLiveRoomShare);
        View noticeShareLayout = itemView.findViewById(com.renvodex.mi.R.ViewIds.layoutLiveNoticeShare);
        if (roomShareLayout != null) {
            roomShareLayout.setVisibility(View.GONE);
        }
        if (noticeShareLayout != null) {
            noticeShareLayout.setVisibility(View.VISIBLE);
        }
        ViewGroup.LayoutParams itemLp = itemView.getLayoutParams();
        if (itemLp != null) {
            // Fixed width of 220dp converted to pixels, for example 220 × 3.0 density = 660px.
            itemLp.width = Math.round(220 * itemView.getResources().getDisplayMetrics().density);
            itemLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            itemView.setLayoutParams(itemLp);
        }
        itemView.setBackground(null);
        itemView.setClipToOutline(false);

        ImageView avatar = itemView.findViewById(com.renvodex.mi.R.ViewIds.ivLiveNoticeAvatar);
        TextView title = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvLiveNoticeTitle);
        TextView time = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvLiveNoticeTime);
        TextView reserved = itemView.findViewById(com.renvodex.mi.R.ViewIds.tvLiveNoticeReserved);
        Context ctx = itemView.getContext();
        // The host name falls back from the live host, to the sender, to a string resource.
        // Emptiness is checked before trimming.
        String hostName = !TextUtils.isEmpty(entity.liveHostName)
                ? entity.liveHostName.trim()
                : (!TextUtils.isEmpty(entity.senderName)
                ? entity.senderName.trim()
                : ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_host_fallback));
        if (title != null) {
            title.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_title, hostName));
        }
        if (time != null) {
            // A missing time still fills the format string, using an empty value.
            String timeText = TextUtils.isEmpty(entity.liveNoticeTimeText)
                    ? ""
                    : entity.liveNoticeTimeText.trim();
            time.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_time, timeText));
        }
        if (reserved != null) {
            // Negative reserve counts are shown as 0, so -3 displays 0.
            reserved.setText(ctx.getString(com.renvodex.mi.R.string.im_live_notice_share_reserved,
                    Math.max(0, entity.liveNoticeReserveCount)));
        }
        if (avatar != null) {
            String avatarUrl = !TextUtils.isEmpty(entity.liveNoticeHostAvatar)
                    ? entity.liveNoticeHostAvatar
                    : entity.senderAvatar;
            Glide.with(avatar.getContext())
                    .load(avatarUrl)
                    .w0(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .x(com.renvodex.mi.R.drawable.bg_avatar_friend)
                    .into(avatar);
        }

        // The reserved-count view is passed to the click handler, and it can be null when the
        // layout lacks it.
        itemView.setOnClickListener(v -> onLiveNoticeCardClick(entity, reserved, v));
    }

    private void bindLivePhotoBadge(View itemView, ChatMessageEntity entity) {
        // Does nothing when there is no item view or the layout has no badge view.
        ImageView badge = itemView == null ? null : itemView.findViewById(com.renvodex.mi.R.ViewIds.ivLivePhotoBadge);
        if (badge == null) return;
        badge.setVisibility(ImLivePhoto.shouldShowBadge(entity) ? View.VISIBLE : View.GONE);
    }
}
