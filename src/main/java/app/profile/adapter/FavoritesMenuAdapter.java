/*
 * Shows a fixed four-entry menu. Each data Integer is a count shown as the number, and the label
 * comes from MENU_ITEMS by adapter position.
 */
package app.profile.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;

import androidx.annotation.NonNull;

import java.util.Arrays;
import java.util.List;

import app.shop.listener.ItemClickListener;

public class FavoritesMenuAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    /**
     * Labels match the data by position. Data at index 4 or beyond gets no label text.
     */
    public static final List<String> MENU_ITEMS = Arrays.asList(
            "收藏", "订阅店铺", "优惠券", "足迹"
    );
    public ItemClickListener listener;

    public FavoritesMenuAdapter(ItemClickListener listener) {
        super(R.layout.adapter_collect);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, Integer data) {
        int position = holder.getAdapterPosition();

        holder.setText(R.id.tvNumber, data + "");

        // Skips NO_POSITION (-1) and any position past the four labels.
        if (position >= 0 && position < MENU_ITEMS.size()) {
            holder.setText(R.id.tvName, MENU_ITEMS.get(position));
        }

        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // Read when the tap happens, so the reported index matches the row's current
                // position.
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }
}
