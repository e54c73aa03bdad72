/*
 * Binds each goods row from a type listing into one compact card: image, name, formatted price,
 * optional gift points, up to two tags, and two click hooks. `BaseQuickAdapter` calls `convert`
 * once per bound row. The two listener fields are read only when a click happens, so they can be
 * set before or after data arrives. Listeners are attached with the `set…Listener` methods or by
 * assigning the public fields.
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

public class GoodsByTypeAdapter extends BaseQuickAdapter<GoodsByTypeEntity.Row, BaseViewHolder> {

    /**
     * One static options instance serves every image load. The same drawable is used while loading
     * and on failure, and `DiskCacheStrategy.ALL` keeps both the source and the resized image on
     * disk.
     */
    public static final RequestOptions REQUEST_OPTIONS = new RequestOptions()
            .placeholder(R.drawable.top_bg_self_shop)
            .error(R.drawable.top_bg_self_shop)
            .diskCacheStrategy(DiskCacheStrategy.ALL);

    /** 立即购买按钮回调 */
    public BuyNowListener buyNowListener;

    /** 条目点击回调 */
    public ItemClickListener itemClickListener;

    public GoodsByTypeAdapter() {
        super(R.layout.item_goods_by_type);
    }

    /**
     * View holders are recycled, so every branch below sets visibility explicitly; a row must
     * never inherit a hidden or shown state from the row it last displayed.
     */
    @Override
    public void convert(@NonNull BaseViewHolder helper, GoodsByTypeEntity.Row item) {
        // 商品图片
        if (item.getGoodsPic() != null && !item.getGoodsPic().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getGoodsPic())
                    .apply(REQUEST_OPTIONS)
                    .into((ImageView) helper.getView(R.id.ivGoodsImage));
        } else {
            ((ImageView) helper.getView(R.id.ivGoodsImage))
                    .setImageResource(R.drawable.top_bg_self_shop);
        }

        // 商品名称
        helper.setText(R.id.tvGoodsName, item.getGoodsName());

        // 价格
        helper.setText(R.id.tvPrice, formatPrice(item.getGoodsPrice()));
        helper.setVisible(R.id.tvPriceStart, true);

        // 积分赠送
        if (item.getGiftPoints() > 0) {
            helper.setText(R.id.tvPointsValue,
                    "积分" + (int) item.getGiftPoints());
            helper.setVisible(R.id.llPointsGift, true);
        } else {
            helper.setGone(R.id.llPointsGift, true);
        }

        // 标签
        List<String> tags = item.getTagList();
        // When the row's own tag list is null or empty, the guarantee tags are used instead.
        if (tags == null || tags.isEmpty()) {
            tags = item.getGoodsGuaranteeTag();
        }
        // At most two tags are shown and any after the second are ignored. A missing tag is made
        // `INVISIBLE`, which keeps its space so the card height stays fixed.
        if (tags != null && !tags.isEmpty()) {
            helper.setVisible(R.id.tvTag1, true);
            helper.setText(R.id.tvTag1, tags.get(0));
            if (tags.size() > 1) {
                helper.setVisible(R.id.tvTag2, true);
                helper.setText(R.id.tvTag2, tags.get(1));
            } else {
                helper.getView(R.id.tvTag2).setVisibility(View.INVISIBLE);
            }
        } else {
            helper.getView(R.id.tvTag1).setVisibility(View.INVISIBLE);
            helper.getView(R.id.tvTag2).setVisibility(View.INVISIBLE);
        }

        // 立即购买按钮点击
        helper.getView(R.id.tvBuyNow).setOnClickListener(v -> {
            if (buyNowListener != null) {
                int position = helper.getBindingAdapterPosition();
                if (position != -1) {
                    buyNowListener.onBuyNow(item, position);
                }
            }
        });

        // 条目点击
        helper.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(item);
            }
        });
    }

    /**
     * 格式化价格
     */
    private String formatPrice(double price) {
        // NaN, infinite or negative prices show as "0", so -3.5 displays "0". Every other value
        // goes to `PriceFormatter`.
        if (Double.isNaN(price) || Double.isInfinite(price) || price < 0) return "0";
        return PriceFormatter.format(price);
    }

    // 立即购买按钮监听
    public void setBuyNowListener(BuyNowListener listener) {
        this.buyNowListener = listener;
    }

    /**
     * 立即购买回调接口
     */
    public interface BuyNowListener {
        void onBuyNow(GoodsByTypeEntity.Row item, int position);
    }

    // 条目点击监听
    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 条目点击回调接口
     */
    public interface ItemClickListener {
        void onItemClick(GoodsByTypeEntity.Row item);
    }
}
