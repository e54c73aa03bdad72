/*
 * Renders community notifications, each row showing an avatar, a nickname, an action sentence
 * chosen by notification type, a short time label and an unread marker. formatTime builds that
 * label by comparing the first ten characters of the time string with today's and yesterday's
 * dates, both formatted with the same yyyy-MM-dd pattern.
 */
package app.community.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.community.entity.CommunityNotificationEntity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NotificationAdapter extends BaseQuickAdapter<CommunityNotificationEntity.NotificationVo, BaseViewHolder> {

    public NotificationAdapter() {
        super(R.layout.item_community_notification, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CommunityNotificationEntity.NotificationVo item) {
        ShapeImageView ivAvatar = helper.getView(R.id.ivAvatar);
        TextView tvNickName = helper.getView(R.id.tvNickName);
        TextView tvAction = helper.getView(R.id.tvAction);
        TextView tvTime = helper.getView(R.id.tvTime);
        TextView tvUnreadDot = helper.getView(R.id.tvUnreadDot);

        // 加载头像
        Glide.with(ivAvatar.getContext())
                .load(item.getOperateUserProfilePhoto())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.ic_default)
                .into(ivAvatar);

        // 用户昵称
        tvNickName.setText(item.getOperateUserNickName());

        // 根据通知类型显示不同的操作文案
        String actionText;
        // Per the inline labels, type 0 is a like, 1 a favourite and 2 a comment; any other value
        // gets a generic interaction sentence.
        switch (item.getNotificationType()) {
            case 0: // 点赞
                actionText = "赞了您的作品";
                break;
            case 1: // 收藏
                actionText = "收藏了您的作品";
                break;
            case 2: // 评论
                String content = item.getCommentContent();
                if (content != null && !content.isEmpty()) {
                    // Long comments are cut to 15 UTF-16 chars plus "..."; a 20-char comment shows
                    // its first 15 followed by the ellipsis.
                    if (content.length() > 15) {
                        content = content.substring(0, 15) + "...";
                    }
                    actionText = "评论了您的作品：" + content;
                } else {
                    actionText = "评论了您的作品";
                }
                break;
            default:
                actionText = "与您的帖子进行了互动";
                break;
        }
        tvAction.setText(actionText);

        // 格式化时间
        tvTime.setText(formatTime(item.getCreateTime()));

        // 未读状态
        if (!item.isRead()) {
            tvUnreadDot.setVisibility(View.VISIBLE);
            // The unread marker always shows a fixed "1", not a count.
            tvUnreadDot.setText("1");
        } else {
            tvUnreadDot.setVisibility(View.GONE);
        }
    }

    /**
     * 格式化时间
     * 今天显示 HH:mm，昨天显示"昨天"，其他显示 MM-dd
     */
    public final String formatTime(String timeStr) {
        // Expects a string shaped like "yyyy-MM-dd HH:mm…"; null or empty input gives an empty
        // label.
        if (timeStr == null || timeStr.isEmpty()) {
            return "";
        }

        // A new formatter is made on each call, so the method shares no formatter between calls.
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

        // 获取今天日期
        String todayStr = dfDate.format(new Date());
        // Yesterday is computed as the current time minus 86,400,000 ms and formatted with the
        // same pattern.
        String yesterdayStr = dfDate.format(new Date(System.currentTimeMillis() - 24 * 60 * 60 * 1000));

        // Strings shorter than 10 characters skip every comparison and are returned unchanged.
        if (timeStr.length() >= 10) {
            String dateStr = timeStr.substring(0, 10);
            if (dateStr.equals(todayStr)) {
                // 今天，显示时间 HH:mm
                if (timeStr.length() >= 16) {
                    // Characters 11 through 15 are the HH:mm part. A same-day string with no time
                    // part falls back to its date.
                    return timeStr.substring(11, 16);
                }
                return dateStr;
            } else if (dateStr.equals(yesterdayStr)) {
                // 昨天
                return "昨天";
            } else {
                // 其他日期，显示 MM-dd
                if (timeStr.length() >= 5) {
                    // Characters 5 through 9 are the MM-dd part of the date.
                    return timeStr.substring(5, 10);
                }
            }
        }

        return timeStr;
    }

    /**
     * 设置数据
     */
    public void setData(List<CommunityNotificationEntity.NotificationVo> list) {
        setNewData(list);
    }
}
