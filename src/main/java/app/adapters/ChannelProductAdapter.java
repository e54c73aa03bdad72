/*
 * Binds product rows for a self-operated channel list. Each ChannelProduct supplies a name,
 * current and original prices, a sales count, a tag flag and an image URL, which convert writes
 * into one row of item_channel_self_operated. A tap on a row goes through onProductClick to the
 * listener given at construction and passes that row's product.
 */
package app.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;

import androidx.annotation.NonNull;

/**
 * 自营频道商品列表Adapter
 */
public class ChannelProductAdapter extends BaseQuickAdapter<ChannelProductAdapter.ChannelProduct, BaseViewHolder> {

    /**
     * 频道商品数据类
     */
    public static class ChannelProduct {
        public final String productName;       // 商品名称
        public final String currentPrice;      // 当前价格
        public final String originalPrice;     // 原价
        public final String salesCount;        // 销售量
        public final String imageUrl;          // 商品图片
        public final boolean selfOperated;     // 是否自营

        /**
         * Shorthand that marks the product as self-operated, so products built this way show the
         * self tag.
         */
        public ChannelProduct(String productName, String currentPrice, String originalPrice, String salesCount, String imageUrl) {
            this(productName, currentPrice, originalPrice, salesCount, imageUrl, true);
        }

        public ChannelProduct(String productName, String currentPrice, String originalPrice, String salesCount,
                              String imageUrl, boolean selfOperated) {
            this.productName = productName;
            this.currentPrice = currentPrice;
            this.originalPrice = originalPrice;
            this.salesCount = salesCount;
            this.imageUrl = imageUrl;
            this.selfOperated = selfOperated;
        }
    }

    /**
     * Receives row taps. It is called with no null check, so the adapter needs a non-null listener
     * before any row is clicked.
     */
    public final OnChannelProductListener listener;

    public interface OnChannelProductListener {
        void onProductSelected(ChannelProduct product);
    }

    public ChannelProductAdapter(OnChannelProductListener listener) {
        super(R.layout.item_channel_self_operated);
        this.listener = listener;
    }

    /**
     * Runs for every row that is bound, so all views, including the click listener, are rewritten
     * from the current product rather than kept from a recycled row's earlier binding.
     */
    @Override
    public void convert(@NonNull BaseViewHolder holder, ChannelProduct product) {
        holder.setText(R.id.tvProductName, product.productName);
        // Both prices are passed to PriceFormatter as strings. Below, the original price view is
        // struck through by OR-ing the flag onto its existing paint flags, which leaves its other
        // paint flags set.
        holder.setText(R.id.tvCurrentPrice, PriceFormatter.formatPrice(product.currentPrice));
        holder.setText(R.id.tvOriginalPrice, PriceFormatter.formatPrice(product.originalPrice));
        // The sales text is the fixed prefix followed by the raw count, so a salesCount of "120"
        // shows as 已售120.
        holder.setText(R.id.tvSalesCount, "已售" + product.salesCount);
        
        // 设置原价删除线样式
        ((TextView) holder.getView(R.id.tvOriginalPrice)).getPaint().setFlags(
            ((TextView) holder.getView(R.id.tvOriginalPrice)).getPaint().getFlags() | 
            android.graphics.Paint.STRIKE_THRU_TEXT_FLAG
        );
        
        // 显示自营标签
        holder.setVisible(R.id.tvSelfTag, product.selfOperated);
        
        // 加载商品图片
        Glide.with(getContext())
                .load(product.imageUrl)
                .placeholder(R.drawable.placeholder_shop)
                .error(R.drawable.placeholder_shop)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.ivProductImage));

        // 设置点击事件
        holder.itemView.setOnClickListener(v -> onProductClick(product, v));
    }

    /**
     * Passes only the product on to the listener.
     */
    public final void onProductClick(ChannelProduct product, View view) {
        listener.onProductSelected(product);
    }
}
