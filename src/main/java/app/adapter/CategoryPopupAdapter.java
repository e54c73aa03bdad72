/*
 * Feeds a list-based popup with category rows. getView inflates item_popup_category only when no
 * recycled view is offered, keeps a CategoryViewHolder in the view's tag, and lets the holder bind
 * the icon, name and click handling for the category at that position. The category list and the
 * click listener are shared fields. setCategories swaps the list and asks the list to redraw. The
 * listener is handed to each row at bind time, so rows drawn before it is set ignore taps until
 * they are bound again.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.renvodex.mi.R;
import com.renvodex.mi.mall.product.entity.GoodsTypeTreeEntity;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class CategoryPopupAdapter extends BaseAdapter {
    public Context context;
    /**
     * Starts empty so getCount returns 0 before setCategories is called. setCategories keeps the
     * caller's list reference itself, so later edits to that list appear only after another
     * notify, and passing null would make getCount throw.
     */
    public List<GoodsTypeTreeEntity.GoodsTypeTreeVo> categories = new ArrayList<>();
    public OnCategoryClickListener listener;

    public CategoryPopupAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public GoodsTypeTreeEntity.GoodsTypeTreeVo getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay attached to a category when the list
        // changes.
        return position;
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, @NonNull ViewGroup parent) {
        CategoryViewHolder holder;
        // A null convertView means no recycled row is available. Otherwise the holder stored in
        // the tag by an earlier call is reused, which avoids repeating the findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_popup_category, parent, false);
            holder = new CategoryViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (CategoryViewHolder) convertView.getTag();
        }

        GoodsTypeTreeEntity.GoodsTypeTreeVo category = categories.get(position);
        holder.bind(category, position, listener);

        return convertView;
    }

    public void setCategories(List<GoodsTypeTreeEntity.GoodsTypeTreeVo> categories) {
        this.categories = categories;
        notifyDataSetChanged();
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.listener = listener;
    }

    /**
     * 分类点击回调接口
     */
    public interface OnCategoryClickListener {
        void onCategoryClick(int position, GoodsTypeTreeEntity.GoodsTypeTreeVo category);
    }

    /**
     * 一级分类ViewHolder
     */
    public static class CategoryViewHolder {
        public View rootView;
        public ImageView ivIcon;
        public TextView tvName;

        public CategoryViewHolder(View rootView) {
            this.rootView = rootView;
            this.ivIcon = rootView.findViewById(R.id.ivCategoryIcon);
            this.tvName = rootView.findViewById(R.id.tvCategoryName);
        }

        /**
         * A null or empty icon falls back to a fixed default image address. Glide shows ic_sec1
         * while loading and on failure, and DiskCacheStrategy.ALL keeps both the original and the
         * transformed image on disk. The click lambda captures this row's position and category,
         * so each rebind replaces the previous handler.
         */
        public void bind(GoodsTypeTreeEntity.GoodsTypeTreeVo category, int position, OnCategoryClickListener listener) {
            //加载分类图标
            String iconUrl = category.getTypeIcon();
            if (iconUrl == null || iconUrl.isEmpty()) {
                iconUrl = "http://203.0.113.10:9000/images/platform_user/2025/10/21/1761029554530878.jpg"; // 提供默认图片URL
            }
            RequestOptions options = new RequestOptions().placeholder(R.drawable.ic_sec1).error(R.drawable.ic_sec1).diskCacheStrategy(DiskCacheStrategy.ALL);
            Glide.with(ivIcon.getContext()).load(iconUrl).apply(options).into(ivIcon);
            //分类名称
            tvName.setText(category.getName());

            //点击事件
            rootView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCategoryClick(position, category);
                }
            });
        }
    }
}
