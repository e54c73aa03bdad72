/*
 * Lists orders to pick one to send. Each row shows the first goods item's picture and name, the
 * order number, pay amount, status text and optional gift points. The row's send button passes the
 * whole order to OnSendListener. setNewData keeps a master copy in items, and filter narrows the
 * displayed list from that copy, so data must arrive through setNewData before filter has anything
 * to search.
 */
package order.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.order.entity.OrderInfoListEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class OrderSelectAdapter extends BaseQuickAdapter<OrderInfoListEntity.OrderInfo, BaseViewHolder> {

    public final OnSendListener listener;
    /**
     * Master copy of the latest data set; filter reads it and never changes it.
     */
    public final List<OrderInfoListEntity.OrderInfo> items = new ArrayList<>();

    public interface OnSendListener {
        void onSend(OrderInfoListEntity.OrderInfo order);
    }

    public OrderSelectAdapter(OnSendListener listener) {
        super(R.layout.item_order_select);
        this.listener = listener;
    }

    /**
     * Matches a case-insensitive substring of the order number or the first goods name; for
     * example, query "ab" matches order AB123. A null or empty query shows every stored order.
     */
    public void filter(String query) {
        List<OrderInfoListEntity.OrderInfo> filteredList = new ArrayList<>();
        if (TextUtils.isEmpty(query)) {
            filteredList.addAll(items);
        } else {
            String lowerQuery = query.toLowerCase();
            for (OrderInfoListEntity.OrderInfo orderInfo : items) {
                boolean matches = false;
                if (orderInfo.getOrderNo() != null && orderInfo.getOrderNo().toLowerCase().contains(lowerQuery)) {
                    matches = true;
                }
                // Only the first goods entry is searched, so names of later goods in the order
                // never match.
                if (!matches && orderInfo.getOrderGoodsList() != null && !orderInfo.getOrderGoodsList().isEmpty()) {
                    OrderInfoListEntity.OrderGoods goods = orderInfo.getOrderGoodsList().get(0);
                    if (goods.getGoodsName() != null && goods.getGoodsName().toLowerCase().contains(lowerQuery)) {
                        matches = true;
                    }
                }
                if (matches) {
                    filteredList.add(orderInfo);
                }
            }
        }
        // Calls the superclass directly, so the override below does not overwrite the master list
        // with the filtered subset.
        super.setNewData(filteredList);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderInfoListEntity.OrderInfo item) {
        String imageUrl = "";
        String goodsName = "";
        if (item.getOrderGoodsList() != null && !item.getOrderGoodsList().isEmpty()) {
            OrderInfoListEntity.OrderGoods goods = item.getOrderGoodsList().get(0);
            if (goods.getGoodsPic() != null) {
                imageUrl = goods.getGoodsPic();
            }
            if (goods.getGoodsName() != null) {
                goodsName = goods.getGoodsName();
            }
        }
        // The same drawable serves as placeholder and error image, which covers orders without
        // goods, where imageUrl stays empty.
        Glide.with(getContext())
                .load(imageUrl)
                .placeholder(R.drawable.top_bg_self_shop)
                .error(R.drawable.top_bg_self_shop)
                .into((ImageView) helper.getView(R.id.ivOrderImage));

        helper.setText(R.id.tvOrderGoodsName, goodsName);
        String orderNo = item.getOrderNo() != null ? item.getOrderNo() : "";
        helper.setText(R.id.tvOrderNo, "订单编号: " + orderNo);
        // The pay amount is shown as plain String.valueOf text with no formatting.
        helper.setText(R.id.tvOrderPrice, String.valueOf(item.getPayAmount()));
        String statusDesc = item.getOrderStatusDesc() != null ? item.getOrderStatusDesc() : "";
        helper.setText(R.id.tvOrderStatus, statusDesc);
        
        if (item.getOrderGoodsList() != null && !item.getOrderGoodsList().isEmpty()) {
            OrderInfoListEntity.OrderGoods goods = item.getOrderGoodsList().get(0);
            // Gift points are a Double, so 5 points renders as 赠积分5.0; a null or non-positive
            // value hides the label.
            Double giftPoints = goods.getGiftPoints();
            if (giftPoints != null && giftPoints > 0) {
                helper.setText(R.id.tvOrderPoints, "赠积分" + giftPoints);
                helper.setVisible(R.id.tvOrderPoints, true);
            } else {
                helper.setGone(R.id.tvOrderPoints, true);
            }
        } else {
            helper.setGone(R.id.tvOrderPoints, true);
        }

        helper.getView(R.id.tvSend).setOnClickListener(v -> {
            if (listener != null) {
                listener.onSend(item);
            }
        });
    }

    @Override
    public void setNewData(List<OrderInfoListEntity.OrderInfo> list) {
        // Copies the list into items so that later filter calls search the full set; a null list
        // leaves items empty while null is still passed on to the library.
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        super.setNewData(list);
    }
}
