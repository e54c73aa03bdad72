/*
 * Adapter for a row of goods cards, each showing a picture and a formatted price. setData replaces
 * the list and redraws everything. Each card's click sends its id to whatever listener is set at
 * click time, so a listener set after binding still gets the clicks.
 */
package section;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * The horizontal strip of small goods cards in the group-buy and presale headers: picture and
 * price. A tap reports the card's goods id.
 */
public class GoodsSection extends RecyclerView.Adapter<GoodsSection.CardHolder> {

    /**
     * One card. The id is kept as text, the form the card listeners take.
     */
    public static class GoodsSectionItem {
        public final String id;
        public final String pic;
        /**
         * Boxed, so it may be null; it is passed to PriceFormatter as it is.
         */
        public final Double price;

        public GoodsSectionItem(String id, String pic, Double price) {
            this.id = id;
            this.pic = pic;
            this.price = price;
        }
    }

    public interface PresaleCardListener {
        void onCardClick(String goodsId);
    }

    /**
     * setData copies the given entries into this list, so later changes to the caller's list are
     * not seen.
     */
    public final List<GoodsSectionItem> items = new ArrayList<>();
    public PresaleCardListener cardListener;

    public void setCardListener(PresaleCardListener listener) {
        this.cardListener = listener;
    }

    public void setData(List<GoodsSectionItem> data) {
        // Cleared first so that a null list empties the strip instead of keeping the old cards.
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        // A full refresh is used because the old and new lists are not compared.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_group_buy_recommend, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CardHolder holder, int position) {
        GoodsSectionItem item = items.get(position);
        // The same placeholder shows while loading and after a failed load.
        Glide.with(holder.itemView.getContext())
                .load(item.pic)
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into(holder.image);
        holder.price.setText(PriceFormatter.format(item.price));
        // A new listener is made on every bind and captures this position's item, so a recycled
        // holder reports the card it now shows.
        holder.itemView.setOnClickListener(v -> {
            if (cardListener != null) {
                cardListener.onCardClick(item.id);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class CardHolder extends RecyclerView.ViewHolder {
        public final ImageView image;
        public final TextView price;

        public CardHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivGoodsPic);
            price = itemView.findViewById(R.id.tvPrice);
        }
    }
}
