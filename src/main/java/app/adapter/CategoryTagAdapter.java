/*
 * Renders text tags in which only the tag at selectedPosition gets the view's selected state.
 * setSelectedPosition refreshes just the previous and the new row, so convert re-evaluates those
 * two rows alone.
 */
package app.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

/**
 * 二级分类标签适配器
 */
public class CategoryTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectedPosition = 0;

    public CategoryTagAdapter() {
        super(R.layout.item_section2_category_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, String tagName) {

        final int position = holder.getAdapterPosition();
        holder.setText(R.id.tvCategoryTag, tagName);
        holder.getView(R.id.tvCategoryTag).setSelected(position == selectedPosition);
    }


    /**
     * Example: moving from 0 to 3 notifies rows 0 and 3; choosing the current position notifies
     * that one row twice.
     */
    public void setSelectedPosition(int position) {
        int oldPos = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }
}
