/*
 * Shows shopping cart lines in a RecyclerView and turns taps on a row's minus and plus controls,
 * and long presses on the row, into CartChangeListener callbacks keyed by adapter position. Each
 * bind draws image, name, optional spec text, price and quantity from one ShoppingCartGoodsRes and
 * wires handlers that capture that item. Plus changes the item's quantity in place and redraws the
 * row. Minus does the same until the quantity reaches one, then asks the listener to remove the
 * row, so taking the item out of the data list is left to the listener.
 */
package adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;

import androidx.annotation.NonNull;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import app.product.view.ProductTextUtils;

public class CartGoodsAdapter extends BaseQuickAdapter<ShoppingCartGoodsRes, BaseViewHolder> {

    /**
     * Callbacks receive the position read when the event happens, and onQuantityChanged gets the
     * count after it has already been updated.
     */
    public interface CartChangeListener {
        void onQuantityChanged(int position, int quantity);
        void onLongPress(int position);
        void onRemove(int position);
    }

    public CartChangeListener listener;
    public DecimalFormat priceFormat = new DecimalFormat("0.00");

    public CartGoodsAdapter() {
        super(R.layout.item_good, new ArrayList<>());
    }

    public List<ShoppingCartGoodsRes> getList() {
        return getData();
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShoppingCartGoodsRes item) {
        ImageView ivChecked = holder.getView(R.id.iv_checked_goods);
        ImageView ivGoods = holder.getView(R.id.iv_goods);
        TextView tvGoodName = holder.getView(R.id.tv_good_name);
        TextView tvSpec = holder.getView(R.id.tv_good_spec);
        TextView tvGoodsPrice = holder.getView(R.id.tv_goods_price);
        TextView tvOriginalPrice = holder.getView(R.id.tv_original_price);
        TextView tvReduceGoodsNum = holder.getView(R.id.tv_reduce_goods_num);
        TextView tvGoodsNum = holder.getView(R.id.tv_goods_num);
        TextView tvIncreaseGoodsNum = holder.getView(R.id.tv_increase_goods_num);
        // Reset on every bind so a recycled row shows no check icon and keeps no earlier click
        // handler.
        ivChecked.setVisibility(View.GONE);
        ivChecked.setOnClickListener(null);

        Glide.with(holder.itemView.getContext())
                .load(item.getGoodsPic())
                .placeholder(R.drawable.bg_goods_image_placeholder)
                .error(R.drawable.bg_goods_image_placeholder)
                .centerCrop()
                .into(ivGoods);
        tvGoodName.setText(item.getGoodsName());
        // The spec row is hidden whenever extraction yields null or an empty string, so rows
        // without a spec take no vertical space.
        String specText = ProductTextUtils.extractJsonText(item.getGoodsSpecName());
        if (specText != null && !specText.isEmpty()) {
            tvSpec.setVisibility(View.VISIBLE);
            tvSpec.setText(specText);
        } else {
            tvSpec.setVisibility(View.GONE);
        }
        tvGoodsPrice.setText(PriceFormatter.formatAmount(item.getGoodsPrice()));
        tvOriginalPrice.setVisibility(View.GONE);

        tvGoodsNum.setText(String.valueOf(item.getQuantity()));

        holder.getAdapterPosition();

        // Handlers capture this bind's item but read the position only when clicked, because the
        // row may have moved since binding.
        tvReduceGoodsNum.setOnClickListener(v -> onReduceClick(holder, item, v));
        tvIncreaseGoodsNum.setOnClickListener(v -> onIncreaseClick(holder, item, v));
        holder.itemView.setOnLongClickListener(v -> onGoodsLongClick(holder, v));
    }

    @Override
    public ShoppingCartGoodsRes getItem(int position) {
        // Indexes the backing list directly, so a position outside the list throws instead of
        // returning null.
        return getData().get(position);
    }

    /**
     * Without a listener nothing changes. Quantity 3 becomes 2, the row is redrawn and the
     * listener gets (position, 2). At quantity 1 or below the item is left untouched and only
     * onRemove is called.
     */
    public final void onReduceClick(BaseViewHolder holder, ShoppingCartGoodsRes item, View v) {
        int adapterPosition = holder.getAdapterPosition();
        // NO_POSITION means the row is being removed or is not yet laid out, so the click is
        // dropped.
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        if (listener != null) {
            int currentQuantity = item.getQuantity();
            if (currentQuantity > 1) {
                item.setQuantity(currentQuantity - 1);
                notifyItemChanged(adapterPosition);
                listener.onQuantityChanged(adapterPosition, item.getQuantity());
            } else {
                listener.onRemove(adapterPosition);
            }
        }
    }

    /**
     * Increments even with no listener and has no upper limit, so quantity 5 becomes 6 before the
     * row is redrawn.
     */
    public final void onIncreaseClick(BaseViewHolder holder, ShoppingCartGoodsRes item, View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (adapterPosition == RecyclerView.NO_POSITION) return;
        int newQuantity = item.getQuantity() + 1;
        item.setQuantity(newQuantity);
        notifyItemChanged(adapterPosition);
        if (listener != null) {
            listener.onQuantityChanged(adapterPosition, item.getQuantity());
        }
    }

    public void setList(List<ShoppingCartGoodsRes> list) {
        // A null list is replaced with a new empty one, so the adapter always keeps a non-null
        // list.
        setNewData(list != null ? list : new ArrayList<>());
    }

    public final boolean onGoodsLongClick(BaseViewHolder holder, View v) {
        int adapterPosition = holder.getAdapterPosition();
        if (listener != null && adapterPosition != RecyclerView.NO_POSITION) {
            listener.onLongPress(adapterPosition);
        }
        // Returns true to mark the long press as consumed, even when no listener is set.
        return true;
    }

    public void setListener(CartChangeListener listener) {
        this.listener = listener;
    }
}
