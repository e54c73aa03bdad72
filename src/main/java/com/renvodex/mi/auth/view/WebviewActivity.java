/*
 * Shows web content or fetched rule text in a WebView under a title bar. initView uses
 * extra_rule_url or extra_url when either is set. Otherwise it falls back to the "url" extra,
 * which counts as a rule link when it equals one of the two agreement URLs or contains
 * "/activity/rule/". Rule links are fetched by RuleClient on a background thread and rendered on
 * the UI thread by ContentLoader. Other URLs go straight to WebView.loadUrl. The WebView is
 * resumed, paused and destroyed in step with the activity.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.os.Build;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.utils.ContentLoader;

import app.ui.binding.WebviewBinding;
import app.network.ApiUrls;
import app.network.RuleClient;

/**
 * Rich text / Web content page
 */
public class WebviewActivity extends ActivityBase<WebviewBinding> {

    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_URL = "extra_url";
    public static final String EXTRA_RULE_URL = "extra_rule_url";
    public static final String NUMBER_AUTH_PROTOCOL_ACTION = "com.renvodex.mi.auth.NUMBER_AUTH_PROTOCOL";

    /**
     * Fallback keys, read only when both extra_rule_url and extra_url are missing or empty.
     */
    public static final String EXTRA_LINK = "url";
    public static final String EXTRA_NAME = "name";

    /**
     * Set to null in onDestroy; the lifecycle callbacks and showRuleContent check for that.
     */
    public WebView webView;

    @Override
    public WebviewBinding initBinding() {
        return WebviewBinding.inflate(getLayoutInflater());
    }

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        Intent intent = getIntent();

        String title = intent.getStringExtra(EXTRA_TITLE);
        String url = intent.getStringExtra(EXTRA_URL);
        String ruleUrl = intent.getStringExtra(EXTRA_RULE_URL);

        // Example: only url=".../activity/rule/7" and name="《Guide》" are given. That becomes a
        // rule load titled "Guide", and any extra_title is replaced. A non-rule link keeps
        // extra_title and uses name only when no title was given.
        if (isNullOrEmpty(ruleUrl) && isNullOrEmpty(url)) {
            String link = intent.getStringExtra(EXTRA_LINK);
            if (!isNullOrEmpty(link) && isRuleUrl(link)) {
                ruleUrl = link;
                title = resolveTitle(link, intent.getStringExtra(EXTRA_NAME));
            } else if (!isNullOrEmpty(link)) {
                url = link;
                if (isNullOrEmpty(title)) {
                    title = intent.getStringExtra(EXTRA_NAME);
                }
            }
        }

        TextView titleView = findViewById(R.id.tv_title);
        titleView.setText(title != null ? title : "");

        findViewById(R.id.iv_backs).setOnClickListener(v -> finish());

        configureWebView();

        // A rule URL wins when both are set. With neither, the WebView stays blank.
        if (ruleUrl != null && !ruleUrl.isEmpty()) {
            startRuleLoad(ruleUrl);
        } else if (url != null && !url.isEmpty()) {
            webView.loadUrl(url);
        }
    }

    @Override
    public void initData() {

    }

    /**
     * JavaScript and DOM storage are on, file access is off, and LOAD_NO_CACHE makes each load go
     * to the network. Both overrides load the link in this WebView and return true, so navigation
     * never leaves the page for another app.
     */
    public final void configureWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(false);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setSupportZoom(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request,
                                        WebResourceError error) {
                super.onReceivedError(view, request, error);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // The framework calls this overload only from API 24 on and the String overload
                // below on older versions, so each link is loaded once either way.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    view.loadUrl(request.getUrl().toString());
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient());
    }

    /**
     * url must be non-null because contains would throw on null; initView checks it with
     * isNullOrEmpty first.
     */
    public static boolean isRuleUrl(String url) {
        return ApiUrls.activityRule5.equals(url)
                || ApiUrls.activityRule6.equals(url)
                || url.contains("/activity/rule/");
    }

    /**
     * The two agreement URLs get fixed localized titles. Any other name has its 《 and 》 brackets
     * removed, and a null name gives an empty title.
     */
    public final String resolveTitle(String url, String name) {
        if (ApiUrls.activityRule5.equals(url)) {
            return getString(R.string.service_agreement_title);
        }
        if (ApiUrls.activityRule6.equals(url)) {
            return getString(R.string.privacy_policy_title);
        }
        return name != null ? name.replace("《", "").replace("》", "") : "";
    }

    public final void startRuleLoad(String ruleUrl) {
        // fetchRule returns its response directly, so the call runs on a new thread to keep it off
        // the UI thread.
        new Thread(() -> loadRuleContent(ruleUrl)).start();
    }

    public final void loadRuleContent(String ruleUrl) {
        try {
            RuleClient.RuleResponse response = RuleClient.fetchRule(ruleUrl);
            // Empty or blank text is thrown so that it takes the same error path as a failed
            // request; every exception ends in the toast on the UI thread.
            if (response.getText() == null || response.getText().trim().isEmpty()) {
                throw new IllegalStateException("Rule content is empty");
            }
            runOnUiThread(() -> showRuleContent(response));
        } catch (Exception e) {
            runOnUiThread(this::showRuleLoadError);
        }
    }

    public final void showRuleContent(RuleClient.RuleResponse response) {
        // The worker can finish after the user leaves. This check stops rendering into a finishing
        // activity or a WebView that onDestroy already destroyed.
        if (isFinishing() || webView == null) {
            return;
        }
        ContentLoader.load(webView, response);
    }

    public final void showRuleLoadError() {
        Toast.makeText(this, "规则加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            // The page is blanked and its history cleared before destroy. Setting the field to
            // null makes any later callback skip the WebView.
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }

}
