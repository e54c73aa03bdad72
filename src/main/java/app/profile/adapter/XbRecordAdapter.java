/*
 * Lists Xb balance records. For each record the title comes from its source type, the time is
 * shown as given, and the amount gets a sign and a color chosen by the record type. Number
 * formatting removes a pointless ".0" from whole values.
 */
package app.profile.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.profile.entity.UserXbListEntity;

import androidx.annotation.NonNull;

public class XbRecordAdapter extends BaseQuickAdapter<UserXbListEntity.UserXbRecord, BaseViewHolder> {

    public XbRecordAdapter() {
        super(R.layout.adapter_xb_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, UserXbListEntity.UserXbRecord item) {
        // 标题（来源类型）
        String title = getSourceTypeName(item.getSourceType());
        helper.setText(R.id.tvTitle, title);

        // 时间
        helper.setText(R.id.tvTime, item.getCreateTime());

        // 数量
        double xbNum = item.getXbNum();
        TextView tvAmount = helper.getView(R.id.tvAmount);
        // Record type 0 is income, shown with "+". Any other value is treated as an expense, shown
        // with "-" and the other color.
        if (item.getRecordType() == 0) {
            // 收入，正数
            tvAmount.setTextColor(0xFFF954B1);
            tvAmount.setText("+" + formatNumber(xbNum));
        } else {
            // 支出，负数
            tvAmount.setTextColor(0xFF999999);// 灰色
            tvAmount.setText("-" + formatNumber(xbNum));
        }
    }

    /**
     * Whole values drop the decimal part: 5.0 gives "5" and 2.5 gives "2.5". Values beyond the
     * long range fail the equality check and fall back to String.valueOf.
     */
    public final String formatNumber(double num) {
        if (num == (long) num) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    /**
     * Source codes 0 to 2 map to fixed labels, and any other code gets the generic label.
     */
    public final String getSourceTypeName(int sourceType) {
        switch (sourceType) {
            case 0:
                return "每日任务";
            case 1:
                return "订单扣减";
            case 2:
                return "订单退款";
            default:
                return "其他";
        }
    }
}
