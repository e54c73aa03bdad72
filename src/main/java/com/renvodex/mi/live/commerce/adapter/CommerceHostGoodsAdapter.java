/*
 * Binds the host's goods rows, putting name, price, sales count, explain-button label and cover
 * image into each item_commerce_host_goods view. Taps on the off and explain buttons are reported
 * through the adapter's child click listener, which the caller sets.
 */
package com.renvodex.mi.live.commerce.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveCarListEntity;

import androidx.annotation.NonNull;

import java.util.Locale;

import app.network.ImageLoadUtils;

public class CommerceHostGoodsAdapter extends BaseQuickAdapter<LiveCarListEntity.Item, BaseViewHolder> {

    public CommerceHostGoodsAdapter() {
        super(R.layout.item_commerce_host_goods);
        addChildClickViewIds(R.id.tvOff, R.id.tvExplain);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveCarListEntity.Item item) {
        holder.setText(R.id.tvName, item.getName());
        // The minimum price is cut to two decimals before it goes into the price string, so 9.5
        // becomes "9.50".
        holder.setText(R.id.tvPrice, getContext().getString(R.string.live_commerce_price,
                String.format(Locale.CHINA, "%.2f", item.getMinPrice())));
        holder.setText(R.id.tvSales, getContext().getString(R.string.live_commerce_sales_count,
                item.getGoodsSales()));
        // Recommended items label the button with the cancel string, and all others with the
        // explain action.
        holder.setText(R.id.tvExplain, item.isRecommend()
                ? R.string.live_goods_cancel
                : R.string.live_commerce_action_explain);
        // Alpha is set back to opaque on each bind so a recycled row does not keep an alpha that
        // was changed elsewhere.
        holder.getView(R.id.tvExplain).setAlpha(1f);
        ImageLoadUtils.loadImage(getContext(), item.getImgUrl(), (ImageView) holder.getView(R.id.ivCover));
    }
}
