/*
 * Shows a fixed row of five order status tabs whose data items are just the indices 0 to 4. Each
 * tab's title and icons come from parallel static arrays indexed by the holder's adapter position.
 * The selected tab uses the second icon set and a highlight text color, and setSelectedPosition
 * moves the selection and redraws all tabs. setTabData supplies per-tab counts shown as badges,
 * hidden when missing or not positive, and a click reports the tab's position to the listener.
 */
package app.profile.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderCompanyEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderStatusAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {

    public interface OnStatusClickListener {
        void onItemClick(int position);
    }
    
    public static final List<String> STATUS_TITLES = Arrays.asList("待支付", "待收货", "待评价", "售后/退款", "我的订单");
    /**
     * Parallel to STATUS_TITLES and SELECTED_STATUS_ICONS: index i in all three describes the same
     * tab.
     */
    public static final int[] STATUS_ICONS = {
            R.mipmap.btn_due, R.mipmap.btn_waittobe_received, 
            R.mipmap.btn_remain_tobeevaluated, R.mipmap.btn_after_sale, R.mipmap.btn_full_order
    };
    public static final int[] SELECTED_STATUS_ICONS = {
            R.mipmap.btn_due_yes, R.mipmap.btn_waittobe_received_yes, 
            R.mipmap.btn_remain_tobeevaluated_yes, R.mipmap.btn_after_sale_yes, R.mipmap.btn_full_order_yes
    };
    public OnStatusClickListener listener;
    public int selectedPosition = 0;
    public List<OrderCompanyEntity> orderEntities = new ArrayList<>();

    public OrderStatusAdapter( OnStatusClickListener listener) {
        super(R.layout.adapter_me_order_status);
        this.listener = listener;
        setNewData(Arrays.asList(0, 1, 2, 3, 4));
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, Integer item) {
        // Titles, icons and counts are looked up by this adapter position rather than by the item
        // value; the two agree because the data is 0 to 4.
        int position = helper.getAdapterPosition();
        helper.setText(R.id.tv_order_status_text, STATUS_TITLES.get(position));
        
        ImageView ivStatusIcon = helper.getView(R.id.iv_order_status_icon);
        TextView tvStatusText = helper.getView(R.id.tv_order_status_text);
        TextView tvBadgeCount = helper.getView(R.id.tv_order_status_count);

        if (position == selectedPosition) {
            ivStatusIcon.setImageResource(SELECTED_STATUS_ICONS[position]);
            tvStatusText.setTextColor(Color.parseColor("#f954b1"));
        } else {
            ivStatusIcon.setImageResource(STATUS_ICONS[position]);
            tvStatusText.setTextColor(Color.parseColor("#807C7B"));
        }
        // A count list shorter than the tabs leaves the remaining tabs without a badge instead of
        // going out of bounds.
        if (position < orderEntities.size() && orderEntities.get(position).getNumber() > 0) {
            tvBadgeCount.setVisibility(View.VISIBLE);
            tvBadgeCount.setText(String.valueOf(orderEntities.get(position).getNumber()));
        } else {
            tvBadgeCount.setVisibility(View.GONE);
        }
        helper.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(position);
            }
        });
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }

    public void setTabData(List<OrderCompanyEntity> list) {
        // Stored by reference, and counts are matched to tabs by index.
        this.orderEntities = list;
        notifyDataSetChanged();
    }
}
