/*
 * Shows shop sub-categories by type name, with the first row selected by default. Selection only
 * toggles the background and the indicator bar, because the text color is the same for every row.
 * A tap on another row moves the selection, refreshes the two affected rows, and gives the
 * listener both the position and the category taken from getData at that position.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.ShopPrimaryTypeEntity;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 店铺二级分类适配器
 */
public class ShopSecondaryAdapter extends BaseQuickAdapter<ShopPrimaryTypeEntity.DataBean, BaseViewHolder> {

    public ShopSecondaryAdapter.OnShopSecondaryClickListener listener;
    public int selectedPosition = 0;

    public ShopSecondaryAdapter() {
        super(R.layout.item_section2_secondary_category);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, ShopPrimaryTypeEntity.DataBean category) {

        // Compares the adapter position at bind time with the stored selection to decide the
        // highlight.
        final boolean isSelected = helper.getAdapterPosition() == selectedPosition;
        //设置分类名称
        helper.setText(R.id.tvSecondaryName, category.getTypeName());
        //设置选中状态样式
        helper.setTextColor(R.id.tvSecondaryName, Color.parseColor("#ff1a1a1a"));
        helper.setVisible(R.id.selectedBackground, isSelected);
        helper.setVisible(R.id.indicatorBar, isSelected);
        helper.setGone(R.id.divider, true);
        // The hot tag and the divider from the shared layout are hidden on every row.
        helper.setGone(R.id.tvHotTag, true);

        // 点击事件处理
        helper.itemView.setOnClickListener(v -> onSecondaryClick(helper, v));
    }

    /**
     * 分类点击事件
     */
    private void onSecondaryClick(BaseViewHolder helper, View view) {
        final int position = helper.getAdapterPosition();
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        // Tapping the row that is already selected neither refreshes anything nor calls back.
        if (selectedPosition != position) {
            setSelectedPosition(position);
            if (listener != null) {
                listener.onSecondaryItemSelected(position, getData().get(position));
            }
        }
    }

    public void setOnItemClickListener(ShopSecondaryAdapter.OnShopSecondaryClickListener listener) {
        this.listener = listener;
    }

    /**
     * Notifies the old row and then the new one. For example, 0 → 2 refreshes rows 0 and 2, and an
     * unchanged value hits the same row twice.
     */
    public void setSelectedPosition(int position) {
        int oldPos = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }

    /**
     * 分类点击回调接口
     */
    public interface OnShopSecondaryClickListener {
        void onSecondaryItemSelected(int position, ShopPrimaryTypeEntity.DataBean category);
    }
}
