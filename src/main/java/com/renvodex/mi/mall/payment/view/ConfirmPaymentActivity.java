/*
 * Runs the checkout confirmation screen. It reads order, amount and channel extras (a JSON payInfo
 * extra fills in whatever the extras left empty), shows the allowed pay channels as radio rows,
 * and when the pay button is tapped it sends the selected channel to a WeChat app, WeChat
 * mini-program, Douyin, Alipay SDK or generic URL flow. Each flow fetches channel parameters from
 * payViewModel, launches the external app or page, and moves the shared PaymentCoordinator to
 * waiting. Results come back through SDK callbacks, alipayHandler or onResume. They are confirmed
 * by one status query or by polling getPayStatus every CHECK_DELAY_MS, while the button text also
 * controls whether the button can be clicked.
 */
package com.renvodex.mi.mall.payment.view;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alipay.sdk.app.EnvUtils;
import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.common.dialog.SimpleConfirmPopup;
import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.IntentUtils;
import com.renvodex.mi.mall.order.view.SyvoRaViewOrderActivity;
import com.renvodex.mi.mall.order.view.ViewOrderActivity;
import com.renvodex.mi.mall.payment.entity.PostppayorderEntity;
import com.renvodex.mi.mall.payment.util.PaymentCoordinator;
import com.renvodex.mi.mall.payment.util.PaymentStatusDecision;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.qcloud.tuicore.TUICore;
import com.callanex.uikit.livekit.common.LiveChatGroupSession;

import alipay.AliPayResult;
import com.lxj.xpopup.XPopup;
import app.ui.binding.ConfirmPaymentBinding;
import app.pay.DouyinPayUtils;
import app.pay.PayChannelUtils;
import app.wechat.WeChatManager;

import androidx.annotation.Nullable;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 确认支付页面，兼容聚合支付返回的支付宝和微信参数。
 */
@Route(path = "/extra/confirmpayment")
public class ConfirmPaymentActivity extends SimpleTitleActivity<ConfirmPaymentBinding> {
    /**
     * Message code that payWithAlipaySdk uses to hand the SDK result map from its worker thread to
     * alipayHandler.
     */
    public static final int ALIPAY_RESULT_WHAT = 1;
    /**
     * An attempt number above this ends polling as UNKNOWN. With a 2000 ms delay between polls,
     * ten polls take at least about 20 seconds.
     */
    public static final int MAX_CHECK_COUNT = 10;
    public static final int CHECK_DELAY_MS = 2000;
    /**
     * Message code posted to checkHandler. cancelStatusChecks and scheduleResultCheck remove only
     * this code, so no other messages are affected.
     */
    public static final int CHECK_RESULT_WHAT = 100;

    /**
     * Channel that payByAlipay uses as a last resort, when the selected type is not an Alipay app
     * channel and payTypeList is empty.
     */
    private static final String PAY_TYPE_ALI = "ali_app";

    /**
     * Amount text without currency symbols or commas. It comes from the intent, then from payInfo
     * if still empty, and becomes "0.00" if nothing supplied it.
     */
    public String totalPrice;
    public String discountPrice;
    public String reduceDiscountAmount;
    public long orderMainId;
    public String orderStr;
    public int payType;
    /**
     * Compared against 5 in onPaymentSuccess (a value of 5 skips the success page) and in
     * sendLiveBarrageIfNeeded.
     */
    public int payState;
    public long userAddressId;
    public String carIds;
    public String remark;
    public List<PostppayorderEntity.companyDtoList> companyDtoList;
    /**
     * Order number keyed into every pay-parameter request and every status query. Most flows stop
     * with an error when it is empty.
     */
    public String payOrderNo;
    /**
     * Normalized channel of the checked row. confirmPayBtn refuses to start while this is empty.
     */
    public String selectedPayType = "";
    public int shopType;
    public String liveChatGroupId;
    public String livePurchaseGoodsName;
    public String liveChatRoomId;
    /**
     * When true, leaving without paying only finishes this screen instead of opening the order
     * detail page.
     */
    public boolean returnToExistingOrderDetail;
    public boolean sendLivePurchaseBarrage;
    /**
     * Set before sending, so the live purchase message goes out at most once for each instance of
     * this screen.
     */
    public boolean liveBarrageSent;
    public UserViewModel payViewModel;
    /**
     * Rows that renderPayMethods currently shows. selectPayMethod walks this list to switch the
     * radio icons.
     */
    public final List<PayMethodItem> payMethodItems = new ArrayList<>();
    /**
     * Payment state shared by all flows. begin blocks a second confirm, startVerifying admits a
     * result check, and a false from transitionTo stops terminal handling from running twice.
     */
    public final PaymentCoordinator paymentCoordinator = new PaymentCoordinator();

    public Handler checkHandler;
    /**
     * Mirrors the attempt number last returned by the coordinator. It is only used in the poll
     * log.
     */
    public int checkCount = 0;
    /**
     * When true, success, unpaid and back all just set a result code and finish, with no further
     * navigation.
     */
    public boolean skipResultPage;
    /**
     * Status LiveData currently being observed. It is kept so its observer can be removed before a
     * new poll starts or when checks are cancelled, so a stale response is not handled twice.
     */
    public LiveData<DataEntity> payStatusLiveData;
    /**
     * Success and pending both start polling. Cancel and error run one status query only if a
     * launch had already set douyinPending; otherwise they only re-enable the button.
     */
    public final DouyinPayUtils.PayCallback douyinPayCallback = new DouyinPayUtils.PayCallback() {
        @Override
        public void onSuccess() {
            douyinPending = false;
            Toast.makeText(ConfirmPaymentActivity.this, "抖音支付完成，正在确认结果", Toast.LENGTH_SHORT).show();
            scheduleResultCheck();
        }

        @Override
        public void onPending() {
            douyinPending = false;
            Toast.makeText(ConfirmPaymentActivity.this, "抖音支付结果确认中", Toast.LENGTH_SHORT).show();
            scheduleResultCheck();
        }

        @Override
        public void onCancel() {
            // The flag is read before it is cleared. This separates a failure after the launch,
            // when the order may already be paid, from one that arrives before douyinPending was
            // ever set.
            boolean wasPending = douyinPending;
            douyinPending = false;
            if (wasPending) {
                queryPayStatus("已取消抖音支付");
            } else {
                setPayButtonText("确认支付");
            }
        }

        @Override
        public void onError(String errMsg) {
            boolean wasPending = douyinPending;
            douyinPending = false;
            if (wasPending) {
                queryPayStatus(TextUtils.isEmpty(errMsg) ? "抖音支付未完成" : errMsg);
            } else {
                setPayButtonText("确认支付");
                Toast.makeText(ConfirmPaymentActivity.this, TextUtils.isEmpty(errMsg) ? "抖音支付失败" : errMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }
    };

    /**
     * Same pattern as the Douyin callback, keyed on wechatPending. It is also passed to the
     * mini-program launch, so mini-program outcomes arrive here too.
     */
    public final WeChatManager.PayCallback wechatPayCallback = new WeChatManager.PayCallback() {
        @Override
        public void onSuccess() {
            wechatPending = false;
            Toast.makeText(ConfirmPaymentActivity.this, "微信支付完成，正在确认结果", Toast.LENGTH_SHORT).show();
            scheduleResultCheck();
        }

        @Override
        public void onFail(String errMsg) {
            // If the launch had set wechatPending, the server is asked once with the failure text.
            // Otherwise the error is only shown as a toast.
            boolean wasPending = wechatPending;
            wechatPending = false;
            if (wasPending) {
                queryPayStatus(TextUtils.isEmpty(errMsg) ? "微信支付未完成" : errMsg);
            } else {
                setPayButtonText("确认支付");
                Toast.makeText(ConfirmPaymentActivity.this, TextUtils.isEmpty(errMsg) ? "微信支付失败" : errMsg,
                        Toast.LENGTH_SHORT).show();
            }
        }

        @Override
        public void onCancel() {
            boolean wasPending = wechatPending;
            wechatPending = false;
            if (wasPending) {
                queryPayStatus("已取消微信支付");
            } else {
                setPayButtonText("确认支付");
            }
        }
    };

    // 拉起外部支付后返回页面时用于查询结果的状态
    public boolean miniProgramPending = false;
    /**
     * The start times let onResume ignore a resume that comes within 1000 ms of launching the
     * matching external flow.
     */
    public long miniProgramStartTime = 0;
    public boolean wechatPending = false;
    public boolean douyinPending = false;
    public long douyinStartTime = 0;
    public long wechatStartTime = 0;
    /**
     * Covers URL and scheme launches made through markExternalPaymentStarted.
     */
    public boolean externalPending = false;
    public long externalStartTime = 0;

    /**
     * Returns the first non-null, non-empty argument, or "" if there is none or the array itself
     * is null. For example, (null, "", "A1") gives "A1".
     */
    private String firstNonEmpty(String... values) {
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
     * Shows a plain message with a single confirm button that only dismisses it.
     */
    public static void showMessageDialog(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.confirm, null).show();
    }

    /**
     * Created while the activity is constructed, so it is bound to the main looper.
     * payWithAlipaySdk posts here from its worker thread, so the result is handled on the UI
     * thread.
     */
    @SuppressLint("HandlerLeak")
    public Handler alipayHandler = new Handler(msg -> {
        if (msg.what == ALIPAY_RESULT_WHAT) {
            AliPayResult aliPayResult = new AliPayResult((Map<String, String>) msg.obj);
            String resultStatus = aliPayResult.getResultStatus();
            // Status 9000 is treated as completed and starts polling. 6001 is treated as a cancel.
            // Any other status triggers a single status query with a generic message.
            if (TextUtils.equals(resultStatus, "9000")) {
                Toast.makeText(ConfirmPaymentActivity.this, "支付宝支付完成，正在确认结果", Toast.LENGTH_SHORT).show();
                scheduleResultCheck();
            } else if (TextUtils.equals(resultStatus, "6001")) {
                queryPayStatus("已取消支付宝支付");
            } else {
                queryPayStatus("支付宝支付未完成");
            }
        }
        return false;
    });

    @Override
    public void initData() {

    }

    @Override
    public String getTitleText() {
        return "确认支付";
    }

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_confirm_payment;
    }

    @Override
    public void initView() {
        // Selects the Alipay SDK production environment before any PayTask is created.
        EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
        setCenterTitleTextSizeSp(18);
        totalPrice = getIntent().getStringExtra("totalPrice");
        if (!TextUtils.isEmpty(totalPrice)) {
            // Strips both currency symbol variants and thousands separators, so "¥1,299.00"
            // becomes "1299.00".
            totalPrice = totalPrice.replace("¥", "").replace("￥", "").replace(",", "").trim();
        }
        discountPrice = getIntent().getStringExtra("yhPrice");
        reduceDiscountAmount = getIntent().getStringExtra("payReduceDiscountAmount");
        orderMainId = IntentUtils.getLongExtra(getIntent(), "orderMainId", 0);
        orderStr = getIntent().getStringExtra("orderStr");
        payType = getIntent().getIntExtra("type", 0);
        payState = getIntent().getIntExtra("payState", 0);
        sendLivePurchaseBarrage = getIntent().getBooleanExtra("sendLivePurchaseBarrage", false);
        liveChatRoomId = getIntent().getStringExtra("liveChatRoomId");
        liveChatGroupId = getIntent().getStringExtra("liveChatGroupId");
        livePurchaseGoodsName = getIntent().getStringExtra("livePurchaseGoodsName");
        userAddressId = getIntent().getLongExtra("userAddressId", 0);
        carIds = getIntent().getStringExtra("carIds");
        remark = getIntent().getStringExtra("remark");
        companyDtoList = (List<PostppayorderEntity.companyDtoList>) getIntent().getSerializableExtra("companyDtoList");
        payOrderNo = getIntent().getStringExtra("payOrderNo");
        // Falls back to the orderNo extra when payOrderNo is absent.
        if (TextUtils.isEmpty(payOrderNo)) {
            payOrderNo = getIntent().getStringExtra("orderNo");
        }
        shopType = getIntent().getIntExtra("shopType", 0);
        returnToExistingOrderDetail = getIntent().getBooleanExtra("returnToExistingOrderDetail", false);
        payTypeList = getIntent().getStringArrayListExtra("payTypeList");
        // payTypeList is never null after this point. parsePayInfoExtra may still replace it.
        if (payTypeList == null) {
            payTypeList = new ArrayList<>();
        }
        skipResultPage = getIntent().getBooleanExtra("skipResultPage", false);

        // The order matters here. parsePayInfoExtra fills only fields that are still empty, so it
        // must run before normalizeAmount turns empty amounts into "0.00"; otherwise "0.00" would
        // win over payInfo amounts in firstNonEmpty.
        parsePayInfoExtra();
        totalPrice = normalizeAmount(totalPrice);
        discountPrice = normalizeAmount(discountPrice);
        reduceDiscountAmount = normalizeAmount(reduceDiscountAmount);
        payViewModel = new ViewModelProvider(this).get(UserViewModel.class);

        getBinding().tvPayAmount.setText(totalPrice);
        updateDiscountLabel();
        getBinding().btnConfirmPay.setText("立即支付：" + totalPrice + "元");
        // Clickability afterwards is controlled by setPayButtonText, which enables the button only
        // for the idle label.
        getBinding().btnConfirmPay.setOnClickListener(this::confirmPayBtn);
        renderPayMethods();

        // Each CHECK_RESULT_WHAT message runs one status poll. onDestroy sets this handler to
        // null, which stops onPayStatusPolled from scheduling further polls.
        checkHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == CHECK_RESULT_WHAT) {
                    checkPaymentResult();
                }
            }
        };
    }

    public List<String> payTypeList;

    /**
     * Accepts either {"data":{...}} or a flat object. Intent values win because they are passed
     * first to firstNonEmpty. For example, payInfo {"data":{"payMoney":"88.00"}} with no
     * totalPrice extra gives totalPrice "88.00". Malformed JSON is logged and the intent values
     * stay as they were.
     */
    public final void parsePayInfoExtra() {
        String payInfo = getIntent().getStringExtra("payInfo");
        if (TextUtils.isEmpty(payInfo)) {
            return;
        }
        try {
            JSONObject root = new JSONObject(payInfo);
            JSONObject data = root.optJSONObject("data");
            if (data == null) {
                data = root;
            }
            payOrderNo = firstNonEmpty(payOrderNo, data.optString("payOrderNo", ""), data.optString("payOrderCode", ""), data.optString("orderNo", ""), data.optString("orderCode", ""));
            totalPrice = firstNonEmpty(totalPrice, data.optString("payMoney", ""), data.optString("totalPrice", ""), data.optString("payAmount", ""), data.optString("orderPayAmount", ""), data.optString("totalAmount", ""), data.optString("orderAmount", ""));
            discountPrice = firstNonEmpty(discountPrice, data.optString("yhPrice", ""), data.optString("couponPrice", ""), data.optString("discountAmount", ""), data.optString("totalDiscount", ""));
            reduceDiscountAmount = firstNonEmpty(reduceDiscountAmount, data.optString("payReduceDiscountAmount", ""));
            String channels = firstNonEmpty(data.optString("availablePayType", ""), data.optString("payTypes", ""), data.optString("payTypeList", ""));
            if (!TextUtils.isEmpty(channels)) {
                // Unlike the other fields, the channel list replaces the intent's list whenever
                // payInfo carries one.
                payTypeList = PayChannelUtils.normalizeList(PayChannelUtils.parseChannelList(channels));
            }
        } catch (Exception e) {
            Log.e("ConfirmPayment", "parse payInfo error", e);
        }
    }

    /**
     * One selectable row. radioView is attached after the row is inflated, so selectPayMethod can
     * change its icon.
     */
    public static class PayMethodItem {
        public final String payType;
        public final String payLabel;
        public final int payIconRes;
        public ImageView radioView;

        public PayMethodItem(String payType, String payLabel, int payIconRes) {
            this.payType = payType;
            this.payLabel = payLabel;
            this.payIconRes = payIconRes;
        }
    }

    /**
     * Rebuilds the rows from scratch, so it is safe to call again. Unsupported channels are logged
     * and skipped. If no row remains, the button is disabled directly and shows a no-method label.
     */
    public final void renderPayMethods() {
        // The normalized list is stored back, so later lookups such as findAliApp and findWxApp
        // see the same values the rows were built from.
        payTypeList = PayChannelUtils.normalizeList(payTypeList);
        Log.i("ConfirmPayment", "available payTypeList=" + payTypeList);
        getBinding().llPayMethodContainer.removeAllViews();
        payMethodItems.clear();

        List<String> channels = PayChannelUtils.normalizeChannels(payTypeList);
        LayoutInflater inflater = LayoutInflater.from(this);
        for (String channel : channels) {
            PayMethodItem item = createPayMethodItem(channel);
            if (item == null) {
                Log.w("ConfirmPayment", "unsupported payType=" + channel);
                continue;
            }
            View itemView = inflater.inflate(R.layout.item_payment_method, getBinding().llPayMethodContainer, false);
            ImageView iconView = itemView.findViewById(R.id.iv_pay_icon);
            TextView nameView = itemView.findViewById(R.id.tv_pay_name);
            ImageView radioView = itemView.findViewById(R.id.iv_pay_radio);

            iconView.setImageResource(item.payIconRes);
            nameView.setText(item.payLabel);
            item.radioView = radioView;

            itemView.setOnClickListener(v -> onPayMethodClick(item, v));
            payMethodItems.add(item);
            getBinding().llPayMethodContainer.addView(itemView);
        }

        if (!payMethodItems.isEmpty()) {
            // The first row is preselected, so confirm works without the user picking a channel.
            selectPayMethod(payMethodItems.get(0));
        } else {
            getBinding().btnConfirmPay.setClickable(false);
            getBinding().btnConfirmPay.setText("暂无可用支付方式");
        }
    }

    public final void onPayMethodClick(PayMethodItem item, View view) {
        selectPayMethod(item);
    }

    /**
     * Marks rows by identity comparison, not by payType text. A null item changes nothing.
     */
    public final void selectPayMethod(PayMethodItem item) {
        if (item == null) {
            return;
        }
        selectedPayType = item.payType;
        for (PayMethodItem payMethodItem : payMethodItems) {
            if (payMethodItem.radioView != null) {
                payMethodItem.radioView.setImageResource(
                        payMethodItem == item ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
            }
        }
    }

    /**
     * The stored payType is the value after normalizeDouyin, and that is what the dispatch in
     * confirmPayBtn checks. Returns null for empty or unsupported channels.
     */
    public final PayMethodItem createPayMethodItem(String payType) {
        String normalized = PayChannelUtils.normalizeDouyin(payType);
        if (!TextUtils.isEmpty(normalized) && PayChannelUtils.isSupportedChannel(normalized)) {
            return new PayMethodItem(normalized, PayChannelUtils.channelDisplayName(normalized), getPayIconRes(normalized));
        }
        return null;
    }

    /**
     * The checks run in this order: Douyin, Alipay app, Alipay native, then the WeChat
     * mini-program and mini-app channels, which get the hf icon. Every other channel gets
     * wechat_pay.
     */
    public final int getPayIconRes(String payType) {
        if (PayChannelUtils.isDouyinChannel(payType)) {
            return R.drawable.ic_icon_douyin_pay;
        }
        if (PayChannelUtils.isAliApp(payType)) {
            return R.drawable.ic_icon_alipay;
        }
        if (PayChannelUtils.isAlipayNative(payType)) {
            return R.drawable.ic_icon_alipay_hf;
        }
        if (!PayChannelUtils.isWxMiniChannel(payType) && !PayChannelUtils.isMiniAppChannel(payType)) {
            if (!PayChannelUtils.isWxApp(payType) && !PayChannelUtils.isWxChannel(payType)) {
                return R.drawable.wechat_pay;
            }
            return R.drawable.wechat_pay;
        }
        return R.drawable.ic_icon_wechat_hf;
    }

    /**
     * 总入口：根据当前选中的 payType 走对应支付链路。
     */
    public void confirmPayBtn(View view) {
        // Dispatch order matters: the WeChat mini channel is tested before the WeChat app and the
        // generic WeChat check. Any channel not matched falls through to the aggregate parameter
        // request.
        if (TextUtils.isEmpty(selectedPayType)) {
            Toast.makeText(this, "请选择支付方式", Toast.LENGTH_SHORT).show();
            return;
        }
        // begin is keyed by payOrderNo. A refusal is reported as a payment already in progress.
        if (!paymentCoordinator.begin(payOrderNo)) {
            Toast.makeText(this, "支付正在处理中，请勿重复操作", Toast.LENGTH_SHORT).show();
            return;
        }

        if (PayChannelUtils.isWxMiniChannel(selectedPayType)) {
            startMiniProgramFlow();
        } else if (PayChannelUtils.isWxApp(selectedPayType)) {
            payByWechat(selectedPayType);
        } else if (PayChannelUtils.isWxChannel(selectedPayType)) {
            payByWechatFallback();
        } else if (PayChannelUtils.isDouyinApp(selectedPayType)) {
            payByDouyin(selectedPayType);
        } else if (PayChannelUtils.isAliApp(selectedPayType)) {
            payByAlipay(selectedPayType);
        } else {
            requestOrderPayParams(selectedPayType);
        }
    }

    /**
     * Builds the mini-program path from this screen's own data instead of server parameters, and
     * waits for WeChatManager.whenReady before launching.
     */
    public final void startMiniProgramFlow() {
        if (TextUtils.isEmpty(payOrderNo)) {
            showPayError("订单支付参数异常");
            return;
        }
        WeChatManager.whenReady(this, () -> buildAndLaunchMiniProgram());
    }

    public final void buildAndLaunchMiniProgram() {
        MiniProgramParams params = new MiniProgramParams();
        // Passing null means the path's JSON carries only fields from this activity.
        params.path = buildMiniProgramPath(null);
        params.miniProgramType = WeChatManager.getDefaultMiniProgramType();
        if (TextUtils.isEmpty(params.path)) {
            showPayError("小程序支付路径生成失败");
            return;
        }
        launchMiniProgramParams(params);
    }

    /**
     * 聚合支付入口：query 获取到支付参数后，按类型分流到拉起方法。
     */
    public final void requestOrderPayParams(String payType) {
        if (TextUtils.isEmpty(payOrderNo) || TextUtils.isEmpty(payType)) {
            showPayError("订单支付参数异常");
            return;
        }
        setPayButtonText("获取支付参数...");
        // This activity is the lifecycle owner, so the response is delivered only while the screen
        // is alive.
        payViewModel.requestPayParams(payType, payOrderNo).observe(this, payData -> handleAggregatePayParams(payType, payData));
    }

    /**
     * 处理聚合支付返回，按返回的数据特征分流到对应拉起方法。
     */
    public final void handleAggregatePayParams(String payType, DataEntity payData) {
        // A null response, a non-200 code or null data is an error. The server's message is shown
        // when it has one.
        if (payData == null || payData.getCode() != 200 || payData.getData() == null) {
            showPayError(payData == null || TextUtils.isEmpty(payData.getMsg()) ? "获取支付参数失败" : payData.getMsg());
            return;
        }

        Log.i("ConfirmPayment", "aggregate payment parameters received, payType=" + payType);

        // For mini-app channels, the returned mini-program parameters are tried first, then a
        // launchable URL. Otherwise the path is reported as missing.
        if (PayChannelUtils.isMiniAppChannel(payType)) {
            if (launchMiniProgramFromParams(payData.getData())) {
                return;
            }
            String payUrl = extractPayUrl(payData.getData());
            if (openExternalPaymentUrl(payUrl)) {
                Toast.makeText(this, "请在支付页面完成支付", Toast.LENGTH_SHORT).show();
                paymentCoordinator.markWaitingExternal();
                markExternalPaymentStarted();
                scheduleResultCheck();
                return;
            }
            showPayError("小程序支付参数缺失：path");
            return;
        }

        String payUrl = extractPayUrl(payData.getData());
        // Alipay native first tries QR and redirect handling. If that returns false, it falls
        // through to the generic URL attempt below.
        if (PayChannelUtils.isAlipayNative(payType)) {
            if (handleRedirectPayment(payData.getData(), payUrl)) {
                return;
            }
        }
        // Any text containing "://" is opened with ACTION_VIEW. Both polling and the onResume
        // check are then armed.
        if (openExternalPaymentUrl(payUrl)) {
            Toast.makeText(this, "请在支付页面完成支付", Toast.LENGTH_SHORT).show();
            paymentCoordinator.markWaitingExternal();
            markExternalPaymentStarted();
            scheduleResultCheck();
            return;
        }

        showPayError("已获取支付参数，但当前支付方式暂不支持调起");
    }

    /**
     * Runs only if the coordinator admits verification. Removing any queued message first keeps a
     * single poll chain, and the first poll fires after CHECK_DELAY_MS.
     */
    public final void scheduleResultCheck() {
        if (!paymentCoordinator.startVerifying()) {
            return;
        }
        setPayButtonText("确认支付结果...");
        checkCount = 0;
        if (checkHandler != null) {
            checkHandler.removeMessages(CHECK_RESULT_WHAT);
            checkHandler.sendEmptyMessageDelayed(CHECK_RESULT_WHAT, CHECK_DELAY_MS);
        }
    }

    /**
     * Picks the channel in this order: the selected Alipay app type, then an Alipay app found in
     * payTypeList, then PAY_TYPE_ALI if the list is empty. If there is still none, the first
     * supported channel goes through the aggregate request. The orderStr extra is used only when
     * payOrderNo is empty.
     */
    public final void payByAlipay(String payType) {
        String channel = PayChannelUtils.isAliApp(payType)
                ? payType
                : PayChannelUtils.findAliApp(payTypeList);
        if (TextUtils.isEmpty(channel) && payTypeList.isEmpty()) {
            channel = PAY_TYPE_ALI;
        }
        if (TextUtils.isEmpty(channel)) {
            String payMethod = PayChannelUtils.findFirstMatching(payTypeList, PayChannelUtils::isSupportedChannel);
            if (!TextUtils.isEmpty(payMethod)) {
                requestOrderPayParams(payMethod);
                return;
            }
        }
        if (!TextUtils.isEmpty(payOrderNo) && !TextUtils.isEmpty(channel)) {
            setPayButtonText("获取支付参数...");
            payViewModel.requestPayParams(channel, payOrderNo).observe(this, payData -> handleAlipayOrderString(payData));
            return;
        }
        if (!TextUtils.isEmpty(orderStr)) {
            startAlipayPay(orderStr);
            return;
        }
        showPayError("订单支付参数异常");
    }

    /**
     * Tries, in order, a WeChat app channel, then a mini-app channel (built from the local path),
     * then a WeChat mini channel through the aggregate request.
     */
    public final void payByWechatFallback() {
        String wxApp = PayChannelUtils.findWxApp(payTypeList);
        if (!TextUtils.isEmpty(wxApp)) {
            payByWechat(wxApp);
            return;
        }
        String miniProgram = getMiniAppChannel();
        if (!TextUtils.isEmpty(miniProgram)) {
            startMiniProgramFlow();
            return;
        }
        String wxPay = PayChannelUtils.findWxMiniChannel(payTypeList);
        if (TextUtils.isEmpty(wxPay)) {
            showPayError("当前订单无可用的微信支付方式");
            return;
        }
        requestOrderPayParams(wxPay);
    }

    /**
     * extractPayUrl takes the orderString key first, or the data itself when it is a String. That
     * value is handed to the Alipay SDK as the order string.
     */
    public final void handleAlipayOrderString(DataEntity payData) {
        if (payData != null && payData.getCode() == 200 && payData.getData() != null) {
            String payOrderStr = extractPayUrl(payData.getData());
            if (!TextUtils.isEmpty(payOrderStr)) {
                startAlipayPay(payOrderStr);
                return;
            }
        }
        showPayError(payData == null || TextUtils.isEmpty(payData.getMsg()) ? "获取支付参数失败" : payData.getMsg());
    }

    public final void payByWechat(String payType) {
        if (TextUtils.isEmpty(payOrderNo) || TextUtils.isEmpty(payType)) {
            showPayError("订单支付参数异常");
            return;
        }
        // Checks that the app is installed before any network request, so a missing app never
        // creates pay parameters.
        if (!WeChatManager.getOrCreateApi(this).isWXAppInstalled()) {
            showPayError("请先安装微信");
            return;
        }
        setPayButtonText("获取支付参数...");
        WeChatManager.whenReady(this, () -> requestWechatPayment(payType));
    }

    public final void requestWechatPayment(String payType) {
        payViewModel.requestPayParams(payType, payOrderNo).observe(this, payData -> handleWechatPayParams(payType, payData));
    }

    public final void handleWechatPayParams(String payType, DataEntity payData) {
        if (payData == null || payData.getCode() != 200 || payData.getData() == null) {
            showPayError(payData == null || TextUtils.isEmpty(payData.getMsg()) ? "获取微信支付参数失败" : payData.getMsg());
            return;
        }
        Log.i("ConfirmPayment", "wechat payment parameters received, payType=" + payType);
        // When buildWechatPayReq returns null it has already shown its own reason, and
        // showPayError then adds the generic message.
        PayReq request = buildWechatPayReq(payData.getData());
        if (request == null || !WeChatManager.pay(this, request, wechatPayCallback)) {
            showPayError("微信支付参数异常");
            return;
        }
        // The pending flag and time are set only after a successful launch, so onResume queries
        // the status only when the user comes back from a real payment.
        paymentCoordinator.markWaitingExternal();
        wechatPending = true;
        wechatStartTime = System.currentTimeMillis();
        setPayButtonText("微信支付中...");
    }

    public final void payByDouyin(String payType) {
        String douyinChannel = PayChannelUtils.normalizeDouyin(payType);
        if (TextUtils.isEmpty(payOrderNo) || TextUtils.isEmpty(douyinChannel)) {
            showPayError("订单支付参数异常");
            return;
        }
        // The message tells apart an app that is not installed from one too old to pay.
        if (!DouyinPayUtils.isDouyinAppUsable(this)) {
            showPayError(DouyinPayUtils.isDouyinInstalled(this) ? "抖音版本过低，请升级后再支付" : "请先安装抖音");
            return;
        }
        setPayButtonText("获取支付参数...");
        payViewModel.requestPayParams(douyinChannel, payOrderNo).observe(this, payData -> handleDouyinPayParams(douyinChannel, payData));
    }

    public final void handleDouyinPayParams(String payType, DataEntity payData) {
        if (payData == null || payData.getCode() != 200 || payData.getData() == null) {
            showPayError(payData == null || TextUtils.isEmpty(payData.getMsg()) ? "获取抖音支付参数失败" : payData.getMsg());
            return;
        }
        Log.i("ConfirmPayment", "douyin payment parameters received, payType=" + payType);
        // The data is converted to JSON and unwrapped. validateParams returns either usable params
        // or an error naming the missing fields.
        JSONObject params = DouyinPayUtils.unwrapPayInfo(toJsonObject(payData.getData()));
        DouyinPayUtils.PayResult validation = DouyinPayUtils.validateParams(params);
        if (validation.params == null || !DouyinPayUtils.launchPay(this, validation.params, douyinPayCallback)) {
            // For example, an error of "sign" gives the message suffix "，缺少：sign". With no error
            // text, the suffix is empty.
            String missing = TextUtils.isEmpty(validation.error) ? "" : "，缺少：" + validation.error;
            Log.w("ConfirmPayment", "douyin pay params incomplete" + missing + ", raw=" + payData.getData());
            showPayError("抖音支付参数异常" + missing);
            return;
        }
        paymentCoordinator.markWaitingExternal();
        douyinPending = true;
        douyinStartTime = System.currentTimeMillis();
        setPayButtonText("抖音支付中...");
    }

    /**
     * PayTask.payV2 blocks until the user finishes, so it runs on a new thread, and its result
     * comes back through alipayHandler.
     */
    public void startAlipayPay(String orderStr) {
        if (TextUtils.isEmpty(orderStr)) {
            showPayError("支付参数为空");
            return;
        }
        paymentCoordinator.markWaitingExternal();
        setPayButtonText("支付宝支付中...");
        Runnable payRunnable = () -> payWithAlipaySdk(orderStr);
        new Thread(payRunnable).start();
    }

    public final void payWithAlipaySdk(String orderStr) {
        PayTask alipay = new PayTask(this);
        // Passing true asks the SDK to show its own loading UI while the payment runs.
        Map<String, String> result = alipay.payV2(orderStr, true);
        Message msg = new Message();
        msg.what = ALIPAY_RESULT_WHAT;
        msg.obj = result;
        alipayHandler.sendMessage(msg);
    }

    /**
     * A negative attempt means the coordinator is no longer verifying, so the chain stops quietly.
     * Past MAX_CHECK_COUNT the state becomes UNKNOWN with a timeout toast. Otherwise a fresh
     * status request is made after the previous observer is removed.
     */
    public final void checkPaymentResult() {
        int attempt = paymentCoordinator.nextVerifyAttempt();
        checkCount = attempt;
        if (attempt < 0) {
            return;
        }
        if (attempt > MAX_CHECK_COUNT) {
            paymentCoordinator.transitionTo(PaymentCoordinator.State.UNKNOWN);
            setPayButtonText("确认支付");
            Toast.makeText(this, "支付结果确认超时，请稍后在订单中查看", Toast.LENGTH_SHORT).show();
            return;
        }

        LiveData<DataEntity> dataResult = payViewModel.getPayStatus(payOrderNo);
        if (payStatusLiveData != null) {
            payStatusLiveData.removeObservers(this);
        }
        payStatusLiveData = dataResult;
        dataResult.observe(this, this::onPayStatusPolled);
    }

    /**
     * Ignored once the coordinator is inactive. Only PAID ends polling here; UNPAID and unknown
     * results both schedule the next poll, until checkPaymentResult hits the attempt limit.
     */
    public final void onPayStatusPolled(DataEntity dataEntity) {
        if (!paymentCoordinator.isActive()) {
            return;
        }
        if (PaymentStatusDecision.resolve(dataEntity) == PaymentStatusDecision.Result.PAID) {
            Log.i("TestPay", "支付成功");
            onPaymentSuccess();
            return;
        }
        Log.i("TestPay", "第" + checkCount + "次查询，支付尚未完成");
        if (checkHandler != null && paymentCoordinator.isActive()) {
            checkHandler.sendEmptyMessageDelayed(CHECK_RESULT_WHAT, CHECK_DELAY_MS);
        }
    }

    /**
     * A false from transitionTo means success was already handled, which makes repeated calls
     * harmless. Checks stop before navigation so no poll runs after finish.
     */
    public final void onPaymentSuccess() {
        if (!paymentCoordinator.transitionTo(PaymentCoordinator.State.PAID)) {
            return;
        }
        wechatPending = false;
        miniProgramPending = false;
        externalPending = false;
        cancelStatusChecks();
        sendLiveBarrageIfNeeded();
        // Result code 1 is set before either finish path, so the caller sees it whether or not the
        // success page opens.
        setResult(1);
        if (skipResultPage) {
            finish();
            return;
        }
        if (payState != 5) {
            Intent intent = new Intent(this, PaymentSuccessActivity.class);
            intent.putExtra("totalPrice", totalPrice);
            intent.putExtra("orderMainId", orderMainId);
            intent.putExtra("orderNo", payOrderNo);
            intent.putExtra("shopType", shopType);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Handles a single status query. PAID goes to success and UNPAID leaves the screen. Anything
     * else marks the state UNKNOWN, keeps the user here with the button re-enabled, and shows the
     * server message or a retry hint.
     */
    public final void handlePayStatusResult(String message, DataEntity dataEntity) {
        PaymentStatusDecision.Result result = PaymentStatusDecision.resolve(dataEntity);
        if (result == PaymentStatusDecision.Result.PAID) {
            onPaymentSuccess();
            return;
        }
        if (result == PaymentStatusDecision.Result.UNPAID) {
            onPaymentUnpaid(message);
            return;
        }

        paymentCoordinator.transitionTo(PaymentCoordinator.State.UNKNOWN);
        setPayButtonText("确认支付");
        String errorMessage = dataEntity != null && !TextUtils.isEmpty(dataEntity.getMsg())
                ? dataEntity.getMsg()
                : "暂时无法确认支付结果，请稍后重试";
        Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the given reason with a back-to-order suffix when there is one. It then returns result
     * 0 for skipResultPage callers, or opens the order detail page (the SyvoRa variant when
     * shopType is 1) unless returnToExistingOrderDetail is set or no order number exists.
     */
    public final void onPaymentUnpaid(String message) {
        if (!paymentCoordinator.transitionTo(PaymentCoordinator.State.UNPAID)) {
            return;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message + "，已返回待支付订单", Toast.LENGTH_SHORT).show();
        }
        if (skipResultPage) {
            setResult(0);
            finish();
            return;
        }
        if (!returnToExistingOrderDetail && !TextUtils.isEmpty(payOrderNo)) {
            Intent intent = new Intent(this, shopType == 1 ? SyvoRaViewOrderActivity.class : ViewOrderActivity.class);
            intent.putExtra("orderNo", payOrderNo);
            startActivity(intent);
        }
        finish();
    }

    /**
     * Cancels polling and clears every pending flag first, so neither onResume nor the poll chain
     * can start a second check. Without an order number it ends as UNKNOWN. If the coordinator
     * refuses to start verifying, only the button is reset.
     */
    public final void queryPayStatus(String message) {
        cancelStatusChecks();
        wechatPending = false;
        douyinPending = false;
        miniProgramPending = false;
        externalPending = false;
        if (TextUtils.isEmpty(payOrderNo)) {
            paymentCoordinator.transitionTo(PaymentCoordinator.State.UNKNOWN);
            setPayButtonText("确认支付");
            Toast.makeText(this, "缺少支付订单号，暂无法确认支付结果", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!paymentCoordinator.startVerifying()) {
            setPayButtonText("确认支付");
            return;
        }
        setPayButtonText("确认支付结果...");
        payStatusLiveData = payViewModel.getPayStatus(payOrderNo);
        payStatusLiveData.observe(this, dataEntity -> handlePayStatusResult(message, dataEntity));
    }

    /**
     * Removes any queued poll message and the current observer. Setting the LiveData to null keeps
     * the next checkPaymentResult from touching a detached instance.
     */
    public final void cancelStatusChecks() {
        if (checkHandler != null) {
            checkHandler.removeMessages(CHECK_RESULT_WHAT);
        }
        if (payStatusLiveData != null) {
            payStatusLiveData.removeObservers(this);
            payStatusLiveData = null;
        }
    }

    /**
     * Marks the coordinator failed and restores the idle label, so the user can tap confirm again.
     * An empty message skips the toast.
     */
    public final void showPayError(String message) {
        paymentCoordinator.fail();
        setPayButtonText("确认支付");
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clickability is tied to the exact text "确认支付". Every progress label disables the button, so
     * changing the idle wording here or at any call site would leave the button permanently
     * disabled.
     */
    public final void setPayButtonText(String text) {
        TextView payButton = getBinding().btnConfirmPay;
        payButton.setClickable("确认支付".equals(text));
        payButton.setText(text);
    }

    /**
     * Empty input becomes "0.00". Otherwise only symbols, commas and spaces are removed, with no
     * numeric check, so "￥1,200.50 " becomes "1200.50".
     */
    public final String normalizeAmount(String amount) {
        if (TextUtils.isEmpty(amount)) {
            return "0.00";
        }
        return amount.replace("￥", "").replace("¥", "").replace(",", "").trim();
    }

    /**
     * Shows the discount row only for a value above zero, formatted to two decimals, so "12.5"
     * shows "已优惠 ¥12.50". Non-numeric text, zero or negative values hide the row.
     */
    public final void updateDiscountLabel() {
        try {
            double value = Double.parseDouble(discountPrice);
            if (value > 0) {
                getBinding().llPayDiscount.setVisibility(View.VISIBLE);
                getBinding().tvPayDiscount.setText("已优惠 ¥" + String.format(Locale.CHINA, "%.2f", value));
                return;
            }
        } catch (NumberFormatException ignored) {
        }
        getBinding().llPayDiscount.setVisibility(View.GONE);
    }

    /**
     * Sends only when the barrage was requested, payType is 1, payState is 5, and both the room id
     * and goods name exist. The trimmed goods name goes out as a UTF-8 custom message tagged
     * "play", and then a TUICore event carries the same content and room id.
     */
    public final void sendLiveBarrageIfNeeded() {
        if (liveBarrageSent || !sendLivePurchaseBarrage || payType != 1 || payState != 5
                || TextUtils.isEmpty(liveChatRoomId) || TextUtils.isEmpty(livePurchaseGoodsName)) {
            return;
        }
        liveBarrageSent = true;
        String content = livePurchaseGoodsName.trim();
        new LiveChatGroupSession(liveChatRoomId, liveChatGroupId)
                .sendCustom(content.getBytes(StandardCharsets.UTF_8), "play");
        HashMap<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PURCHASE_GOODS", content);
        params.put("EVENT_PARAM_LIVE_PURCHASE_ROOM_ID", liveChatRoomId);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_LIVE_PURCHASE_BARRAGE", params);
    }

    /**
     * Resets the coordinator before leaving, then uses the same order-detail navigation rule as
     * onPaymentUnpaid.
     */
    public final void exitToOrderDetail() {
        paymentCoordinator.reset();
        if (!returnToExistingOrderDetail && !TextUtils.isEmpty(payOrderNo)) {
            Intent intent = new Intent(this, shopType == 1 ? SyvoRaViewOrderActivity.class : ViewOrderActivity.class);
            intent.putExtra("orderNo", payOrderNo);
            startActivity(intent);
        }
        finish();
    }

    /**
     * With skipResultPage, back returns result 0 at once. Otherwise a confirm popup is shown, and
     * its callback runs exitToOrderDetail.
     */
    @Override
    public void onBackPressed() {
        if (skipResultPage) {
            setResult(0);
            super.onBackPressed();
            return;
        }
        new XPopup.Builder(this)
                .asCustom(new SimpleConfirmPopup(this,
                        "提示",
                        "确认暂不支付吗？",
                        "继续支付",
                        "暂不支付",
                        () -> exitToOrderDetail()))
                .show();
    }

    /**
     * Unregisters wechatPayCallback from WeChatManager, stops checks and resets the coordinator.
     * Setting checkHandler to null stops onPayStatusPolled from scheduling again if a response
     * arrives late.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        WeChatManager.clearPayCallback(wechatPayCallback);
        cancelStatusChecks();
        paymentCoordinator.reset();
        checkHandler = null;
    }

    @Override
    public void onResume() {
        super.onResume();

        // 从外部支付应用返回页面后查询支付结果
        if (wechatPending && System.currentTimeMillis() - wechatStartTime > 1000) {
            wechatPending = false;
            Log.i("ConfirmPayment", "native wechat pay returned, check status");
            queryPayStatus("微信支付未完成");
            return;
        }
        if (douyinPending && System.currentTimeMillis() - douyinStartTime > 1000) {
            douyinPending = false;
            Log.i("ConfirmPayment", "native douyin pay returned, check status");
            queryPayStatus("抖音支付未完成");
            return;
        }
        if (miniProgramPending && System.currentTimeMillis() - miniProgramStartTime > 1000) {
            Log.i("ConfirmPayment", "miniProgram pay returned, check status");
            queryPayStatus("小程序支付未完成");
            return;
        }
        if (externalPending && System.currentTimeMillis() - externalStartTime > 1000) {
            Log.i("ConfirmPayment", "external payment returned, check status");
            queryPayStatus("支付未完成");
        }
    }

    /**
     * Arms the onResume check for URL and scheme launches. The start time feeds the 1000 ms
     * window.
     */
    public final void markExternalPaymentStarted() {
        externalPending = true;
        externalStartTime = System.currentTimeMillis();
    }

    /**
     * Launch parameters for a WeChat mini-program. An empty userName is filled from
     * WeChatManager's configured ids in startMiniProgramPay.
     */
    public static class MiniProgramParams {
        public String userName;
        public String path;
        public String extData;
        public int miniProgramType;

        public MiniProgramParams() {}
    }

    /**
     * Returns "" rather than null, so callers can use TextUtils.isEmpty.
     */
    public final String getMiniAppChannel() {
        String channel = PayChannelUtils.findMiniAppChannel(payTypeList);
        return channel == null ? "" : channel;
    }

    /**
     * Returns WeChatManager's default type for every input.
     */
    public final int getMiniProgramType(String raw) {
        return WeChatManager.getDefaultMiniProgramType();
    }

    /**
     * The source is copied through a toString round trip, so the caller's object is not changed.
     * Order and amount fields are overwritten with this screen's values, and the whole JSON is
     * added as the payInfo query value. Any exception returns "", which callers treat as failure.
     */
    public final String buildMiniProgramPath(@Nullable JSONObject source) {
        try {
            JSONObject data = source == null ? new JSONObject() : new JSONObject(source.toString());
            if (!TextUtils.isEmpty(payOrderNo)) {
                data.put("payOrderNo", payOrderNo);
                data.put("payOrderCode", payOrderNo);
            }
            data.put("orderPayAmount", normalizeAmount(totalPrice));
            data.put("payMoney", normalizeAmount(totalPrice));
            data.put("payAmount", normalizeAmount(totalPrice));
            data.put("yhPrice", normalizeAmount(discountPrice));
            data.put("payReduceDiscountAmount", normalizeAmount(reduceDiscountAmount));
            if (!TextUtils.isEmpty(remark)) {
                data.put("remark", remark);
                data.put("orderRemark", remark);
            }
            data.put("payTypeList", new JSONArray(payTypeList == null ? new ArrayList<>() : payTypeList));
            // The JSON is URL-encoded before it is appended to the query string.
            return "/pageHome/verify/appVerify?payInfo=" + Uri.encode(data.toString());
        } catch (Exception e) {
            Log.e("ConfirmPayment", "build miniProgram pay path error", e);
            return "";
        }
    }

    /**
     * A JSONObject is returned as it is. A string is parsed only when it is wrapped in braces. Any
     * other object goes through a Gson round trip, which turns a map into an object. A list, a
     * bare value or any failure yields null.
     */
    public final JSONObject toJsonObject(Object raw) {
        if (raw == null || raw == JSONObject.NULL) {
            return null;
        }
        try {
            if (raw instanceof JSONObject) {
                return (JSONObject) raw;
            }
            if (raw instanceof String) {
                String text = ((String) raw).trim();
                return text.startsWith("{") && text.endsWith("}") ? new JSONObject(text) : null;
            }
            return new JSONObject(new Gson().toJson(raw));
        } catch (Exception ignored) {
            return null;
        }
    }

    /**
     * Looks for a QR string in the data, or uses payUrl if it is http(s). It tries the alipays
     * scheme, then the plain URL. If neither opens, a payUrl without "://" is handed to the Alipay
     * SDK as an order string. Returns false when nothing applied.
     */
    public final boolean handleRedirectPayment(Object rawData, String payUrl) {
        String qrCode = findQrCodeString(rawData);
        if (TextUtils.isEmpty(qrCode) && isHttpUrl(payUrl)) {
            qrCode = payUrl;
        }

        if (!TextUtils.isEmpty(qrCode)) {
            // 支付宝优先走 alipays 拉起，拿不到再退回原来的 h5/scheme。
            if (launchAlipayQrScheme(qrCode)) {
                Toast.makeText(this, "请在支付宝完成支付", Toast.LENGTH_SHORT).show();
                markExternalPaymentStarted();
                scheduleResultCheck();
                return true;
            }
            if (openExternalPaymentUrl(qrCode)) {
                Toast.makeText(this, "请在支付页面完成支付", Toast.LENGTH_SHORT).show();
                markExternalPaymentStarted();
                scheduleResultCheck();
                return true;
            }
        }

        if (!TextUtils.isEmpty(payUrl) && !isLaunchableUrl(payUrl)) {
            // Text that is not launchable is assumed to be an SDK order string rather than a link.
            startAlipayPay(payUrl);
            return true;
        }
        return false;
    }

    /**
     * Reads each PayReq field from several alias keys. appId falls back to WeChatManager's
     * configured id, and packageValue defaults to "Sign=WXPay". extData is optional. Any missing
     * required field is shown by name and null is returned.
     */
    public final PayReq buildWechatPayReq(Object rawData) {
        JSONObject params = findWechatParamsObject(toJsonObject(rawData));
        if (params == null) {
            Toast.makeText(this, "微信支付参数格式异常", Toast.LENGTH_SHORT).show();
            return null;
        }

        PayReq request = new PayReq();
        request.appId = firstNonEmpty(optFirstString(params, "appId", "appid"), WeChatManager.getAppId());
        request.partnerId = optFirstString(params, "partnerId", "partnerid", "mchId", "mchid", "merchantId");
        request.prepayId = optFirstString(params, "prepayId", "prepayid", "prepay_id");
        request.packageValue = firstNonEmpty(
                optFirstString(params, "packageValue", "package", "packageStr", "packageName"),
                "Sign=WXPay");
        request.nonceStr = optFirstString(params, "nonceStr", "noncestr", "nonce_str");
        request.timeStamp = optFirstString(params, "timeStamp", "timestamp", "time_stamp");
        request.sign = optFirstString(params, "sign", "paySign", "paysign");
        request.extData = optFirstString(params, "extData", "extdata");

        String missingFields = findMissingWechatFields(request);
        if (!TextUtils.isEmpty(missingFields)) {
            Toast.makeText(this, "微信支付参数缺失：" + missingFields, Toast.LENGTH_SHORT).show();
            return null;
        }
        return request;
    }

    /**
     * Lists the empty required fields joined by commas, for example "prepayId,sign". Returns ""
     * when none is missing.
     */
    public final String findMissingWechatFields(PayReq request) {
        List<String> missing = new ArrayList<>();
        if (TextUtils.isEmpty(request.appId)) missing.add("appId");
        if (TextUtils.isEmpty(request.partnerId)) missing.add("partnerId");
        if (TextUtils.isEmpty(request.prepayId)) missing.add("prepayId");
        if (TextUtils.isEmpty(request.packageValue)) missing.add("packageValue");
        if (TextUtils.isEmpty(request.nonceStr)) missing.add("nonceStr");
        if (TextUtils.isEmpty(request.timeStamp)) missing.add("timeStamp");
        if (TextUtils.isEmpty(request.sign)) missing.add("sign");
        return TextUtils.join(",", missing);
    }

    /**
     * An object counts as WeChat parameters if it has a prepayId or partnerId alias. Otherwise the
     * nested keys are searched depth-first in the listed order, and nested strings are followed
     * only when they are brace-wrapped JSON.
     */
    public final JSONObject findWechatParamsObject(JSONObject params) {
        if (params == null) {
            return null;
        }
        if (!TextUtils.isEmpty(optFirstString(params, "prepayId", "prepayid", "prepay_id"))
                || !TextUtils.isEmpty(optFirstString(params, "partnerId", "partnerid", "mchId", "mchid"))) {
            return params;
        }
        String[] nestedKeys = new String[]{"payInfo", "payParam", "payParams", "wxPay", "wechatPay", "orderInfo", "credential", "data", "result"};
        for (String key : nestedKeys) {
            JSONObject nested = findWechatParamsObject(toJsonObject(params.opt(key)));
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /**
     * Returns false when no usable path is found, so the caller can fall back to opening a URL.
     */
    public final boolean launchMiniProgramFromParams(Object rawData) {
        MiniProgramParams params = parseMiniProgramParams(rawData);
        if (params == null || TextUtils.isEmpty(params.path)) {
            return false;
        }
        launchMiniProgramParams(params);
        return true;
    }

    /**
     * A plain string that is not JSON is taken as the path. Otherwise the path comes from alias
     * keys. If no path is usable but the object carries complete signed WeChat parameters, a local
     * path that embeds them is built instead.
     */
    public final MiniProgramParams parseMiniProgramParams(Object rawData) {
        if (rawData instanceof String) {
            String text = ((String) rawData).trim();
            if (!TextUtils.isEmpty(text) && !text.startsWith("{")) {
                MiniProgramParams params = new MiniProgramParams();
                params.path = extractMiniProgramPath(text);
                params.miniProgramType = WeChatManager.getDefaultMiniProgramType();
                return params;
            }
        }

        JSONObject jsonObject = findMiniProgramObject(toJsonObject(rawData));
        if (jsonObject == null) {
            return null;
        }

        MiniProgramParams params = new MiniProgramParams();
        params.userName = optFirstString(jsonObject, "userName", "username", "originalId", "miniProgramOriginalId", "miniappOriginalId", "ghId", "gh_id");
        String rawPath = optFirstString(jsonObject, "path", "pagePath", "miniProgramPath", "miniappPath", "appPath", "jumpPath", "payPath", "payUrl", "url", "payInfo", "orderInfo");
        params.path = extractMiniProgramPath(rawPath);
        if (TextUtils.isEmpty(params.path) && isCompleteWechatParams(jsonObject)) {
            params.path = buildMiniProgramPath(jsonObject);
        }
        params.extData = optFirstString(jsonObject, "extData", "extdata");
        params.miniProgramType = getMiniProgramType(
                optFirstString(jsonObject, "miniProgramType", "miniprogramType", "envVersion", "versionType"));

        return params;
    }

    public final void launchMiniProgramParams(MiniProgramParams params) {
        setPayButtonText("打开小程序支付...");
        WeChatManager.whenReady(this, () -> startMiniProgramPay(params));
    }

    /**
     * userName falls back to the configured original id, then to the app id. After a successful
     * launch, both polling and the onResume check are armed, and the mini-program outcome also
     * reaches wechatPayCallback.
     */
    public final void startMiniProgramPay(MiniProgramParams params) {
        String userName = firstNonEmpty(params.userName, WeChatManager.getMiniProgramOriginalId(), WeChatManager.getMiniProgramAppId());
        boolean launched = WeChatManager.launchMiniProgram(this, userName, params.path, params.miniProgramType, params.extData, wechatPayCallback);
        if (!launched) {
            showPayError("无法打开微信小程序支付");
            return;
        }
        Log.i("ConfirmPayment", "mini-program payment launched");
        paymentCoordinator.markWaitingExternal();
        miniProgramPending = true;
        miniProgramStartTime = System.currentTimeMillis();
        setPayButtonText("小程序支付中...");
        Toast.makeText(this, "请在微信小程序中完成支付", Toast.LENGTH_SHORT).show();
        scheduleResultCheck();
    }

    /**
     * An object qualifies if it holds complete signed parameters or any path alias. Otherwise the
     * nested keys are searched depth-first in the listed order.
     */
    public final JSONObject findMiniProgramObject(JSONObject params) {
        if (params == null) {
            return null;
        }
        if (isCompleteWechatParams(params)) {
            return params;
        }
        String path = optFirstString(params, "path", "pagePath", "miniProgramPath", "miniappPath", "appPath", "jumpPath", "payPath", "payUrl", "url", "payInfo", "orderInfo");
        if (!TextUtils.isEmpty(path)) {
            return params;
        }
        String[] nestedKeys = new String[]{"miniProgram", "miniapp", "wxMiniProgram", "wechatMiniProgram", "payInfo", "payParam", "payParams", "orderInfo", "credential", "data", "result"};
        for (String key : nestedKeys) {
            JSONObject nested = findMiniProgramObject(toJsonObject(params.opt(key)));
            if (nested != null) {
                return nested;
            }
        }
        return null;
    }

    /**
     * Requires only the timestamp, nonce, package and signature aliases. prepayId and appId are
     * not checked.
     */
    public final boolean isCompleteWechatParams(JSONObject params) {
        return params != null
                && !TextUtils.isEmpty(optFirstString(params, "timeStamp", "timestamp"))
                && !TextUtils.isEmpty(optFirstString(params, "nonceStr", "noncestr"))
                && !TextUtils.isEmpty(optFirstString(params, "package", "packageValue"))
                && !TextUtils.isEmpty(optFirstString(params, "paySign", "paysign", "sign"));
    }

    /**
     * JSON-looking text is rejected. An http(s) URL is reduced to its path and query, so a URL
     * with path /pages/pay and query id=7 becomes "/pages/pay?id=7". Only results that start with
     * "/" or "page" are accepted.
     */
    public final String extractMiniProgramPath(String raw) {
        if (TextUtils.isEmpty(raw)) {
            return "";
        }
        String value = raw.trim();
        if (value.startsWith("{") || value.startsWith("[")) {
            return "";
        }
        if (value.startsWith("http://") || value.startsWith("https://")) {
            try {
                Uri uri = Uri.parse(value);
                String path = uri.getPath();
                if (!TextUtils.isEmpty(path)) {
                    value = path + (TextUtils.isEmpty(uri.getQuery()) ? "" : "?" + uri.getQuery());
                }
            } catch (Exception ignored) {
            }
        }
        if (value.startsWith("/") || value.startsWith("page") || value.startsWith("pages")) {
            return value;
        }
        return "";
    }

    public final boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String value = url.trim();
        return value.startsWith("http://") || value.startsWith("https://");
    }

    /**
     * Checks the QR and code-url aliases first, then searches the nested wrapper keys depth-first
     * in the listed order. Returns "" when nothing is found.
     */
    public final String findQrCodeString(Object rawData) {
        JSONObject params = toJsonObject(rawData);
        if (params == null) {
            return "";
        }
        String code = optFirstString(params, "qr_code", "qrCode", "code_url", "codeUrl");
        if (!TextUtils.isEmpty(code)) {
            return code;
        }
        String[] nestedKeys = new String[]{"payInfo", "pay_info", "payParam", "payParams", "orderInfo", "credential", "data", "result", "resp_data", "rsp_data", "json_data", "response"};
        for (String key : nestedKeys) {
            String nested = findQrCodeString(toJsonObject(params.opt(key)));
            if (!TextUtils.isEmpty(nested)) {
                return nested;
            }
        }
        return "";
    }

    /**
     * Returns the first present value and treats the text "null" as missing, since optString gives
     * that text for a JSON null.
     */
    public final String optFirstString(JSONObject params, String... keys) {
        if (params == null || keys == null) {
            return "";
        }
        for (String key : keys) {
            String value = params.optString(key, "");
            if (!TextUtils.isEmpty(value) && !"null".equalsIgnoreCase(value)) {
                return value;
            }
        }
        return "";
    }

    /**
     * A String is returned whole, including JSON text. Other objects are converted through Gson
     * and read in the fixed key order, so order-string keys outrank path, URL and QR keys. A
     * conversion failure returns the object's string form.
     */
    public final String extractPayUrl(Object rawData) {
        if (rawData == null) {
            return "";
        }
        if (rawData instanceof String) {
            return String.valueOf(rawData);
        }
        try {
            JSONObject params = new JSONObject(new Gson().toJson(rawData));
            return firstNonEmpty(
                    params.optString("orderString", ""),
                    params.optString("orderInfo", ""),
                    params.optString("payInfo", ""),
                    params.optString("pay_info", ""),
                    params.optString("path", ""),
                    params.optString("miniProgramPath", ""),
                    params.optString("miniappPath", ""),
                    params.optString("jumpPath", ""),
                    params.optString("payUrl", ""),
                    params.optString("url", ""),
                    params.optString("scheme", ""),
                    params.optString("qrCode", ""),
                    params.optString("qr_code", ""),
                    params.optString("codeUrl", ""),
                    params.optString("code_url", ""));
        } catch (Exception e) {
            return String.valueOf(rawData);
        }
    }

    /**
     * Only http(s) QR content qualifies. It is URL-encoded into an alipays scheme link, and the
     * result of opening that link is returned.
     */
    public final boolean launchAlipayQrScheme(String qrCode) {
        if (!isHttpUrl(qrCode)) {
            return false;
        }
        String aliUri = "alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(qrCode);
        return openExternalPaymentUrl(aliUri);
    }

    /**
     * Anything containing "://" counts, so custom app schemes pass as well as web links.
     */
    public final boolean isLaunchableUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String value = url.trim();
        return isHttpUrl(value) || value.contains("://");
    }

    /**
     * Opens the trimmed link with ACTION_VIEW. When no app can handle it, a toast is shown and
     * false is returned. Other exceptions are logged and also return false.
     */
    public final boolean openExternalPaymentUrl(String url) {
        if (!isLaunchableUrl(url)) {
            return false;
        }
        String value = url.trim();
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(value)));
            return true;
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "未找到可用的支付应用", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("ConfirmPayment", "open external pay error", e);
        }
        return false;
    }

}
