/*
 * Fills one search-result card per item. convert binds the picture, optional tag icon, text,
 * prices and points, then hands the tag chips to bindTags and sets the row tap. Rows are recycled,
 * so every optional view is set both shown and hidden on each bind rather than only when present.
 */
package adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import android.view.ViewGroup;
import com.renvodex.mi.R;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.utils.PriceFormatter;

import java.util.List;

/**
 * Goods cards of search results (text and image search): picture, operation tag, name, brief,
 * tags, price with the original price struck through and gift points. A tap reports the position
 * and the goods.
 */
public class GoodsAdapter extends BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, BaseViewHolder> {

    public interface OnGoodsClickListener {
        void onGoodsClick(int position, SearchGoodsEntity.SearchGoodsItem item);
    }

    public final OnGoodsClickListener listener;

    public GoodsAdapter(OnGoodsClickListener listener) {
        super(R.layout.item_search_result_goods);
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchGoodsEntity.SearchGoodsItem item) {
        // The placeholder and error share one drawable, so a missing or failed picture looks the
        // same as one still loading.
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .into((ImageView) holder.getView(R.id.iv_logo));
        ImageView operationTag = holder.getView(R.id.ivOperationTag);
        // A null or empty icon URL hides the tag. The view is made visible again otherwise,
        // because a recycled row may still be GONE from an earlier item.
        if (TextUtils.isEmpty(item.getGoodOperationTagIcon())) {
            operationTag.setVisibility(View.GONE);
        } else {
            operationTag.setVisibility(View.VISIBLE);
            Glide.with(getContext()).load(item.getGoodOperationTagIcon()).into(operationTag);
        }
        holder.setText(R.id.tv_name, item.getGoodsName() != null ? item.getGoodsName() : "");
        String brief = item.getGoodsBriefIntroduction();
        holder.setText(R.id.tv_brief, brief != null ? brief : "");
        // The brief view is hidden when the text is null or empty, so an empty line takes no
        // space.
        holder.setGone(R.id.tv_brief, TextUtils.isEmpty(brief));
        holder.setText(R.id.tv_min_price, PriceFormatter.format(item.getGoodsPrice()));
        TextView original = holder.getView(R.id.tv_max_price);
        // Shown only when strictly higher than the current price: original 99 with price 79 shows
        // the struck price, while 79 and 79 hides it.
        boolean showOriginal = item.getGoodsOriginalPrice() > item.getGoodsPrice();
        original.setVisibility(showOriginal ? View.VISIBLE : View.GONE);
        if (showOriginal) {
            original.setText("￥" + PriceFormatter.format(item.getGoodsOriginalPrice()));
            original.setPaintFlags(original.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        boolean showPoints = item.getGiftPoints() > 0;
        holder.setGone(R.id.tv_gift_points, !showPoints);
        if (showPoints) {
            // The long cast prints the count without a decimal part; any fraction is cut off.
            holder.setText(R.id.tv_gift_points, "赠送" + (long) item.getGiftPoints() + "积分");
        }
        bindTags(holder, item.getTagList());
        holder.itemView.setOnClickListener(v -> {
            // The position is read at tap time rather than captured at bind, so inserts or
            // removals since binding are reflected. NO_POSITION, while the row is leaving the
            // list, sends nothing.
            int position = holder.getAdapterPosition();
            if (listener != null && position != RecyclerView.NO_POSITION) {
                listener.onGoodsClick(position, item);
            }
        });
    }

    public final void bindTags(BaseViewHolder holder, List<String> tags) {
        ViewGroup container = holder.getView(R.id.flexTags);
        // A recycled holder still holds the chips of its previous item, so they are removed before
        // anything else.
        container.removeAllViews();
        boolean hasTags = tags != null && !tags.isEmpty();
        // The whole scroller is hidden for a null or empty list. A list of only empty strings
        // leaves it visible but with no chips.
        holder.setGone(R.id.hsvTags, !hasTags);
        if (!hasTags) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        for (String tag : tags) {
            if (TextUtils.isEmpty(tag)) {
                continue;
            }
            // Inflated with attachToRoot false so the chip gets layout params from the container,
            // then added explicitly.
            TextView view = (TextView) inflater.inflate(R.layout.item_goods_tag, container, false);
            view.setText(tag);
            container.addView(view);
        }
    }
}
