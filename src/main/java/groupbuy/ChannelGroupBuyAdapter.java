/*
 * Binds group-buy channel entries into rows of the item_channel_group_buy layout. Each entry is a
 * plain holder of display strings. For every row, convert fills the text fields, strikes through
 * the original price, loads the product image and wires two clicks. Both clicks go through
 * onItemClick and onBuyClick to the single ChannelListener supplied at construction.
 */
package groupbuy;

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
 * 频道页团购Adapter
 */
public class ChannelGroupBuyAdapter extends BaseQuickAdapter<ChannelGroupBuyAdapter.ChannelItem, BaseViewHolder> {
    
    /**
     * Shared by every row; it is set once in the constructor and never replaced.
     */
    public final ChannelListener listener;
    
    public interface ChannelListener {
        void onItemClick(ChannelItem item);
        void onBuyClick(ChannelItem item);
    }
    
    /**
     * Immutable row model whose fields are all strings. The two prices are only formatted at bind
     * time, by PriceFormatter.formatPriceText.
     */
    public static class ChannelItem {
        public final String imageUrl;
        public final String shopName;
        public final String productName;
        public final String originalPrice;
        public final String groupBuyPrice;
        public final String discount;
        public final String soldCount;
        
        /**
         * imageUrl comes last here, unlike in the field declarations, so positional calls must
         * follow this parameter order.
         */
        public ChannelItem(String shopName, String productName, String originalPrice, 
                          String groupBuyPrice, String discount, String soldCount, String imageUrl) {
            this.shopName = shopName;
            this.productName = productName;
            this.originalPrice = originalPrice;
            this.groupBuyPrice = groupBuyPrice;
            this.discount = discount;
            this.soldCount = soldCount;
            this.imageUrl = imageUrl;
        }
    }
    
    public ChannelGroupBuyAdapter(ChannelListener listener) {
        super(R.layout.item_channel_group_buy);
        this.listener = listener;
    }
    
    @Override
    public void convert(@NonNull BaseViewHolder helper, ChannelItem item) {
        helper.setText(R.id.tvShopName, item.shopName);
        helper.setText(R.id.tvProductName, item.productName);
        // soldCount is appended as-is after the fixed label, with no number formatting.
        helper.setText(R.id.tvSoldCount, "已售" + item.soldCount);
        helper.setText(R.id.tvOriginalPrice, PriceFormatter.formatPriceText(item.originalPrice));
        helper.setText(R.id.tvGroupBuyPrice, PriceFormatter.formatPriceText(item.groupBuyPrice));
        helper.setText(R.id.tvDiscount, item.discount);
        
        // 为原价添加删除线
        android.widget.TextView tvOriginalPrice = helper.getView(R.id.tvOriginalPrice);
        // OR-ing the strike-through flag into the existing paint flags keeps the other flags
        // intact. Every bind sets it, so a recycled row never shows the original price without the
        // line.
        tvOriginalPrice.getPaint().setFlags(tvOriginalPrice.getPaint().getFlags() | android.graphics.Paint.STRIKE_THRU_TEXT_FLAG);
        
        // 加载商品图片
        Glide.with(getContext())
                .load(item.imageUrl)
                .placeholder(R.drawable.placeholder_shop)
                .error(R.drawable.placeholder_shop)
                .centerCrop()
                .into((ImageView) helper.getView(R.id.ivProductImage));
        
        // 设置点击事件
        helper.itemView.setOnClickListener(v -> onItemClick(item, v));
        // Listeners are reassigned on every bind so that a recycled view always reports the item
        // it currently shows.
        helper.getView(R.id.tvBuyButton).setOnClickListener(v -> onBuyClick(item, v));
    }
    
    /**
     * Both forwarders ignore the clicked view and hand only the item to the listener.
     */
    public final void onItemClick(ChannelItem item, View v) { listener.onItemClick(item);}
    public final void onBuyClick(ChannelItem item, View v) {listener.onBuyClick(item);}


}
