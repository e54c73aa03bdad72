/*
 * Binds the goods of one shop in the shopping cart to item_good rows. shopPosition is this
 * adapter's index into shopList, and setCartData replaces both that list and the goods. Row taps
 * go to handlers: the checkbox toggles checking, the plus and minus buttons go through
 * changeQuantity, the spec opens goods through ActionListener, and the item area starts
 * DetailsPageActivity. After a change the adapter redraws with notifyDataSetChanged and then calls
 * ActionListener, so the host can update totals and the shop-level check state. Goods whose
 * isSelect is false are unchecked on bind and show a reason in place of price and quantity
 * controls.
 */
package app.adapter;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.PriceFormatter;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;

import androidx.annotation.NonNull;

import app.network.ImageLoadUtils;
import app.shop.listener.ActionListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

public class CartAdapter extends BaseQuickAdapter<ShoppingCartGoodsRes, BaseViewHolder> {
    public ItemClickListener itemClickListener;
    public ActionListener actionHandler;
    /**
     * Index of this adapter's shop within shopList. shouldShowDivider scans the shops after it,
     * and onCheckClick reads the shop at it, so it must be a valid index once taps arrive.
     */
    public int shopPosition;
    /**
     * Starts empty so shouldShowDivider can run before setCartData is called.
     */
    public List<ShoppingCartRes> shopList = new ArrayList<>();
    public int groupIndex;

    public CartAdapter(ItemClickListener cartItemClickListener, ActionListener listener, int shopPosition) {
        super(R.layout.item_good);
        this.itemClickListener = cartItemClickListener;
        this.actionHandler = listener;
        this.shopPosition = shopPosition;
    }

    // Joins the values of a JSON spec object with spaces; falls back to the raw text if it is not valid JSON.
    public final String formatSpec(String specJson) {
        // "0" is treated as no spec, the same as null or empty, and gives an empty string.
        if (specJson == null || specJson.isEmpty() || "0".equals(specJson)) {
            return "";
        }
        try {
            JSONObject obj = new JSONObject(specJson);
            StringBuilder builder = new StringBuilder();
            Iterator<String> keys = obj.keys();
            while (keys.hasNext()) {
                // The separator goes before every value but the first, so {"c":"Red","s":"XL"}
                // gives "Red XL", in the order JSONObject iterates its keys.
                if (builder.length() > 0) builder.append(" ");
                String value = obj.getString(keys.next());
                builder.append(value);
            }
            return builder.toString();
        } catch (Exception e) {
            return specJson;
        }
    }

    public void setCartData(List<ShoppingCartGoodsRes> goodsList, List<ShoppingCartRes> shopList) {
        // shopList is set before setNewData so that the redraw, through convert and
        // shouldShowDivider, already sees the new shops.
        this.shopList = shopList;
        super.setNewData(goodsList);
    }

    // The last item of a shop still gets a divider if any later shop has goods.
    public final boolean shouldShowDivider(int position) {
        // Every row except the last of this shop always gets a divider.
        if (position < getData().size() - 1) return true;
        for (int i = shopPosition + 1; i < shopList.size(); i++) {
            List<ShoppingCartGoodsRes> nextGoods = shopList.get(i).getGoodsList();
            if (nextGoods != null && !nextGoods.isEmpty()) return true;
        }
        return false;
    }

    /**
     * Keeps the quantity within 1..maxStock. At either bound it shows a toast and returns with no
     * redraw or listener calls, e.g. quantity 3 with maxStock 3 and increase stays 3.
     */
    public final void changeQuantity(ShoppingCartGoodsRes goods, boolean increase, int maxStock) {
        int current = goods.getQuantity();
        if (increase) {
            if (current >= maxStock) {
                Toast.makeText(getContext(), "\u5546\u54c1\u6570\u91cf\u4e0d\u53ef\u8d85\u8fc7\u5e93\u5b58\u503c~", Toast.LENGTH_SHORT).show();
                return;
            }
            goods.setQuantity(current + 1);
        } else {
            if (current <= 1) {
                Toast.makeText(getContext(), "\u5df2\u662f\u6700\u4f4e\u5546\u54c1\u6570\u91cf~", Toast.LENGTH_SHORT).show();
                return;
            }
            goods.setQuantity(current - 1);
        }
        notifyDataSetChanged();
        // The quantity is changed and redrawn first. After recalculateTotals, the listener gets the new
        // quantity together with the cart id.
        actionHandler.recalculateTotals();
        actionHandler.onQuantityChanged(goods.getQuantity(), goods.getCarId());
    }

    /**
     * The shop counts as checked only when every goods is checked. An empty goods list gives 0 ==
     * 0 and so reports true.
     */
    public final void updateShopCheckState(ShoppingCartRes shop) {
        int count = 0;
        for (ShoppingCartGoodsRes g : shop.getGoodsList()) {
            if (g.isChecked()) {
                count++;
            }
        }
        if (count == shop.getGoodsList().size()) {
            actionHandler.onToggle(String.valueOf(shop.getShopId()), true);
        } else {
            actionHandler.onToggle(String.valueOf(shop.getShopId()), false);
        }
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, ShoppingCartGoodsRes goods) {
        int pos = holder.getAdapterPosition();
        groupIndex = 0;

        View vDivider = holder.getView(R.id.divider);
        if (vDivider != null) {
            vDivider.setVisibility(shouldShowDivider(pos) ? View.VISIBLE : View.GONE);
        }

        holder.setText(R.id.tv_good_name, goods.getGoodsName());
        holder.setText(R.id.tv_good_spec, formatSpec(goods.getGoodsSpecName()));
        holder.setText(R.id.tv_goods_price, PriceFormatter.formatPrice(goods.getPrice()));
        holder.setText(R.id.tv_goods_num, "" + goods.getQuantity());
        ImageLoadUtils.loadImage(getContext(), goods.getHeadUrl(), (ImageView) holder.getView(R.id.iv_goods));
        // The plus button looks active when the quantity is between 1 and inventory inclusive.
        if (goods.getQuantity() >= 1 && goods.getQuantity() <= goods.getInventory()) {
            holder.setBackgroundResource(R.id.tv_increase_goods_num, R.drawable.ic_bg_add_yes);
        } else {
            holder.setBackgroundResource(R.id.tv_increase_goods_num, R.drawable.ic_bg_add_no);
        }
        // The minus button looks active only above 1, matching the floor in changeQuantity.
        if (goods.getQuantity() > 1) {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_yes);
        } else {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_no);
        }
        // Listeners are rebound on each bind so that they capture this row's current goods and
        // holder.
        holder.getView(R.id.iv_checked_goods).setOnClickListener(v -> onCheckClick(goods, v));
        holder.getView(R.id.tv_increase_goods_num).setOnClickListener(v -> onIncreaseClick(goods, holder, v));
        holder.getView(R.id.tv_reduce_goods_num).setOnClickListener(v -> onReduceClick(goods, holder, v));
        holder.getView(R.id.tv_good_spec).setOnClickListener(v -> onSpecClick(goods, v));
        holder.getView(R.id.rl_item).setOnClickListener(v -> openGoodsDetail(goods, v));

        if (goods.isSelect()) {
            if (goods.isChecked()) {
                holder.setImageResource(R.id.iv_checked_goods, R.drawable.ic_checkbox_selected);
            } else {
                holder.setImageResource(R.id.iv_checked_goods, R.drawable.ic_my_checkbox_selector);
            }
            holder.setText(R.id.tv_original_price, PriceFormatter.formatOriginalPrice(goods.getPrice()));
            TextView tvOldPrice = holder.getView(R.id.tv_original_price);
            // setFlags replaces all of the paint's flags with strike-through alone.
            tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setVisible(R.id.tv_goods_price, true);
            holder.setVisible(R.id.rl_num, true);
        } else {
            // Forces unselectable goods unchecked during bind, so a later updateShopCheckState
            // counts them as unchecked.
            goods.setChecked(false);
            holder.setImageResource(R.id.iv_checked_goods, R.drawable.ic_icon_in_vain);
            String reason = goods.getNotSelectReason();
            // A null or blank reason falls back to fixed text, and the trimmed reason overwrites
            // the spec text set above.
            if (reason == null || reason.trim().isEmpty()) {
                reason = "\u5546\u54c1\u4e0d\u53ef\u8d2d\u4e70";
            }
            holder.setText(R.id.tv_good_spec, reason.trim());
            holder.setGone(R.id.tv_goods_price, true);
            holder.setGone(R.id.rl_num, true);
        }

        // A tap on the whole row reports the adapter position, while rl_item has its own listener
        // that opens details.
        holder.itemView.setOnClickListener(v -> onRowClick(holder, v));
    }

    public final void onCheckClick(ShoppingCartGoodsRes goods, View v) {
        // Unselectable goods ignore taps. Otherwise the order is toggle, redraw, shop check state,
        // then totals.
        if (!goods.isSelect()) {
            return;
        }
        goods.setChecked(!goods.isChecked());
        notifyDataSetChanged();
        updateShopCheckState(shopList.get(shopPosition));
        actionHandler.recalculateTotals();
    }

    public final void onIncreaseClick(ShoppingCartGoodsRes goods, BaseViewHolder holder, View v) {
        // At exactly the stock level this only dims the plus button, with no toast. A quantity
        // above stock falls through to changeQuantity, which shows the toast.
        if (goods.getQuantity() == goods.getInventory()) {
            holder.setBackgroundResource(R.id.tv_increase_goods_num, R.drawable.ic_bg_add_no);
            return;
        }
        changeQuantity(goods, true, goods.getInventory());
        // The minus button is updated directly on the holder, e.g. going from 1 to 2 makes it
        // active.
        if (goods.getQuantity() > 1) {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_yes);
        } else {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_no);
        }
    }

    public final void onReduceClick(ShoppingCartGoodsRes goods, BaseViewHolder holder, View v) {
        // At quantity 1 this shows changeQuantity's toast and leaves the quantity unchanged.
        changeQuantity(goods, false, goods.getInventory());
        if (goods.getQuantity() > 1) {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_yes);
        } else {
            holder.setBackgroundResource(R.id.tv_reduce_goods_num, R.drawable.ic_bg_close_no);
        }
    }

    public final void onSpecClick(ShoppingCartGoodsRes goods, View v) {
        // A spec tap hands the goods id to the listener instead of opening the details screen
        // here.
        actionHandler.onOpenGoods(goods.getGoodsId());
    }

    public final void openGoodsDetail(ShoppingCartGoodsRes goods, View v) {
        // The details screen gets the goods id under "id" and the spec id under "goodsSpecId".
        getContext().startActivity(
                new Intent(getContext(), DetailsPageActivity.class)
                        .putExtra("id", goods.getGoodsId())
                        .putExtra("goodsSpecId", goods.getGoodsSpecId())
        );
    }

    public final void onRowClick(BaseViewHolder holder, View v) {
        int pos = holder.getAdapterPosition();
        // -1 means the holder is no longer bound to a position
        if (pos != -1) {
            itemClickListener.onItemClick(pos);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
