/*
 * Shows collected goods using the shared search-result goods layout, sets the collect star
 * visible, and opens the goods detail page on tap. The optional brief and gift-points lines
 * collapse when their data is missing.
 */
package app.profile.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.profile.entity.GoodsCollectListEntity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;

public class GoodsCollectAdapter extends BaseQuickAdapter<GoodsCollectListEntity.Row, BaseViewHolder> {

    public GoodsCollectAdapter() {
        super(R.layout.item_search_result_goods);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GoodsCollectListEntity.Row item) {
        ImageLoadUtils.loadImage(getContext(), item.getGoodsPic(),(ImageView) holder.getView(R.id.iv_logo));
        // Set visible on every bind, because every row in this list is a collected item.
        holder.getView(R.id.ivCollectStar).setVisibility(View.VISIBLE);
        holder.setText(R.id.tv_name, item.getGoodsName());
        holder.setText(R.id.tv_min_price, PriceFormatter.formatPrice(item.getGoodsPrice()));
        
        // A null or empty brief hides the view. The else branch matters on recycled rows that
        // showed a brief before.
        if (item.getGoodsBriefIntroduction() != null && !item.getGoodsBriefIntroduction().isEmpty()) {
            holder.setText(R.id.tv_brief, item.getGoodsBriefIntroduction());
            holder.getView(R.id.tv_brief).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_brief).setVisibility(View.GONE);
        }
        
        if (item.getGiftPoints() > 0) {
            // Only positive gift points are shown, and the int cast drops any fractional part.
            // Zero or less hides the line.
            holder.setText(R.id.tv_gift_points, "赠送" + (int)item.getGiftPoints() + "积分");
            holder.getView(R.id.tv_gift_points).setVisibility(View.VISIBLE);
        } else {
            holder.getView(R.id.tv_gift_points).setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> {
            onGoodsClicked(item, holder, v);
        });
    }

    public final void onGoodsClicked(GoodsCollectListEntity.Row item, BaseViewHolder holder, View v) {
        // Hands the context, the goods id and the row's logo ImageView to GoodsNavigator.
        GoodsNavigator.openGoodsDetail(getContext(), item.getId(), (ImageView) holder.getView(R.id.iv_logo));
    }

}
