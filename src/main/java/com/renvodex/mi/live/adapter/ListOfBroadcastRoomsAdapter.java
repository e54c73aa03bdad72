/*
 * Binds live room entries into cards showing a name, a cover, a company logo, up to two goods
 * previews and an optional type badge. Taps are forwarded by adapter position to the listener
 * given at construction. Names and logos fall back to the entry's title and cover when the company
 * info lacks them. The type label comes from a provider set separately, and the data list is the
 * caller's own reference.
 */
package com.renvodex.mi.live.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveNewEntity;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import app.network.ImageLoadUtils;

/**
 * 直播间列表适配器
 */
public class ListOfBroadcastRoomsAdapter extends RecyclerView.Adapter<ListOfBroadcastRoomsAdapter.TabViewHolder> {
    private List<LiveNewEntity> tabData = new ArrayList<>();
    private final Context mContext;
    private final OnItemClickListener listener;
    /**
     * This is optional; when it is null or returns nothing, the type badge is hidden.
     */
    private LiveTypeProvider liveTypeProvider;

    /** Supplies an optional live type label for a list entry. */
    public interface LiveTypeProvider {
        String getTypeName(LiveNewEntity liveEntity);
    }

    /**
     * 列表项点击监听器接口
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * 构造函数
     *
     * @param context  上下文
     * @param listener 点击监听器
     */
    public ListOfBroadcastRoomsAdapter(Context context, OnItemClickListener listener) {
        mContext = context;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return tabData == null ? 0 : tabData.size();
    }

    /**
     * 配置直播类型显示解析器
     */
    public void setLiveTypeProvider(LiveTypeProvider provider) {
        // Rebinds every row so the new provider's labels appear at once.
        liveTypeProvider = provider;
        notifyDataSetChanged();
    }

    /**
     * 设置列表数据
     *
     * @param tabData 直播间数据列表
     */
    public void setTabData(List<LiveNewEntity> tabData) {
        // The list is kept by reference, not copied; null makes the count 0, and binding expects
        // an entry at each counted position.
        this.tabData = tabData;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull TabViewHolder holder, int position) {
        LiveNewEntity liveEntity = tabData.get(position);

        String companyName = null;
        if (liveEntity.getCompanyInfo() != null) {
            companyName = liveEntity.getCompanyInfo().getName();
        }
        // An empty company name falls back to the live title, which is shown as given even if it
        // is empty too.
        if (companyName == null || companyName.isEmpty()) {
            companyName = liveEntity.getLiveTitle();
        }
        holder.tv_name.setText(companyName);
        // The placeholder keeps a recycled view from showing the previous room's cover when this
        // entry has no URL, and the previous room's pending load is cleared.
        Glide.with(holder.iv_image).clear(holder.iv_image);
        holder.iv_image.setImageResource(R.mipmap.ic_launcher);
        if (!TextUtils.isEmpty(liveEntity.getLiveCoverUrl())) {
            ImageLoadUtils.loadImage(mContext, liveEntity.getLiveCoverUrl(), holder.iv_image);
        }
        String logoUrl = null;
        if (liveEntity.getCompanyInfo() != null) {
            logoUrl = liveEntity.getCompanyInfo().getLogo();
        }
        // A company without a logo shows the room cover in the logo view too.
        if (logoUrl == null || logoUrl.isEmpty()) {
            logoUrl = liveEntity.getLiveCoverUrl();
        }
        ImageLoadUtils.loadImage(mContext, logoUrl, holder.iv_logo);

        bindGoods(holder, liveEntity.getGoodsList());

        String liveTypeText = null;
        // The field is read once into a local, so the same provider is used for the whole bind.
        LiveTypeProvider provider = liveTypeProvider;
        if (provider != null) {
            // An exception from the provider is swallowed and treated as no label, so one failing
            // entry hides its badge instead of breaking the list.
            try {
                liveTypeText = provider.getTypeName(liveEntity);
            } catch (Exception ignored) {
                liveTypeText = null;
            }
        }
        if (liveTypeText != null && !liveTypeText.isEmpty()) {
            holder.tv_live_type.setText(liveTypeText);
            holder.liveTypeBadge.setVisibility(View.VISIBLE);
        } else {
            holder.liveTypeBadge.setVisibility(View.GONE);
        }
    }

    /**
     * Fills the fixed goods slots in list order. Example: with one goods item, slot 0 shows it and
     * slot 1 is made invisible and blanked; items past the second are ignored.
     */
    private void bindGoods(TabViewHolder holder, List<LiveNewEntity.Goods> goodsList) {
        if (holder == null || holder.goodsContainer == null) {
            return;
        }
        // With no goods, the whole row is hidden and both slots are blanked so a recycled view
        // keeps no earlier room's goods.
        if (goodsList == null || goodsList.isEmpty()) {
            holder.goodsContainer.setVisibility(View.GONE);
            clearGoodsSlot(holder.goodsSlots[0]);
            clearGoodsSlot(holder.goodsSlots[1]);
            return;
        }

        holder.goodsContainer.setVisibility(View.VISIBLE);
        for (int i = 0; i < holder.goodsSlots.length; i++) {
            GoodsSlot slot = holder.goodsSlots[i];
            if (slot == null) {
                continue;
            }
            if (i < goodsList.size()) {
                LiveNewEntity.Goods goods = goodsList.get(i);
                slot.root.setVisibility(View.VISIBLE);
                ImageLoadUtils.loadImage(mContext, goods.getHeadUrl(), slot.image);
                slot.price.setText(formatPrice(goods.getMinPrice(), goods.getMaxPrice()));
                slot.sell.setText("已售 " + goods.getSell());
            } else {
                // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                slot.root.setVisibility(View.INVISIBLE);
                clearGoodsSlot(slot);
            }
        }
    }

    private void clearGoodsSlot(GoodsSlot slot) {
        if (slot == null) {
            return;
        }
        slot.image.setImageDrawable(null);
        slot.price.setText("");
        slot.sell.setText("");
    }

    /**
     * A null minimum gives an empty string. Otherwise both branches return the minimum only, so
     * minimum "9.9" and maximum "19.9" give "¥9.9".
     */
    private String formatPrice(String minPrice, String maxPrice) {
        if (minPrice == null) {
            return "";
        }
        if (maxPrice == null || maxPrice.isEmpty() || minPrice.equals(maxPrice)) {
            return "¥" + minPrice;
        }
        return "¥" + minPrice;
    }

    /**
     * Maps status 2, 3 and 1 to their labels and any other value to an empty string.
     */
    private String getStatusLabel(long status) {
        if (status == 2) {
            return "直播中";
        }
        if (status == 3) {
            return "回放";
        }
        if (status == 1) {
            return "预告";
        }
        return "";
    }

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_listofbroadcastrooms, parent, false);
        return new TabViewHolder(view);
    }

    /**
     * Holds the image, price and sales views found under one goods preview's root view.
     */
    public static class GoodsSlot {
        final View root;
        final ImageView image;
        final TextView price;
        final TextView sell;

        public GoodsSlot(View root) {
            this.root = root;
            this.image = root.findViewById(R.id.iv_goods);
            this.price = root.findViewById(R.id.tv_goods_price);
            this.sell = root.findViewById(R.id.tv_goods_sell);
        }
    }

    public class TabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        TextView tv_name;
        ImageView iv_logo;
        ImageView iv_image;
        TextView tv_live_type;
        View liveTypeBadge;
        View goodsContainer;
        /**
         * There are exactly two slots, filled from the two goods layouts; bindGoods loops over
         * this length.
         */
        GoodsSlot[] goodsSlots = new GoodsSlot[2];

        public TabViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.tv_name);
            iv_logo = itemView.findViewById(R.id.iv_logo);
            iv_image = itemView.findViewById(R.id.iv_image);
            tv_live_type = itemView.findViewById(R.id.tv_live_type);
            liveTypeBadge = itemView.findViewById(R.id.fl_live_type);
            goodsContainer = itemView.findViewById(R.id.ll_goods);
            goodsSlots[0] = new GoodsSlot(itemView.findViewById(R.id.layout_goods_first));
            goodsSlots[1] = new GoodsSlot(itemView.findViewById(R.id.layout_goods_second));
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Taps are skipped while the position is NO_POSITION.
            int position = getAdapterPosition();
            if (position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        }
    }
}
