/*
 * Runs a shopping-cart screen: it loads the cart through UserViewModel LiveData and shows it in a
 * RecyclerView whose ConcatAdapter joins an empty-state header, the shop list and a
 * recommended-goods footer. The user can check goods, change quantities, delete items and go to
 * order confirmation. Check flags live on the ShoppingCartRes and ShoppingCartGoodsRes objects
 * held in list, and the selection handlers shown here all end in recalculateTotals. That method
 * rebuilds the local totals and id strings, then schedules a delayed server price query. Two
 * counters, loadSeq and priceSeq, tag each cart load and price query so only the newest response
 * is applied.
 */
package com.renvodex.mi.mall.category.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.entity.UserAddressDefaultEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.order.entity.OrderPreviewRequest;
import com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes;
import com.renvodex.mi.mall.payment.entity.ShoppingCartListEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartPriceEntity;
import com.renvodex.mi.mall.payment.entity.ShoppingCartRes;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.BottomGoodsListEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.profile.entity.EventEntity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.ui.binding.ContentShoppingBinding;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import app.order.confirm.EmptyHeaderAdapter;
import app.order.confirm.RecommendFooterAdapter;
import app.order.confirm.ShopCartAdapter;

import app.shop.listener.ActionListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Cart screen. The shop list is the source of truth for check states, and all totals and id
 * strings are derived from it by recalculateTotals.
 */
public class ShoppingActivity extends SimpleTitleActivity<ContentShoppingBinding> implements ActionListener, View.OnClickListener, ShopCartAdapter.OnGoodsDeleteListener {
    /**
     * Bottom-bar labels; tv_size and tv_total_price are written by recalculateTotals from local
     * sums and again by onPriceLoaded with the server's figures.
     */
    public TextView tv_size, tv_total, tv_total_price;
    public TextView tv_edit_address;
    public TextView tv_address;
    public UserViewModel viewModel;
    /**
     * Shops of the current cart; onCartLoaded clears and refills it and hands the reference to
     * shopCartAdapter.setTabData after each load.
     */
    public List<ShoppingCartRes> list;
    public AlertDialog dialog;
    /**
     * True only when at least one shop has selectable goods and every such shop is fully checked;
     * recalculateTotals derives it, and the select-all listener reads it to pick the toggle
     * direction.
     */
    public boolean allSelected = false;
    /**
     * Local sum of price times quantity over checked goods, later formatted into totalPrice.
     */
    public double totalPriceNum = 0;
    /**
     * Checked quantity, first summed locally and then possibly replaced by the server's total
     * quantity in onPriceLoaded; the settlement handler refuses to proceed while it is 0.
     */
    public int totalGoodsNum = 0;
    public String goodsIds;
    /**
     * Comma-terminated cart ids of checked goods, e.g. "5,9,"; left as an empty string when
     * nothing is checked, and passed to the order screen.
     */
    public String carIds;

    /**
     * One shop id per shop with at least one checked item, comma-terminated like carIds.
     */
    public String companyIds;
    /**
     * Two-decimal price string, sent to the order screen under the key "totalPriceNum".
     */
    public String totalPrice;
    /**
     * String form of the default address id, or null when the account has no default address.
     */
    public String userAddressId;

    public LinearLayout lay_empty_logged_in;
    public com.renvodex.mi.common.entity.UseraddresslistEntity.AddressItem selectedAddress; // 当前选中的地址对象
    public View layout_logged_in;

    // 列表头部、店铺列表与底部推荐适配器
    public EmptyHeaderAdapter emptyHeaderAdapter;
    public ShopCartAdapter shopCartAdapter;
    public RecommendFooterAdapter bottomGoodsAdapter;

    /**
     * Delays the server price query; pendingTask is the runnable currently posted on it, so a
     * newer call can cancel it.
     */
    public final Handler h = new Handler();
    public Runnable pendingTask;
    /**
     * Bumped for every scheduled or cancelled price query; a response is applied only if its
     * captured number still matches.
     */
    public int priceSeq = 0;
    /**
     * Bumped for every cart load and in onDestroy; onCartLoaded ignores responses carrying an
     * older number.
     */
    public int loadSeq = 0;

    public Handler mHandler = new Handler();
    public Runnable clearCallbacksTask = new Runnable() {
        @Override
        public void run() {
            mHandler.removeCallbacks(clearCallbacksTask);
        }
    };
    /**
     * Set from the latest cart load; the select-all and settlement handlers show the empty-cart
     * toast while it is false.
     */
    public boolean hasCartItems = false;

    @Override
    public int getContentLayoutID() {
        return R.layout.content_shopping;
    }

    @Override
    public String getTitleText() {
        return "购物车";
    }

    @Override
    public void initView() {
        // The isRegistered check keeps a repeated initView from registering twice; onDestroy
        // unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
        list = new ArrayList<>();
        tv_size = findViewById(R.id.tv_size);
        tv_total = findViewById(R.id.tv_total);
        tv_total_price = findViewById(R.id.tv_total_price);
        lay_empty_logged_in = findViewById(R.id.lay_empty_logged_in);
        tv_address = findViewById(R.id.tv_address);
        tv_edit_address = findViewById(R.id.tv_edit_address);
        // 收货地址点击事件
        tv_edit_address.setOnClickListener(v -> {
            // The chooser's result is handled in onActivityResult, which re-fetches the default
            // address instead of reading the returned Intent.
            startActivityForResult(new Intent(this, com.renvodex.mi.mall.address.view.DeliveryAddressActivity.class), REQUEST_ADDRESS);
        });

        layout_logged_in = findViewById(R.id.layout_logged_in);
        layout_logged_in.setVisibility(View.VISIBLE);
        View layout_not_logged_in = findViewById(R.id.layout_not_logged_in);
        if (layout_not_logged_in != null) {
            layout_not_logged_in.setVisibility(View.GONE);
        }


        // 全选监听
        View.OnClickListener selectAllListener = v -> {
            if (hasCartItems == false) {
                showToast("当前购物车空空如也~");
                return;
            }
            // Direction follows the current allSelected; selectAllShops ends in recalculateTotals,
            // which derives allSelected again from the goods.
            if (allSelected) {
                selectAllShops(false);
            } else {
                selectAllShops(true);
            }
        };
        getBinding().checkedAllImage.setOnClickListener(selectAllListener);
        getBinding().checkedAllText.setOnClickListener(selectAllListener);

        // 下单按钮
        getBinding().settlementText.setOnClickListener(v -> {
            if (hasCartItems == false) {
                showToast("当前购物车空空如也~");
                return;
            }
            // totalGoodsNum may already hold the server's quantity from onPriceLoaded rather than
            // the local sum.
            if (totalGoodsNum == 0) {
                showToast("请选择要结算的商品");
                return;
            }
            // type 4 and orderType 0 are fixed values for this entry point; a result code of 1
            // under REQUEST_ORDER makes onActivityResult reload the cart.
            startActivityForResult(new Intent(this, ConfirmTheOrderActivity.class)
                            .putExtra("number", totalGoodsNum)
                            .putExtra("carIds", carIds)
                            .putExtra("type", 4)
                            .putExtra("companyIds", companyIds)
                            .putExtra("totalPriceNum", totalPrice)
                            .putExtra("buyGoodsVoListJson", buildBuyGoodsJson())
                            .putExtra("orderType", 0),
                    REQUEST_ORDER);
        });

        // -----------------------------------------------------------------
        // 创建 Adapter & RecyclerView
        // -----------------------------------------------------------------
        // 点击店铺切换店铺选中状态
        ShopCartAdapter.OnItemClickListener itemClickListener = new ShopCartAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Positions outside list are ignored rather than throwing.
                if (position < 0 || position >= list.size()) return;
                ShoppingCartRes shop = list.get(position);
                // A shop whose goods all have isSelect unset cannot be toggled.
                if (!hasCheckedGoodsIn(shop)) {
                    return; // 禁用：店铺下无可结算商品
                }
                // The adapter applies the new shop state; recalculateTotals then sets the shop
                // flag again from its goods and refreshes the footer.
                shopCartAdapter.setShopChecked(shop.getShopId(), !shop.isChecked());
                recalculateTotals();
            }
        };
        shopCartAdapter = new ShopCartAdapter(this, itemClickListener, this);
        getBinding().storeList.setLayoutManager(new LinearLayoutManager(this));
        getBinding().storeList.setHasFixedSize(false);
        getBinding().storeList.setItemAnimator(null);
        getBinding().storeList.setItemViewCacheSize(8);
        // 初始化并挂载头部与底部推荐Adapter
        emptyHeaderAdapter = new EmptyHeaderAdapter();
        emptyHeaderAdapter.setClickListener(v -> finish());
        bottomGoodsAdapter = new RecommendFooterAdapter(this);
        // Order matters: the header shows the empty message when setShowEmpty(true), then the
        // shops, then the recommendations.
        androidx.recyclerview.widget.ConcatAdapter concatAdapter = new androidx.recyclerview.widget.ConcatAdapter(emptyHeaderAdapter, shopCartAdapter, bottomGoodsAdapter);
        getBinding().storeList.setAdapter(concatAdapter);

        // 绑定Adapter回调
        shopCartAdapter.setDeleteListener(this);

        // 底部推荐点击
        bottomGoodsAdapter.setListener((position, row) -> onGoodsClick(position, row));

        // Recommendations are requested once, page 1 with 20 rows.
        observeBottomGoods();


        // The screen starts in the empty state until the first load from onResume replaces it.
        hasCartItems = false;
        updateEmptyState(true);
        lay_empty_logged_in.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // 初始化刷新控件（按需要）
        getBinding().refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh clears the footer before reloading; onCartLoaded then resets
                // every check flag and recomputes the totals.
                getBinding().checkedAllImage.setImageResource(R.drawable.ic_my_checkbox_selector);
                allSelected = false;
                totalGoodsNum = 0;
                getBinding().settlementText.setText(totalGoodsNum == 0 ? "结算" : "结算(" + totalGoodsNum + ")");
                tv_total_price.setText("¥0.00");
                // 重置总件数显示
                tv_size.setText("共0件");
                // 重置总价显示
                tv_total_price.setText("¥0.00");
                loadCart(true);
            }
        });
        getBinding().refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Load-more is disabled below, so this listener only ends any load-more state at
                // once.
                refreshLayout.finishLoadMore();
            }
        });
        getBinding().refreshLayout.setEnableLoadMore(false);
        
        // 初始化时获取默认收货地址
        observeDefaultAddress();
    }

    // Adapter回调
    @Override
    public void onQuantityChanged(int quantity, long cartId) {
        // The new quantity goes straight to the server; onQuantityUpdated reloads the cart only
        // when the call fails.
        updateQuantity(cartId, quantity);
    }

    @Override
    public void onRemoveItem(long cartId) {
        deleteCart(cartId);
    }

    @Override
    public void onOpenGoods(long goodsId) {
        // Opened under REQUEST_ORDER, so a result code of 1 from the detail page also reloads the
        // cart.
        startActivityForResult(new Intent(this, DetailsPageActivity.class)
                .putExtra("id", goodsId), REQUEST_ORDER);
    }

    // 跳转商品详情
    public final void onGoodsClick(int position, BottomGoodsListEntity.Row row) {
        // Rows with a null or non-positive id are ignored; the cast stores the extra as a long, as
        // onOpenGoods does.
        if (row.getId() != null && row.getId() > 0) {
            startActivity(new Intent(this, DetailsPageActivity.class).putExtra("id", (long) row.getId()));
        }
    }

    private void observeBottomGoods() {
        viewModel.getRecommendGoods(1, 20).observe(this, this::onBottomGoodsLoaded);
    }

    public final void onBottomGoodsLoaded(BottomGoodsListEntity entity) {
        // Only a code-200 response with rows replaces the footer; any other response keeps the
        // previous rows.
        if (entity != null && entity.getCode() == 200 && entity.getRows() != null && bottomGoodsAdapter != null) {
            bottomGoodsAdapter.setRows(entity.getRows());
        }
    }

    private void observeDefaultAddress() {
        LiveData<UserAddressDefaultEntity> live = viewModel.getUserAddressDefault();
        // Clearing this owner's observers first keeps repeated calls from stacking callbacks when
        // the view model returns the same LiveData.
        live.removeObservers(this);
        live.observe(this, entity -> {
            onDefaultAddressLoaded(entity);
        });
    }
    public final void onDefaultAddressLoaded(UserAddressDefaultEntity entity) {
        if (entity != null && entity.getData() != null) {
            userAddressId = String.valueOf(entity.getData().getId());
            selectedAddress = entity.getData();
            tv_edit_address.setText("编辑");
            // Province, city, district and detail are joined with no separator; the button reads
            // "edit" when an address exists and "add" otherwise.
            tv_address.setText("收货地址：" + entity.getData().getProvince() + entity.getData().getCity() + entity.getData().getDistrict() + entity.getData().getDetailAddress());
        } else {
            userAddressId = null;
            selectedAddress = null;
            tv_edit_address.setText("添加");
            tv_address.setText("收货地址：请添加收货地址");
        }
    }

    // RequestCode
    public static final int REQUEST_ORDER = 1;
    public static final int REQUEST_ADDRESS = 2;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The order flow signals success with result code 1, not RESULT_OK (-1); the reload is
        // skipped before the first resume.
        if (requestCode == REQUEST_ORDER && resultCode == 1) {
            reloadCartIfResumed();
        } else if (requestCode == REQUEST_ADDRESS && resultCode == RESULT_OK) {
            // 地址选择后刷新选中的地址
            observeDefaultAddress();
        }
    }

    @Override
    public void onDestroy() {
        // Bumping both counters makes any cart or price response still in flight be ignored, and
        // removing all handler messages drops a pending price query.
        loadSeq++;
        priceSeq++;
        h.removeCallbacksAndMessages(null);
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public final String formatPrice(double amount) {
        // BigDecimal.valueOf goes through the double's decimal text, so 12.345 becomes "12.35"
        // with HALF_UP, 3 becomes "3.00" and 0.30000000000000004 becomes "0.30".
        return BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventEntity event) {
        // Only events whose result is 4 reload the cart.
        if (event.getResult() == 4) {
            reloadCartIfResumed();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the cart, which also clears all check flags.
        loadCart(false);
        resumed = true;
    }

    /**
     * Becomes true after the first onResume and nothing shown sets it back, so reloadCartIfResumed
     * only skips reloads that come before the first resume.
     */
    public boolean resumed = false;

    public void reloadCartIfResumed() {
        if (resumed) loadCart(true);
    }

    public final void deleteCart(long carId) {
        LiveData<DataEntity> live = viewModel.deleteCartItem(carId);
        live.removeObservers(this); // 每次只绑定一次
        // onDeleteResult reloads the cart whether or not the delete succeeded.
        live.observe(this, this::onDeleteResult);
    }

    public final void onDeleteResult(DataEntity it) {
        if (it != null && it.getCode() == 200) {
            Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "删除失败: " + (it != null ? it.getMsg() : "未知错误"), Toast.LENGTH_SHORT).show();
        }
        // The list is cleared before the reload so its stale shops are not kept.
        list.clear();
        loadCart(true); // 删除后刷新列表（走推进号短路）
    }


    /**
     * Builds the order's goods list from items that are both checked and selectable; roomId is set
     * only when positive, and Gson by default leaves out null fields. For example, two checked
     * items produce a JSON array of two objects.
     */
    public final String buildBuyGoodsJson() {
        List<OrderPreviewRequest.BuyGoodsVo> buyGoodsList = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            ShoppingCartRes item = list.get(i);
            if (item.getGoodsList() == null) {
                continue;
            }
            for (int c = 0; c < item.getGoodsList().size(); c++) {
                ShoppingCartGoodsRes itemItem = item.getGoodsList().get(c);
                if (itemItem.isChecked() && isGoodsSelected(itemItem)) {
                    OrderPreviewRequest.BuyGoodsVo buyGoodsVo = new OrderPreviewRequest.BuyGoodsVo();
                    buyGoodsVo.setGoodsId(itemItem.getGoodsId());
                    buyGoodsVo.setGoodsSpecId(itemItem.getGoodsSpecId());
                    buyGoodsVo.setGoodsNum(itemItem.getQuantity());
                    if (itemItem.getRoomId() != null && itemItem.getRoomId() > 0) {
                        buyGoodsVo.setRoomId(itemItem.getRoomId());
                    }
                    buyGoodsList.add(buyGoodsVo);
                }
            }
        }
        return new Gson().toJson(buyGoodsList);
    }

    public final void loadCart(boolean force) {
        // Each call takes a new sequence number; only the response for the latest number is
        // applied, so a slow earlier load cannot overwrite a newer one.
        final int seq = ++loadSeq;
        LiveData<ShoppingCartListEntity> live = viewModel.getShoppingCartList();
        live.removeObservers(this); // 每次只绑定一次
        live.observe(this, (it) -> onCartLoaded(seq,it));
    }

    public final void onCartLoaded(int seq,ShoppingCartListEntity it) {
        // A stale response or one arriving after the activity is closing is dropped.
        if (seq != loadSeq) return;
        if (isFinishing() || isDestroyed()) return;
        try {
            // A null entity, null data and an empty list all count as an empty cart.
            boolean isEmpty = (it == null || it.getData() == null || it.getData().isEmpty());
            updateEmptyState(isEmpty);
            getBinding().refreshLayout.setVisibility(View.VISIBLE);
            list.clear();
            if (!isEmpty) {
                list.addAll(it.getData());
                // All shop and goods check flags are reset after every load, so a selection does
                // not survive a reload.
                for (ShoppingCartRes shop : list) {
                    shop.setChecked(false);
                    if (shop.getGoodsList() != null) {
                        for (ShoppingCartGoodsRes g : shop.getGoodsList()) {
                            g.setChecked(false);
                        }
                    }
                }
                hasCartItems = true;
            } else {
                hasCartItems = false;
            }

            // 全局状态
            shopCartAdapter.setTabData(list);

            // 底部合计
            allSelected = false;
            totalGoodsNum = 0;
            totalPriceNum = 0;
            totalPrice = "0.00";
            getBinding().checkedAllImage.setImageResource(R.drawable.ic_my_checkbox_selector);
            tv_total_price.setText("¥0.00");
            getBinding().settlementText.setText("结算");
            recalculateTotals();
        } catch (Exception e) {
            // On an exception the empty header is shown; the finally block always stops the
            // refresh spinner.
            e.printStackTrace();
            updateEmptyState(true); // 确保空状态也能显示
        } finally {
            getBinding().refreshLayout.finishRefresh();
        }
    }



    /**
     * The logged-in layout and the bottom bar stay visible in both states; only the header's empty
     * message changes.
     */
    public final void updateEmptyState(boolean isEmpty) {
        Log.d("ShoppingActivity", "购物车状态: " + (isEmpty ? "空" : "有商品"));
        layout_logged_in.setVisibility(View.VISIBLE);
        getBinding().bottomLayout.setVisibility(View.VISIBLE);
        if (emptyHeaderAdapter != null) emptyHeaderAdapter.setShowEmpty(isEmpty);
    }

    @Override
    public void recalculateTotals() {


        totalPriceNum = 0;
        totalGoodsNum = 0;

        goodsIds = ""; // 清空商品ID
        carIds = ""; // 清空购物车ID
        companyIds = ""; // 清空公司ID
// 拼接用的 StringBuilder
        StringBuilder goodsIdBuilder = new StringBuilder();
        StringBuilder carIdBuilder = new StringBuilder();
        StringBuilder companyIdBuilder = new StringBuilder();
        StringBuilder priceIdBuilder = new StringBuilder();

// 辅助变量
        boolean hasAnyGoods = false;
        boolean allChecked = true;
        for (int i = 0; i < list.size(); i++) {
            ShoppingCartRes item = list.get(i);
            List<ShoppingCartGoodsRes> goods = item.getGoodsList();
            if (goods == null) {
                item.setChecked(false);
                continue;
            }
            boolean hasGoods = false;
            boolean allGoodsChecked = true;
            boolean addCompanyId = false;
            for (int j = 0; j < goods.size(); j++) {
                ShoppingCartGoodsRes cart = goods.get(j);
                // Unselectable goods are forced unchecked and take no part in the shop's
                // all-checked test.
                if (!isGoodsSelected(cart)) {
                    cart.setChecked(false);
                    continue;
                }
                hasGoods = true;
                allGoodsChecked &= cart.isChecked();
                if (cart.isChecked()) {
                    totalGoodsNum += cart.getQuantity();
                    totalPriceNum += cart.getGoodsPrice() * cart.getQuantity();
                    goodsIdBuilder.append(cart.getGoodsSpecId()).append(',');
                    carIdBuilder.append(cart.getId()).append(',');
                    // The shop id is added only once per shop, at its first checked item.
                    if (!addCompanyId) {
                        companyIdBuilder.append(item.getShopId()).append(',');
                        addCompanyId = true;
                    }
                    // 逗号由外部控制
                    if (priceIdBuilder.length() > 0) priceIdBuilder.append(",");
                    // This list has no trailing comma, unlike carIds: "5,9" versus "5,9,".
                    priceIdBuilder.append(cart.getId());
                }
            }
            // A shop is checked only if it has selectable goods and all of them are checked; a
            // shop with none counts as unchecked and is left out of allChecked.
            boolean shopChecked = hasGoods && allGoodsChecked;
            item.setChecked(shopChecked);
            if (hasGoods) {
                hasAnyGoods = true;
                allChecked &= shopChecked;
            }
        }

        // With no selectable goods anywhere, select-all shows unchecked.
        allSelected = hasAnyGoods ? allChecked : false;
        getBinding().checkedAllImage.setImageResource(allSelected ? R.mipmap.checkbox_selected : R.drawable.ic_my_checkbox_selector);

        totalPrice = formatPrice(totalPriceNum);
        // With a zero count the id fields keep the empty strings set above.
        if (totalGoodsNum != 0) {
            goodsIds = goodsIdBuilder.toString();
            carIds = carIdBuilder.toString();
            companyIds = companyIdBuilder.toString();
        }

        tv_total_price.setText("¥" + totalPrice);
        tv_size.setText("共" + totalGoodsNum + "件");
        getBinding().settlementText.setText(totalGoodsNum == 0 ? "结算" : "结算(" + totalGoodsNum + ")");

        // 节流刷新价格：150ms 合并一次
        if (priceIdBuilder.length() > 0) {
            schedulePriceUpdate(priceIdBuilder.toString());
        } else {
            // With nothing checked, a queued query is cancelled and priceSeq is bumped so a query
            // already sent is ignored when it answers.
            if (pendingTask != null) {
                priceSeq++;
                h.removeCallbacks(pendingTask);
                pendingTask = null;
            }
        }
    }

    /**
     * Debounce: each call cancels the queued task and posts a new one 150 ms later, so rapid
     * clicks send only the last id list, and seq marks that query as current.
     */
    public final void schedulePriceUpdate(final String carIds) {
        final int seq = ++priceSeq;
        if (pendingTask != null) h.removeCallbacks(pendingTask);
        pendingTask = () -> loadPrice(carIds, seq);
        h.postDelayed(pendingTask, 150);
    }

    public final void showToast(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    public final void loadPrice(String carIds, int seq) {
        LiveData<ShoppingCartPriceEntity> live = viewModel.getShoppingCartPrice(carIds);
        // A fresh observer is added for each query; onPriceLoaded removes it on the first
        // callback.
        live.observe(this, it -> onPriceLoaded(live,seq,it));
    }
    /**
     * Server figures override the local total price and quantity in the footer; the settlement
     * button text is left as recalculateTotals set it.
     */
    public final void onPriceLoaded(LiveData<ShoppingCartPriceEntity> live,int seq, ShoppingCartPriceEntity it) {
        // 1) 先移除订阅，避免重复回调累积
        live.removeObservers(this);
        // 2) 丢弃过期回调
        if (seq != priceSeq) return;
        // 3) 做兜底判空
        if (it == null || it.getData() == null) return;
        ShoppingCartPriceEntity.ShoppingCartPriceData dataEntity = it.getData();
        totalPrice = formatPrice(dataEntity.getTotalPrice());
        totalGoodsNum = dataEntity.getTotalQuantity();
        tv_total_price.setText("¥" + totalPrice);
        tv_size.setText("共" + totalGoodsNum + "件");
    }

    @Override
    public void onToggle(String shopId, boolean checked) {
        // 按 shopId 匹配并更新
        for (int i = 0; i < list.size(); i++) {
            ShoppingCartRes shopItem = list.get(i);
            if (shopId.equals(shopItem.getShopId())) {
                shopItem.setChecked(checked);
                shopCartAdapter.notifyShopChanged(i);
                break;
            }
        }
        refreshTotals();
    }

    /**
     * Every shop is set through the adapter, followed by a single recalculation.
     */
    public final void selectAllShops(boolean select) {
        if (select) {
            for (ShoppingCartRes shopItem : list) {
                shopCartAdapter.setShopChecked(shopItem.getShopId(), true);
            }
        } else {
            for (ShoppingCartRes shopItem : list) {
                shopCartAdapter.setShopChecked(shopItem.getShopId(), false);
            }
        }
        recalculateTotals();
    }

    public final void refreshTotals() {
        recalculateTotals();
    }

    /**
     * True when the shop has at least one goods item whose isSelect flag is set; a null shop or
     * goods list gives false.
     */
    public final boolean hasCheckedGoodsIn(ShoppingCartRes shop) {
        if (shop == null || shop.getGoodsList() == null) return false;
        for (ShoppingCartGoodsRes g : shop.getGoodsList()) {
            if (isGoodsSelected(g)) return true;
        }
        return false;
    }

    public final boolean isGoodsSelected(com.renvodex.mi.mall.payment.entity.ShoppingCartGoodsRes g) {
        return g != null && g.isSelect();
    }

    @Override
    public void showDeleteConfirm(long carId) {
        // The dialog is kept in a field; only the positive button deletes.
        dialog = new AlertDialog.Builder(this)
                .setMessage("确定要删除所选商品吗?")
                .setPositiveButton("确定", (d, w) -> confirmDelete(carId, d, w))
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .create();
        dialog.show();
    }
    public final void confirmDelete(long carId, DialogInterface d, int w) {
       deleteCart(carId);
    }

    @Override
    public void onClick(View v) {}

    public final void updateQuantity(long carId,int num) {
        // Sends the new quantity for one cart line; the response goes to onQuantityUpdated.
        LiveData<DataEntity> live = viewModel.updateCartQuantity(carId,num);
        live.removeObservers(this);
        live.observe(this, this::onQuantityUpdated);
    }

    public final void onQuantityUpdated(DataEntity it){
        // A code-200 response needs no action; any other response, including null, reloads the
        // cart if the screen has resumed before.
        if (it != null && it.getCode() == 200) {
        } else {
            reloadCartIfResumed();
        }
    }

}
