/*
 * Binds goods category rows to the single text label in the item_commerce_category layout.
 */
package com.renvodex.mi.live.commerce.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;

import androidx.annotation.NonNull;

public class CommerceCategoryAdapter extends BaseQuickAdapter<LiveGoodsCategoryResponse.GoodsCategory, BaseViewHolder> {

    public CommerceCategoryAdapter() {
        super(R.layout.item_commerce_category);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, LiveGoodsCategoryResponse.GoodsCategory item) {
        // An id of 0 is shown as the localized all-categories label instead of its type name; any
        // other id shows getTypeName().
        String title = item.getId() == 0
                ? getContext().getString(R.string.live_commerce_all_category)
                : item.getTypeName();
        holder.setText(R.id.tvCategory, title);
    }
}
