/*
 * Starts from an empty list and binds each search result into a card. Glide loads the picture with
 * centre cropping, and the placeholder stays on failure. The name is set directly, and the price
 * is formatted by PriceFormatter with a ¥ prefix.
 */
package goods;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.common.search.entity.SearchGoodsEntity;
import com.renvodex.mi.core.utils.PriceFormatter;

import java.util.ArrayList;

/**
 * 搜索到的商品（两列卡片：图片、名称、价格、销量），点选一件交给 listener。
 */
public class SearchGoodsAdapter extends BaseQuickAdapter<SearchGoodsEntity.SearchGoodsItem, BaseViewHolder> {

    public interface OnGoodsPickListener {
        void onPick(int position, SearchGoodsEntity.SearchGoodsItem item);
    }

    public final OnGoodsPickListener listener;

    public SearchGoodsAdapter(OnGoodsPickListener listener) {
        super(R.layout.item_shop_search_goods, new ArrayList<>());
        this.listener = listener;
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, SearchGoodsEntity.SearchGoodsItem item) {
        Glide.with(getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .centerCrop()
                .into((ImageView) holder.getView(R.id.ivGoodsPic));
        holder.setText(R.id.tvGoodsName, item.getGoodsName());
        holder.setText(R.id.tvPrice, "¥" + PriceFormatter.formatPrice(item.getGoodsPrice()));
        TextView tvSales = holder.getView(R.id.tvSales);
        // Zero or negative sales hide the line instead of showing 已售0; a count of 25 shows 已售25.
        if (item.getGoodsSales() > 0) {
            tvSales.setText("已售" + item.getGoodsSales());
            tvSales.setVisibility(View.VISIBLE);
        } else {
            tvSales.setVisibility(View.GONE);
        }
        // Set on every bind so that a recycled card hands back its current item.
        holder.itemView.setOnClickListener(v -> {
            // The position is read when the card is tapped, not when it is bound, so it reflects
            // later inserts or removals. It can be RecyclerView.NO_POSITION while the card is
            // being removed, and it is passed on as is.
            if (listener != null) listener.onPick(holder.getAdapterPosition(), item);
        });
    }
}
