/*
 * Lists refund reasons by name and reports a tapped row's position through ReasonClickListener,
 * leaving the caller to look up the reason at that index.
 */
package order.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrdersalesreasonBean;

import androidx.annotation.NonNull;

public class RefundReasonAdapter extends BaseQuickAdapter<OrdersalesreasonBean.data, BaseViewHolder> {
    public ReasonClickListener listener;

    public RefundReasonAdapter(ReasonClickListener listener) {
        super(R.layout.adapter_refundreasonlist);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrdersalesreasonBean.data item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.itemView.setOnClickListener(v -> {
            // The position is read at click time, and taps are ignored while the row has no
            // adapter position.
            int position = helper.getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                // The listener is called without a null check, so the constructor must receive a
                // non-null one.
                listener.onItemClick(position);
            }
        });
    }

    public interface ReasonClickListener {
        void onItemClick(int position);
    }
}
