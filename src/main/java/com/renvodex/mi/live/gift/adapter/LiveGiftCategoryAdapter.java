/*
 * Binds gift categories into single-text rows, labelling a nameless category with the localized
 * "all" string and drawing the row whose adapter position equals the stored selection in bold
 * opaque white, the rest in regular translucent white.
 */
package com.renvodex.mi.live.gift.adapter;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.gift.entity.LiveGiftCategoryResponse;

import androidx.annotation.NonNull;

public class LiveGiftCategoryAdapter extends BaseQuickAdapter<LiveGiftCategoryResponse.Category, BaseViewHolder> {
    /**
     * Starts at 0, so the first row shows as selected before any call to setSelectedPosition.
     */
    private int selectedPosition;

    public LiveGiftCategoryAdapter() {
        super(R.layout.item_live_gift_category);
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
        // Rebinds every row so both the old and the new selection redraw.
        notifyDataSetChanged();
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, LiveGiftCategoryResponse.Category item) {
        TextView view = helper.getView(R.id.tvCategory);
        String name = item.getDefaultName();
        view.setText(TextUtils.isEmpty(name) ? helper.itemView.getContext().getString(R.string.live_gift_all) : name);
        boolean selected = helper.getBindingAdapterPosition() == selectedPosition;
        view.setTextColor(selected ? 0xFFFFFFFF : 0x99FFFFFF);
        view.setTypeface(selected ? android.graphics.Typeface.DEFAULT_BOLD : android.graphics.Typeface.DEFAULT);
    }
}
