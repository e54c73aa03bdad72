/*
 * Lists second-level categories with at most one highlighted row. selectedPosition starts at -1,
 * so nothing is highlighted until setSelectedPosition or a tap. A tap on a different valid row
 * moves the selection, refreshes only the old and new rows, and then reports the position to the
 * listener. Tapping the row that is already selected does nothing. The first row shows the hot tag
 * and every divider is hidden.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;

import androidx.annotation.NonNull;

import androidx.core.content.ContextCompat;

/**
 * 二级分类列表适配器
 * 用途：在界面内供用户点击切换不同的二级分组
 */
public class SecondaryCategoryAdapter extends BaseQuickAdapter<GoodsTypeTreeEntity.GoodsTypeTreeVo, BaseViewHolder> {
    public int selectedPosition = -1;
    public OnSecondaryItemClickListener listener;

    public SecondaryCategoryAdapter(SecondaryCategoryAdapter.OnSecondaryItemClickListener listener) {
        super(R.layout.item_section2_secondary_category);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull final BaseViewHolder holder, GoodsTypeTreeEntity.GoodsTypeTreeVo category) {

        int adapterPos = holder.getBindingAdapterPosition();
        // The selected style needs both a real binding position and a match, so a row bound
        // without a position is drawn unselected.
        boolean isSelected = (adapterPos != RecyclerView.NO_POSITION) && (adapterPos == selectedPosition);
        //设置分类名称
        holder.setText(R.id.tvSecondaryName, category.getName());
        //设置选中状态样式
        holder.setTextColor(R.id.tvSecondaryName, isSelected ? Color.parseColor("#FFF954B1") : ContextCompat.getColor(holder.itemView.getContext(), R.color.black));
        holder.setVisible(R.id.selectedBackground, isSelected);
        holder.setVisible(R.id.indicatorBar, isSelected);
        // Only the first row shows the hot tag, whatever the selection.
        holder.setVisible(R.id.tvHotTag, adapterPos == 0);
        holder.setGone(R.id.divider, true);

        // 点击事件处理
        holder.itemView.setOnClickListener(v -> onSecondaryClick(holder, v));
    }

    /**
     * 分类点击事件
     */
    private void onSecondaryClick(BaseViewHolder holder, View v) {
        int adapterPos = holder.getBindingAdapterPosition();
        // 忽略无效位置
        if (adapterPos == RecyclerView.NO_POSITION) {
            return;
        }
        // Skips a stale position past the current data, such as a tap handled after the list
        // shrank.
        if (adapterPos >= getItemCount()) {
            return;
        }
        // The selection changes before the listener runs, so the listener already sees the new
        // selectedPosition.
        if (selectedPosition != adapterPos) {
            setSelectedPosition(adapterPos);
            if (listener != null) {
                listener.onItemClick(adapterPos);
            }
        }
    }

    public void setOnItemClickListener(OnSecondaryItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * An unchanged position returns early. Out-of-range values such as -1 are stored but not
     * notified, which clears the old row's highlight without touching any other row. Example:
     * changing from 2 to -1 refreshes row 2 only.
     */
    public void setSelectedPosition(int position) {
        if (selectedPosition == position) {
            return;
        }
        int oldPos = selectedPosition;
        selectedPosition = position;
        // 安全刷新旧位置
        if (oldPos >= 0 && oldPos < getItemCount()) {
            notifyItemChanged(oldPos);
        }
        // 安全刷新新位置
        if (position >= 0 && position < getItemCount()) {
            notifyItemChanged(position);
        }
    }

    /**
     * 分类点击回调接口
     */
    public interface OnSecondaryItemClickListener {
        void onItemClick(int position);
    }
}
