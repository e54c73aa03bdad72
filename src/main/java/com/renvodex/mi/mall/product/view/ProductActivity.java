/*
 * Shows a web page in a WebView, taking the address from the url extra, and exposes a WebAppBridge
 * object to the page's scripts under the name jsInterface. A static weak reference to the latest
 * instance lets finishExisting close that screen from elsewhere without keeping it in memory.
 */
package com.renvodex.mi.mall.product.view;

import android.util.Log;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

import app.ui.binding.ActivityProductBinding;
import app.web.WebAppBridge;

import java.lang.ref.WeakReference;

/**
 * Show Product View
 */
public class ProductActivity extends ActivityBase<ActivityProductBinding>{

    /**
     * Set in initView; because it is weak, it does not keep a finished screen alive.
     */
    public static WeakReference<ProductActivity> instance;
    public String url;
    public WebView webView;

    public static void finishExisting() {
        ProductActivity existing = instance == null ? null : instance.get();
        if (existing != null) {
            existing.finish();
        }
        // Cleared even when the referenced screen has already been collected.
        instance = null;
    }

    @Override
    public ActivityProductBinding initBinding() {
        return ActivityProductBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initView() {
        instance = new WeakReference<ProductActivity>(this);
        url = getIntent().getStringExtra("url");
        webView = findViewById(R.id.webview);
        Log.i("WEBURL:   ", url);
        webView.addJavascriptInterface(new WebAppBridge(this),"jsInterface");
        webView.loadUrl(url);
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
