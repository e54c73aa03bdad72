/*
 * Shows a remote application page in a WebView that is built in code and added to the binding's
 * layout, under a toolbar whose back button closes the screen. initView creates the WebView, and
 * initData then loads the page and configures it, so initData needs initView to have run first.
 */
package com.renvodex.mi.mall.promotion.activity.view;

import android.graphics.Color;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import app.ui.binding.ApplyForLayoutBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;

public class ApplyForActivity  extends ActivityBase<ApplyForLayoutBinding> {
  public WebView webView;

  @Override
  public ApplyForLayoutBinding initBinding() {
    return ApplyForLayoutBinding.inflate(getLayoutInflater());
  }

  @Override
  public void initData() {
    webView.loadUrl("https://www.talk-fun.com/static/mobile/mb_apply_try.html");
    webView.requestFocusFromTouch();
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setJavaScriptCanOpenWindowsAutomatically(true);
    // Loads every link back into this same WebView and returns true, so navigation stays inside
    // the app.
    webView.setWebViewClient(new WebViewClient(){
      @Override
      public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
      }
    });
  }

  @Override
  public void initView() {
    getBinding().toolbar.setTitle(getString(R.string.goback));//设置toolbar标题
    getBinding().toolbar.setTitleTextColor(Color.WHITE);//设置标题颜色
    setSupportActionBar(getBinding().toolbar);
    getBinding().toolbar.setNavigationIcon(R.mipmap.common_icon_back);
    getBinding().toolbar.setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        ApplyForActivity.this.finish();
      }
    });
    //实例化对象
    webView = new WebView(getApplicationContext());
    // Makes the WebView fill the parent layout in both directions.
    LinearLayout.LayoutParams params =
        new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
    webView.setLayoutParams(params);
    getBinding().layout.addView(webView);
  }

  @Override
  public void onDestroy() {
    // Clears the page, detaches the WebView from the layout and destroys it, all before the base
    // class teardown runs.
    if (webView != null) {
      webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
      webView.clearHistory();
      getBinding().layout.removeView(webView);
      webView.destroy();
      webView = null;
    }
    super.onDestroy();
  }
}
