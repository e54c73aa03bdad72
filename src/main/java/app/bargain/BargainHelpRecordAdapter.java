/*
 * Binds the users who helped cut a bargain's price: the avatar through Glide, the nickname, a
 * relative time from formatRelativeTime, and the cut amount split across three text views.
 */
package app.bargain;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.promotion.bargain.entity.BargainRecordInfoEntity;

import androidx.annotation.NonNull;

import app.network.ApiUrls;

public class BargainHelpRecordAdapter extends BaseQuickAdapter<BargainRecordInfoEntity.BargainRecordUser, BaseViewHolder> {

    public BargainHelpRecordAdapter() {
        super(R.layout.item_bargain_help_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, BargainRecordInfoEntity.BargainRecordUser item) {
        String avatarUrl = ApiUrls.normalizeUrl(item.getProfilePhoto());
        Glide.with(getContext())
            .load(avatarUrl)
            .placeholder(R.drawable.bg_avatar_circle)
            .into((ShapeImageView) holder.getView(R.id.ivAvatar));
        holder.setText(R.id.tvName, item.getNickName());
        holder.setText(R.id.tvTime, formatRelativeTime(item.getBargainTime()));
        holder.setText(R.id.tvBargainAmount, "砍掉了¥");
        // Always two decimals, so 3.5 shows as 3.50.
        holder.setText(R.id.tvBargainAmountNum, String.format("%.2f", item.getBargainAmount()));
        holder.setText(R.id.tvBargainAmountSuffix, "元");
    }

    /**
     * 将时间戳格式化成“几分钟前/几天前”
     */
    public final String formatRelativeTime(long timestamp) {
        // Zero or negative timestamps show no time at all.
        if (timestamp <= 0) {
            return "";
        }

        long current = System.currentTimeMillis();
        // The timestamp is compared with System.currentTimeMillis, so it must be in milliseconds.
        // Example: 7,200,000 ms ago gives 7200 s, which is at least 3600 and under 86400, so the
        // text is 2小时前. A future timestamp gives a negative difference and falls into the first
        // branch.
        long diff = current - timestamp;
        long seconds = diff / 1000;
        
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            long minutes = seconds / 60;
            return minutes + "分钟前";
        } else if (seconds < 86400) {
            long hours = seconds / 3600;
            return hours + "小时前";
        } else {
            long days = seconds / 86400;
            return days + "天前";
        }
    }
}
