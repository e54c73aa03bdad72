/*
 * Binds the same goods rows as the compact listing into a larger card layout. Images are
 * center-cropped, and when a row has no tags the whole tag row is collapsed. `convert` fills each
 * recycled holder. The buy-now and item listeners are looked up only when tapped, so they may be
 * set at any time before a click.
 */
package com.renvodex.mi.mall.category.view;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.GoodsByTypeEntity;

import androidx.annotation.NonNull;

import java.util.List;

public class GoodsByTypeLargeAdapter extends BaseQuickAdapter<GoodsByTypeEntity.Row, BaseViewHolder> {

    /**
     * The options match the compact card's, plus `centerCrop`, so images fill the larger frame and
     * the overflow is trimmed.
     */
    public static final RequestOptions REQUEST_OPTIONS = new RequestOptions()
            .placeholder(R.drawable.top_bg_self_shop)
            .error(R.drawable.top_bg_self_shop)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .centerCrop();

    /**
     * Both listeners may stay null, and each click checks for that before calling out.
     */
    public LargeBuyNowListener buyNowListener;
    public LargeItemClickListener itemClickListener;

    public GoodsByTypeLargeAdapter() {
        super(R.layout.item_goods_by_type_large);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsByTypeEntity.Row item) {
        if (item.getGoodsPic() != null && !item.getGoodsPic().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getGoodsPic())
                    .apply(REQUEST_OPTIONS)
                    .into((ImageView) helper.getView(R.id.ivGoodsImage));
        } else {
            ((ImageView) helper.getView(R.id.ivGoodsImage))
                    .setImageResource(R.drawable.top_bg_self_shop);
        }

        helper.setText(R.id.tvGoodsName, item.getGoodsName());
        helper.setText(R.id.tvPrice, formatPrice(item.getGoodsPrice()));
        helper.setVisible(R.id.tvPriceStart, true);

        // Only positive points show the panel, truncated by the cast (7.6 shows 7). Otherwise the
        // panel is `GONE`.
        if (item.getGiftPoints() > 0) {
            helper.setText(R.id.tvPointsValue, "积分" + (int) item.getGiftPoints());
            helper.setVisible(R.id.llPointsGift, true);
        } else {
            helper.setGone(R.id.llPointsGift, true);
        }

        List<String> tags = item.getTagList();
        // The row's tag list falls back to its guarantee tags when it is null or empty.
        if (tags == null || tags.isEmpty()) {
            tags = item.getGoodsGuaranteeTag();
        }
        // With tags present, the container is made visible again in case a recycled holder had
        // collapsed it. A lone tag leaves the second slot `INVISIBLE` so its spacing holds.
        if (tags != null && !tags.isEmpty()) {
            helper.setVisible(R.id.llTags, true);
            helper.setVisible(R.id.tvTag1, true);
            helper.setText(R.id.tvTag1, tags.get(0));
            if (tags.size() > 1) {
                helper.setVisible(R.id.tvTag2, true);
                helper.setText(R.id.tvTag2, tags.get(1));
            } else {
                helper.getView(R.id.tvTag2).setVisibility(View.INVISIBLE);
            }
        } else {
            // Without tags, the whole container is `GONE`, which removes the row's height as well
            // as its text.
            helper.setGone(R.id.llTags, true);
        }

        helper.getView(R.id.tvBuyNow).setOnClickListener(v -> {
            if (buyNowListener != null) {
                // The position is taken at tap time. -1 means the holder is detached, and the tap
                // is ignored.
                int position = helper.getBindingAdapterPosition();
                if (position != -1) {
                    buyNowListener.onBuyNow(item, position);
                }
            }
        });

        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    private String formatPrice(double price) {
        // Invalid or negative prices render as "0", and any other value is formatted by
        // `PriceFormatter`.
        if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) return "0";
        return PriceFormatter.format(price);
    }

    public void setItemClickListener(LargeItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setBuyNowListener(LargeBuyNowListener listener) {
        this.buyNowListener = listener;
    }

    public interface LargeItemClickListener {
        void onItemClick(GoodsByTypeEntity.Row item);
    }

    public interface LargeBuyNowListener {
        void onBuyNow(GoodsByTypeEntity.Row item, int position);
    }
}
