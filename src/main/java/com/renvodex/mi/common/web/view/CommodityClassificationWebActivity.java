/*
 * Opens a category page in a WebView, putting the cached login token and the categoryId extra into
 * the URL and exposing a JavaScript bridge as jsInterface.
 */
package com.renvodex.mi.common.web.view;

import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;

import app.ui.binding.CommodityClassificationWebBinding;

import app.web.WebAppBridge;

import app.network.ApiUrls;

/**
 * Registered with ARouter under this path, so callers open it by route and supply categoryId as an
 * extra.
 */
@Route(path = "/extra/commodityclassificationweb")
public class CommodityClassificationWebActivity extends ActivityBase<CommodityClassificationWebBinding> {

    public StatusCode loginStatus;
    public String tokenValue;
    public String categoryId;

    @Override
    public CommodityClassificationWebBinding initBinding() {
        return CommodityClassificationWebBinding.inflate(getLayoutInflater());
    }

    /**
     * Reads an extra of any type as trimmed text, e.g. an Integer 12 becomes "12"; a missing
     * intent, bundle or key gives "".
     */
    public final String getExtraAsString(String key) {
        if (getIntent() == null || getIntent().getExtras() == null) {
            return "";
        }
        Object v = getIntent().getExtras().get(key);
        if (v == null) {
            return "";
        }
        return String.valueOf(v).trim();
    }

    @Override
    public void initView() {
        categoryId = getExtraAsString("categoryId");

        loginStatus = CacheUtils.getCached("LoginSms", StatusCode.class);
        if (loginStatus != null && loginStatus.getData() != null) {
            tokenValue = loginStatus.getData().getTokenValue();
        }
        // A missing token becomes an empty value, and categoryId is appended as it is, without URL
        // encoding.
        String url = ApiUrls.sortPageUrl + (tokenValue == null ? "" : tokenValue) + "&categoryId=" + categoryId;
        // The token is masked in the log
        Log.i("WEBURL:   ", ApiUrls.sortPageUrl + "***&categoryId=" + categoryId);
        getBinding().webView.addJavascriptInterface(new WebAppBridge(this), "jsInterface");
        getBinding().webView.loadUrl(url);
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
    }

    @Override
    public void initData() {

    }
}
