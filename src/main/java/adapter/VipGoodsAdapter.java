/*
 * styleA is fixed at construction and picks both the layout and the binding. Non-A rows go to
 * SubsidyGoodsAdapter's convert, while A rows are bound here. In A rows, both the buy button and
 * the row report through the inherited onGoodsClick. setItems replaces the rows with a copy, and
 * addItems appends.
 */
package adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;

import java.util.ArrayList;
import java.util.List;

import vipadapter.SubsidyGoodsAdapter;

/**
 * Goods rows of the zone pages and the official self-run list. Style A uses the zone goods card
 * (picture, name, price, original price, points and a buy button); the other styles use the
 * member-subsidy row. Every tap goes to the listener.
 */
public class VipGoodsAdapter extends SubsidyGoodsAdapter {

    public final boolean styleA;

    public VipGoodsAdapter(boolean styleA, OnGoodsClickListener listener) {
        // The layout chosen here and the branch taken in convert both follow the same final flag,
        // so they cannot disagree.
        super(styleA ? R.layout.item_zone_goods : R.layout.item_zone_style_b_goods, listener);
        this.styleA = styleA;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VipGoodsEntity item) {
        if (!styleA) {
            super.convert(holder, item);
            return;
        }
        com.bumptech.glide.Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into((android.widget.ImageView) holder.getView(R.id.iv_zone_goods));
        holder.setText(R.id.tv_zone_goods_name, item.getGoodsName() != null ? item.getGoodsName() : "");
        holder.setText(R.id.tv_zone_goods_price, com.renvodex.mi.core.utils.PriceFormatter.format(item.getGoodsPrice()));
        android.widget.TextView original = holder.getView(R.id.tv_zone_goods_original_price);
        // The prices are boxed here. If either is null the original price is hidden, and the
        // comparison never unboxes null. For example, original 129 with price 99 is shown.
        boolean showOriginal = item.getGoodsOriginalPrice() != null && item.getGoodsPrice() != null
                && item.getGoodsOriginalPrice() > item.getGoodsPrice();
        original.setVisibility(showOriginal ? android.view.View.VISIBLE : android.view.View.GONE);
        if (showOriginal) {
            original.setText("￥" + com.renvodex.mi.core.utils.PriceFormatter.format(item.getGoodsOriginalPrice()));
            original.setPaintFlags(original.getPaintFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        }
        // Null or zero points hide the whole points group. longValue drops any decimal part.
        boolean showPoints = item.getGiftPoints() != null && item.getGiftPoints() > 0;
        holder.setGone(R.id.ll_zone_goods_points, !showPoints);
        if (showPoints) {
            holder.setText(R.id.tv_zone_goods_points, String.valueOf(item.getGiftPoints().longValue()));
        }
        // The buy button and the row call the same method with the same item. Only the tapped view
        // passed along differs.
        holder.getView(R.id.tv_zone_buy).setOnClickListener(v -> onGoodsClick(item, v));
        holder.itemView.setOnClickListener(v -> onGoodsClick(item, v));
    }

    /**
     * Replaces the rows (a copy of the list is kept).
     */
    public void setItems(List<VipGoodsEntity> items) {
        setList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }

    public void addItems(List<VipGoodsEntity> items) {
        // A null or empty list is ignored, so no empty append reaches addData.
        if (items != null && !items.isEmpty()) {
            addData(items);
        }
    }
}
