/*
 * Renders points records. Each row shows a reason text built from the source type and record type,
 * the creation time, and a signed amount styled with text spans.
 */
package app.profile.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.UserPointsEntity;

import androidx.annotation.NonNull;

import java.math.BigDecimal;

public class PointsRecordAdapter extends BaseQuickAdapter<UserPointsEntity.Row, BaseViewHolder> {

    public PointsRecordAdapter() {
        super(R.layout.item_points_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, UserPointsEntity.Row item) {
        String sourceLabel = "";
        // Source type 1 gets one label and every other value gets the other.
        if (item.getSourceType() == 1) {
            sourceLabel = "每日扣减";
        } else {
            sourceLabel = "购买商品";
        }
        
        String actionLabel = "";
        // Record type 1 counts as a deduction. The same test picks the minus sign below, so
        // wording and sign always agree.
        if (item.getRecordType() == 1) {
            actionLabel = "扣减";
        } else {
            actionLabel = "获得";
        }
        
        holder.setText(R.id.tvReason, sourceLabel + actionLabel + "积分");
        holder.setText(R.id.tvDate, item.getCreateTime());
        
        String sign = "";
        if (item.getRecordType() == 1) {
            sign = "-";
        } else {
            sign = "+";
        }
        
        // stripTrailingZeros with toPlainString removes trailing zeros without switching to
        // scientific notation. 10.50 gives "10.5", and 100.0 gives "100" instead of "1E+2".
        String pointsValue = BigDecimal.valueOf(item.getPoints()).stripTrailingZeros().toPlainString();
        SpannableString ss = new SpannableString(sign + pointsValue);
        // 前缀(符号) 14sp，积分数字加粗
        ss.setSpan(new AbsoluteSizeSpan(14, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Bold runs from just after the sign to the end, so it covers the whole number.
        ss.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 1, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        
        ((TextView) holder.getView(R.id.tvPoints)).setText(ss);
    }
}
