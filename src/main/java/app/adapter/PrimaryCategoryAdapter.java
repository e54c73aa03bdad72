/*
 * Lists first-level categories, each with an icon and a name. A tap reports only the row's current
 * adapter position to the listener given in the constructor, and the caller handles selection.
 * setSelectedPosition stores nothing and redraws every row.
 */
package app.adapter;

import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;

import androidx.annotation.NonNull;

/**
 * 一级分类列表适配器
 * 用途：在界面内供用户点击分类
 */
public class PrimaryCategoryAdapter extends BaseQuickAdapter<GoodsTypeTreeEntity.GoodsTypeTreeVo, BaseViewHolder> {
    public PrimaryCategoryAdapter.OnPrimaryItemClickListener listener;

    public PrimaryCategoryAdapter(PrimaryCategoryAdapter.OnPrimaryItemClickListener listener) {
        super(R.layout.item_section2_primary_category);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GoodsTypeTreeEntity.GoodsTypeTreeVo category) {

        final int position = holder.getAdapterPosition();
        //绑定分类图标
        if (category.getTypeIcon() != null && !category.getTypeIcon().isEmpty()) {
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_sec1).error(R.drawable.ic_sec1).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(getContext()).load(category.getTypeIcon()).apply(options).into((ImageView) holder.getView(R.id.ivCategoryIcon));
        } else {
            ImageView ivCategoryIcon = holder.getView(R.id.ivCategoryIcon);
            Glide.with(getContext()).clear(ivCategoryIcon);
            ivCategoryIcon.setImageResource(R.drawable.ic_sec1);
        }
        holder.setText(R.id.tvCategoryName, category.getName());
        holder.setVisible(R.id.ivIconBorder, true);
        holder.itemView.setOnClickListener(view -> onCategoryClick(holder, view));
    }

    private void onCategoryClick(BaseViewHolder holder, View view) {
        if (listener != null) {
            // The position is read at click time rather than captured at bind, so it follows items
            // that have shifted. It can be RecyclerView.NO_POSITION (-1) while the row is being
            // removed.
            listener.onItemClick(holder.getAdapterPosition());
        }
    }


    public void setSelectedPosition(int position) {
        notifyDataSetChanged();
    }

    public interface OnPrimaryItemClickListener {
        void onItemClick(int position);
    }
}
