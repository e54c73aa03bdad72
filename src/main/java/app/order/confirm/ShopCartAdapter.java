/*
 * Binds the cart screen's list of shops, which setTabData shares by reference, to one card per
 * shop. Each bind builds a new CartAdapter for that shop's goods. It is given the bound position,
 * the goods listener and the full shops list. setShopChecked and notifyShopChanged refresh a
 * single card after the shop objects have been changed in place. Shop box taps go out through
 * shopClickListener, and goods long presses through deleteListener.
 */
package app.order.confirm;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;

import java.util.ArrayList;
import java.util.List;

import app.adapter.CartAdapter;
import app.shop.listener.ActionListener;

/**
 * The cart grouped by shop: one card per shop with its check box (name as the box's text) and
 * the shop's goods rows (CartAdapter). Tapping the shop box reports the shop's position; a long
 * press on a goods row asks the delete listener to confirm removing that cart entry.
 */
public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnGoodsDeleteListener {
        void showDeleteConfirm(long carId);
    }

    public final Context context;
    public final OnItemClickListener shopClickListener;
    public final ActionListener goodsListener;
    public OnGoodsDeleteListener deleteListener;
    public List<ShoppingCartRes> shops = new ArrayList<>();

    public ShopCartAdapter(Context context, OnItemClickListener shopClickListener, ActionListener goodsListener) {
        this.context = context;
        this.shopClickListener = shopClickListener;
        this.goodsListener = goodsListener;
    }

    public void setDeleteListener(OnGoodsDeleteListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    /**
     * The list is kept by reference: the cart screen changes check states on the same objects.
     */
    public void setTabData(List<ShoppingCartRes> shops) {
        this.shops = shops == null ? new ArrayList<>() : shops;
        notifyDataSetChanged();
    }

    /**
     * Checks or unchecks the shop and every selectable goods entry of it; goods that cannot be
     * bought stay unchecked.
     */
    public void setShopChecked(String shopId, boolean checked) {
        // The loop does not stop at the first match: every shop with that id is updated and
        // refreshed, and a null shopId matches none.
        for (int i = 0; i < shops.size(); i++) {
            ShoppingCartRes shop = shops.get(i);
            if (shopId != null && shopId.equals(shop.getShopId())) {
                shop.setChecked(checked);
                if (shop.getGoodsList() != null) {
                    // Sets every goods entry in the shop's list to the same state, whatever its
                    // current state.
                    for (ShoppingCartGoodsRes goods : shop.getGoodsList()) {
                        goods.setChecked(checked);
                    }
                }
                notifyItemChanged(i);
            }
        }
    }

    /**
     * For callers that have changed a shop object in place and need only its card redrawn.
     */
    public void notifyShopChanged(int position) {
        notifyItemChanged(position);
    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the adapter's context rather than the parent's.
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_shopping, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        ShoppingCartRes shop = shops.get(position);
        holder.selectAll.setText(shop.getShopName());
        holder.selectAll.setChecked(shop.isChecked());
        holder.selectAll.setOnClickListener(v -> {
            // The position is read at click time instead of using the bound one, since the card
            // may have moved; NO_POSITION, returned when the card is being removed, is ignored.
            int pos = holder.getAdapterPosition();
            if (pos != RecyclerView.NO_POSITION && shopClickListener != null) {
                shopClickListener.onItemClick(pos);
            }
        });

        // The first lambda ignores goods row clicks. The position passed is the one at bind time,
        // so it stays fixed until the card is bound again.
        CartAdapter goodsAdapter = new CartAdapter(goodsPosition -> { }, goodsListener, position);
        goodsAdapter.setOnItemLongClickListener((adapter, view, goodsPosition) -> {
            ShoppingCartGoodsRes goods = goodsAdapter.getItem(goodsPosition);
            if (deleteListener != null && goods != null) {
                deleteListener.showDeleteConfirm(goods.getCarId());
            }
            // Returning true consumes the long press even when no delete listener is set.
            return true;
        });
        holder.cartItems.setLayoutManager(new LinearLayoutManager(context));
        // Turned off so the inner goods list does not scroll on its own inside the outer list.
        holder.cartItems.setNestedScrollingEnabled(false);
        holder.cartItems.setAdapter(goodsAdapter);
        // A shop with a null goods list gets an empty list. The whole shops list is also handed
        // over so the goods adapter can reach shop-level state.
        goodsAdapter.setCartData(shop.getGoodsList() == null ? new ArrayList<>() : shop.getGoodsList(), shops);
    }

    @Override
    public int getItemCount() {
        return shops.size();
    }

    public static class ShopViewHolder extends RecyclerView.ViewHolder {
        /**
         * The check box doubles as the shop's title, because onBindViewHolder puts the shop name
         * in its text.
         */
        public final CheckBox selectAll;
        public final RecyclerView cartItems;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            selectAll = itemView.findViewById(R.id.cb_selectAll);
            cartItems = itemView.findViewById(R.id.rv_shopping_cart_item);
        }
    }
}
