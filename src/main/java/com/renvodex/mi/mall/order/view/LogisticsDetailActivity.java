/*
 * Shows the shipping progress of one order, split into packages, with a trace list and an optional
 * route map in a WebView. It reads the order code and type from the intent, loads the order's
 * packages, and selects the first one. A package with a positive id gets its own trace and map
 * requests. When there are no packages, or the package has no id, the order-level trace is loaded
 * and the map is hidden. Async responses are applied only if they still belong to the selected
 * package. The WebView is torn down before the activity is destroyed.
 */
package com.renvodex.mi.mall.order.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.renvodex.mi.R;
import com.renvodex.mi.base.SimpleTitleActivity;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.ClipboardUtils;
import com.renvodex.mi.mall.order.entity.LogisticsMapEntity;
import com.renvodex.mi.mall.order.entity.LogisticsTraceEntity;
import com.renvodex.mi.mall.order.entity.OrderPackageEntity;

import adapter.LogisticsTraceAdapter;
import app.ui.binding.LogisticsDetailBinding;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@Route(path = "/extra/logisticsdetail")
public class LogisticsDetailActivity extends SimpleTitleActivity<LogisticsDetailBinding> {

    /**
     * Intent key for the order code; initData closes the screen when this value is missing or
     * empty.
     */
    public static final String ORDER_CODE_EXTRA = "orderCode";
    /**
     * Intent key for the trace query type; it is passed only to the order-level trace request and
     * defaults to 1.
     */
    public static final String TYPE_EXTRA = "type";

    @Override
    public int getContentLayoutID() {
        return R.layout.activity_logistics_detail;
    }

    @Override
    public String getTitleText() {
        return "物流详情";
    }

    public String orderCode;
    public int type;
    public UserViewModel viewModel;
    /**
     * Packages from the last non-empty package response; null until then, which makes the chooser
     * and package lookups do nothing.
     */
    public List<OrderPackageEntity.PackageInfo> packages;
    /**
     * Index into packages of the selected package; async callbacks compare against it to drop
     * responses for a package the user has left.
     */
    public int packageIndex;
    /**
     * URL currently shown in the map WebView, kept so the same page is not reloaded; cleared
     * whenever the map is hidden or released.
     */
    public String loadedMapUrl;
    public WebView webView;

    /**
     * Sets the view's width to a percentage of its parent's current width, so it only works after
     * layout; for example, a 400 px parent at 55 gives Math.round(220.0) = 220 px, and a negative
     * product is clamped to 0.
     */
    public static void setWidthPercent(View view, int percent) {
        View parent = (View) view.getParent();
        if (parent == null) {
            return;
        }
        int parentWidth = parent.getWidth();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = Math.max(0, Math.round(parentWidth * (percent / 100f)));
        view.setLayoutParams(params);
    }

    /**
     * Stops an enclosing scroll container from taking over the gesture, then returns false so the
     * WebView still handles the touch and the map can be panned.
     */
    public static boolean disallowParentIntercept(View view, MotionEvent event) {
        view.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }

    @Override
    public void initView() {
        orderCode = getIntent().getStringExtra(ORDER_CODE_EXTRA);
        // A missing type extra falls back to 1.
        type = getIntent().getIntExtra(TYPE_EXTRA, 1);
        viewModel = new ViewModelProvider(this).get(UserViewModel.class);

        getBinding().rvTraces.setLayoutManager(new LinearLayoutManager(this));
        // Copies the logistics number of the trace last shown; showTraces stores that data as the
        // list's tag, so nothing is copied before a trace has loaded.
        getBinding().tvCopyNo.setOnClickListener(v -> {
            LogisticsTraceEntity.Data data = getBinding().rvTraces.getTag() != null 
                ? (LogisticsTraceEntity.Data) getBinding().rvTraces.getTag() : null;
            if (data != null && data.getLogisticsNo() != null) {
                ClipboardUtils.copyToClipboard(this, data.getLogisticsNo());
            }
        });
        initWebView();
    }

    @Override
    public void initData() {
        // A missing order code closes the screen before any request is made.
        if (TextUtils.isEmpty(orderCode)) {
            Toast.makeText(this, "订单编号不能为空", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        loadPackages();
    }

    /**
     * Maps the numeric map state to a progress bar percentage: 1→20, 2 and 4 both →55, 3→100, and
     * null or any other value →0.
     */
    public final int getProgressPercent(Integer state) {
        if (state == null) {
            return 0;
        }
        switch (state) {
            case 1:
                return 20;
            case 2:
                return 55;
            case 3:
                return 100;
            case 4:
                return 55;
            default:
                return 0;
        }
    }

    /**
     * Returns whole hours from now until the ETA, or 0 when it is empty, in the past, or
     * unparseable. A 'T' separator is turned into a space, then the patterns are tried from most
     * to least precise in the default locale and time zone. A date-only value fails the first two
     * and is read as midnight by the third. An ETA 90 minutes ahead gives 5,400,000 ms / 3,600,000
     * = 1, since the division truncates.
     */
    public final int hoursUntil(String eta) {
        if (TextUtils.isEmpty(eta)) {
            return 0;
        }
        String normalized = eta.trim().replace('T', ' ');
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String pattern : patterns) {
            try {
                Date date = new SimpleDateFormat(pattern, Locale.getDefault()).parse(normalized);
                if (date != null) {
                    long diff = date.getTime() - System.currentTimeMillis();
                    return diff <= 0 ? 0 : (int) (diff / (60L * 60L * 1000L));
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    public final void bindPackageInfo(OrderPackageEntity.PackageInfo packageInfo) {
        // Courier label falls back from name to code to a fixed placeholder.
        String courier = firstNonEmpty(packageInfo.getLogisticsName(), packageInfo.getLogisticsCode(), "物流包裹");
        String no = packageInfo.getLogisticsNo();
        StringBuilder header = new StringBuilder();
        // Header shows a 1-based position; the first of three packages reads "包裹 1/3" followed by
        // the courier and, when present, the tracking number.
        header.append("包裹 ").append(packageIndex + 1).append("/").append(packages.size())
              .append("  ").append(courier);
        if (!TextUtils.isEmpty(no)) {
            header.append(" ").append(no);
        }
        getBinding().tvPackageSelector.setText(header.toString());
        getBinding().tvPackageSelector.setVisibility(android.view.View.VISIBLE);
        // Tapping the header opens the chooser, which does nothing unless there are at least two
        // packages.
        getBinding().tvPackageSelector.setOnClickListener(this::onPackageHeaderClick);

        String goodsText = buildGoodsText(packageInfo.getGoodsList());
        getBinding().tvPackageGoods.setText(goodsText);
        getBinding().tvPackageGoods.setVisibility(TextUtils.isEmpty(goodsText) ? android.view.View.GONE : android.view.View.VISIBLE);
    }

    /**
     * Joins the goods into one line and returns "" for a null or empty list, which hides the goods
     * row. An item named A with spec S and count 2, followed by an unnamed item with count 0,
     * gives "本包裹商品：A（S） ×2、商品". A count of 0 or less is omitted.
     */
    public final String buildGoodsText(List<OrderPackageEntity.PackageGoods> goodsList) {
        if (goodsList == null || goodsList.isEmpty()) {
            return "";
        }
        StringBuilder text = new StringBuilder("本包裹商品：");
        for (int i = 0; i < goodsList.size(); i++) {
            OrderPackageEntity.PackageGoods g = goodsList.get(i);
            if (i > 0) {
                text.append("、");
            }
            text.append(TextUtils.isEmpty(g.getGoodsName()) ? "商品" : g.getGoodsName());
            if (!TextUtils.isEmpty(g.getGoodsSpecName())) {
                text.append("（").append(g.getGoodsSpecName()).append("）");
            }
            if (g.getGoodsNum() > 0) {
                text.append(" ×").append(g.getGoodsNum());
            }
        }
        return text.toString();
    }

    public final void loadPackages() {
        viewModel.fetchOrderPackage(orderCode).observe(this, this::onPackagesLoaded);
    }

    public final void onPackageHeaderClick(View view) {
        showPackageChooser();
    }

    /**
     * A null, failed or empty package list hides the map and falls back to the order-level trace;
     * otherwise the list replaces packages and the first package is selected.
     */
    public final void onPackagesLoaded(OrderPackageEntity response) {
        if (response == null || response.getData() == null || response.getData().isEmpty()) {
            hideMapView();
            loadTraceByOrder();
            return;
        }
        packages = response.getData();
        selectPackage(0);
    }

    public final void showPackageChooser() {
        if (packages == null || packages.size() < 2) {
            return;
        }
        // Builds one label per package in list order, so the index the dialog returns maps
        // straight back to packages.
        String[] items = new String[packages.size()];
        for (int i = 0; i < packages.size(); i++) {
            OrderPackageEntity.PackageInfo p = packages.get(i);
            String courier = firstNonEmpty(p.getLogisticsName(), p.getLogisticsCode(), "物流包裹");
            String no = TextUtils.isEmpty(p.getLogisticsNo()) ? "" : " " + p.getLogisticsNo();
            items[i] = "包裹 " + (i + 1) + " · " + courier + no;
        }
        new AlertDialog.Builder(this)
                .setTitle("选择包裹")
                .setSingleChoiceItems(items, packageIndex, (dialog, which) -> {
                    dialog.dismiss();
                    selectPackage(which);
                })
                .show();
    }

    public final void selectPackage(int index) {
        // Out-of-range indexes and a missing list are ignored, leaving the current selection
        // unchanged.
        if (packages == null || index < 0 || index >= packages.size()) {
            return;
        }
        // The index is updated before any request is started, so responses from the previous
        // package fail the current-package checks.
        packageIndex = index;
        OrderPackageEntity.PackageInfo info = packages.get(index);
        bindPackageInfo(info);
        Long packageId = info.getPackageId();
        // Only a positive package id can be queried per package; otherwise the order-level trace
        // is used and no map is shown.
        if (packageId != null && packageId > 0) {
            loadTraceByPackage(packageId);
            loadMapByPackage(packageId);
        } else {
            hideMapView();
            loadTraceByOrder();
        }
    }

    public final void loadTraceByOrder() {
        // Captures the index at request time; if the user switches package before the response
        // arrives, the result is discarded.
        int index = packageIndex;
        viewModel.getLogisticsTrace(orderCode, type).observe(this, response -> {
            if (index == packageIndex) {
                onTraceLoaded(response);
            }
        });
    }

    public final void loadTraceByPackage(long packageId) {
        viewModel.getLogisticsTrace(packageId).observe(this, response -> {
            // Drops the response if another package was selected meanwhile; otherwise it is
            // handled the same way as onTraceLoaded.
            if (!isCurrentPackage(packageId)) {
                return;
            }
            if (response != null && response.getData() != null) {
                showTraces(response.getData());
            } else {
                showNoTraceView();
            }
        });
    }

    public final void loadMapByPackage(long packageId) {
        viewModel.fetchPackageLogisticsMap(packageId).observe(this, response -> {
            if (isCurrentPackage(packageId)) {
                onMapLoaded(response);
            }
        });
    }

    /**
     * True only when the selected package exists and its id equals packageId; the Long is unboxed
     * for a numeric comparison, and a null id never matches.
     */
    private boolean isCurrentPackage(long packageId) {
        if (packages == null || packageIndex < 0 || packageIndex >= packages.size()) {
            return false;
        }
        Long current = packages.get(packageIndex).getPackageId();
        return current != null && current == packageId;
    }

    public final void onTraceLoaded(LogisticsTraceEntity response) {
        if (response != null && response.getData() != null) {
            showTraces(response.getData());
        } else {
            showNoTraceView();
        }
    }

    public final void onMapLoaded(LogisticsMapEntity response) {
        // A null response or null data hides the whole map section and the estimated-delivery
        // line.
        LogisticsMapEntity.Data data = response == null ? null : response.getData();
        if (data == null) {
            hideMapView();
            getBinding().tvEstimatedDelivery.setVisibility(android.view.View.GONE);
        } else {
            showRouteMap(data);
            // 展示预计送达时间
            if (!TextUtils.isEmpty(data.getEstimatedDeliveryTime())) {
                getBinding().tvEstimatedDelivery.setText("预计送达：" + data.getEstimatedDeliveryTime());
                getBinding().tvEstimatedDelivery.setVisibility(android.view.View.VISIBLE);
            } else {
                getBinding().tvEstimatedDelivery.setVisibility(android.view.View.GONE);
            }
        }
    }

    /**
     * Clearing loadedMapUrl makes the next showRouteMap reload the page even if the URL is
     * unchanged.
     */
    public final void hideMapView() {
        getBinding().flMapSection.setVisibility(android.view.View.GONE);
        loadedMapUrl = null;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public final void initWebView() {
        // If the binding has no route-map view, setup is skipped and webView stays null, so
        // showRouteMap never loads a URL.
        webView = getBinding().wvRouteMap;
        if (webView == null) {
            return;
        }
        WebSettings settings = webView.getSettings();
        // JavaScript and DOM storage are enabled for the map page; wide viewport with overview
        // mode fits the page to the view width, and all zooming is turned off.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        webView.setBackgroundColor(Color.parseColor("#E8EEF5"));
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setOnTouchListener(LogisticsDetailActivity::disallowParentIntercept);
    }

    public final void showRouteMap(LogisticsMapEntity.Data data) {
        // The section is shown even without a URL, so the city labels and progress bar still
        // appear while only the WebView is hidden.
        getBinding().flMapSection.setVisibility(android.view.View.VISIBLE);
        String mapUrl = data.getRouteMapUrl();
        if (!TextUtils.isEmpty(mapUrl)) {
            getBinding().wvRouteMap.setVisibility(View.VISIBLE);
            // The page loads only when the URL differs from the one already shown, so repeated map
            // responses for the same package do not reload it.
            if (!TextUtils.equals(loadedMapUrl, mapUrl) && webView != null) {
                loadedMapUrl = mapUrl;
                webView.loadUrl(mapUrl);
            }
        } else {
            getBinding().wvRouteMap.setVisibility(View.GONE);
        }
        Integer status = data.getState();
        // Sender city falls back to the current location; an empty city keeps its space via
        // INVISIBLE so the layout does not shift.
        String senderCity = firstNonEmpty(data.getSenderCity(), data.getLocation(), "");
        String receiverCity = firstNonEmpty(data.getReceiverCity(), "", "");
        getBinding().tvMapSenderCity.setText(senderCity);
        getBinding().tvMapSenderCity.setVisibility(TextUtils.isEmpty(senderCity) ? View.INVISIBLE : View.VISIBLE);
        getBinding().tvMapReceiverCity.setText(receiverCity);
        getBinding().tvMapReceiverCity.setVisibility(TextUtils.isEmpty(receiverCity) ? View.INVISIBLE : View.VISIBLE);
        updateProgress(status, data.getEstimatedDeliveryTime());
        showEstimatedDelivery(status, data.getEstimatedDeliveryTime());
    }

    /** 更新进度条与状态文案。 */
    public final void updateProgress(Integer status, String eta) {
        // Width is set in a posted runnable so the parent has been laid out and has a real width.
        // The end dot uses the filled style only at 100 percent (state 3), and states 2, 3 and 4
        // get the highlight text color.
        int percent = getProgressPercent(status);
        getBinding().vMapProgressFill.post(() -> setWidthPercent(getBinding().vMapProgressFill, percent));
        // 状态点：已签收与未签收使用不同背景
        android.view.View dot = getBinding().vMapProgressEndDot;
        if (dot != null) {
            dot.setBackgroundResource(percent >= 100
                    ? com.renvodex.mi.R.drawable.bg_logistics_progress_dot
                    : com.renvodex.mi.R.drawable.bg_logistics_progress_dot_muted);
        }
        // 状态文案
        getBinding().tvMapProgressState.setText(getStatusText(status, eta));
        getBinding().tvMapProgressState.setTextColor(Color.parseColor(status != null && (status == 3 || status == 4 || status == 2) ? "#F02878" : "#666666"));
    }

    /** 已发货时显示「已发货，预计 X 送到」。 */
    public final void showEstimatedDelivery(Integer state, String eta) {
        TextView chip = getBinding().tvMapEtaChip;
        // The chip appears only for state 2 with a non-empty ETA; every other case hides it.
        if (state == null || state != 2 || TextUtils.isEmpty(eta)) {
            chip.setVisibility(android.view.View.GONE);
            return;
        }
        chip.setText("已发货，预计" + eta + "送到");
        chip.setVisibility(android.view.View.VISIBLE);
    }

    public final void showTraces(LogisticsTraceEntity.Data data) {
        // Storing the data as the list's tag is what the copy button reads.
        getBinding().rvTraces.setTag(data);
        getBinding().tvLogisticsState.setText(getStateText(data.getState()));
        // Missing code or number become empty, and trim removes the double-space separator when
        // one side is absent.
        String meta = (data.getLogisticsCode() != null ? data.getLogisticsCode() : "") + "  "
                + (data.getLogisticsNo() != null ? data.getLogisticsNo() : "");
        getBinding().tvLogisticsCode.setText(meta.trim());
        // The header text above is updated even when there are no trace entries; only the list is
        // swapped for the empty view.
        if (data.getTraces() == null || data.getTraces().isEmpty()) {
            showNoTraceView();
            return;
        }
        getBinding().rvTraces.setVisibility(android.view.View.VISIBLE);
        getBinding().tvEmpty.setVisibility(android.view.View.GONE);
        // A fresh adapter is created on each call, replacing any list from a previously selected
        // package.
        BaseQuickAdapter<LogisticsTraceEntity.Trace, BaseViewHolder> adapter = new LogisticsTraceAdapter();
        adapter.setNewData(data.getTraces());
        getBinding().rvTraces.setAdapter(adapter);
    }

    public final void showNoTraceView() {
        getBinding().rvTraces.setVisibility(android.view.View.GONE);
        getBinding().tvEmpty.setVisibility(android.view.View.VISIBLE);
    }

    /**
     * Text for the numeric map state. State 2 shows the remaining hours from hoursUntil when they
     * are positive and the generic in-transit text otherwise. Null and unknown values show the
     * no-trace text.
     */
    public final String getStatusText(Integer state, String eta) {
        if (state == null) {
            return "暂无轨迹";
        }
        switch (state) {
            case 1:
                return "已揽收";
            case 2:
                int hours = hoursUntil(eta);
                return hours > 0 ? "预计" + hours + "小时内到达" : "在途中";
            case 3:
                return "已签收";
            case 4:
                return "问题";
            default:
                return "暂无轨迹";
        }
    }

    /**
     * Text for the string state carried by trace data; "0" has its own text, and null or unknown
     * values share the fallback.
     */
    public final String getStateText(String value) {
        if (value == null) {
            return "暂无轨迹";
        }
        switch (value) {
            case "0":
                return "无轨迹";
            case "1":
                return "已揽收";
            case "2":
                return "在途中";
            case "3":
                return "已签收";
            case "4":
                return "问题件";
            default:
                return "暂无轨迹";
        }
    }

    /**
     * Returns a if non-empty, otherwise b if non-empty, otherwise defaultValue, which may itself
     * be empty.
     */
    public final String firstNonEmpty(String a, String b, String defaultValue) {
        if (!TextUtils.isEmpty(a)) {
            return a;
        }
        if (!TextUtils.isEmpty(b)) {
            return b;
        }
        return defaultValue;
    }

    @Override
    public void onDestroy() {
        // The WebView is released before the superclass teardown runs.
        releaseWebView();
        super.onDestroy();
    }

    public final void releaseWebView() {
        if (webView == null) {
            return;
        }
        try {
            // Stops loading, blanks the page, detaches it from its parent and then destroys it.
            // Exceptions during teardown are ignored so the fields below are still reset.
            webView.stopLoading();
            webView.loadUrl("about:blank");
            ViewGroup parent = (ViewGroup) webView.getParent();
            if (parent != null) {
                parent.removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
        } catch (Exception ignored) {
        }
        webView = null;
        loadedMapUrl = null;
    }
}
