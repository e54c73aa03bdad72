/*
 * Opens the search H5 page in a WebView with the cached login token appended to the search URL,
 * and exposes the shared JS bridge to the page as jsInterface. The token is read only from
 * data.tokenValue of the cached login record. When that value or the record is missing, the bare
 * search URL is loaded.
 */
package com.renvodex.mi.common.web.view;

import android.annotation.SuppressLint;
import android.util.Log;
import android.webkit.WebSettings;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.utils.CacheUtils;

import app.ui.binding.SearchWebBinding;

import app.web.WebAppBridge;

import app.network.ApiUrls;

@Route(path = "/extra/searchweb")
public class SearchWebActivity extends ActivityBase<SearchWebBinding> {
    @Override
    public void initData() {

    }
    public StatusCode loginStatus;
    public String token;//登录 token
    public int pageMode = 1;
    @Override
    public SearchWebBinding initBinding() {
        return SearchWebBinding.inflate(getLayoutInflater());
    }
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView() {
        loginStatus = CacheUtils.getObject("LoginSms",StatusCode.class);
        if(loginStatus!=null){
            if(loginStatus.getData()!=null){
                this.token = loginStatus.getData().getTokenValue();
                // Logs only whether the token exists, not its value.
                Log.i("WEBTOKEN", this.token != null ? "token present" : "token missing");
            }}
        // The token is concatenated directly onto searchPageUrl; a null token appends nothing.
        final String url = ApiUrls.searchPageUrl + (token != null ? token : "");
        // The token is replaced by *** in the logged URL.
        Log.i("WEBURL:   ", ApiUrls.searchPageUrl + "***");
        getBinding().webView.addJavascriptInterface( new WebAppBridge(this),"jsInterface");
        getBinding().webView.loadUrl(url);
        WebSettings webSettings = getBinding().webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDomStorageEnabled(true);
    }
}
