/*
 * Binds shop goods into rows with a picture, a name, up to two tags, a starting price and an
 * optional gift-points badge. A row tap always opens DetailsPageActivity with the id from
 * parseGoodsId. The add-to-cart icon hands the row to OnGoodsClickListener when one is set, and
 * otherwise opens details the same way. Rows whose id is missing or is not a long open nothing.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.syvora.entity.ShopGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;

public class ShopGoodsByTypeAdapter extends BaseQuickAdapter<ShopGoodsListEntity.Row, BaseViewHolder> {

    public OnGoodsClickListener listener;

    public ShopGoodsByTypeAdapter() {
        super(R.layout.item_shop_goods_by_type, new ArrayList<>());
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShopGoodsListEntity.Row goods) {
        Context context = holder.itemView.getContext();
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.top_bg_self_shop)
                .error(R.drawable.top_bg_self_shop)
                .diskCacheStrategy(DiskCacheStrategy.ALL);

        String img = ApiUrls.normalizeUrl(goods.getGoodsPic());
        ImageView imageView = holder.getView(R.id.ivGoodsImage);
        Glide.with(context)
            .load(img)
            .apply(requestOptions)
            .into(imageView);

        holder.setText(R.id.tvGoodsName, goods.getGoodsName());
        
        // Falls back to the guarantee tags only when the tag list is null or empty, so a non-empty
        // tag list wins even if it has a single entry.
        List<String> tags = goods.getTagList();
        if (tags == null || tags.isEmpty()) {
            tags = goods.getGoodsGuaranteeTag();
        }
        
        TextView tvTag1 = holder.getView(R.id.tvTag1);
        TextView tvTag2 = holder.getView(R.id.tvTag2);
        
        // INVISIBLE keeps the space of both tag slots, so the row layout stays the same with zero,
        // one or two tags. For example, ["A"] shows A and blanks the second slot, and any tags
        // beyond the second are not shown.
        if (tags != null && !tags.isEmpty()) {
            tvTag1.setVisibility(View.VISIBLE);
            tvTag1.setText(tags.get(0));
            
            if (tags.size() > 1) {
                tvTag2.setVisibility(View.VISIBLE);
                tvTag2.setText(tags.get(1));
            } else {
                tvTag2.setVisibility(View.INVISIBLE);
            }
        } else {
            tvTag1.setVisibility(View.INVISIBLE);
            tvTag2.setVisibility(View.INVISIBLE);
        }

        holder.setText(R.id.tvPrice, formatPrice(goods.getGoodsPrice()));
        holder.setVisible(R.id.tvPriceStart, true);
        
        LinearLayout llPointsGift = holder.getView(R.id.llPointsGift);
        TextView tvPointsValue = holder.getView(R.id.tvPointsValue);
        
        // The badge shows only for a positive point count, and the count appears as an integer
        // after the label.
        if (goods.getGiftPoints() != null && goods.getGiftPoints() > 0) {
            llPointsGift.setVisibility(View.VISIBLE);
            tvPointsValue.setText("积分" + goods.getGiftPoints().intValue());
        } else {
            llPointsGift.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(v -> onItemClick(context, goods, v));
        
        holder.getView(R.id.ivAddCart).setOnClickListener(v -> onCartClick(goods, context, v));
    }

    /**
     * Returns "0" for NaN, infinite or negative prices, so a value such as -3.0 never reaches
     * PriceFormatter.
     */
    private String formatPrice(double price) {
        if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) {
            return "0";
        }
        return PriceFormatter.formatAmount(price);
    }

    /**
     * The listener receives the row without any id check. Only the fallback path depends on an id
     * that parses.
     */
    public final void onCartClick(ShopGoodsListEntity.Row goods, Context context, View v) {
        if (listener != null) {
            listener.onClick(goods);
        } else {
            openDetails(context, goods);
        }
    }

    private void onItemClick(Context context, ShopGoodsListEntity.Row goods, View v) {
        openDetails(context, goods);
    }

    private void openDetails(Context context, ShopGoodsListEntity.Row goods) {
        Long goodsId = parseGoodsId(goods);
        if (goodsId == null) return;
        Intent intent = new Intent(context, DetailsPageActivity.class);
        intent.putExtra("id", goodsId);
        context.startActivity(intent);
    }

    public void setData(List<ShopGoodsListEntity.Row> data) {
        setNewData(data);
    }

    /**
     * Returns null instead of throwing: a null row, a null or blank id, or a non-numeric id all
     * give null, while "42" gives 42. Blankness is tested on the trimmed id but parsing uses the
     * raw string, so " 42" also gives null.
     */
    public final Long parseGoodsId(ShopGoodsListEntity.Row goods) {
        if (goods == null || goods.getId() == null || goods.getId().trim().isEmpty()) {
            return null;
        }
        try {
            return Long.parseLong(goods.getId());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public void setListener(OnGoodsClickListener listener) {
        this.listener = listener;
    }

    public interface OnGoodsClickListener {
        void onClick(ShopGoodsListEntity.Row goods);
    }
}
