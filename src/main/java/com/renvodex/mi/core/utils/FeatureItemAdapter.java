package com.renvodex.mi.core.utils;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodscategoryListEntity;

/**
 * The cells of one page of a feature grid: the category's icon over its name. The item layout is
 * passed in, so the home tab and the local-life tab can share this adapter; both layouts hold
 * iv_logo and tvName. A tap reports the position within the page.
 */
public class FeatureItemAdapter extends BaseQuickAdapter<GoodscategoryListEntity.data, BaseViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public final OnItemClickListener listener;

    public FeatureItemAdapter(OnItemClickListener listener, @LayoutRes int layoutResId) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, GoodscategoryListEntity.data item) {
        holder.setText(R.id.tvName, item.getName() != null ? item.getName() : "");
        ImageView logo = holder.getView(R.id.iv_logo);
        Glide.with(getContext())
                .load(item.getBanner())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into(logo);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
    }
}
