/*
 * Shows the details of one order and lets the user act on it according to its status. initView
 * reads the order number and a write-off flag from the intent and wires the goods adapter and the
 * click handlers. initData then calls loadOrder, whose LiveData result reaches onOrderLoaded,
 * which stores orderDetail and runs bindData to rebuild every section and the bottom buttons.
 * Every cancel, delete, pay, evaluate, write-off or after-sale action ends in either another
 * loadOrder or finish, so the screen always redraws from fresh server data. The running countdown
 * and the after-sale sheet are kept in fields so that onDestroy can release them.
 */
package com.renvodex.mi.mall.order.view;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.flyjingfish.shapeimageviewlib.ShapeImageView;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.LocationHelper;
import com.renvodex.mi.syvora.view.SyvoRaUsableStoresActivity;
import com.renvodex.mi.mall.order.entity.OrderCancelRequest;
import com.renvodex.mi.mall.order.entity.OrderInfoDetailEntity;
import com.renvodex.mi.mall.payment.view.ConfirmPaymentActivity;
import com.renvodex.mi.profile.view.RefundDetailsActivity;

import androidx.annotation.NonNull;

import databinding.ActivityLocalLifeViewOrderBinding;

import order.adapter.GoodsActions;
import order.adapter.OrderGoodsAdapter;

import app.aftersale.AfterSaleApplyDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.network.ImageLoadUtils;
import app.pay.PayChannelUtils;
import app.navigation.SyvoRaRouter;
import util.TimeUtils;
import com.lxj.xpopup.XPopup;

public class SyvoRaViewOrderActivity extends SimpleTitleActivity<ActivityLocalLifeViewOrderBinding> {

    /**
     * Request codes for startActivityForResult; onActivityResult matches them to decide when to
     * reload, and hands any other result to the after-sale helper.
     */
    public static final int REQUEST_EVALUATE = 102;
    public static final int REQUEST_PAY = 100;
    public static final int STATUS_COLOR = 0xFFF953B1;

    /**
     * Created once in initView; bindShop replaces its data on every load.
     */
    public OrderGoodsAdapter goodsAdapter;
    /**
     * Stays null until the first response with data arrives. Handlers reachable from clicks check
     * it for null, while the bind methods assume it is set because they run only from bindData.
     */
    public OrderInfoDetailEntity.OrderDetail orderDetail;
    /**
     * Holds at most one running timer, because startCountdown cancels the previous one before
     * creating another; onDestroy cancels it as well.
     */
    public CountDownTimer countDownTimer;

    public String orderNo;
    public UserViewModel viewModel;
    public AfterSaleApplyDialog helper;
    /**
     * Fixed in initView. It changes the query sent by loadOrder, hides the QR code, and turns the
     * pay path into a write-off.
     */
    public boolean isVerifyMode;
    /**
     * Set by verifyOrder and cleared only in onVerifyResult, so it blocks a second write-off
     * request while one is still pending.
     */
    public boolean isVerifying;

    /**
     * Uses the pay amount when it is positive and otherwise falls back to the final amount. For
     * example, pay amount 0 and final amount 25.5 gives 25.5.
     */
    public final double getPayableAmount() {
        if (orderDetail.getPayAmount() > 0) {
            return orderDetail.getPayAmount();
        }

        return orderDetail.getOrderFinalAmount();
    }

    /**
     * Clamps each coupon discount at zero before adding them, so a negative value cannot reduce
     * the other. For example, shop 5 and platform -2 gives 5. With no order loaded it returns 0.
     */
    public final double getTotalDiscount() {
        if (orderDetail == null) {
            return 0;
        }

        return Math.max(0, orderDetail.getShopCouponDiscountAmount())
                + Math.max(0, orderDetail.getPlatformCouponDiscountAmount());
    }

    /**
     * Returns the first argument that is neither null nor zero-length, which lets callers chain
     * fallback fields. For example, (null, "", "x") gives "x". A string of spaces counts as
     * non-empty because TextUtils.isEmpty checks only length.
     */
    public final String firstNonEmpty(String... values) {
        if (values == null) {
            return "";
        }

        for (String value : values) {
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }

        return "";
    }

    /**
     * Clamps negatives to zero and strips trailing zeros. toPlainString keeps the result out of
     * exponent form, so 10.0 prints as "10" instead of "1E+1", and 5.50 prints as "5.5".
     */
    public final String formatAmount(double amount) {
        return BigDecimal.valueOf(Math.max(0, amount)).stripTrailingZeros().toPlainString();
    }

    /**
     * Only the exact text "00:00-24:00" is replaced with the all-day label; any other value is
     * shown unchanged.
     */
    public final String formatBusinessTime(String businessTime) {
        if (TextUtils.isEmpty(businessTime)) {
            return "";
        }

        return "00:00-24:00".equals(businessTime) ? "24小时营业" : businessTime;
    }

    /**
     * Turns dash and slash separators into dots so both yyyy-MM-dd and yyyy/MM/dd render alike.
     * Any time part is left as it is.
     */
    public final String formatDate(String value) {
        if (TextUtils.isEmpty(value)) {
            return "";
        }

        return value.replace("-", ".").replace("/", ".");
    }

    /**
     * At 1000 or more it shows kilometres with one decimal, so 1530 gives "距您1.5km". Below that it
     * truncates to whole metres, so 999.9 gives "距您999m".
     */
    private String formatDistance(double distance) {
        if (distance >= 1000) {
            return String.format(Locale.getDefault(), "距您%.1fkm", distance / 1000);
        }

        return "距您" + (int) distance + "m";
    }

    /**
     * Builds "distance ｜ business time ｜ address" and drops empty parts without leaving stray
     * separators. For example, distance 800, time "00:00-24:00" and an empty address give "距您800m
     * ｜ 24小时营业". A null or non-positive distance is left out.
     */
    public final String buildShopSubtitle(OrderInfoDetailEntity.UsableShop shop) {
        String address = safeText(shop.getShopDetailedAddress());
        String businessTime = formatBusinessTime(shop.getShopBusinessTime());

        if (!TextUtils.isEmpty(businessTime)) {
            address = TextUtils.isEmpty(address) ? businessTime : businessTime + " ｜ " + address;
        }

        if (shop.getDistance() != null && shop.getDistance() > 0) {
            return TextUtils.isEmpty(address) ? formatDistance(shop.getDistance())
                    : formatDistance(shop.getDistance()) + " ｜ " + address;
        }

        return address;
    }

    /**
     * Cancels any earlier timer first, because each reload of a status-0 order calls this again
     * and two timers would write to the same views. The timer ticks every second, and on finish it
     * shows zero and reloads so the screen reflects the state the server now reports.
     */
    public final void startCountdown(long timeoutMillis) {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {
            @Override
            public void onFinish() {
                getBinding().countdownTimeText.setText("00:00:00");
                loadOrder();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                String countdownText = TimeUtils.formatDuration(millisUntilFinished);
                getBinding().countdownText.setText(String.format(Locale.getDefault(), "%s 后自动取消",
                        countdownText));
                getBinding().countdownTimeText.setText(countdownText);
            }
        }.start();
    }

    /**
     * Hides the whole container rather than showing a labelled row with an empty value.
     */
    public final void bindOptionalText(View containerView, TextView textView, String value) {
        if (TextUtils.isEmpty(value)) {
            containerView.setVisibility(View.GONE);
        } else {
            containerView.setVisibility(View.VISIBLE);
            textView.setText(value);
        }
    }

    /**
     * Resolves in order: the order-level flag wins when it is present, even if it is false;
     * otherwise any goods item flagged as a set meal; otherwise a non-empty order-level set meal
     * list. The result is passed to the shop-detail route.
     */
    public final boolean hasSetMeal() {
        if (orderDetail != null && orderDetail.getIsSetMeal() != null) {
            return orderDetail.getIsSetMeal();
        }

        if (orderDetail == null || orderDetail.getOrderGoodsList() == null) {
            return false;
        }

        for (OrderInfoDetailEntity.OrderGoodsDetail goods : orderDetail.getOrderGoodsList()) {
            if (Boolean.TRUE.equals(goods.getIsSetMeal())) {
                return true;
            }
        }

        return orderDetail.getGoodsSetMealList() != null && !orderDetail.getGoodsSetMealList().isEmpty();
    }

    /**
     * A response with null data is ignored, so the previous orderDetail and the current views stay
     * in place.
     */
    public final void onOrderLoaded(OrderInfoDetailEntity entity) {
        if (entity == null || entity.getData() == null) {
            return;
        }

        orderDetail = entity.getData();
        bindData();
    }

    /**
     * setResult(RESULT_OK) tells the launching screen that the order changed. The screen then
     * reloads instead of closing, so the user sees the new status.
     */
    public final void onCancelSuccess(DataEntity entity) {
        Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        setResult(RESULT_OK);
        loadOrder();
    }

    /**
     * The deleted order cannot be shown any more, so the screen closes.
     */
    public final void onDeleteSuccess(DataEntity entity) {
        Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Same handling as onDeleteSuccess: show the message, then close.
     */
    public final void onRemoveSuccess(DataEntity entity) {
        Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
        finish();
    }

    /**
     * Restores the button and the flag before checking the result, so the user can retry after a
     * failure. Code 200 triggers a reload; otherwise it shows the server message, or a generic
     * text when there is none.
     */
    public final void onVerifyResult(DataEntity entity) {
        isVerifying = false;
        getBinding().verifyButton.setEnabled(true);
        getBinding().verifyButton.setText("立即核销");

        if (entity != null && entity.getCode() == 200) {
            Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            loadOrder();
        } else {
            if (entity != null && !TextUtils.isEmpty(entity.getMsg())) {
                Toast.makeText(this, entity.getMsg(), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "核销失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The flag and the disabled button together stop repeated taps from sending more than one
     * write-off request.
     */
    public final void verifyOrder() {
        if (isVerifying) {
            return;
        }

        isVerifying = true;
        getBinding().verifyButton.setEnabled(false);
        getBinding().verifyButton.setText("核销中");

        viewModel.writeOffOrder(orderNo)
                .observe(this, this::onVerifyResult);
    }

    /**
     * Passes isVerifyMode so the write-off view gets its own detail query; the result flows into
     * onOrderLoaded.
     */
    public final void loadOrder() {
        viewModel.loadOrderDetail(orderNo, isVerifyMode)
                .observe(this, this::onOrderLoaded);
    }

    /**
     * The cancel button serves several roles, matching the labels set by updateButtons. Statuses 3
     * and 4 with video evaluation available open that screen. Statuses 0 and 1, and 2 outside
     * write-off mode, ask for confirmation before cancelling. Statuses -1, 4 and 5 ask for
     * confirmation before deleting.
     */
    public final void onCancelAction() {
        if (orderDetail == null) {
            return;
        }

        int status = orderDetail.getOrderStatus();
        if ((status == 3 || status == 4) && orderDetail.canVideoEvaluation()) {
            openVideoEvaluation();
            return;
        }

        if (status == 0 || status == 1 || (!isVerifyMode && status == 2)) {
            showConfirmPopup("提示", "是否取消该订单", "确认取消", this::requestCancel);
        } else if (status == -1 || status == 4 || status == 5) {
            showConfirm("提示", "是否删除该订单", this::deleteOrder);
        }
    }

    /**
     * Navigates only when the shop id is positive, and passes hasSetMeal along with it.
     */
    public final void onOpenShop() {
        if (orderDetail != null && orderDetail.getShopId() != null && orderDetail.getShopId() > 0) {
            SyvoRaRouter.startShopDetail(this, String.valueOf(orderDetail.getShopId()), hasSetMeal());
        }
    }

    /**
     * Sends the shop id and the last known coordinates from LocationHelper to the usable-stores
     * screen.
     */
    public final void onNavigateShop() {
        if (orderDetail != null && orderDetail.getShopId() != null && orderDetail.getShopId() > 0) {
            Intent intent = new Intent(this, SyvoRaUsableStoresActivity.class);
            intent.putExtra("shopId", String.valueOf(orderDetail.getShopId()));
            intent.putExtra("latitude", LocationHelper.getLastLatitude());
            intent.putExtra("longitude", LocationHelper.getLastLongitude());
            startActivity(intent);
        }
    }

    /**
     * The pay button also serves several roles: in write-off mode it goes through onVerifyClick;
     * status 0 opens payment, status 3 opens evaluation, and statuses -1, 4 and 5 delete the order
     * and then close the screen.
     */
    public final void onPayAction() {
        if (orderDetail == null) {
            return;
        }

        if (isVerifyMode) {
            onVerifyClick();
            return;
        }

        int status = orderDetail.getOrderStatus();
        if (status == 0) {
            Intent intent = new Intent(this, ConfirmPaymentActivity.class);
            // Amounts are passed to the payment screen as two-decimal strings, not as numbers.
            intent.putExtra("totalPrice", String.format(Locale.getDefault(), "%.2f", getPayableAmount()));
            intent.putExtra("yhPrice", String.format(Locale.getDefault(), "%.2f", getTotalDiscount()));
            intent.putExtra("remark", orderDetail.getOrderRemark());
            intent.putExtra("orderNo", orderNo);
            intent.putExtra("shopType", 1);
            intent.putExtra("returnToExistingOrderDetail", true);
            intent.putStringArrayListExtra("payTypeList", getPayTypes());
            // onActivityResult reloads for this code only when the result code is 1.
            startActivityForResult(intent, REQUEST_PAY);
        } else if (status == 3) {
            if (!TextUtils.isEmpty(orderNo)) {
                startActivityForResult(new Intent(this, GoodsEvaluateActivity.class).putExtra("orderNo", orderNo),
                        REQUEST_EVALUATE);
            }
        } else if (status == -1 || status == 4 || status == 5) {
            showConfirm("提示", "是否删除该订单", this::removeOrder);
        }
    }

    /**
     * The title uses a fixed label for status 0 and the server's status text otherwise.
     * updateButtons runs last and may start the countdown.
     */
    public final void bindData() {
        setCenterTitle(orderDetail.getOrderStatus() == 0 ? "待支付" : safeText(orderDetail.getOrderStatusDesc()));
        bindStatus();
        bindShop();
        bindQrCode();
        bindUsableShops();
        bindSetMeal();
        bindTimes();
        bindOrderInfo();
        bindNotice();
        updateButtons();
    }

    public final void bindStatus() {
        boolean isWaitingPayment = orderDetail.getOrderStatus() == 0;
        getBinding().waitingPaymentLayout.setVisibility(isWaitingPayment ? View.VISIBLE : View.GONE);
        getBinding().statusText.setText(isWaitingPayment ? "待支付" : safeText(orderDetail.getOrderStatusDesc()));
    }

    /**
     * The QR block appears only outside write-off mode, at status 2, and with a non-empty URL. The
     * code shown under it is the first non-empty value among the pay order number, the goods code,
     * the coupon code and the first goods-level code. getFirstCouponCode is evaluated even when an
     * earlier value wins, because varargs are built before the call.
     */
    public final void bindQrCode() {
        if (!isVerifyMode && orderDetail.getOrderStatus() == 2) {
            String qrCodeUrl = orderDetail.getQrcodeUrl();

            if (TextUtils.isEmpty(qrCodeUrl)) {
                getBinding().qrCodeLayout.setVisibility(View.GONE);
                return;
            }

            getBinding().qrCodeLayout.setVisibility(View.VISIBLE);
            ImageLoadUtils.loadImage(this, qrCodeUrl, getBinding().qrCodeImage);

            String couponCode = firstNonEmpty(orderDetail.getPayOrderNo(), orderDetail.getGoodsCode(),
                    orderDetail.getCouponCode(), getFirstCouponCode());
            if (TextUtils.isEmpty(couponCode)) {
                getBinding().couponCodeText.setVisibility(View.GONE);
            } else {
                getBinding().couponCodeText.setVisibility(View.VISIBLE);
                getBinding().couponCodeText.setText("券号：" + couponCode);
            }
        } else {
            getBinding().qrCodeLayout.setVisibility(View.GONE);
        }
    }

    public final void bindShop() {
        if (!TextUtils.isEmpty(orderDetail.getShopLogo())) {
            ImageLoadUtils.loadImage(this, orderDetail.getShopLogo(), getBinding().shopLogoImage);
        }

        getBinding().shopNameText.setText(safeText(orderDetail.getShopName()));
        // Replaces the adapter data with the freshly loaded goods list.
        goodsAdapter.setNewData(orderDetail.getOrderGoodsList());
    }

    /**
     * Clears the container first because bindData runs again on every reload. With no usable-shop
     * list it shows the current shop, or builds one from the order's own fields, using the shop
     * name as the address when the detail address is empty. The title count prefers the server
     * count, so a count of 12 with 3 rows shows "适用门店（12）".
     */
    public final void bindUsableShops() {
        getBinding().usableShopContainer.removeAllViews();

        List<OrderInfoDetailEntity.UsableShop> shops = orderDetail.getUsableShopList();
        if (shops == null || shops.isEmpty()) {
            shops = new ArrayList<>();
            if (orderDetail.getCurrentShop() != null) {
                shops.add(orderDetail.getCurrentShop());
            } else {
                OrderInfoDetailEntity.UsableShop shop = new OrderInfoDetailEntity.UsableShop();
                shop.setShopId(orderDetail.getShopId());
                shop.setShopName(orderDetail.getShopName());
                shop.setShopLogo(orderDetail.getShopLogo());
                shop.setShopDetailedAddress(firstNonEmpty(orderDetail.getDetailAddress(), orderDetail.getShopName()));
                shops.add(shop);
            }
        }

        int shopCount = orderDetail.getUsableShopCount() > 0 ? orderDetail.getUsableShopCount() : shops.size();
        getBinding().usableShopTitleText.setText("适用门店（" + shopCount + "）");

        for (OrderInfoDetailEntity.UsableShop shop : shops) {
            getBinding().usableShopContainer.addView(createShopView(shop));
        }
    }

    /**
     * Rebuilt on every bind; the section is hidden when no set-meal goods were found.
     */
    public final void bindSetMeal() {
        List<OrderInfoDetailEntity.SetMealGoodsItem> items = getSetMealGoods();
        getBinding().setMealContainer.removeAllViews();

        if (items.isEmpty()) {
            getBinding().setMealLayout.setVisibility(View.GONE);
            return;
        }

        getBinding().setMealLayout.setVisibility(View.VISIBLE);
        for (OrderInfoDetailEntity.SetMealGoodsItem item : items) {
            getBinding().setMealContainer.addView(createSetMealGoodsView(item));
        }
    }

    /**
     * The pay time falls back to the creation time. The use-time and expiry rows hide when all of
     * their sources are empty; expiry checks four fields in a fixed order.
     */
    public final void bindTimes() {
        getBinding().payTimeText.setText(formatDate(firstNonEmpty(orderDetail.getPayTime(),
                orderDetail.getCreateTime())));
        bindOptionalText(getBinding().useTimeLayout,
                getBinding().useTimeText,
                formatDate(firstNonEmpty(orderDetail.getUseTime(), orderDetail.getUseStartTime())));
        bindOptionalText(getBinding().expirationLayout,
                getBinding().expirationText,
                formatDate(firstNonEmpty(orderDetail.getExpirationDate(), orderDetail.getUseEndTime(),
                        orderDetail.getValidEndTime(), orderDetail.getExpirationTime())));
    }

    /**
     * Rows are rebuilt in a fixed order. The expiry, remark, platform discount and pay-reduction
     * rows appear only when they have a value. A remark made only of whitespace is skipped, and
     * any other remark is trimmed. The quantity row is never below x1.
     */
    public final void bindOrderInfo() {
        LinearLayout infoContainer = getBinding().orderInfoContainer;
        infoContainer.removeAllViews();

        addInfoRow(infoContainer, "订单编号", safeText(orderDetail.getOrderNo()));
        addInfoRow(infoContainer, "下单时间", formatDate(orderDetail.getCreateTime()));

        String expirationDate = firstNonEmpty(orderDetail.getExpirationDate(), orderDetail.getUseEndTime(),
                orderDetail.getValidEndTime(), orderDetail.getExpirationTime());
        addInfoRowIfNotEmpty(infoContainer, "有效期至", formatDate(expirationDate));
        addInfoRow(infoContainer, "下单数量", "x" + getGoodsCount());

        String remark = orderDetail.getOrderRemark();
        if (!TextUtils.isEmpty(remark) && !TextUtils.isEmpty(remark.trim())) {
            addInfoRow(infoContainer, "备注", remark.trim());
        }

        double platformDiscount = orderDetail.getPlatformCouponDiscountAmount();
        if (platformDiscount > 0) {
            addInfoRow(infoContainer, "平台优惠", String.format(Locale.getDefault(), "-¥%.2f", platformDiscount));
        }

        addInfoRow(infoContainer, "总价", String.format(Locale.getDefault(), "¥%.2f", getPayableAmount()));

        double payReduceAmount = orderDetail.getPayReduceDiscountAmount();
        if (payReduceAmount > 0) {
            addInfoRow(infoContainer, "支付立减", "减¥" + formatAmount(payReduceAmount));
        }
    }

    /**
     * An empty notice shows a placeholder. From API 24 the mode overload of Html.fromHtml is used;
     * older devices use the single-argument form.
     */
    public final void bindNotice() {
        String purchaseNotice = orderDetail.getPurchaseNotice();
        if (TextUtils.isEmpty(purchaseNotice)) {
            getBinding().purchaseNoticeText.setText("****");
        } else if (Build.VERSION.SDK_INT >= 24) {
            getBinding().purchaseNoticeText.setText(Html.fromHtml(purchaseNotice,
                    Html.FROM_HTML_MODE_LEGACY));
        } else {
            getBinding().purchaseNoticeText.setText(Html.fromHtml(purchaseNotice));
        }
    }

    /**
     * Hides every action first so buttons from a previous status do not linger after a reload. In
     * write-off mode only the verify button can show, and only at status 2. Otherwise the switch
     * chooses the buttons per status, and any status it does not list hides the whole action bar.
     */
    public final void updateButtons() {
        int status = orderDetail.getOrderStatus();
        View actionLayout = getBinding().bottomActionLayout;
        View countdownText = getBinding().countdownText;
        TextView cancelButton = getBinding().cancelButton;
        TextView payButton = getBinding().payButton;

        countdownText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        payButton.setVisibility(View.GONE);
        getBinding().orderActionLayout.setVisibility(View.VISIBLE);
        getBinding().verifyButton.setVisibility(View.GONE);

        if (isVerifyMode) {
            boolean paid = status == 2;
            actionLayout.setVisibility(paid ? View.VISIBLE : View.GONE);
            getBinding().orderActionLayout.setVisibility(View.GONE);
            getBinding().verifyButton.setVisibility(paid ? View.VISIBLE : View.GONE);
            return;
        }

        switch (status) {
            case 0:
                actionLayout.setVisibility(View.VISIBLE);
                // The value from TimeUtils.normalizeToNow is used as the remaining duration; the
                // countdown starts only when it is positive.
                long timeoutMillis = TimeUtils.normalizeToNow(orderDetail.getTimeoutTimeMills());
                if (timeoutMillis > 0) {
                    countdownText.setVisibility(View.VISIBLE);
                    startCountdown(timeoutMillis);
                }

                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText("取消订单");
                payButton.setVisibility(View.VISIBLE);
                payButton.setText("立即支付");
                break;
            case 1:
                actionLayout.setVisibility(View.GONE);
                break;
            case 2:
                actionLayout.setVisibility(View.VISIBLE);
                cancelButton.setVisibility(View.VISIBLE);
                cancelButton.setText("取消订单");
                break;
            case 3:
                actionLayout.setVisibility(View.VISIBLE);
                if (orderDetail.canVideoEvaluation()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("视频测评");
                }
                payButton.setVisibility(View.VISIBLE);
                payButton.setText("立即评价");
                break;
            case 4:
                actionLayout.setVisibility(View.VISIBLE);
                if (orderDetail.canVideoEvaluation()) {
                    cancelButton.setVisibility(View.VISIBLE);
                    cancelButton.setText("视频测评");
                }

                payButton.setVisibility(View.VISIBLE);
                payButton.setText("删除订单");

                break;
            case -1:
            case 5:
                actionLayout.setVisibility(View.VISIBLE);
                payButton.setVisibility(View.VISIBLE);
                payButton.setText("删除订单");
                break;
            default:
                actionLayout.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Dismisses any previous sheet so only one is open. The sheet gets loadOrder as its completion
     * callback, and the field lets activity and permission results be forwarded to it.
     */
    public final void showGoodsHelper(OrderInfoDetailEntity.OrderGoodsDetail goods) {
        if (helper != null) {
            helper.dismissSheet();
        }

        helper = new AfterSaleApplyDialog(this, orderNo, goods, this::loadOrder);
        helper.showSheet();
    }

    /**
     * Shares REQUEST_EVALUATE with the evaluation screen, so RESULT_OK from either one reloads the
     * order.
     */
    public final void openVideoEvaluation() {
        if (TextUtils.isEmpty(orderNo)) {
            return;
        }
        startActivityForResult(new Intent(this, VideoEvaluationActivity.class)
                        .putExtra("orderNo", orderNo),
                REQUEST_EVALUATE);
    }

    /**
     * Walks the goods in order and returns the first goods code or coupon code it finds,
     * preferring the goods code within each item; returns empty when there is none.
     */
    public final String getFirstCouponCode() {
        if (orderDetail == null || orderDetail.getOrderGoodsList() == null) {
            return "";
        }

        for (OrderInfoDetailEntity.OrderGoodsDetail goods : orderDetail.getOrderGoodsList()) {
            String code = firstNonEmpty(goods.getGoodsCode(), goods.getCouponCode());
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }

        return "";
    }

    /**
     * Adds up quantities with negative values clamped to zero, and never returns less than 1. For
     * example, quantities 2 and -1 give 2, and a missing list gives 1.
     */
    public final int getGoodsCount() {
        int count = 0;

        if (orderDetail.getOrderGoodsList() != null) {
            for (OrderInfoDetailEntity.OrderGoodsDetail goods : orderDetail.getOrderGoodsList()) {
                count += Math.max(0, goods.getGoodsNum());
            }
        }

        return Math.max(count, 1);
    }

    /**
     * Adds one default channel when normalisation returns no channels, so the payment screen
     * always receives at least one.
     */
    public final ArrayList<String> getPayTypes() {
        ArrayList<String> payTypeList = PayChannelUtils.normalizeList(orderDetail.getPayTypeList());

        if (payTypeList.isEmpty()) {
            payTypeList.add("ali_app");
        }
        return payTypeList;
    }

    /**
     * Flattens three sources in order: the order-level set meals, each goods item's own set list,
     * and each goods item's set meal lists. Duplicates across these sources are kept.
     */
    @NonNull
    public final List<OrderInfoDetailEntity.SetMealGoodsItem> getSetMealGoods() {
        List<OrderInfoDetailEntity.SetMealGoodsItem> items = new ArrayList<>();

        if (orderDetail.getGoodsSetMealList() != null) {
            for (OrderInfoDetailEntity.SetMealItem setMealItem : orderDetail.getGoodsSetMealList()) {
                if (setMealItem.getSetGoodsList() != null) {
                    items.addAll(setMealItem.getSetGoodsList());
                }
            }
        }

        if (orderDetail.getOrderGoodsList() != null) {
            for (OrderInfoDetailEntity.OrderGoodsDetail goods : orderDetail.getOrderGoodsList()) {
                if (goods.getSetGoodsList() != null) {
                    items.addAll(goods.getSetGoodsList());
                }

                if (goods.getGoodsSetMealList() != null) {
                    for (OrderInfoDetailEntity.SetMealItem setMealItem : goods.getGoodsSetMealList()) {
                        if (setMealItem.getSetGoodsList() != null) {
                            items.addAll(setMealItem.getSetGoodsList());
                        }
                    }
                }
            }
        }

        return items;
    }

    /**
     * Puts the name on the left and the count on the right, separated by a spacer. Counts below 1
     * display as x1.
     */
    public final View createSetMealGoodsView(OrderInfoDetailEntity.SetMealGoodsItem item) {
        LinearLayout rowView = new LinearLayout(this);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(20);
        rowView.setLayoutParams(rowParams);

        rowView.addView(createText(safeText(item.getGoodsName()), true));
        rowView.addView(createSpacer());

        int goodsCount = Math.max(1, item.getGoodsCount());
        rowView.addView(createText("x" + goodsCount, false));

        return rowView;
    }

    /**
     * Builds a row with a 60dp rounded logo, a weighted text column and an arrow. The column has
     * width 0 and weight 1, so it takes the remaining space and long text is cut with an ellipsis
     * instead of pushing the arrow off the row. The app logo replaces a missing shop logo.
     */
    public final View createShopView(OrderInfoDetailEntity.UsableShop shop) {
        LinearLayout rowView = new LinearLayout(this);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));

        ShapeImageView logoImageView = new ShapeImageView(this);
        logoImageView.setLayoutParams(new LinearLayout.LayoutParams(dp(60), dp(60)));
        logoImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        logoImageView.setRadius(dp(8));
        if (!TextUtils.isEmpty(shop.getShopLogo())) {
            ImageLoadUtils.loadImage(this, shop.getShopLogo(), logoImageView);
        } else {
            logoImageView.setImageResource(R.drawable.app_logo);
        }
        rowView.addView(logoImageView);

        LinearLayout infoLayout = new LinearLayout(this);
        infoLayout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams infoParams = new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
        infoParams.leftMargin = dp(10);
        infoLayout.setLayoutParams(infoParams);

        TextView nameText = new TextView(this);
        nameText.setText(safeText(shop.getShopName()));
        nameText.setTextColor(0xFF333333);
        nameText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        nameText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        nameText.setSingleLine(true);
        nameText.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(nameText);

        TextView addressText = new TextView(this);
        LinearLayout.LayoutParams addressParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addressParams.topMargin = dp(10);
        addressText.setLayoutParams(addressParams);
        addressText.setText(buildShopSubtitle(shop));
        addressText.setTextColor(0xFF999999);
        addressText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        addressText.setSingleLine(true);
        addressText.setEllipsize(TextUtils.TruncateAt.END);
        infoLayout.addView(addressText);

        rowView.addView(infoLayout);

        ImageView arrowImageView = new ImageView(this);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(dp(16), dp(16));
        arrowParams.leftMargin = dp(8);
        arrowImageView.setLayoutParams(arrowParams);
        arrowImageView.setImageResource(R.drawable.ic_arrow_right_gray);
        rowView.addView(arrowImageView);

        return rowView;
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_local_life_view_order;
    }

    @Override
    public String getTitleText() {
        return "订单详情";
    }

    /**
     * Depends on orderNo read in initView. An empty order number closes the screen without sending
     * a request.
     */
    @Override
    public void initData() {
        if (TextUtils.isEmpty(orderNo)) {
            Toast.makeText(this, "订单号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loadOrder();
    }

    @Override
    public void initView() {
        orderNo = getIntent().getStringExtra("orderNo");
        // hxType 1 opens the order in write-off mode
        isVerifyMode = getIntent().getIntExtra("hxType", 0) == 1;
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        goodsAdapter = new OrderGoodsAdapter(new OrderGoodsAdapter.OnGoodsActionListener() {
            @Override
            public void onGoodsClicked(int position, OrderInfoDetailEntity.OrderGoodsDetail goods) {
                if (goods.getGoodsId() != null && goods.getGoodsId() > 0) {
                    SyvoRaRouter.startGoodsDetail(SyvoRaViewOrderActivity.this,
                            String.valueOf(goods.getGoodsId()), Boolean.TRUE.equals(goods.getIsSetMeal()), false,
                            orderDetail != null && orderDetail.getShopId() != null ?
                                    String.valueOf(orderDetail.getShopId()) : null, 1);
                }
            }

            @Override
            public void onAddToCart(int position, OrderInfoDetailEntity.OrderGoodsDetail goods) {
                GoodsActions.onGoodsAction(this, position, goods);
            }

            @Override
            public void onAfterSale(int position, OrderInfoDetailEntity.OrderGoodsDetail goods) {
                if (!TextUtils.isEmpty(goods.getAfterSaleNo())) {
                    startActivity(new Intent(SyvoRaViewOrderActivity.this, RefundDetailsActivity.class)
                            .putExtra("afterSaleNo", goods.getAfterSaleNo()));
                }
            }

            @Override
            public void onRefund(int position, OrderInfoDetailEntity.OrderGoodsDetail goods) {
                showGoodsHelper(goods);
            }
        });

        // Nested scrolling is turned off so the goods list scrolls together with the surrounding
        // page.
        getBinding().goodsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().goodsRecyclerView.setAdapter(goodsAdapter);
        getBinding().goodsRecyclerView.setNestedScrollingEnabled(false);

        getBinding().shopInfoLayout.setOnClickListener(v -> onOpenShop());
        getBinding().usableStoresLayout.setOnClickListener(v -> onNavigateShop());
        getBinding().cancelButton.setOnClickListener(v -> onCancelAction());
        getBinding().payButton.setOnClickListener(v -> onPayAction());
        // Routes through onVerifyClick so the same guards and confirmation apply as for the
        // pay-button path.
        getBinding().verifyButton.setOnClickListener(v -> onVerifyClick());
    }

    /**
     * A bold label, a flexible spacer and a right-aligned value push the value to the far edge of
     * the row.
     */
    public final void addInfoRow(LinearLayout container, String label, String value) {
        LinearLayout rowView = new LinearLayout(this);
        rowView.setGravity(Gravity.CENTER_VERTICAL);
        rowView.setOrientation(LinearLayout.HORIZONTAL);
        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        rowParams.topMargin = dp(20);
        rowView.setLayoutParams(rowParams);

        rowView.addView(createText(label, true));
        rowView.addView(createSpacer());

        TextView valueText = createText(value, false);
        valueText.setGravity(Gravity.RIGHT);
        rowView.addView(valueText);

        container.addView(rowView);
    }

    public final void addInfoRowIfNotEmpty(LinearLayout container, String label, String value) {
        if (!TextUtils.isEmpty(value)) {
            addInfoRow(container, label, value);
        }
    }

    /**
     * The label flag changes only the typeface to bold; size and colour are the same for labels
     * and values.
     */
    public final TextView createText(String text, boolean label) {
        TextView textView = new TextView(this);
        textView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        textView.setText(text);
        textView.setTextColor(0xFF333333);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);

        if (label) {
            textView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        }

        return textView;
    }

    /**
     * A zero-width view with weight 1 absorbs the free space in a horizontal row.
     */
    public final View createSpacer() {
        View spaceView = new View(this);
        spaceView.setLayoutParams(new LinearLayout.LayoutParams(0, 1, 1));
        return spaceView;
    }

    /**
     * Converts dp to pixels and truncates. For example, 10dp at density 2.625 gives 26.25, which
     * becomes 26.
     */
    public final int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private String safeText(String value) {
        return value == null ? "" : value;
    }

    /**
     * Repeats the write-off checks (write-off mode, order loaded, status 2, nothing in flight)
     * because both the pay button and the verify button lead here.
     */
    public final void onVerifyClick() {
        if (!isVerifyMode || orderDetail == null || orderDetail.getOrderStatus() != 2 || isVerifying) {
            return;
        }

        showConfirm("提示", "确认核销该订单？", this::verifyOrder);
    }

    /**
     * Sends a fixed cancellation reason together with the order number.
     */
    public final void requestCancel() {
        viewModel.cancelOrder(new OrderCancelRequest(orderNo, "不想要了"))
                .observe(this, this::onCancelSuccess);
    }

    public final void deleteOrder() {
        viewModel.deleteOrder(orderNo)
                .observe(this, this::onDeleteSuccess);
    }

    /**
     * Uses the same delete request as deleteOrder; the pay-button path leads here.
     */
    public final void removeOrder() {
        viewModel.deleteOrder(orderNo)
                .observe(this, this::onRemoveSuccess);
    }

    /**
     * Uses "确定" as the confirm label.
     */
    public final void showConfirm(String title, String content, Runnable confirmRunnable) {
        showConfirmPopup(title, content, "确定", confirmRunnable);
    }

    /**
     * The cancel label is fixed; the popup receives the runnable as its confirm action.
     */
    public final void showConfirmPopup(String title, String content, String confirmText,
                                       Runnable confirmRunnable) {
        new XPopup.Builder(this)
                .asCustom(new SimpleConfirmPopup(this, title, content, "取消", confirmText,
                        confirmRunnable))
                .show();
    }

    /**
     * Evaluation reloads on RESULT_OK, while payment reloads only on result code 1. Any other
     * combination, including a payment result other than 1, is forwarded to the after-sale helper
     * if one exists.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_EVALUATE && resultCode == RESULT_OK) {
            loadOrder();
        } else if (requestCode == REQUEST_PAY && resultCode == 1) {
            loadOrder();
        } else if (helper != null) {
            // Other results may belong to the after-sale helper
            helper.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Forwards permission results to the after-sale sheet when one has been created.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (helper != null) {
            helper.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Cancels the timer so that onTick and onFinish cannot touch the views or reload after
     * destruction, then dismisses the sheet and drops its reference.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        if (helper != null) {
            helper.dismissSheet();
            helper = null;
        }
    }
}
