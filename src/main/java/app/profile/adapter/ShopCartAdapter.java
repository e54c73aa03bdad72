/*
 * Shows a cart grouped by shop. Each row has a shop name, a check icon visible only in edit mode,
 * and a nested three-column grid of that shop's goods driven by CartShopAdapter. setTabData swaps
 * in the shop list and setEditMode toggles the mode; both rebind every row. setShopChecked marks
 * the goods entries of the shops whose id matches. Check changes from the nested adapter are
 * forwarded to onShopChecked, and shop row taps to onItemClick.
 */
package app.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.renvodex.mi.R;
import com.renvodex.mi.mall.payment.entity.CarResponse;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.shop.listener.ActionListener;

public class ShopCartAdapter extends RecyclerView.Adapter<ShopCartAdapter.ShopViewHolder> {
    public Context context;
    public CartShopAdapter goodsAdapter;
    /**
     * setTabData assigns the caller's list itself, not a copy, so later changes to that list
     * appear on the next rebind.
     */
    public List<CarResponse.OrderDataBean> shops = new ArrayList<>();
    public OnShopActionListener listener;
    public ActionListener goodsListener;
    /**
     * When true, shop check icons are shown, and each nested goods adapter is also put into edit
     * mode.
     */
    public boolean editMode;

    public interface OnShopActionListener {
        void onShopChecked(int shopItemPosition);

        void onItemClick(int shopItemPosition);
    }

    public ShopCartAdapter(Context context, OnShopActionListener listener, ActionListener goodsListener) {
        this.context = context;
        this.goodsListener = goodsListener;
        this.listener = listener;
    }

    /**
     * Shop ids are compared as strings, so shopId 102 matches "102". Only the goods entries'
     * checked flags are set; the shop's own isChecked is left as it was.
     */
    public void setShopChecked(String shopDataId, boolean isCheck) {

        for (CarResponse.OrderDataBean orderDataBean : shops) {
            if (String.valueOf(orderDataBean.getShopId()).equals(shopDataId)) {

                for (CarResponse.OrderDataBean.CartlistBean bean : orderDataBean.getCartlist()) {
                    bean.setChecked(isCheck);
                    notifyDataSetChanged();

                }
            }
        }

    }

    @NonNull
    @Override
    public ShopViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.adapter_footmark, parent, false);
        return new ShopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ShopViewHolder holder, int position) {
        // A new goods adapter is built on every bind and given this row's position. Its
        // onCheckChanged forwards whatever position it reports to onShopChecked, and its
        // onItemClick does nothing.
        goodsAdapter = new CartShopAdapter(context, new CartShopAdapter.OnCartItemListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onCheckChanged(int position) {
                listener.onShopChecked(position);
            }
        }, goodsListener, position);

        // The shop-level icon follows the shop bean's own checked flag, not its goods.
        if (shops.get(position).isChecked()) {
            holder.checkIcon.setImageResource(R.drawable.ic_checkbox_selected);
        } else {
            holder.checkIcon.setImageResource(R.drawable.ic_my_checkbox_selector);
        }

        // 商店数据
        holder.shopNameView.setText(shops.get(position).getShopName());

        // 商品数据处理
        holder.goodsList.setLayoutManager(new GridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        holder.goodsList.setAdapter(goodsAdapter);
        // The nested adapter gets this shop's cart list and the whole shop list.
        goodsAdapter.setData(shops.get(position).getCartlist(), shops);

        // Both branches pass editMode down, so a recycled row's nested adapter always matches the
        // current mode.
        if (editMode) {
            holder.checkIcon.setVisibility(View.VISIBLE);
            goodsAdapter.setEditMode(editMode);
        } else {
            holder.checkIcon.setVisibility(View.GONE);
            goodsAdapter.setEditMode(editMode);

        }
    }

    @Override
    public int getItemCount() {
        return shops.size() == 0 ? 0 : shops.size();
    }

    public class ShopViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public RecyclerView goodsList;
        public TextView shopNameView;
        public ImageView checkIcon;

        public ShopViewHolder(@NonNull View itemView) {
            super(itemView);
            this.goodsList = itemView.findViewById(R.id.rv_goods);
            this.checkIcon = itemView.findViewById(R.id.iv_checked_store);
            this.shopNameView = itemView.findViewById(R.id.tv_store_name);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // Skips taps on a row that has no adapter position, such as one that is being removed.
            int pos = getAdapterPosition();
            if (pos == RecyclerView.NO_POSITION) {
                return;
            }
            listener.onItemClick(pos);
        }
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    public void setTabData(List<CarResponse.OrderDataBean> records) {
        this.shops = records;
        notifyDataSetChanged();
    }
}
