/*
 * Shows one activity's HTML content in a WebView, with a bottom signup button whose label and
 * action depend on the activity's state. initView reads activityId, activityStatus, isFree,
 * payAmount and isSignup from the launching Intent, sets up the WebView and gets the
 * UserViewModel. initData then requests the detail by activityId, and onDetailLoaded stores it and
 * takes isSignup from the server. renderSignupState draws both the content and the button from
 * that shared state and runs again after a successful cancel. The button either cancels through
 * the view model or opens ActivitySignupActivity with the ID and payment extras.
 */
package com.renvodex.mi.mall.promotion.activity.view;

import android.content.Intent;
import android.graphics.Color;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.ViewModelProvider;

import app.ui.binding.ActivityDetailBinding;

import com.renvodex.mi.R;
import com.renvodex.mi.base.ActivityBase;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.mall.promotion.activity.entity.ActivityDetailEntity;
import com.renvodex.mi.mall.promotion.activity.entity.ActivitySignupEntity;

/**
 * 活动详情页：WebView 富文本 + 底部活动报名按钮。
 *
 * 传入参数：activityId、activityStatus、isFree、payAmount、isSignup。
 * 按钮：isSignup=true → 可取消报名；isSignup=false → 进入报名信息页。
 */
public class ActivityDetailActivity extends ActivityBase<ActivityDetailBinding> {

    /**
     * Assigned at the end of initView and first used in initData, so initData needs initView to
     * have run before it.
     */
    public UserViewModel viewModel;

    public long activityId;
    /**
     * Status 2 is treated as ended. It blocks button taps and takes priority over every other
     * button state in renderSignupState.
     */
    public int activityStatus;
    public boolean isFree;
    public double payAmount;
    /**
     * Starts from the Intent extra. onDetailLoaded overwrites it with the server's value, and a
     * successful cancel sets it to false.
     */
    public boolean isSignup;

    public WebView webView;

    public TextView signupButton;

    /** 当前活动详情数据（含正文 H5），用于内容区与报名状态展示 */
    public ActivityDetailEntity.Data detailData;

    @Override
    public int getStatusBarColorRes() {
        return R.color.white;
    }

    @Override
    public ActivityDetailBinding initBinding() {
        return ActivityDetailBinding.inflate(getLayoutInflater());
    }

    @Override
    public void initData() {
        viewModel.getActivityDetail(activityId).observe(this, this::onDetailLoaded);
    }

    @Override
    public void initView() {
        webView = findViewById(R.id.webview);
        signupButton = findViewById(R.id.tvSignupBtn);

        activityId = getIntent().getLongExtra("activityId", 0);
        activityStatus = getIntent().getIntExtra("activityStatus", 0);
        // When the extra is missing it defaults to free, so such a launch shows the free signup
        // label unless the activity has ended or the user has already signed up.
        isFree = getIntent().getBooleanExtra("isFree", true);
        payAmount = getIntent().getDoubleExtra("payAmount", 0);
        isSignup = getIntent().getBooleanExtra("isSignup", false);

        setupWebView();

        findViewById(R.id.iv_backs).setOnClickListener(v -> finish());

        // 已报名：再次点击为取消报名；未报名：进入报名填写页
        signupButton.setOnClickListener(v -> {
            // Taps do nothing until the detail has loaded and after the activity has ended; the
            // button stays clickable but returns early.
            if (detailData == null || activityStatus == 2) {
                return;
            }
            if (isSignup) {
                cancelSignup();
            } else {
                Intent intent = new Intent(this, ActivitySignupActivity.class);
                intent.putExtra("activityId", activityId);
                intent.putExtra("isFree", isFree);
                intent.putExtra("payAmount", payAmount);
                startActivity(intent);
            }
        });

        viewModel = new ViewModelProvider(this).get(UserViewModel.class);
    }

    /**
     * Must run after webView is looked up. JavaScript and DOM storage serve the rich content, and
     * the wide viewport with overview mode fits the page to the screen width. The plain
     * WebViewClient keeps link navigation inside this WebView.
     */
    public final void setupWebView() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        webView.setPadding(0, 0, 0, 0);
        webView.setBackgroundColor(Color.TRANSPARENT);
        webView.setWebViewClient(new WebViewClient());
    }

    public final void onDetailLoaded(ActivityDetailEntity entity) {
        if (entity == null || entity.getData() == null) {
            Toast.makeText(this, "加载失败", Toast.LENGTH_SHORT).show();
            return;
        }
        detailData = entity.getData();
        // The server's state replaces the Intent value, but activityStatus, isFree and payAmount
        // still come only from the Intent.
        isSignup = detailData.isSignup();
        renderSignupState();
    }

    /** 根据是否已报名刷新 WebView 内容与底部按钮文案/样式。 */
    public final void renderSignupState() {
        if (detailData == null) {
            return;
        }
        String content = detailData.getActivityContent();
        // Null or empty content leaves the WebView's current page unchanged, while the button
        // below is still updated.
        if (content != null && !content.isEmpty()) {
            String html = "<html><head>"
                    + "<meta name='viewport' content='width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no'>"
                    + "<style>"
                    + "html,body{margin:0!important;padding:0!important;}"
                    + "body{padding:0 12px 12px!important;box-sizing:border-box;font-size:15px;color:#333333;line-height:1.6;word-wrap:break-word;}"
                    + "body>*:first-child{margin-top:0!important;}"
                    + "img{max-width:100%;height:auto;display:block;margin:8px 0;}"
                    + "</style>"
                    + "</head><body>"
                    + stripEmptyHtml(content)
                    + "</body></html>";
            // Reloads the whole page every time this method runs, including after a cancel.
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        // 活动状态 2：已结束
        if (activityStatus == 2) {
            signupButton.setText("已结束");
            signupButton.setBackgroundResource(R.drawable.bg_primary_button_disabled);
            signupButton.setTextColor(0xFF999999);
        } else if (isSignup) {
            signupButton.setText("取消报名");
            signupButton.setBackgroundResource(R.drawable.bg_primary_button_disabled);
            signupButton.setTextColor(0xFF999999);
        } else if (isFree) {
            signupButton.setText("免费报名");
            signupButton.setBackgroundResource(R.drawable.bg_primary_button);
            signupButton.setTextColor(Color.WHITE);
        } else {
            // The double is formatted by Java's own rules, so a payAmount of 9.9 gives 支付9.9报名 and
            // 10 gives 支付10.0报名.
            signupButton.setText("支付" + payAmount + "报名");
            signupButton.setBackgroundResource(R.drawable.bg_primary_button);
            signupButton.setTextColor(Color.WHITE);
        }
    }

    /** 去掉正文开头可能存在的空段落/空白换行/&nbsp;，消除大段留白。 */
    public final String stripEmptyHtml(String html) {
        // Expects non-null input. renderSignupState passes only content it has already checked for
        // null and empty.
        String result = html.trim();
        String prev;
        // Each pass strips only one leading run or empty block, so the loop repeats until nothing
        // changes. "<p>&nbsp;</p><br><p> </p>Hi" becomes "Hi" after two changing passes; a third
        // pass confirms it. The \1 backreference requires a matching close tag, so a paragraph
        // containing nested tags is kept.
        do {
            prev = result;
            result = result
                    // 开头连续的空白或空白实体
                    .replaceFirst("(?is)^(?:\\s|&nbsp;|&#160;|<br\\s*/?>)+", "")
                    // 开头空段落 <p>&nbsp;</p> / <p> </p> / <div></div>
                    .replaceFirst("(?is)^<(p|div)[^>]*>(?:\\s|&nbsp;|&#160;|<br\\s*/?>)*</\\1>", "")
                    .trim();
        } while (!result.equals(prev));
        return result;
    }

    public final void cancelSignup() {
        // Disabled while the request runs so a second tap cannot start another cancel.
        // onCancelResult re-enables it and restores the label.
        signupButton.setEnabled(false);
        signupButton.setText("取消中...");

        viewModel.cancelActivitySignup(activityId).observe(this, this::onCancelResult);
    }

    public final void onCancelResult(ActivitySignupEntity entity) {
        signupButton.setEnabled(true);
        signupButton.setText("取消报名");
        // Codes 0 and 200 both count as success. A null entity or any other code shows the server
        // message, or 取消失败 when there is none.
        if (entity != null && (entity.getCode() == 0 || entity.getCode() == 200)) {
            Toast.makeText(this, "已取消报名", Toast.LENGTH_SHORT).show();
            isSignup = false;
            renderSignupState();
        } else {
            String msg = entity != null && entity.getMsg() != null ? entity.getMsg() : "取消失败";
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Loads an empty page and clears history before destroying the WebView, then nulls the
        // field so later code cannot touch the destroyed view.
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "UTF-8", null);
            webView.clearHistory();
            webView.destroy();
            webView = null;
        }
    }
}
