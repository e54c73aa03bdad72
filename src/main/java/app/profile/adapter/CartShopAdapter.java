/*
 * Lists the items of one shop in a cart as rows with a checkbox image, name, formatted minimum
 * price and picture. setData supplies both this shop's item list and the full list of shop orders,
 * and shopIndex picks the order these items belong to. Toggling a checkbox flips the item's
 * checked flag and redraws all rows. It then reports through ActionListener.onToggle whether every
 * item of that shop is now checked, and asks the same listener to recalculate totals. setEditMode
 * shows or hides the checkboxes on every row, and tapping a row's container opens the goods detail
 * screen.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.GoodsNavigator;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.payment.entity.CarResponse;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;
import app.shop.listener.ActionListener;

import java.util.ArrayList;
import java.util.List;

public class CartShopAdapter extends RecyclerView.Adapter<CartShopAdapter.CartViewHolder> {
    public Context context;
    /**
     * Replaced wholesale by setData, which assigns the passed list itself; rows and click handlers
     * read items from it by position.
     */
    public List<CarResponse.OrderDataBean.CartlistBean> cartItems = new ArrayList<>();
    /**
     * Indexed by shopIndex when a checkbox is tapped, so it must hold an entry at that index
     * before any item can be toggled.
     */
    public List<CarResponse.OrderDataBean> orderList = new ArrayList<>();

    public int checkedCount;
    public String[] selectedIds;

    public interface OnCartItemListener{
        void onItemClick(int position);

        void onCheckChanged(int position);
    }

    public OnCartItemListener itemListener;

    public boolean editMode;

    public ActionListener selectionManager;

    /**
     * Index into orderList of the order whose cart list this adapter shows; refreshShopSelection
     * is called with that order.
     */
    public int shopIndex;

    /**
     * Both lists start empty, so the adapter shows no rows until setData is called.
     */
    public CartShopAdapter(Context context, OnCartItemListener itemListener, ActionListener selectionManager, int shopIndex){
        this.context = context;
        this.itemListener = itemListener;
        this.selectionManager = selectionManager;
        this.shopIndex = shopIndex;
    }

    @NonNull
    @Override
    public CartShopAdapter.CartViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context)
                .inflate(R.layout.adapter_footmark_item, parent, false);
        return new CartShopAdapter.CartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CartViewHolder holder, int position) {
        // Visibility is reapplied on every bind so recycled rows always follow the current
        // editMode.
        if (editMode) {
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }

        checkedCount = 0;
        // Held as a final local so the checkbox listener flips exactly the bean bound to this row.
        final CarResponse.OrderDataBean.CartlistBean item = cartItems.get(position);

        holder.nameText.setText(cartItems.get(position).getName());
        holder.priceText.setText(PriceFormatter.formatPrice(cartItems.get(position).getMinPrice()));
        ImageLoadUtils.loadImage(context, cartItems.get(position).getDefaultPic(), holder.icon);

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Order matters: flip the item, redraw every row so checkbox images follow,
                // recompute the shop flag, and only then call recalculateTotals.
                item.setChecked(!item.isChecked());
                notifyDataSetChanged();
                refreshShopSelection(orderList.get(shopIndex));
                selectionManager.recalculateTotals();
            }
        });

        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the position captured at bind time to pick the goods id, and passes the
                // row's icon view along with it.
                GoodsNavigator.openGoodsDetail(v.getContext(), cartItems.get(position).getId(), holder.icon);
            }
        });

        // The image is chosen from the item's checked flag on each bind, which is why toggling
        // redraws all rows.
        if (cartItems.get(position).isChecked()) {
            holder.checkBox.setImageResource(R.drawable.ic_checkbox_selected);
        } else {
            holder.checkBox.setImageResource(R.drawable.ic_my_checkbox_selector);
        }

    }


    @Override
    public int getItemCount() {
        // Returns the item count, 0 for an empty list.
        return cartItems .size() == 0 ? 0 : cartItems.size();
    }

    public void setEditMode(boolean isEdit) {
        editMode = isEdit;
        notifyDataSetChanged();
    }

    /**
     * Both lists are taken by reference, and every row is redrawn.
     */
    public void setData(List<CarResponse.OrderDataBean.CartlistBean> cartList, List<CarResponse.OrderDataBean> orderData) {
        cartItems = cartList;
        orderList = orderData;
        notifyDataSetChanged();
    }

    // The shop is marked as selected only when every item in it is checked
    public final void refreshShopSelection(CarResponse.OrderDataBean bean){
        // Counts the checked items in the shop. With 3 items and 2 checked, 2 != 3, so the shop is
        // reported unselected. An empty cart list gives 0 == 0 and reports the shop as selected.
        int checkedInShop = 0;
        for (CarResponse.OrderDataBean.CartlistBean items: bean.getCartlist()){
            if(items.isChecked()){
                checkedInShop++;
            }
        }

        if(checkedInShop == bean.getCartlist().size()){
            selectionManager.onToggle(String.valueOf(bean.getShopId()), true);
        }else{
            selectionManager.onToggle(String.valueOf(bean.getShopId()), false);
        }
    }


    /**
     * Looks up the row views once and registers itself as the item view's click listener; the
     * container has its own listener set in onBindViewHolder.
     */
    public class CartViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public ImageView checkBox, icon;
        public TextView nameText, priceText;
        public ConstraintLayout container;

        public CartViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.iv_checked_goods);
            icon = itemView.findViewById(R.id.iv_headUrl);
            nameText = itemView.findViewById(R.id.tv_name);
            priceText = itemView.findViewById(R.id.tv_minprice);
            container = itemView.findViewById(R.id.cl_foot);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            int position = getAdapterPosition();
            // Skips taps on a row that no longer has an adapter position, such as one being
            // removed.
            if(position != RecyclerView.NO_POSITION){
                itemListener.onItemClick(position);
            }
        }
    }

}
