/*
 * Shows the goods of an order inside a refund form. For each goods detail, convert loads the
 * picture and fills the price, name and quantity texts; rows have no click handling.
 */
package order.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class RefundGoodsAdapter extends BaseQuickAdapter<OrderInfoDetailEntity.OrderGoodsDetail, BaseViewHolder> {

    public RefundGoodsAdapter() {
        super(R.layout.adapter_returngoods_forrefund);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, OrderInfoDetailEntity.OrderGoodsDetail item) {
        ImageLoadUtils.loadImage(getContext(), item.getGoodsPic(), (ImageView) helper.getView(R.id.iv_goodsHead));
        helper.setText(R.id.tv_price, PriceFormatter.format(item.getGoodsPrice()));
        helper.setText(R.id.tv_goodsName, item.getGoodsName());
        // A quantity of 2 shows as x2.
        helper.setText(R.id.tv_number, "x" + item.getGoodsNum());
    }
}
