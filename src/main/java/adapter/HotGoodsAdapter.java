/*
 * Keeps SubsidyGoodsAdapter's listener handling but uses a smaller recommend-card layout and
 * replaces convert entirely, binding only the picture, name and price. Taps go through the
 * inherited onGoodsClick with the tapped view.
 */
package adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.VipGoodsEntity;

import java.util.ArrayList;
import java.util.List;

import vipadapter.SubsidyGoodsAdapter;

/**
 * The zone page's "hot picks" row: small cards with picture, name and price; a tap goes to the
 * listener.
 */
public class HotGoodsAdapter extends SubsidyGoodsAdapter {

    public HotGoodsAdapter(OnGoodsClickListener listener) {
        super(R.layout.item_zone_recommend_goods, listener);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, VipGoodsEntity item) {
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into((ImageView) holder.getView(R.id.iv_zone_recommend_goods));
        holder.setText(R.id.tv_zone_recommend_name, item.getGoodsName() != null ? item.getGoodsName() : "");
        holder.setText(R.id.tv_zone_recommend_price, PriceFormatter.format(item.getGoodsPrice()));
        holder.itemView.setOnClickListener(v -> onGoodsClick(item, v));
    }

    public void setItems(List<VipGoodsEntity> items) {
        // setList gets a new list, so later changes to the caller's list do not alter the
        // adapter's rows. Null becomes an empty list, which clears the row.
        setList(items == null ? new ArrayList<>() : new ArrayList<>(items));
    }
}
