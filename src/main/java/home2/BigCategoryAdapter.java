/*
 * Binds each Category into a card of a horizontal row. Glide loads iconUrl into the icon, showing
 * the placeholder while loading or on failure, and the category name becomes the icon's content
 * description. Of the Category fields, only iconUrl and name are read here. Clicks report only a
 * position, so a listener that needs the Category must read it from the adapter's data at that
 * position.
 */
package home2;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

/**
 * Horizontal row of the home tab's self-run category cards. Each card shows the category's icon
 * (the big icon when there is one); a tap reports the card's position.
 */
public class BigCategoryAdapter extends BaseQuickAdapter<BigCategoryAdapter.Category, BaseViewHolder> {

    /**
     * One self-run category. bigPicMode picks the category page with a background picture.
     */
    public static class Category {
        public final String name;
        public final String id;
        public final String iconUrl;
        public final boolean bigPicMode;
        public final String backgroundImage;

        public Category(String name, String id, String iconUrl, boolean bigPicMode, String backgroundImage) {
            this.name = name;
            this.id = id;
            this.iconUrl = iconUrl;
            this.bigPicMode = bigPicMode;
            this.backgroundImage = backgroundImage;
        }
    }

    public interface OnCategoryClickListener {
        void onItemClick(int position);
    }

    public final OnCategoryClickListener listener;

    public BigCategoryAdapter(OnCategoryClickListener listener) {
        super(R.layout.item_home_category_horizontal);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Category item) {
        ImageView icon = holder.getView(R.id.ivCategoryIcon);
        Glide.with(getContext())
                .load(item.iconUrl)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into(icon);
        icon.setContentDescription(item.name);
        holder.itemView.setOnClickListener(v -> {
            // Read when the card is tapped rather than when it is bound, so after inserts or
            // removals the reported position is the card's current one. NO_POSITION, seen while
            // the card is being removed, is skipped, so the listener only gets a valid index.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onItemClick(position);
            }
        });
    }
}
