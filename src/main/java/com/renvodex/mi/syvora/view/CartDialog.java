/*
 * Shows one shop's cart as a bottom sheet, loads its goods through the view model and redraws the
 * totals after every change. showCart must run first: it inflates the layout, binds the views,
 * wires the adapter callbacks and gets the view model, and the other methods use all of these.
 * Quantity edits, deletes and clears each send a view model request, and their result handlers
 * call loadCart. loadCart's observer, onCartLoaded, flattens the per-shop groups into one adapter
 * list, and refreshSummary then recomputes the count and the prices. Checkout turns the current
 * list into JSON and passes it to the order confirmation screen.
 */
package com.renvodex.mi.syvora.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.CartGoodsAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.renvodex.mi.R;
import com.renvodex.mi.core.utils.BottomSheetUtils;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;

import app.zenberex.SyvoRaViewModel;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 购物车弹窗（BottomSheetDialog + BottomSheetBehavior 实现底部弹出）
 */
public class CartDialog {

    public AppCompatActivity activity;
    public BottomSheetDialog dialog;
    public SyvoRaViewModel viewModel;
    public String shopId;
    public CartGoodsAdapter adapter;
    public RecyclerView cartList;
    public LinearLayout emptyView;
    public LinearLayout bottomBar;
    public TextView summaryLabel;
    public TextView totalPriceView;
    public TextView discountView;
    public TextView settleButton;
    public CartTotalListener totalListener;
    /**
     * Holds the LiveData from the latest cart fetch so loadCart can detach cartObserver from it
     * before observing a new one; without this, every earlier fetch would keep delivering results
     * to onCartLoaded.
     */
    private LiveData<com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity> cartLiveData;
    /**
     * One observer instance is kept so removeObserver in loadCart can match and detach it; a new
     * lambda on each call would not match the registered one.
     */
    private final Observer<com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity> cartObserver =
            response -> onCartLoaded(response);
    /**
     * Every shown amount gets exactly two decimals, e.g. 12.5 becomes 12.50 and 3 becomes 3.00.
     */
    public DecimalFormat priceFormat = new DecimalFormat("0.00");

    /**
     * Receives the item count and the goods price times quantity total each time refreshSummary
     * runs.
     */
    public interface CartTotalListener {
        void onTotalChanged(int quantity, double totalPrice);
    }

    public CartDialog(AppCompatActivity activity, String shopId) {
        this.activity = activity;
        this.shopId = shopId;
    }

    /**
     * This listener is called from refreshSummary after every cart load, clear or delete, not only
     * when the dialog closes.
     */
    public void setOnCartUpdateListener(CartTotalListener listener) {
        this.totalListener = listener;
    }

    /**
     * Builds a new dialog, view set and adapter on each call, replacing the earlier fields. The
     * view model is fetched before loadCart because loadCart calls it directly.
     */
    public void showCart() {
        android.view.LayoutInflater inflater = android.view.LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.dialog_local_life_cart, null);

        dialog = BottomSheetUtils.createBottomSheetDialog(activity, R.style.BottomSheetDialogStyle);
        dialog.setContentView(view);
        dialog.setCancelable(true);

        // 将背景设为透明并获取 BottomSheetBehavior
        FrameLayout bottomSheet = dialog.findViewById(com.google.android.material.R.id.design_bottom_sheet);
        if (bottomSheet != null) {
            // 将 bottom sheet 背景设为透明
            bottomSheet.setBackground(new android.graphics.drawable.ColorDrawable(Color.TRANSPARENT));

            BottomSheetBehavior<FrameLayout> behavior = BottomSheetBehavior.from(bottomSheet);
            // 弹出后直接展开，折叠高度为屏幕高度的 70%
            behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            // Peek height is 70 percent of the screen height, e.g. a 2400 px tall screen gives
            // 1680 px; with skipCollapsed set, dragging down from expanded goes past that height
            // rather than stopping at it.
            int height = (int) (activity.getResources().getDisplayMetrics().heightPixels * 0.7);
            behavior.setPeekHeight(height);
            behavior.setSkipCollapsed(true);
        }

        cartList = view.findViewById(R.id.rvCartList);
        emptyView = view.findViewById(R.id.llEmpty);
        bottomBar = view.findViewById(R.id.llBottomBar);
        summaryLabel = view.findViewById(R.id.tvCartSummaryLabel);
        totalPriceView = view.findViewById(R.id.tvTotalPrice);
        discountView = view.findViewById(R.id.tvDiscountInfo);
        settleButton = view.findViewById(R.id.tvSettlement);
        TextView clearButton = view.findViewById(R.id.tvClearCart);
        clearButton.setOnClickListener(this::onClearClick);

        adapter = new CartGoodsAdapter();
        // Each callback maps the row position to its cart item id through the adapter: a quantity
        // change goes straight to the server, a long press asks for confirmation first, and a
        // remove deletes at once without a success toast.
        adapter.setListener(new CartGoodsAdapter.CartChangeListener() {
            @Override
            public void onQuantityChanged(int position, int quantity) {
                ShoppingCartGoodsRes item = adapter.getItem(position);
                updateQuantity(item.getId(), quantity);
            }

            @Override
            public void onLongPress(int position) {
                ShoppingCartGoodsRes item = adapter.getItem(position);
                confirmDelete(item.getId());
            }

            @Override
            public void onRemove(int position) {
                ShoppingCartGoodsRes item = adapter.getItem(position);
                requestDelete(item.getId(), false);
            }
        });
        cartList.setLayoutManager(new LinearLayoutManager(activity));
        cartList.setAdapter(adapter);

        settleButton.setOnClickListener(this::onCheckoutClick);

        // Scoped to the activity, so repeated showCart calls reuse the same view model instance.
        viewModel = new ViewModelProvider(activity).get(SyvoRaViewModel.class);
        dialog.show();
        loadCart();
    }

    /**
     * Does nothing until showCart has set viewModel, because loadCart calls it directly.
     */
    public void reload() {
        if (viewModel != null) {
            loadCart();
        }
    }

    /**
     * Skips the call when the dialog was never created or is already hidden.
     */
    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Null, missing or empty data show the empty view and hide the list and the bottom bar.
     * Otherwise goods from every shop group are joined in order, and groups with a null goods list
     * are skipped, e.g. groups holding 2 and 3 items give a 5-row list.
     */
    public final void onCartLoaded(com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity response) {
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            adapter.setList(null);
            cartList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            refreshSummary();
            return;
        }

        List<ShoppingCartGoodsRes> flatGoods = new ArrayList<>();
        for (ShoppingCartRes shop : response.getData()) {
            if (shop.getGoodsList() != null) {
                for (ShoppingCartGoodsRes goods : shop.getGoodsList()) {
                    flatGoods.add(goods);
                }
            }
        }

        adapter.setList(flatGoods);
        cartList.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);
        refreshSummary();
    }

    /**
     * Reads the adapter's list, so it reflects whatever setList last received. Negative quantities
     * count as zero: price 10.5 with qty 2 and price 3 with qty -1 give 2 items, a total of 21.00,
     * and a discount from only the first item's down price times 2.
     */
    public final void refreshSummary() {
        List<ShoppingCartGoodsRes> goodsList = adapter.getList();
        int quantity = 0;
        double totalPrice = 0;
        double totalDiscount = 0;

        for (ShoppingCartGoodsRes goods : goodsList) {
            int goodsQuantity = Math.max(goods.getQuantity(), 0);
            quantity += goodsQuantity;
            totalPrice += goods.getGoodsPrice() * goodsQuantity;
            totalDiscount += goods.getDownPrice() * goodsQuantity;
        }

        summaryLabel.setText("共" + quantity + "件，合计");
        totalPriceView.setText("¥" + priceFormat.format(totalPrice));
        discountView.setText("优惠减:¥" + priceFormat.format(totalDiscount) + " 优惠明细");

        if (totalListener != null) {
            totalListener.onTotalChanged(quantity, totalPrice);
        }
    }

    /**
     * Only the positive button goes on to clearCart; the negative one just closes the alert.
     */
    public final void confirmClear() {
        new AlertDialog.Builder(activity)
                .setMessage("确定要清空购物车吗?")
                .setPositiveButton("确定", (dialog, which) -> onClearConfirmed(dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dismissClearDialog(dialog, which))
                .show();
    }

    public final void confirmDelete(long cartGoodsId) {
        new AlertDialog.Builder(activity)
                .setMessage("确定要删除该商品吗?")
                .setPositiveButton("确定", (dialog, which) -> onDeleteConfirmed(cartGoodsId, dialog, which))
                .setNegativeButton("取消", (dialog, which) -> dismissDeleteDialog(dialog, which))
                .show();
    }

    /**
     * Each call observes a new LiveData owned by the activity; only a success code of 0 or 200
     * triggers a reload, so after a failed update the list stays as shown.
     */
    public final void updateQuantity(long cartGoodsId, int newQuantity) {
        viewModel.updateCartItemCount(cartGoodsId, newQuantity)
                .observe(activity, response -> onQuantityUpdated(response));
    }

    public final void clearCart() {
        // A null or blank shop id stops with a toast before any request is sent.
        if (shopId == null || shopId.trim().isEmpty()) {
            Toast.makeText(activity, "店铺信息异常，清空失败", Toast.LENGTH_SHORT).show();
            return;
        }
        viewModel.clearCart(shopId).observe(activity, response -> onCartCleared(response));
    }

    public final void deleteGoodsById(long cartGoodsId) {
        requestDelete(cartGoodsId, true);
    }

    /**
     * showToast is true on the confirmed long-press path and false for the adapter's remove
     * callback.
     */
    public final void requestDelete(long cartGoodsId, boolean showToast) {
        viewModel.removeCartGoods(cartGoodsId).observe(activity, response -> onGoodsDeleted(showToast, response));
    }

    /**
     * Every cart row becomes one BuyGoodsVo carrying its raw quantity, but the total used for the
     * guard and the number extra counts only positive quantities. A room id is copied only when
     * present and above zero.
     */
    public final void checkout() {
        List<ShoppingCartGoodsRes> goodsList = adapter.getList();
        List<OrderPreviewRequest.BuyGoodsVo> buyGoodsVoList = new ArrayList<>();
        int totalQuantity = 0;
        for (ShoppingCartGoodsRes goods : goodsList) {
            totalQuantity += Math.max(goods.getQuantity(), 0);
            OrderPreviewRequest.BuyGoodsVo vo = new OrderPreviewRequest.BuyGoodsVo();
            vo.setGoodsId(goods.getGoodsId());
            vo.setGoodsSpecId(goods.getGoodsSpecId());
            vo.setGoodsNum(goods.getQuantity());
            if (goods.getRoomId() != null && goods.getRoomId() > 0) {
                vo.setRoomId(goods.getRoomId());
            }
            buyGoodsVoList.add(vo);
        }
        // An empty list, or one where every quantity is zero or less, shows a toast and starts
        // nothing.
        if (totalQuantity == 0) {
            Toast.makeText(activity, "请选择要结算的商品", Toast.LENGTH_SHORT).show();
            return;
        }
        android.content.Intent intent = new android.content.Intent(activity, ConfirmTheOrderActivity.class);
        intent.putExtra("number", totalQuantity);
        intent.putExtra("type", 4);
        intent.putExtra("orderType", 0);
        intent.putExtra("shopType", 1);
        // The goods list is passed as a Gson JSON string under the buyGoodsVoListJson key.
        String buyGoodsVoListJson = new com.google.gson.Gson().toJson(buyGoodsVoList);
        intent.putExtra("buyGoodsVoListJson", buyGoodsVoListJson);
        activity.startActivity(intent);
    }

    public final void onClearClick(View v) {
        confirmClear();
    }

    public final void onCheckoutClick(View v) {
        checkout();
    }

    public final void onClearConfirmed(DialogInterface d, int w) {
        clearCart();
    }

    public static void dismissClearDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    public final void onDeleteConfirmed(long cartGoodsId, DialogInterface d, int w) {
        deleteGoodsById(cartGoodsId);
    }

    public static void dismissDeleteDialog(DialogInterface d, int w) {
        d.dismiss();
    }

    /**
     * Codes 0 and 200 both count as success. On success the UI is emptied at once and loadCart
     * then asks the server again; on failure the server message is shown, with a fixed text when
     * the response or its message is null.
     */
    public final void onCartCleared(com.renvodex.mi.common.entity.DataEntity response) {
        if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
            Toast.makeText(activity, "购物车已清空", Toast.LENGTH_SHORT).show();
            adapter.setList(null);
            cartList.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            bottomBar.setVisibility(View.GONE);
            refreshSummary();
            loadCart();
        } else {
            String msg = (response != null && response.getMsg() != null) ? response.getMsg() : "清空失败";
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reloads whether or not the delete worked, so the list is fetched again even after a failure;
     * the toast appears only on success with showToast set.
     */
    public final void onGoodsDeleted(boolean showToast, com.renvodex.mi.common.entity.DataEntity response) {
        if (response != null && (response.getCode() == 0 || response.getCode() == 200) && showToast) {
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
        }
        loadCart();
    }

    public final void onQuantityUpdated(com.renvodex.mi.common.entity.DataEntity response) {
        if (response != null && (response.getCode() == 0 || response.getCode() == 200)) {
            loadCart();
        }
    }

    /**
     * Coordinates are LocationHelper's last stored values at the time of the call. The old
     * LiveData loses cartObserver before the new one is observed, so only the latest fetch drives
     * onCartLoaded.
     */
    public final void loadCart() {
        String lat = LocationHelper.getLastLatitude();
        String lng = LocationHelper.getLastLongitude();
        if (cartLiveData != null) {
            cartLiveData.removeObserver(cartObserver);
        }
        cartLiveData = viewModel.fetchShoppingCartList(shopId, lat, lng);
        cartLiveData.observe(activity, cartObserver);
    }
}
