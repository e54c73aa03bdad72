/*
 * Binds goods rows for picking products before a live broadcast, each with one action button that
 * shows either add or cancel. A row shows cancel when the whole list is in added style or its
 * goods id is in the caller's selected set. The layout switches between a padded card and a flat
 * white row with a divider. The setters only store values, so callers refresh the adapter
 * afterward.
 */
package com.renvodex.mi.live.goods.adapter;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsItem;

import androidx.annotation.NonNull;

import java.util.HashSet;
import java.util.Set;

import app.network.ImageLoadUtils;

import androidx.core.content.ContextCompat;

public class LivePrepareGoodsAdapter extends BaseQuickAdapter<LivePrepareGoodsItem, BaseViewHolder> {

    /**
     * Held by reference, not copied, so changes the caller makes to the same set are seen on the
     * next bind.
     */
    private Set<String> selectedIds = new HashSet<>();
    /** true 表示当前是“已加品”列表，按钮统一显示取消。 */
    private boolean addedStyle;
    /** true 为卡片样式；false 为纯白贴边分区，底部显示分隔线。 */
    private boolean cardStyle = true;

    public LivePrepareGoodsAdapter() {
        super(R.layout.item_live_prepare_goods);
        addChildClickViewIds(R.id.tvAction);
    }

    /**
     * Sets a bold typeface and also fake-bolds the paint, so the amount renders heavier even where
     * the requested family has no bold face.
     */
    private void applyAmountTypeface(TextView view) {
        view.setTypeface(Typeface.create("sans-serif-black", Typeface.BOLD));
        view.getPaint().setFakeBoldText(true);
    }

    private void applyCardStyle(@NonNull BaseViewHolder holder) {
        View root = holder.getView(R.id.layoutRoot);
        View card = holder.getView(R.id.card);
        View divider = holder.getView(R.id.divider);
        // Converts dp to pixels by density. At density 3, the side gap is 36 px and the card
        // padding is 24 px.
        int sideGap = Math.round(getContext().getResources().getDisplayMetrics().density * 12f);
        int cardPadding = Math.round(getContext().getResources().getDisplayMetrics().density * 8f);
        // Runs on every bind because holders are recycled. Both branches set the root background
        // and padding, the card background and padding, and the divider visibility, so nothing
        // from the other mode carries over.
        if (cardStyle) {
            // 卡片模式：左右留出间隙，露出页面底色。
            root.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.live_goods_page_bg));
            root.setPadding(sideGap, 0, sideGap, cardPadding);
            card.setBackgroundResource(R.drawable.bg_live_goods_card);
            card.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
            divider.setVisibility(View.GONE);
            return;
        }
        // 扁平模式贴齐列表左右边界，用底部分隔线区分。
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(0, 0, 0, 0);
        card.setBackgroundColor(Color.WHITE);
        card.setPadding(cardPadding, cardPadding, cardPadding, cardPadding);
        divider.setVisibility(View.VISIBLE);
    }

    public void setAddedStyle(boolean addedStyle) {
        this.addedStyle = addedStyle;
    }

    public void setCardStyle(boolean cardStyle) {
        this.cardStyle = cardStyle;
    }

    public void setSelectedIds(Set<String> ids) {
        // Null becomes a fresh empty set. Otherwise the caller's set is kept as is.
        this.selectedIds = ids == null ? new HashSet<>() : ids;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LivePrepareGoodsItem item) {
        holder.setText(R.id.tvName, item.getName());
        holder.setText(R.id.tvCommission, item.getCommissionText());
        holder.setText(R.id.tvEarn, item.getEarnText());
        holder.setText(R.id.tvPrice, item.getPriceText());
        applyAmountTypeface(holder.getView(R.id.tvCommission));
        applyAmountTypeface(holder.getView(R.id.tvEarn));
        applyAmountTypeface(holder.getView(R.id.tvPrice));
        // Always uses the plain stock text. getInventory returns 0 when stock is unknown, so
        // unknown stock shows as 0 here.
        holder.setText(R.id.tvStock,
                getContext().getString(R.string.live_goods_stock, item.getInventory()));
        ImageLoadUtils.loadImage(getContext(), item.getImageUrl(),
                (ImageView) holder.getView(R.id.ivCover));

        applyCardStyle(holder);

        // addedStyle overrides the per-item selection, so every row shows cancel in that list.
        boolean added = addedStyle || selectedIds.contains(item.getGoodsId());
        TextView action = holder.getView(R.id.tvAction);
        // The single-argument setTextSize takes a value in sp.
        action.setTextSize(12);
        if (added) {
            action.setText(R.string.live_goods_cancel);
            action.setTextColor(ContextCompat.getColor(getContext(), R.color.live_goods_cancel_text));
            action.setBackgroundResource(R.drawable.bg_live_goods_cancel);
        } else {
            action.setText(R.string.live_goods_add_short);
            action.setTextColor(Color.WHITE);
            action.setBackgroundResource(R.drawable.bg_live_goods_add);
        }
    }
}
