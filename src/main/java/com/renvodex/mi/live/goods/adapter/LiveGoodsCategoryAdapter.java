/*
 * Renders a row of category chips and highlights the chip whose id equals the stored selected id.
 * Callers change the highlight through setSelectedId, which rebinds every row. The constructor
 * flag picks one of two highlight schemes: a filled background with white text, or a white
 * selected background with title-colored text. Unselected chips look the same in both schemes.
 */
package com.renvodex.mi.live.goods.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.goods.entity.LivePrepareGoodsCategory;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

public class LiveGoodsCategoryAdapter extends BaseQuickAdapter<LivePrepareGoodsCategory, BaseViewHolder> {

    private final boolean solidSelected;
    /**
     * Starts empty, so no chip is highlighted unless a category's id is itself empty, which
     * happens when it was built from a null id.
     */
    private String selectedId = "";

    public LiveGoodsCategoryAdapter(boolean solidSelected) {
        super(R.layout.item_live_goods_category_chip);
        this.solidSelected = solidSelected;
    }

    public String getSelectedId() {
        return selectedId;
    }

    public void setSelectedId(String selectedId) {
        // Null is stored as empty so convert can call equals without a null check. Every row is
        // rebound because the previously highlighted position is not tracked.
        this.selectedId = selectedId == null ? "" : selectedId;
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LivePrepareGoodsCategory item) {
        // selectedId is never null here because of the normalization in setSelectedId.
        boolean selected = selectedId.equals(item.getId());
        holder.setText(R.id.tvCategory, item.getName());
        if (solidSelected) {
            holder.setBackgroundResource(R.id.tvCategory,
                    selected ? R.drawable.bg_live_goods_chip_on : R.drawable.bg_live_goods_chip_off);
            holder.setTextColor(R.id.tvCategory,
                    selected ? ContextCompat.getColor(getContext(), android.R.color.white)
                            : ContextCompat.getColor(getContext(), R.color.live_goods_meta));
        } else {
            holder.setBackgroundResource(R.id.tvCategory,
                    selected ? R.drawable.bg_live_goods_chip_selected_white : R.drawable.bg_live_goods_chip_off);
            holder.setTextColor(R.id.tvCategory,
                    selected ? ContextCompat.getColor(getContext(), R.color.live_goods_title)
                            : ContextCompat.getColor(getContext(), R.color.live_goods_meta));
        }
        ((TextView) holder.getView(R.id.tvCategory)).setTypeface(Typeface.DEFAULT_BOLD);
    }
}
