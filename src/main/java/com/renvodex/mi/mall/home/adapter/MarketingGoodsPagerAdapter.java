/*
 * Pages a list of home-module goods two per page for a horizontally paged `RecyclerView`. Each
 * page holds a left and a right slot. A page index maps to goods at `2*position` and
 * `2*position+1`, and a final odd item leaves the right slot blank. `displayMode` is fixed at
 * construction and makes every slot show either a price panel or a name. Taps on a slot go to the
 * optional click listener with that slot's goods.
 */
package com.renvodex.mi.mall.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.core.utils.PriceFormatter;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class MarketingGoodsPagerAdapter extends RecyclerView.Adapter<MarketingGoodsPagerAdapter.MarketingViewHolder> {

    public interface GoodsClickListener {
        void onGoodsClick(HomeModuleEntity.ModuleGoods goods);
    }

    public enum DisplayMode {
        PRICE,
        NAME
    }

    /**
     * The adapter owns its own list. The constructor copies the caller's entries into it, so later
     * changes to the caller's list do not alter the pages.
     */
    public final List<HomeModuleEntity.ModuleGoods> goods = new ArrayList<>();
    public final GoodsClickListener listener;
    public final DisplayMode displayMode;

    /**
     * A null goods list gives an empty adapter with zero pages. The mode and listener cannot be
     * changed after this.
     */
    public MarketingGoodsPagerAdapter(List<HomeModuleEntity.ModuleGoods> goods, DisplayMode displayMode, GoodsClickListener listener) {
        if (goods != null) {
            this.goods.addAll(goods);
        }
        this.displayMode = displayMode;
        this.listener = listener;
    }

    @Override
    @NonNull
    public MarketingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_home_marketing_goods_page, parent, false);
        return new MarketingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketingViewHolder holder, int position) {
        // Page 2 starts at goods index 4. The left slot always exists, because `getItemCount`
        // never makes a page past the last item.
        int leftIndex = position * 2;
        bindGoods(holder.leftItem, goods.get(leftIndex));

        int rightIndex = leftIndex + 1;
        // With 5 goods, page 2 has right index 5, which is not below 5. The right slot is hidden,
        // and its click listener is cleared so a recycled page cannot send an old item.
        if (rightIndex < goods.size()) {
            holder.rightItem.root.setVisibility(View.VISIBLE);
            bindGoods(holder.rightItem, goods.get(rightIndex));
        } else {
            // `INVISIBLE` rather than `GONE` keeps the left slot at half width on the short last
            // page.
            holder.rightItem.root.setVisibility(View.INVISIBLE);
            holder.rightItem.root.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // The division rounds up: 5 goods give (5+1)/2 = 3 pages, 4 give 2, and 0 give 0.
        return (goods.size() + 1) / 2;
    }

    public final void bindGoods(GoodsItemHolder holder, HomeModuleEntity.ModuleGoods item) {
        // The slot is made visible again because this holder may earlier have shown a last page
        // with a hidden right slot.
        holder.root.setVisibility(View.VISIBLE);
        // `Glide.with(View)` ties the request to the image view, so rebinding the view replaces
        // any load still running for the previous item.
        Glide.with(holder.image)
                .load(item.getGoodsPic())
                .placeholder(R.drawable.icon_miaosha)
                .error(R.drawable.icon_miaosha)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .centerCrop()
                .into(holder.image);

        // In price mode only the price panel shows, and the original-price line is always hidden.
        // In name mode only the name shows.
        boolean showPrice = displayMode == DisplayMode.PRICE;
        holder.pricePanel.setVisibility(showPrice ? View.VISIBLE : View.GONE);
        holder.nameText.setVisibility(showPrice ? View.GONE : View.VISIBLE);
        if (showPrice) {
            holder.priceText.setText(formatPrice(item.getGoodsPrice()));
            holder.originalPriceText.setVisibility(View.GONE);
        } else {
            holder.nameText.setText(item.getGoodsName());
        }

        holder.root.setOnClickListener(v -> {
            if (listener != null) {
                listener.onGoodsClick(item);
            }
        });
    }

    /**
     * The price passes straight to `PriceFormatter`, with no range check here.
     */
    private String formatPrice(double price) {
        return PriceFormatter.format(price);
    }

    public static class MarketingViewHolder extends RecyclerView.ViewHolder {
        public final GoodsItemHolder leftItem;
        public final GoodsItemHolder rightItem;

        public MarketingViewHolder(@NonNull View itemView) {
            super(itemView);
            // Both slots are looked up once from the same page layout and differ only in which set
            // of view ids they use.
            leftItem = new GoodsItemHolder(itemView, 1);
            rightItem = new GoodsItemHolder(itemView, 2);
        }
    }

    public static class GoodsItemHolder {
        public final View root;
        public final ImageView image;
        public final View pricePanel;
        public final TextView priceText;
        public final TextView originalPriceText;
        public final TextView nameText;

        public GoodsItemHolder(View root, int slot) {
            // Slot 1 uses the first set of ids, and any other slot number uses the second set.
            if (slot == 1) {
                this.root = root.findViewById(R.id.layout_marketing_goods_1);
                image = root.findViewById(R.id.iv_marketing_goods_1);
                pricePanel = root.findViewById(R.id.layout_marketing_price_1);
                priceText = root.findViewById(R.id.tv_marketing_price_1);
                originalPriceText = root.findViewById(R.id.tv_marketing_original_price_1);
                nameText = root.findViewById(R.id.tv_marketing_name_1);
            } else {
                this.root = root.findViewById(R.id.layout_marketing_goods_2);
                image = root.findViewById(R.id.iv_marketing_goods_2);
                pricePanel = root.findViewById(R.id.layout_marketing_price_2);
                priceText = root.findViewById(R.id.tv_marketing_price_2);
                originalPriceText = root.findViewById(R.id.tv_marketing_original_price_2);
                nameText = root.findViewById(R.id.tv_marketing_name_2);
            }
        }
    }
}
