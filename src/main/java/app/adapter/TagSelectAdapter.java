/*
 * Shows text tags with one selected tag, styled by a background drawable and a text color, and the
 * first tag is selected at the start. A tap on another tag updates selectedPosition, refreshes the
 * old and new rows, and then tells the listener. setSelectedPosition does the same refresh without
 * calling the listener, for a selection made from code.
 */
package app.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

/**
 * 二级分类标签适配器
 * 用途：在界面内供用户点击切换展示对应分类的商品内容
 */
public class TagSelectAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public int selectedPosition = 0;

    public OnTagClickListener listener;

    public TagSelectAdapter() {
        super(R.layout.item_section2_category_tag);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, String tagName) {
        // Both branches below set the background and the text color, so a recycled row never keeps
        // the previous row's style.
        final int position = helper.getAdapterPosition();

        //加载标签
        helper.setText(R.id.tvCategoryTag, tagName);

        //设置选中状态样式
        if (position == selectedPosition) {
            helper.getView(R.id.tvCategoryTag).setBackgroundResource(R.drawable.bg_section2_product_tag_selected);
            helper.setTextColor(R.id.tvCategoryTag, Color.parseColor("#FFF954B1"));
        } else {
            helper.getView(R.id.tvCategoryTag).setBackgroundResource(R.drawable.bg_section2_product_tag_normal);
            helper.setTextColor(R.id.tvCategoryTag, Color.parseColor("#FF4F4F4D"));
        }

        // 点击事件处理
        helper.itemView.setOnClickListener(view -> onTagClick(helper, view));
    }

    /**
     * 标签点击事件
     */
    private void onTagClick(BaseViewHolder helper, View view) {
        // The position is read at click time. A tap on the current tag changes nothing and
        // triggers no callback.
        final int position = helper.getAdapterPosition();
        if (selectedPosition != position) {
            int oldPos = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(oldPos);
            notifyItemChanged(position);
            if (listener != null) {
                listener.onTagSelected(position);
            }
        }
    }


    public void setOnTagClickListener(OnTagClickListener listener) {
        this.listener = listener;
    }


    /**
     * Unlike a tap, this never calls the listener. Example: 0 → 4 refreshes rows 0 and 4.
     */
    public void setSelectedPosition(int position) {
        int oldPos = selectedPosition;
        selectedPosition = position;
        notifyItemChanged(oldPos);
        notifyItemChanged(position);
    }

    /**
     * 标签点击回调接口
     */
    public interface OnTagClickListener {
        void onTagSelected(int position);
    }
}
