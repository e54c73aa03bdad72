/*
 * Displays one order, looked up by the order number in the launching intent, and offers the
 * actions its status allows. initView wires the goods list and click handlers, then initData
 * checks the order number and calls loadOrder. Each load observes one view-model response, stores
 * it in orderDetail, copies order fields onto every goods item and binds all sections. The bottom
 * buttons and their handlers read the same orderStatus and group-buy state that
 * updateActionButtons used to choose their labels. Most server actions and returning screens end
 * in reloadOrder, while the two delete paths finish the screen. The countdown timer and after-sale
 * sheet are released in onDestroy.
 */
package com.renvodex.mi.mall.order.view;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.common.web.view.ShopDetailsActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.ClipboardUtils;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.im.view.ChatDetailActivity;
import com.renvodex.mi.mall.address.view.DeliveryAddressActivity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.order.entity.OrderType;
import com.renvodex.mi.mall.order.entity.UpdateOrderAddressRequest;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.renvodex.mi.mall.promotion.groupbuy.entity.GroupBuyTeamInfoEntity;
import com.renvodex.mi.mall.promotion.groupbuy.view.MyGroupBuyActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;
import com.renvodex.mi.service.view.CustomerServiceActivity;

import androidx.annotation.NonNull;

import app.ui.binding.OrderPriceRowBinding;
import app.ui.binding.OrderViewBinding;

import order.adapter.OrderGoodsAdapter;

import app.aftersale.AfterSaleApplyDialog;

import app.network.ImageLoadUtils;

import app.pay.PayChannelUtils;

import app.navigation.SyvoRaRouter;

import util.DetailLauncher;
import util.TimeUtils;

import com.lxj.xpopup.XPopup;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Registered with ARouter under this path, so it can be opened by route as well as by an explicit
 * intent carrying an orderNo extra.
 */
@Route(path = "/extra/vieworder")
public class ViewOrderActivity extends SimpleTitleActivity<OrderViewBinding> {
    
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult. Video
     * evaluation and goods evaluation both use REQUEST_CODE_EVALUATE, so either screen returning
     * RESULT_OK reloads the order.
     */
    public static final int REQUEST_CODE_PAYMENT = 100;
    public static final int REQUEST_CODE_ADDRESS = 101;
    public static final int REQUEST_CODE_EVALUATE = 102;
    /**
     * Applied to the goods-total, shop-coupon and pay-amount values after each bind.
     */
    public static final int PRICE_COLOR = Color.rgb(249, 83, 177);
    /**
     * Key for every request this screen makes. Read in initView and checked for null or empty in
     * initData.
     */
    public String orderNo;
    public UserViewModel orderViewModel;
    /**
     * Null until the first response arrives, so click handlers guard against null before reading
     * it. Each reload replaces it with a new object.
     */
    public OrderInfoDetailEntity.OrderDetail orderDetail;
    public OrderGoodsAdapter goodsAdapter;
    /**
     * At most one timer is kept. It is cancelled before being replaced, cancelled when the order
     * leaves the pending-payment state, and cancelled in onDestroy.
     */
    public CountDownTimer countDownTimer;
    /**
     * Team id most recently requested by loadGroupBuyTeam. Zero means none yet, and the same id is
     * not requested twice in a row.
     */
    public long lastGroupBuyTeamId;
    /**
     * 20dp in pixels, used as the gap between stacked detail rows by the margin helpers.
     */
    public int topMarginPx;
    /**
     * The open after-sale sheet, if any. Permission and activity results are forwarded to it
     * because it has no other way to receive them here.
     */
    public AfterSaleApplyDialog skuPicker;
    /**
     * Set once the first shopType 1 response has triggered the redirect, so a second delivery
     * cannot open the other screen again.
     */
    public boolean redirectedToSyvoRa;
    /**
     * Blocks repeated add-to-cart taps while a request is in flight. Set in addToCart and cleared
     * when the result arrives.
     */
    public boolean addingToCart;

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_view_order;
    }

    @Override
    public String getTitleText() {
        return "订单详情";
    }

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        // Converted once here and reused. On a screen with density 3.0 this becomes 60 px.
        topMarginPx = dp(20);
        // Scoped to this activity, so all requests below share one view model for the screen's
        // lifetime.
        orderViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        goodsAdapter = new OrderGoodsAdapter(new OrderGoodsAdapter.OnGoodsActionListener() {
            @Override
            public void onGoodsClicked(int position, OrderInfoDetailEntity.OrderGoodsDetail item) {
                // Goods with a missing or non-positive id open nothing.
                if (item.getGoodsId() == null || item.getGoodsId() <= 0) {
                    return;
                }
                // Local-life goods open through SyvoRaRouter. The shop id is passed only when
                // the order and its shop id are both known.
                if (isSyvoRa()) {
                    // Boolean.TRUE.equals treats a null set-meal flag as false.
                    boolean setMeal = Boolean.TRUE.equals(item.getIsSetMeal());
                    // The shop id argument is null unless both the order and its shop id are
                    // loaded.
                    SyvoRaRouter.startGoodsDetail(ViewOrderActivity.this, String.valueOf(item.getGoodsId()),
                            setMeal, false,
                            orderDetail != null && orderDetail.getShopId() != null ? String.valueOf(orderDetail.getShopId()) : null, 1);
                    return;
                }
                // Before the order is loaded the type defaults to 0, which then goes through the
                // same checks below.
                int orderType = orderDetail == null ? 0 : orderDetail.getOrderType();
                // Goods bought in a time-limited activity do not open any detail page from here.
                if (OrderType.isTimeLimitedActivity(orderType)) {
                    return;
                }
                // A true result from DetailLauncher ends the handler; false falls through to the
                // generic product page.
                if (DetailLauncher.startDetailActivity(ViewOrderActivity.this, item.getGoodsId(), orderType)) {
                    return;
                }
                // A missing spec id is sent as 0L so the extra is always a long.
                Intent intent = new Intent(ViewOrderActivity.this, DetailsPageActivity.class)
                        .putExtra("id", item.getGoodsId())
                        .putExtra("goodsSpecId", item.getGoodsSpecId() != null ? item.getGoodsSpecId() : 0L);
                startActivity(intent);
            }

            @Override
            public void onAddToCart(int position, OrderInfoDetailEntity.OrderGoodsDetail item) {
                addToCart(item);
            }

            @Override
            public void onAfterSale(int position, OrderInfoDetailEntity.OrderGoodsDetail item) {
                // Only goods that already carry an after-sale number open the refund details.
                // fillGoodsInfo may have filled that number from the order.
                if (item.getAfterSaleNo() != null) {
                    startActivity(new Intent(ViewOrderActivity.this, RefundDetailsActivity.class)
                            .putExtra("afterSaleNo", item.getAfterSaleNo()));
                }
            }

            @Override
            public void onRefund(int position, OrderInfoDetailEntity.OrderGoodsDetail item) {
                // Opens the after-sale sheet for this item. Any sheet already open is replaced
                // first.
                showSkuPicker(item);
            }
        });
        getBinding().rvGoods.setLayoutManager(new LinearLayoutManager(this));
        getBinding().rvGoods.setAdapter(goodsAdapter);
        // The goods list sits inside the page's own scrolling content, so nested scrolling is
        // turned off and the list scrolls with its parent.
        getBinding().rvGoods.setNestedScrollingEnabled(false);

        getBinding().llShopInfo.setOnClickListener(v -> {
            // Shop taps do nothing until a positive shop id is known.
            if (orderDetail == null || orderDetail.getShopId() == null || orderDetail.getShopId() <= 0) {
                return;
            }
            if (isSyvoRa()) {
                // The set-meal flag is true when any goods item in the order is a set meal.
                SyvoRaRouter.startShopDetail(ViewOrderActivity.this, String.valueOf(orderDetail.getShopId()), hasSetMealGoods());
            } else {
                Intent intent = new Intent(ViewOrderActivity.this, ShopDetailsActivity.class);
                intent.putExtra("companyId", orderDetail.getShopId());
                startActivity(intent);
            }
        });
        // The address card and its arrow share one handler, which itself decides whether the
        // address may be changed.
        getBinding().cvAddress.setOnClickListener(v -> goToDeliveryAddress());
        getBinding().ivAddressArrow.setOnClickListener(v -> goToDeliveryAddress());
        // Copies whatever tvOrderNumbers shows. bindData sets that text to the order number.
        getBinding().tvCopy.setOnClickListener(v -> ClipboardUtils.copyToClipboard(ViewOrderActivity.this,
                getBinding().tvOrderNumbers.getText().toString()));
        // Left, middle and right bottom buttons. Their labels change with status in
        // updateActionButtons, and each handler branches on the same status to match.
        getBinding().tvBtnLeft.setOnClickListener(v -> onActionButtonClick());
        getBinding().tvBtnMiddle.setOnClickListener(v -> delayReceipt());
        getBinding().tvBtnRight.setOnClickListener(v -> onBottomButtonClick());
        getBinding().llMerchantCustomerService.setOnClickListener(v -> openShopChat());
        getBinding().llPlatformCustomerService.setOnClickListener(v -> openCustomerService());
    }

    /**
     * Dismisses any earlier sheet first so only one is ever open. reloadOrder is passed as the
     * callback used when the sheet finishes its work.
     */
    private void showSkuPicker(OrderInfoDetailEntity.OrderGoodsDetail item) {
        if (skuPicker != null) {
            skuPicker.dismissSheet();
        }
        skuPicker = new AfterSaleApplyDialog(this, orderNo, item, this::reloadOrder);
        skuPicker.showSheet();
    }

    /**
     * Same popup as showConfirmPopup with the default confirm label.
     */
    private void showConfirm(String title, String message, Runnable action) {
        showConfirmPopup(title, message, "确定", action);
    }

    private void showConfirmPopup(String title, String message, String confirmText, Runnable action) {
        new XPopup.Builder(this)
                .asCustom(new SimpleConfirmPopup(this, title, message, "取消", confirmText, action))
                .show();
    }

    /**
     * Uses the order's normalized payment channels. If the order is missing or the list comes back
     * empty, "ali_app" is the single entry, so the payment screen always gets at least one
     * channel.
     */
    private ArrayList<String> getPayTypeList() {
        ArrayList<String> payTypes = orderDetail == null
                ? new ArrayList<>()
                : PayChannelUtils.normalizeList(orderDetail.getPayTypeList());
        if (payTypes.isEmpty()) {
            payTypes.add("ali_app");
        }
        return payTypes;
    }

    /**
     * The argument is used as the timer's remaining duration in ms, ticking each second. For
     * 125000 the first tick reports about 125000 ms left. A non-positive value hides the countdown
     * and starts nothing.
     */
    private void startCountdown(long timeoutTime) {
        if (timeoutTime <= 0) {
            getBinding().tvCountdown.setVisibility(View.GONE);
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(timeoutTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String formatted = TimeUtils.formatDuration(millisUntilFinished);
                showCountdownText(formatted);
            }

            @Override
            public void onFinish() {
                getBinding().tvCountdown.setVisibility(View.GONE);
                reloadOrder();
            }
        }.start();
    }
    /**
     * Relies on orderNo already having been read from the intent in initView. Without one there is
     * nothing to query, so the screen shows a toast and closes.
     */
    @Override
    public void initData() {
        if (orderNo == null || orderNo.isEmpty()) {
            Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        loadOrder();
    }
    /**
     * Cancelling stops a pending onFinish from touching the binding and starting a reload after
     * the screen is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (skuPicker != null) {
            skuPicker.dismissSheet();
            skuPicker = null;
        }
    }

    /**
     * The after-sale sheet may request permissions through this activity, so results are passed on
     * after the base class handles them.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (skuPicker != null) {
            skuPicker.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    /**
     * Each call asks the view model for a fresh LiveData. The observer removes itself on the first
     * delivery, so a later emission cannot rebind stale data. A null response or null data leaves
     * the current display and orderDetail unchanged.
     */
    private void loadOrder() {
        // 查询订单详情，收到结果后即移除观察者
        LiveData<OrderInfoDetailEntity> orderDetailLiveData = orderViewModel.getOrderInfoDetail(orderNo);
        Observer<OrderInfoDetailEntity> orderObserver = new Observer<OrderInfoDetailEntity>() {
            @Override
            public void onChanged(OrderInfoDetailEntity orderInfoDetailEntity) {
                orderDetailLiveData.removeObserver(this);
                if (orderInfoDetailEntity != null && orderInfoDetailEntity.getData() != null) {
                    // The whole detail object is replaced. Values set earlier, such as group-buy
                    // info loaded separately, come from this response only.
                    orderDetail = orderInfoDetailEntity.getData();
                    // A shopType 1 order is handed to SyvoRaViewOrderActivity and this screen
                    // finishes. The flag allows at most one redirect, and the return skips binding
                    // for the order being left.
                    if (orderDetail.getShopType() == 1 && !redirectedToSyvoRa) {
                        redirectedToSyvoRa = true;
                        startActivity(new Intent(ViewOrderActivity.this, SyvoRaViewOrderActivity.class)
                                .putExtra("orderNo", orderNo));
                        finish();
                        return;
                    }
                    // Must run before bindData, because bindData hands the same goods list to the
                    // adapter and items need the order fields already copied in.
                    fillGoodsInfo();
                    bindData();
                }
            }
        };
        orderDetailLiveData.observe(this, orderObserver);
    }

    /**
     * Copies order number, id, status and logistics code onto each goods item so adapter callbacks
     * and the after-sale sheet can work from an item alone. An item's own after-sale number is
     * kept; only an empty one takes the order's.
     */
    public final void fillGoodsInfo() {
        // 将订单信息填充到商品信息中
        if (orderDetail != null && orderDetail.getOrderGoodsList() != null) {
            for (OrderInfoDetailEntity.OrderGoodsDetail item : orderDetail.getOrderGoodsList()) {
                item.setOrderNo(orderDetail.getOrderNo());
                item.setOrderMainId(orderDetail.getId());
                item.setOrderStatus(orderDetail.getOrderStatus());
                item.setLogisticsCode(orderDetail.getLogisticsCode());
                if (TextUtils.isEmpty(item.getAfterSaleNo())) {
                    item.setAfterSaleNo(orderDetail.getAfterSaleNo());
                }
            }
        }
    }

    /**
     * Called only after orderDetail has been set, so it reads it without null checks. Visibility
     * is set for each section before applyTextStyles, because spacing depends on which rows are
     * visible.
     */
    private void bindData() {
        String statusDesc = OrderStatusTextHelper.pickTextForStatusOne(
                orderDetail.getOrderStatus(),
                orderDetail.getOrderStatusDesc(),
                orderDetail.getCancelAuditStatus(),
                orderDetail.getCancelAuditStatusDesc());
        // Status 0 is pending payment. The title is fixed to the waiting-for-payment text and the
        // title bar switches to its pending layout.
        boolean pendingPayOrder = orderDetail.getOrderStatus() == 0;
        setCenterTitle(pendingPayOrder ? "等待付款" : statusDesc);
        updateTitleMode(pendingPayOrder);

        // 取消审核描述
        boolean showCancelAudit = OrderStatusTextHelper.isStatusOne(orderDetail.getOrderStatus())
                && OrderStatusTextHelper.hasStatusAndText(orderDetail.getCancelAuditStatus(),
                orderDetail.getCancelAuditStatusDesc());
        getBinding().tvAuditHint.setVisibility(showCancelAudit ? View.VISIBLE : View.GONE);
        if (showCancelAudit) {
            getBinding().tvAuditHint.setText("订单取消申请：" + orderDetail.getCancelAuditStatusDesc());
        }

        // Orders with shopType 1 hide the address card entirely, and the arrow's visibility is
        // updated only for other orders.
        boolean isLocalWeb = orderDetail.getShopType() == 1;
        getBinding().cvAddress.setVisibility(isLocalWeb ? View.GONE : View.VISIBLE);
        if (!isLocalWeb) {
            OrderInfoDetailEntity.OrderShippingAddress shippingAddress = orderDetail.getOrderShippingAddress();
            if (shippingAddress != null) {
                getBinding().tvName.setText(shippingAddress.getRecipientName());
                getBinding().tvPhone.setText(shippingAddress.getPhoneNumber());
                // safeText turns null parts into empty strings. Province "A", city null, district
                // "C" and detail "D" therefore give "ACD" rather than "AnullCD".
                getBinding().tvAddresstext.setText(safeText(shippingAddress.getProvince()) + safeText(shippingAddress.getCity())
                        + safeText(shippingAddress.getDistrict()) + safeText(shippingAddress.getDetailAddress()));
            }
            // The arrow shows when either flag allows changes, matching the first two conditions
            // in goToDeliveryAddress.
            boolean canModifyAddress = orderDetail.isCanModifyOrder() || orderDetail.isCanModifyAddress();
            getBinding().ivAddressArrow.setVisibility(canModifyAddress ? View.VISIBLE : View.GONE);
        }

        // bindGroupBuy hides the card when no team info is present. loadGroupBuyTeam then fetches
        // the info for group-buy orders that arrived without it.
        bindGroupBuy(orderDetail.getGroupBuyTeamInfo());
        loadGroupBuyTeam();

        long timeoutTimeMills = TimeUtils.normalizeToNow(orderDetail.getTimeoutTimeMills());
        // Only the countdown's visibility is set here; the timer itself starts in
        // updateActionButtons under status 0. Any other status, or no time left, also stops and
        // drops an existing timer.
        if (orderDetail.getOrderStatus() == 0 && timeoutTimeMills > 0) {
            getBinding().tvCountdown.setVisibility(View.VISIBLE);
        } else {
            getBinding().tvCountdown.setVisibility(View.GONE);
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        }

        // A missing or empty logo leaves the image view unchanged.
        if (orderDetail.getShopLogo() != null && !orderDetail.getShopLogo().isEmpty()) {
            ImageLoadUtils.loadImage(this, orderDetail.getShopLogo(), getBinding().ivShopLogo);
        }
        getBinding().tvShopName.setText(orderDetail.getShopName());

        // Goods items already carry the order fields copied in by fillGoodsInfo.
        goodsAdapter.setNewData(orderDetail.getOrderGoodsList());

        // The merchant chat entry and its divider show or hide together.
        boolean showShopActions = orderDetail.hasCustomerService();
        getBinding().llMerchantCustomerService.setVisibility(showShopActions ? View.VISIBLE : View.GONE);
        getBinding().vCustomerServiceDivider.setVisibility(showShopActions ? View.VISIBLE : View.GONE);

        // Amounts are shown with two decimals in the default locale. An order amount of 12.5
        // appears as "¥12.50".
        bindPriceRow(getBinding().rowGoodsTotal, "商品总价",
                String.format(Locale.getDefault(), "¥%.2f", orderDetail.getOrderAmount()));
        bindPriceRow(getBinding().rowFreight, "运费",
                String.format(Locale.getDefault(), "¥%.2f", orderDetail.getFreightAmount()));
        // Discounts are prefixed with a minus sign. A coupon of 3 appears as "-¥3.00".
        bindPriceRow(getBinding().rowShopCoupon, "店铺优惠",
                "-¥" + String.format(Locale.getDefault(), "%.2f", orderDetail.getShopCouponDiscountAmount()));
        bindPriceRow(getBinding().rowPlatformCoupon, "平台优惠",
                "-¥" + String.format(Locale.getDefault(), "%.2f", orderDetail.getPlatformCouponDiscountAmount()));
        // This row shows only for a positive amount and uses formatPrice, which drops trailing
        // zeros. 5.0 shows as "减¥5" and 2.50 as "减¥2.5".
        double reduceAmount = orderDetail.getPayReduceDiscountAmount();
        if (reduceAmount > 0) {
            bindPriceRow(getBinding().rowPayReduceDiscount, "支付立减", "减¥" + formatPrice(reduceAmount));
            getBinding().rowPayReduceDiscount.getRoot().setVisibility(View.VISIBLE);
        } else {
            getBinding().rowPayReduceDiscount.getRoot().setVisibility(View.GONE);
        }
        // This discount row is hidden on every bind.
        getBinding().rowXbDiscount.getRoot().setVisibility(View.GONE);
        bindPriceRow(getBinding().rowPayAmount, "实付款",
                String.format(Locale.getDefault(), "¥%.2f", orderDetail.getPayAmount()));

        getBinding().rowGoodsTotal.value.setTextColor(PRICE_COLOR);
        getBinding().rowShopCoupon.value.setTextColor(PRICE_COLOR);
        getBinding().rowPayAmount.value.setTextColor(PRICE_COLOR);

        // A null remark or one made only of whitespace hides the remark section.
        String remark = orderDetail.getOrderRemark() == null ? "" : orderDetail.getOrderRemark().trim();
        boolean showRemark = !remark.isEmpty();
        getBinding().llRemark.setVisibility(showRemark ? View.VISIBLE : View.GONE);
        if (showRemark) {
            getBinding().tvRemark.setText(remark);
        }

        if (orderDetail.getPayType() != null && !orderDetail.getPayType().isEmpty()) {
            getBinding().llPayType.setVisibility(View.VISIBLE);
            getBinding().tvPayType.setText(formatPayType(orderDetail.getPayType()));
        } else {
            getBinding().llPayType.setVisibility(View.GONE);
        }
        getBinding().tvOrderNumbers.setText(orderDetail.getOrderNo());

        if (orderDetail.getPayTime() != null && !orderDetail.getPayTime().isEmpty()) {
            getBinding().tvTimeLabel.setVisibility(View.VISIBLE);
            getBinding().tvTimeOfPayment.setVisibility(View.VISIBLE);
            getBinding().tvTimeOfPayment.setText(orderDetail.getPayTime());
        } else {
            getBinding().tvTimeLabel.setVisibility(View.GONE);
            getBinding().tvTimeOfPayment.setVisibility(View.GONE);
        }

        // A blank delivery date falls back to the expected delivery time. That value is checked
        // for blankness too before the row shows.
        String deliveryTime = orderDetail.getDeliveryDate();
        if (TextUtils.isEmpty(deliveryTime) || TextUtils.isEmpty(deliveryTime.trim())) {
            deliveryTime = orderDetail.getExpectedDeliveryTime();
        }
        boolean showDelivery = !TextUtils.isEmpty(deliveryTime) && !TextUtils.isEmpty(deliveryTime.trim());
        getBinding().tvDeliveryTimeLabel.setVisibility(showDelivery ? View.VISIBLE : View.GONE);
        getBinding().tvDeliveryTime.setVisibility(showDelivery ? View.VISIBLE : View.GONE);
        if (showDelivery) {
            getBinding().tvDeliveryTime.setText(deliveryTime.trim());
        }

        // Runs after every visibility above is decided, because the margin helpers look at
        // visibility. Buttons are decided last.
        applyTextStyles();
        updateActionButtons();
    }

    /**
     * Hides all buttons and the bar first so labels from a previous status cannot linger. The
     * switch then turns on only what the current status needs.
     */
    private void updateActionButtons() {
        int status = orderDetail.getOrderStatus();
        View bottomLayout = getBinding().llBottom;
        View actionButtons = getBinding().llBottom;
        TextView tvActionButton = getBinding().tvBtnMiddle;
        TextView tvCancel = getBinding().tvBtnLeft;
        TextView tvConfirm = getBinding().tvBtnRight;

        actionButtons.setVisibility(View.GONE);
        tvActionButton.setVisibility(View.GONE);
        tvCancel.setVisibility(View.GONE);
        tvConfirm.setVisibility(View.GONE);

        // While a cancel audit is filled in, the whole bottom bar stays hidden whatever the
        // status.
        boolean hasCancelAudit = OrderStatusTextHelper.isFilled(
                orderDetail.getCancelAuditStatus(), orderDetail.getCancelAuditStatusDesc());
        if (hasCancelAudit) {
            bottomLayout.setVisibility(View.GONE);
            return;
        }

        switch (status) {
            case 0:
                bottomLayout.setVisibility(View.VISIBLE);
                // The countdown timer starts only here, for pending-payment orders with time left.
                long timeout = TimeUtils.normalizeToNow(orderDetail.getTimeoutTimeMills());
                if (timeout > 0) {
                    startCountdown(timeout);
                }
                tvCancel.setVisibility(View.VISIBLE);
                tvCancel.setText("取消订单");
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("立即支付");
                break;
            case 1:
                bottomLayout.setVisibility(View.VISIBLE);
                // Group-buy orders in status 1: a pending team offers cancel and, when allowed,
                // free grouping. A successful team offers address change and a delivery reminder.
                // Any other group state hides the bar.
                if (isGroupBuyOrder()) {
                    if (isGroupBuyPending()) {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("取消拼团");
                        if (orderDetail.isCanFreeGroup()) {
                            tvConfirm.setVisibility(View.VISIBLE);
                            tvConfirm.setText("直接免拼");
                        }
                    } else if (isGroupBuySuccess()) {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("修改地址");
                        tvConfirm.setVisibility(View.VISIBLE);
                        tvConfirm.setText("催发货");
                    } else {
                        bottomLayout.setVisibility(View.GONE);
                    }
                } else {
                    // Order type 3 gets no cancel button in status 1, while the reminder button is
                    // shown for every non-group order in that status.
                    if (orderDetail.getOrderType() != 3) {
                        tvCancel.setVisibility(View.VISIBLE);
                        tvCancel.setText("取消订单");
                    }
                    // The middle button's address label here is what delayReceipt acts on for
                    // status 1.
                    if (orderDetail.isCanModifyAddress()) {
                        tvActionButton.setVisibility(View.VISIBLE);
                        tvActionButton.setText("修改地址");
                    }
                    tvConfirm.setVisibility(View.VISIBLE);
                    tvConfirm.setText("催发货");
                }
                break;
            case 2:
                bottomLayout.setVisibility(View.VISIBLE);
                // For shopType 1 orders in status 2 only the right button shows, labelled for
                // verification instead of receipt confirmation.
                tvCancel.setVisibility(isSyvoRa() ? View.GONE : View.VISIBLE);
                tvCancel.setText("查看物流");
                if (!isSyvoRa()) {
                    tvActionButton.setVisibility(View.VISIBLE);
                    tvActionButton.setText("延长收货");
                }
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText(isSyvoRa() ? "立即核销" : "确认收货");
                break;
            case 3:
                bottomLayout.setVisibility(View.VISIBLE);
                // In statuses 3 and 4 the left button is used only for video evaluation, and only
                // when the order allows it.
                if (orderDetail.canVideoEvaluation()) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setText("视频测评");
                }
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("立即评价");
                break;
            case 4:
                bottomLayout.setVisibility(View.VISIBLE);
                if (orderDetail.canVideoEvaluation()) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvCancel.setText("视频测评");
                }
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("删除订单");
                break;
            // Statuses 5 and -1 offer only deletion.
            case 5:
            case -1:
                bottomLayout.setVisibility(View.VISIBLE);
                tvConfirm.setVisibility(View.VISIBLE);
                tvConfirm.setText("删除订单");
                break;
            // Any other status hides the bar.
            default:
                bottomLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Order type 4 marks a group-buy order. The next two checks read groupStatus 1 as success and
     * 0 as pending, and both return false while team info is missing.
     */
    public final boolean isGroupBuyOrder() {
        return orderDetail != null && orderDetail.getOrderType() == 4;
    }

    public final boolean isGroupBuySuccess() {
        GroupBuyTeamInfoEntity.GroupBuyTeamInfo team = orderDetail == null ? null : orderDetail.getGroupBuyTeamInfo();
        return team != null && team.getGroupStatus() == 1;
    }

    public final boolean isGroupBuyPending() {
        GroupBuyTeamInfoEntity.GroupBuyTeamInfo team = orderDetail == null ? null : orderDetail.getGroupBuyTeamInfo();
        return team != null && team.getGroupStatus() == 0;
    }

    /**
     * True for shopType 1, the same test used for the redirect in loadOrder.
     */
    public final boolean isSyvoRa() {
        return orderDetail != null && orderDetail.getShopType() == 1;
    }

    /**
     * Mirrors the left button's labels. Video evaluation is checked first because statuses 3 and 4
     * use the left button for it. Status 0 and non-group status 1 cancel through different
     * requests and result handlers.
     */
    private void onActionButtonClick() {
        if (orderDetail == null) {
            return;
        }
        int status = orderDetail.getOrderStatus();
        if ((status == 3 || status == 4) && orderDetail.canVideoEvaluation()) {
            startVideoEvaluation();
            return;
        }
        if (status == 0) {
            showConfirmPopup("提示", "是否取消该订单", "确认取消", this::cancelOrder);
        } else if (status == 1 && isGroupBuyOrder()) {
            if (isGroupBuyPending()) {
                showConfirmPopup("提示", "是否取消该拼团", "确认取消", this::cancelGroupBuy);
            } else if (isGroupBuySuccess()) {
                goToDeliveryAddress();
            }
        } else if (status == 1) {
            showConfirmPopup("提示", "是否取消该订单", "确认取消", this::cancelUnpaidOrder);
        } else if (status == 2 && !isSyvoRa()) {
            startActivity(new Intent(this, LogisticsDetailActivity.class)
                    .putExtra("orderCode", orderNo)
                    .putExtra("type", 1));
        } else if (status == 4 || status == 5 || status == -1) {
            showConfirm("提示", "是否删除该订单", this::deleteOrder);
        }
    }

    /**
     * Uses the evaluation request code, so a RESULT_OK return reloads the order.
     */
    private void startVideoEvaluation() {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        startActivityForResult(new Intent(this, VideoEvaluationActivity.class)
                .putExtra("orderNo", orderNo), REQUEST_CODE_EVALUATE);
    }

    /**
     * Mirrors the right button's labels. Status 0 pays, 1 frees a group or reminds delivery, 2
     * confirms receipt or verification, 3 evaluates, and 4, 5 and -1 delete and leave.
     */
    private void onBottomButtonClick() {
        if (orderDetail == null) {
            return;
        }
        int status = orderDetail.getOrderStatus();
        if (status == 0) {
            Intent intent = new Intent(this, ConfirmPaymentActivity.class);
            // Amounts are sent as two-decimal strings. getPayAmount falls back to the final amount
            // when the pay amount is not positive, and the discount is the sum of both coupons.
            intent.putExtra("totalPrice", String.format(Locale.getDefault(), "%.2f", getPayAmount()));
            intent.putExtra("yhPrice", String.format(Locale.getDefault(), "%.2f", getCouponDiscount()));
            intent.putExtra("remark", orderDetail.getOrderRemark());
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("shopType", 0);
            // Marks the payment as being for an order that already has this detail screen open. A
            // result code of 1 from the payment screen triggers a reload in onActivityResult.
            intent.putExtra("returnToExistingOrderDetail", true);
            intent.putStringArrayListExtra("payTypeList", getPayTypeList());
            startActivityForResult(intent, REQUEST_CODE_PAYMENT);
        } else if (status == 1) {
            if (isGroupBuyOrder() && isGroupBuyPending()) {
                if (!orderDetail.isCanFreeGroup()) {
                    return;
                }
                // isGroupBuyPending has already shown that team info is non-null here.
                long teamId = orderDetail.getGroupBuyTeamInfo().getTeamId();
                if (teamId <= 0) {
                    Toast.makeText(this, "缺少拼团信息，暂无法免拼", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The team id is captured so the confirmed action frees the team shown when the
                // popup opened.
                showConfirm("确认直接免拼成团？", "确认直接免拼", () -> freeGroupBuy(teamId));
                return;
            }
            // A group-buy order whose team is neither pending nor successful does nothing; every
            // other status 1 order sends a delivery reminder.
            if (isGroupBuyOrder() && !isGroupBuySuccess()) {
                return;
            }
            orderViewModel.remindDelivery(orderNo).observe(this, this::onRemindResult);
        } else if (status == 2) {
            String message = isSyvoRa() ? "确认核销该订单？" : "是否确认收货";
            showConfirm("提示", message, this::confirmReceipt);
        } else if (status == 3) {
            if (orderNo != null) {
                startActivityForResult(new Intent(this, GoodsEvaluateActivity.class)
                        .putExtra("orderNo", orderNo), REQUEST_CODE_EVALUATE);
            }
        } else if (status == 4 || status == 5 || status == -1) {
            showConfirm("提示", "是否删除该订单", this::deleteOrderAndExit);
        }
    }

    /**
     * Orders with shopType 1 have no editable address. The picker opens when either modify flag is
     * set or the order is in status 1. The chosen address comes back through onActivityResult with
     * REQUEST_CODE_ADDRESS.
     */
    public final void goToDeliveryAddress() {
        if (orderDetail == null) {
            return;
        }
        if (isSyvoRa()) {
            return;
        }
        if (orderDetail.isCanModifyOrder() || orderDetail.isCanModifyAddress() || orderDetail.getOrderStatus() == 1) {
            startActivityForResult(new Intent(this, DeliveryAddressActivity.class)
                    .putExtra("state", 1), REQUEST_CODE_ADDRESS);
        }
    }

    /**
     * The middle button plays two roles. In status 1 with address changes allowed it opens the
     * address picker, matching its label there. In status 2 it asks before extending receipt.
     * Every other case does nothing.
     */
    public final void delayReceipt() {
        if (orderDetail == null || isSyvoRa()) {
            return;
        }
        if (orderDetail.getOrderStatus() == 1 && orderDetail.isCanModifyAddress()) {
            goToDeliveryAddress();
            return;
        }
        if (orderDetail.getOrderStatus() != 2) {
            return;
        }
        showConfirmPopup("延长收货",
                "每笔订单只能延长收货一次，确认延长吗？",
                "确认延长",
                this::delayReceive);
    }

    /**
     * Non-positive team ids, such as the 0 bound for a team without an id, open nothing.
     */
    public final void openGroupBuy(long teamId) {
        if (teamId <= 0) {
            return;
        }
        startActivity(new Intent(this, MyGroupBuyActivity.class)
                .putExtra("groupBuyTeamId", teamId));
    }

    /**
     * Login is checked before anything else, and the login helper may send the user elsewhere. A
     * null shop id counts as 0 and shows the unavailable message.
     */
    public final void openShopChat() {
        if (orderDetail == null || !LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        long shopId = orderDetail.getShopId() == null ? 0L : orderDetail.getShopId();
        if (shopId <= 0) {
            Toast.makeText(this, "商家信息不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, ChatDetailActivity.class);
        intent.putExtra("merchantName", safeText(orderDetail.getShopName()));
        intent.putExtra("merchantId", shopId);
        intent.putExtra("shopLogo", safeText(orderDetail.getShopLogo()));
        startActivity(intent);
    }

    /**
     * Platform support is opened with shop id 0L.
     */
    public final void openCustomerService() {
        if (!LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        Intent intent = new Intent(this, CustomerServiceActivity.class);
        intent.putExtra("shopId", 0L);
        startActivity(intent);
    }

    /**
     * Ignored while an earlier add is in flight, for a null item, or when login is required. A
     * null spec id falls back to getGoodsSpec. Both ids must be positive before a request is sent.
     */
    public final void addToCart(OrderInfoDetailEntity.OrderGoodsDetail item) {
        if (addingToCart || item == null || !LoginUtils.checkLoginOrRedirect(this)) {
            return;
        }
        long goodsId = item.getGoodsId() == null ? 0L : item.getGoodsId();
        long goodsSpecId = item.getGoodsSpecId() == null ? item.getGoodsSpec() : item.getGoodsSpecId();
        if (goodsId <= 0 || goodsSpecId <= 0) {
            Toast.makeText(this, "商品规格不可用", Toast.LENGTH_SHORT).show();
            return;
        }
        addingToCart = true;
        // At least one unit is added. A recorded quantity of 0 sends 1 and a quantity of 3 sends
        // 3.
        int count = Math.max(1, item.getGoodsNum());
        orderViewModel.addToShoppingCart(goodsId, goodsSpecId, count)
                .observe(this, this::onAddToCartResult);
    }

    /**
     * Clears the in-flight flag first so another add is possible after either outcome. Code 200
     * counts as success and triggers a cart-count refresh. Any other response shows its message,
     * or a generic failure text when the response is null.
     */
    private void onAddToCartResult(DataEntity dataEntity) {
        addingToCart = false;
        if (dataEntity != null && dataEntity.getCode() == 200) {
            Toast.makeText(this, "已加入购物车", Toast.LENGTH_SHORT).show();
            orderViewModel.refreshCartCount();
            return;
        }
        Toast.makeText(this, dataEntity == null ? "加入购物车失败" : dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
    }

    /**
     * Each coupon is clamped at zero before summing. Shop 5 and platform -2 give 5.
     */
    private double getCouponDiscount() {
        if (orderDetail == null) {
            return 0;
        }
        return Math.max(0, orderDetail.getShopCouponDiscountAmount())
                + Math.max(0, orderDetail.getPlatformCouponDiscountAmount());
    }

    /**
     * A non-positive pay amount falls back to the final order amount.
     */
    private double getPayAmount() {
        if (orderDetail == null) {
            return 0;
        }
        return orderDetail.getPayAmount() > 0 ? orderDetail.getPayAmount() : orderDetail.getOrderFinalAmount();
    }

    /**
     * True as soon as any goods item is flagged as a set meal. A null flag counts as false.
     */
    private boolean hasSetMealGoods() {
        if (orderDetail == null || orderDetail.getOrderGoodsList() == null) {
            return false;
        }
        for (OrderInfoDetailEntity.OrderGoodsDetail item : orderDetail.getOrderGoodsList()) {
            if (Boolean.TRUE.equals(item.getIsSetMeal())) {
                return true;
            }
        }
        return false;
    }

    /**
     * The prefix "还剩 " is three characters, so the span from 3 to 3 plus the text length covers
     * exactly the countdown. An 8-character countdown is coloured from index 3 to 11.
     */
    public final void showCountdownText(String countdownText) {
        String fullText = "还剩 " + countdownText + " 后将自动取消";
        SpannableString spannableString = new SpannableString(fullText);
        int highlightColor = Color.rgb(255, 61, 94);
        spannableString.setSpan(new ForegroundColorSpan(highlightColor),
                3, 3 + countdownText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        getBinding().tvCountdown.setText(spannableString);
    }

    private String safeText(String value) {
        return value == null ? "" : value;
    }

    /**
     * Both label and value are set to 14sp on every bind.
     */
    public final void bindPriceRow(OrderPriceRowBinding rowBinding, String label, String value) {
        rowBinding.label.setText(label);
        rowBinding.value.setText(value);
        rowBinding.label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        rowBinding.value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
    }

    /**
     * Walks the views in order. The first one not GONE gets a top margin of 0 and each later one
     * gets topMarginPx. With the first row GONE and the next two visible, these become 0 and 20dp.
     * Null and GONE views are skipped, while INVISIBLE views still count.
     */
    public final void setTopMarginForVisible(View... views) {
        boolean hasVisible = false;
        for (View view : views) {
            if (view == null || view.getVisibility() == View.GONE) {
                continue;
            }
            setTopMargin(view, hasVisible ? topMarginPx : 0);
            hasVisible = true;
        }
    }

    /**
     * A TextView, subclasses included, is resized and not descended into. A ViewGroup is walked
     * through every child, and other views are left alone.
     */
    public final void setTextSizeRecursive(View view, float sizeSp) {
        if (view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
            return;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextSizeRecursive(group.getChildAt(i), sizeSp);
            }
        }
    }

    /**
     * Must run after visibilities are set in bindData, because both margin passes read them.
     */
    public final void applyTextStyles() {
        setTopMarginForVisible(
                getBinding().rowGoodsTotal.getRoot(),
                getBinding().rowFreight.getRoot(),
                getBinding().rowShopCoupon.getRoot(),
                getBinding().rowPlatformCoupon.getRoot(),
                getBinding().rowPayReduceDiscount.getRoot(),
                getBinding().rowPayAmount.getRoot(),
                getBinding().llRemark);
        getBinding().tvRemark.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        getBinding().llPayType.setPadding(0, 0, 0, 0);
        setTextSizeRecursive(getBinding().llPayType, 14f);

        getBinding().tvOrderNumberLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        getBinding().tvOrderNumbers.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        getBinding().tvCopy.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        getBinding().tvTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        getBinding().tvTimeOfPayment.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        getBinding().tvDeliveryTimeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        getBinding().tvDeliveryTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);

        applyTopMargins();
    }

    /**
     * The order-number row is spaced from the pay-type row only while that row is visible.
     * Pay-time and delivery rows get margins only when shown, and hidden rows keep whatever margin
     * they had.
     */
    public final void applyTopMargins() {
        int payTopMargin = getBinding().llPayType.getVisibility() == View.VISIBLE ? topMarginPx : 0;
        setTopMargin(getBinding().tvOrderNumberLabel, payTopMargin);
        setTopMargin(getBinding().tvOrderNumbers, payTopMargin);
        setTopMargin(getBinding().tvCopy, payTopMargin);

        boolean hasPayTime = getBinding().tvTimeLabel.getVisibility() == View.VISIBLE
                || getBinding().tvTimeOfPayment.getVisibility() == View.VISIBLE;
        if (hasPayTime) {
            setTopMargin(getBinding().tvTimeLabel, topMarginPx);
            setTopMargin(getBinding().tvTimeOfPayment, topMarginPx);
        }

        boolean hasDeliveryTime = getBinding().tvDeliveryTimeLabel.getVisibility() == View.VISIBLE
                || getBinding().tvDeliveryTime.getVisibility() == View.VISIBLE;
        if (hasDeliveryTime) {
            setTopMargin(getBinding().tvDeliveryTimeLabel, topMarginPx);
            setTopMargin(getBinding().tvDeliveryTime, topMarginPx);
        }
    }

    /**
     * Views without margin-capable layout params are skipped. setLayoutParams is called only when
     * the value changes, so an unchanged margin does not request another layout.
     */
    public final void setTopMargin(View view, int topMargin) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
        if (marginParams.topMargin != topMargin) {
            marginParams.topMargin = topMargin;
            view.setLayoutParams(marginParams);
        }
    }

    /**
     * Clears old avatars first so rebinding after a reload does not stack them. Avatar URLs come
     * from the photo list, then from members' photos, then from the leader's photo alone.
     */
    public final void bindGroupBuy(GroupBuyTeamInfoEntity.GroupBuyTeamInfo team) {
        if (team == null) {
            getBinding().cvGroupBuyTeam.setVisibility(View.GONE);
            return;
        }
        getBinding().cvGroupBuyTeam.setVisibility(View.VISIBLE);
        getBinding().llGroupBuyAvatars.removeAllViews();
        List<String> avatars = team.getTeamProfilePhotoList();
        if ((avatars == null || avatars.isEmpty()) && team.getGroupBuyTeamUserResList() != null) {
            avatars = new java.util.ArrayList<>();
            for (GroupBuyTeamInfoEntity.GroupBuyTeamUser user : team.getGroupBuyTeamUserResList()) {
                if (!TextUtils.isEmpty(user.getProfilePhoto())) {
                    avatars.add(user.getProfilePhoto());
                }
            }
        }
        if ((avatars == null || avatars.isEmpty()) && !TextUtils.isEmpty(team.getLeaderProfilePhoto())) {
            avatars = Collections.singletonList(team.getLeaderProfilePhoto());
        }
        // Teams of size 3 or less show two avatars and larger teams show three. Group size 2 gives
        // 2 avatars and group size 5 gives 3. Each avatar after the first overlaps its neighbour
        // by 8dp.
        int count = team.getGroupSize() <= 3 ? 2 : 3;
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(40), dp(40));
            if (i > 0) {
                params.setMarginStart(-dp(8));
            }
            imageView.setLayoutParams(params);
            imageView.setBackgroundResource(R.drawable.bg_group_avatar_white_border);
            imageView.setPadding(dp(2), dp(2), dp(2), dp(2));
            // A position with no URL, or an empty one, shows the default drawable.
            String avatarUrl = avatars != null && i < avatars.size() ? avatars.get(i) : null;
            Glide.with(this)
                    .load(TextUtils.isEmpty(avatarUrl) ? R.drawable.ic_default : avatarUrl)
                    .circleCrop()
                    .into(imageView);
            getBinding().llGroupBuyAvatars.addView(imageView);
        }

        String statusText;
        if (team.getGroupStatus() == 0) {
            // A team of 3 with 1 joined shows 2 remaining. Joins above the size are clamped to 0.
            int remain = Math.max(0, team.getGroupSize() - team.getJoinNum());
            statusText = "还差 " + remain + " 人成团";
        } else if (team.getGroupStatus() == 1) {
            statusText = "拼团已成功";
        } else {
            statusText = "拼团已结束";
        }
        getBinding().tvGroupBuyProgress.setText(statusText);
        // The invite label shows only for a pending team that can be shared.
        getBinding().tvGroupBuyAction.setText(team.getGroupStatus() == 0 && team.isCanShare() ? "邀请拼团" : "查看拼团");
        // The team id is captured so both click targets open the team shown in this bind.
        long teamId = team.getTeamId();
        getBinding().tvGroupBuyAction.setOnClickListener(v -> openGroupBuy(teamId));
        getBinding().cvGroupBuyTeam.setOnClickListener(v -> openGroupBuy(teamId));
    }

    /**
     * Fetches team info only for order type 4 when the order lacks team info but has a positive
     * team id. Each id is skipped when it equals the last one requested, so reloads for the same
     * team send no new request.
     */
    public final void loadGroupBuyTeam() {
        if (orderDetail == null || orderDetail.getOrderType() != 4) {
            return;
        }
        if (orderDetail.getGroupBuyTeamInfo() != null || orderDetail.getGroupBuyTeamId() == null || orderDetail.getGroupBuyTeamId() <= 0) {
            return;
        }
        if (lastGroupBuyTeamId == orderDetail.getGroupBuyTeamId()) {
            return;
        }
        // Recorded before the request is sent, so a reload arriving before the response does not
        // fire a second request.
        lastGroupBuyTeamId = orderDetail.getGroupBuyTeamId();
        orderViewModel.getGroupBuyTeamInfo(orderDetail.getGroupBuyTeamId()).observe(this, this::onGroupBuyTeamLoaded);
    }

    /**
     * Stores the team on the current order so the group-buy helpers see it, then rebinds the card
     * and recomputes buttons, because group status decides which buttons show in status 1.
     */
    private void onGroupBuyTeamLoaded(GroupBuyTeamInfoEntity entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }
        orderDetail.setGroupBuyTeamInfo(entity.getData());
        bindGroupBuy(entity.getData());
        updateActionButtons();
    }

    /**
     * The result is truncated toward zero. 2dp at density 2.625 is 5.25, which becomes 5 px.
     */
    private int dp(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }

    /**
     * Looks up title views from the base title layout and returns if either is missing. When not
     * pending, it also clears any drawables and padding from the normal title.
     */
    public final void updateTitleMode(boolean pendingPayOrder) {
        TextView normalTitle = findViewById(R.id.tv_simple_title);
        View pendingTitle = findViewById(R.id.ll_order_pending_title);
        if (normalTitle == null || pendingTitle == null) {
            return;
        }
        normalTitle.setVisibility(pendingPayOrder ? View.GONE : View.VISIBLE);
        pendingTitle.setVisibility(pendingPayOrder ? View.VISIBLE : View.GONE);
        if (!pendingPayOrder) {
            normalTitle.setCompoundDrawables(null, null, null, null);
            normalTitle.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Negative values become 0. stripTrailingZeros then toPlainString turns 3.10 into "3.1", and
     * 10.0 into "10" rather than the exponent form "1E+1".
     */
    private String formatPrice(double value) {
        BigDecimal price = BigDecimal.valueOf(Math.max(0, value));
        return price.stripTrailingZeros().toPlainString();
    }

    public final String formatPayType(String payType) {
        return PayChannelUtils.channelDisplayName(payType);
    }

    /**
     * Each action observes a fresh LiveData from the view model, and its result handler decides
     * whether to reload or finish.
     */
    private void deleteOrder() {
        orderViewModel.deleteOrder(orderNo).observe(this, this::onDeleteResult);
    }

    private void delayReceive() {
        orderViewModel.delayReceive(orderNo).observe(this, this::onDelayReceiveResult);
    }

    private void freeGroupBuy(long teamId) {
        orderViewModel.freeGroupBuy(teamId).observe(this, this::onFreeGroupResult);
    }

    private void confirmReceipt() {
        orderViewModel.confirmReceipt(orderNo).observe(this, this::onConfirmReceiptResult);
    }

    /**
     * The unpaid-order cancel and the status 1 cancel send the same reason but report through
     * separate result handlers.
     */
    private void cancelOrder() {
        orderViewModel.cancelOrder(new OrderCancelRequest(orderNo, "不想要了"))
                .observe(this, this::onCancelResult);
    }

    /**
     * A pending group buy is cancelled with the same cancel request, using a different reason.
     */
    private void cancelGroupBuy() {
        orderViewModel.cancelOrder(new OrderCancelRequest(orderNo, "取消拼团"))
                .observe(this, this::onCancelGroupResult);
    }

    private void cancelUnpaidOrder() {
        orderViewModel.cancelOrder(new OrderCancelRequest(orderNo, "不想要了"))
                .observe(this, this::onCancelUnpaidResult);
    }

    private void deleteOrderAndExit() {
        orderViewModel.deleteOrder(orderNo).observe(this, this::onDeleteAndExitResult);
    }

    /**
     * Used as the callback for the after-sale sheet, the countdown's end, action results and
     * returning screens.
     */
    public final void reloadOrder() {
        loadOrder();
    }

    /**
     * The server message is shown when present, and the order is fetched again either way.
     */
    private void onRemindResult(DataEntity dataEntity) {
        if (dataEntity != null) {
            Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }
        reloadOrder();
    }

    /**
     * Deletion closes the screen after showing the server message, whichever button started it.
     */
    private void onDeleteResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onDeleteAndExitResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    private void onConfirmReceiptResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        reloadOrder();
    }

    private void onDelayReceiveResult(DataEntity dataEntity) {
        if (dataEntity != null) {
            Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }
        reloadOrder();
    }

    private void onFreeGroupResult(DataEntity dataEntity) {
        if (dataEntity != null) {
            Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        }
        reloadOrder();
    }

    /**
     * Sets RESULT_OK so a caller that opened this screen for a result can tell the order was
     * cancelled, then shows the refreshed order.
     */
    private void onCancelResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        reloadOrder();
    }

    private void onCancelGroupResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        reloadOrder();
    }

    private void onCancelUnpaidResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        reloadOrder();
    }

    /**
     * Reloads only when the response code equals the view model's success code. Other codes just
     * show the message.
     */
    private void onModifyAddressResult(DataEntity dataEntity) {
        Toast.makeText(this, dataEntity.getMsg(), Toast.LENGTH_SHORT).show();
        if (dataEntity.getCode() == orderViewModel.successCode) {
            reloadOrder();
        }
    }

    /**
     * Evaluation returns need RESULT_OK, while payment and address returns use result code 1. Any
     * result not consumed above, including these request codes with other result codes, is passed
     * on to the open after-sale sheet.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_EVALUATE && resultCode == RESULT_OK) {
            reloadOrder();
            return;
        }
        if (requestCode == REQUEST_CODE_PAYMENT && resultCode == 1) {
            reloadOrder();
            return;
        }
        if (requestCode == REQUEST_CODE_ADDRESS && resultCode == 1 && data != null) {
            // Without a loaded order id there is nothing to address the update to, so the chosen
            // address is dropped.
            if (orderDetail == null || orderDetail.getId() == null) {
                return;
            }
            String name = data.getStringExtra("name");
            String phone = data.getStringExtra("phone");
            String province = data.getStringExtra("province");
            String city = data.getStringExtra("city");
            String district = data.getStringExtra("district");
            String detailAddress = data.getStringExtra("detailAddress");
            // Missing region ids arrive as 0.
            int provinceId = data.getIntExtra("provinceId", 0);
            int cityId = data.getIntExtra("cityId", 0);
            int districtId = data.getIntExtra("districtId", 0);
            UpdateOrderAddressRequest request = new UpdateOrderAddressRequest(orderDetail.getId(), name, phone,
                    province, provinceId, city, cityId, district, districtId, detailAddress);
            // Only the server update is sent here. The card shows the new address after
            // onModifyAddressResult reloads the order.
            orderViewModel.updateOrderAddress(request).observe(this, this::onModifyAddressResult);
            return;
        }
        if (skuPicker != null) {
            skuPicker.onActivityResult(requestCode, resultCode, data);
        }
    }
}
