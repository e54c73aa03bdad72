/*
 * Binds each HotGoodsItem into an item_hot_goods_card row of a BaseQuickAdapter list and forwards
 * taps to an optional listener. convert sets image, name, brief, tags, price and gift points on
 * every bind, clearing or hiding whatever the item lacks, and attaches a click listener that
 * reports the holder's adapter position along with the item captured at bind time.
 */
package home2;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.product.entity.HotGoodsItem;

public class HotGoodsAdapter extends BaseQuickAdapter<HotGoodsItem, com.chad.library.adapter.base.viewholder.BaseViewHolder> {

    public interface OnGoodsClickListener {
        void onGoodsClick(int position, HotGoodsItem item);
    }

    public OnGoodsClickListener goodsClickListener;

    public HotGoodsAdapter() {
        super(R.layout.item_hot_goods_card);
    }

    @Override
    public void convert(@NonNull com.chad.library.adapter.base.viewholder.BaseViewHolder holder, HotGoodsItem item) {
        holder.getAdapterPosition();

        // A missing or empty picture URL cancels any pending load and shows the placeholder
        // drawable, which also stands in while loading and on error.
        if (item.getGoodsPic() != null && !item.getGoodsPic().isEmpty()) {
            Glide.with(getContext())
                    .load(item.getGoodsPic())
                    .placeholder(R.drawable.bg_goods_image_placeholder)
                    .error(R.drawable.bg_goods_image_placeholder)
                    .into((ImageView) holder.getView(R.id.ivGoodsPic));
        } else {
            Glide.with(getContext()).clear((ImageView) holder.getView(R.id.ivGoodsPic));
            ((ImageView) holder.getView(R.id.ivGoodsPic)).setImageResource(R.drawable.bg_goods_image_placeholder);
        }

        // Null name or brief becomes an empty string so the reused row does not keep the previous
        // item's text.
        holder.setText(R.id.tvGoodsName, item.getGoodsName() != null ? item.getGoodsName() : "");

        holder.setText(R.id.tvGoodsBrief, item.getGoodsBriefIntroduction() != null ? item.getGoodsBriefIntroduction() : "");

        android.view.View hsv = holder.getView(R.id.hsvTags);
        android.widget.LinearLayout flexTags = holder.getView(R.id.flexTags);
        // Holders are reused, so tags from the previous item are removed before new TextViews are
        // built; at most 10 non-empty tags are added, each with an 8dp right margin.
        flexTags.removeAllViews();
        if (item.getTagList() != null && !item.getTagList().isEmpty()) {
            hsv.setVisibility(android.view.View.VISIBLE);
            int count = 0;
            for (String tag : item.getTagList()) {
                if (tag == null || tag.isEmpty()) continue;
                if (count >= 10) break;

                android.widget.TextView tv = new android.widget.TextView(flexTags.getContext());
                tv.setText(tag);
                tv.setTextColor(0xFF999999);
                tv.setTextSize(10);
                tv.setSingleLine(true);
                tv.setIncludeFontPadding(false);
                tv.setTypeface(android.graphics.Typeface.DEFAULT, android.graphics.Typeface.NORMAL);
                tv.setPadding(dpToPx(tv, 4), dpToPx(tv, 1), dpToPx(tv, 4), dpToPx(tv, 1));
                tv.setBackgroundResource(R.drawable.bg_tag_goods);

                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(0, 0, dpToPx(tv, 8), 0);
                flexTags.addView(tv, lp);
                count++;
            }
        } else {
            hsv.setVisibility(android.view.View.GONE);
        }

        holder.setText(R.id.tvGoodsPrice, PriceFormatter.format(item.getGoodsPrice()));

        // The points value is formatted with no decimals, so 12.6 shows as 13.
        if (item.getGiftPoints() > 0) {
            holder.setVisible(R.id.tvGiftPoints, true);
            holder.setText(R.id.tvGiftPoints, String.format("赠送%.0f积分", item.getGiftPoints()));
        } else {
            holder.setGone(R.id.tvGiftPoints, true);
        }

        holder.itemView.setOnClickListener(v -> onGoodsItemClick(holder, item, v));
    }

    /**
     * Rounds to the nearest pixel using the view's display density; e.g. 4dp at density 2.75 gives
     * 11.
     */
    public final int dpToPx(android.view.View view, int dp) {
        float density = view.getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Ignores taps when no listener is set or the holder no longer has an adapter position.
     */
    public final void onGoodsItemClick(@NonNull com.chad.library.adapter.base.viewholder.BaseViewHolder holder, HotGoodsItem item, View v) {
        if (goodsClickListener != null) {
            int position = holder.getAdapterPosition();
            if (position != androidx.recyclerview.widget.RecyclerView.NO_POSITION) {
                goodsClickListener.onGoodsClick(position, item);
            }
        }
    }

    public void setGoodsClickListener(OnGoodsClickListener listener) {
        this.goodsClickListener = listener;
    }

}
