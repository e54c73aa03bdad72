/*
 * Binds each shop search result to a card and fills two sub-containers by hand: a tag row with one
 * inflated view per non-empty tag, and a goods strip of at most three square pictures. Both
 * containers are emptied on every bind, because holders are recycled and would otherwise keep the
 * previous shop's views. Clicks on the card and on the enter-shop button both go through one
 * method that reads the holder's current position.
 */
package shop;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.syvora.entity.ShopSearchEntity;

import java.util.List;

/**
 * Shop cards of shop search, brand zones and collected shops: logo, name, self-run tag, rating,
 * monthly sales, tags and up to three goods pictures. A tap on the card or on "enter shop" reports
 * the position and the shop.
 */
public class ShopAdapter extends BaseQuickAdapter<ShopSearchEntity.ShopSearchItem, BaseViewHolder> {

    public interface OnShopClickListener {
        void onShopClick(int position, ShopSearchEntity.ShopSearchItem shop);
    }

    /**
     * With five goods only the first three are shown; with two goods, both are shown.
     */
    public static final int MAX_PREVIEW_GOODS = 3;

    public final OnShopClickListener listener;

    public ShopAdapter(OnShopClickListener listener) {
        super(R.layout.item_search_result_shop);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShopSearchEntity.ShopSearchItem item) {
        Glide.with(getContext())
                .load(item.getShopLogo())
                .placeholder(R.drawable.app_logo)
                .error(R.drawable.app_logo)
                .into((ImageView) holder.getView(R.id.ivShopLogo));
        // Null texts become empty strings, and the rating and monthly-sales views are hidden when
        // their text is null or empty.
        holder.setText(R.id.tvShopName, item.getShopName() != null ? item.getShopName() : "");
        holder.setGone(R.id.tvSelfTag, !item.isSelfOperated());
        holder.setText(R.id.tvRating, item.getShopRating() != null ? item.getShopRating() : "");
        holder.setGone(R.id.tvRating, TextUtils.isEmpty(item.getShopRating()));
        holder.setText(R.id.tvMonthlySales, item.getMonthlySales() != null ? item.getMonthlySales() : "");
        holder.setGone(R.id.tvMonthlySales, TextUtils.isEmpty(item.getMonthlySales()));
        bindTags(holder.getView(R.id.flexTags), item.getShopTagList());
        bindGoods(holder.getView(R.id.layoutGoodsPreview), item.getGoodsResList());
        holder.itemView.setOnClickListener(v -> onShopClick(holder, item));
        holder.getView(R.id.tvEnterShop).setOnClickListener(v -> onShopClick(holder, item));
    }

    public final void bindTags(ViewGroup container, List<String> tags) {
        container.removeAllViews();
        // Visibility is set from the raw list, so a list that holds only empty tags stays visible
        // but contains no views.
        container.setVisibility(tags == null || tags.isEmpty() ? View.GONE : View.VISIBLE);
        if (tags == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            TextView view = (TextView) inflater.inflate(R.layout.item_goods_tag, container, false);
            view.setText(tag);
            container.addView(view);
        }
    }

    public final void bindGoods(LinearLayout container, List<ShopSearchEntity.ShopSearchItem.GoodsItem> goods) {
        container.removeAllViews();
        container.setVisibility(goods == null || goods.isEmpty() ? View.GONE : View.VISIBLE);
        if (goods == null) {
            return;
        }
        // Pictures are 90dp square with an 8dp end gap; at density 3 that is 270 and 24 pixels.
        int size = Math.round(container.getResources().getDisplayMetrics().density * 90);
        int gap = Math.round(container.getResources().getDisplayMetrics().density * 8);
        for (int i = 0; i < goods.size() && i < MAX_PREVIEW_GOODS; i++) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The goods name becomes the picture's content description, read out by screen
            // readers.
            image.setContentDescription(goods.get(i).getGoodsName());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            lp.setMarginEnd(gap);
            container.addView(image, lp);
            Glide.with(getContext())
                    .load(goods.get(i).getGoodsPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .into(image);
        }
    }

    public final void onShopClick(BaseViewHolder holder, ShopSearchEntity.ShopSearchItem item) {
        // The position is read at click time rather than captured during binding, so inserts or
        // removals since then are taken into account. A holder that is being removed reports
        // NO_POSITION, and the click is dropped.
        int position = holder.getAdapterPosition();
        if (listener != null && position != RecyclerView.NO_POSITION) {
            listener.onShopClick(position, item);
        }
    }
}
