/*
 * Runs the launch screen. It first reads the cached login status and user status. If
 * privacy_agreed has not been stored, it shows the privacy dialog. Otherwise it shows the splash
 * image, starts the countdown, parses any deep link, prefetches home modules and warms up IM.
 * Every way forward (countdown expiry, skip click, onAgree, onConfirm) ends in gotoMain, and its
 * mainPageOpened guard opens HomeActivity at most once per instance. One Handler drives a reused
 * once-per-second Runnable, which onDestroy removes. The splash config fetched from the server is
 * saved and its image preloaded, while the image shown now comes from the config cached earlier.
 */
package com.renvodex.mi.auth.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.renvodex.mi.RenvodexApplication;
import com.renvodex.mi.R;
import com.renvodex.mi.common.entity.AppSplashConfigEntity;
import com.renvodex.mi.common.entity.HomeModuleEntity;
import com.renvodex.mi.common.entity.StatusCode;
import com.renvodex.mi.core.network.UserViewModel;
import com.renvodex.mi.core.utils.HomeModuleCache;
import com.renvodex.mi.core.utils.Logger;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.PrivacyPolicyDialog;
import com.renvodex.mi.core.utils.SplashConfigHelper;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.live.service.IMLoginHelper;
import com.renvodex.mi.mall.home.view.HomeActivity;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.SessionControllerHolder;
import app.dialog.ConfirmDialogUtils;
import dialog.PermissionDialog;
import app.dialog.WebViewDialog;
import app.network.ApiUrls;

/**
 * Receives the agree, disagree, show-details, reject, confirm and cancel callbacks of the privacy
 * and web-view dialog listener interfaces.
 */
public class SplashActivity extends AppCompatActivity implements PrivacyPolicyDialog.PrivacyPolicyListener, WebViewDialog.ActionListener {
    /**
     * Used when no splash config is cached, and restored after a countdown reaches zero.
     */
    public static final int DEFAULT_COUNTDOWN_SECONDS = 3;
    public static final int SPLASH_CONFIG_TYPE = 1;
    public TextView countdownText;
    public TextView closeText;
    public LinearLayout countdownLayout;
    public ImageView splashBg;
    /**
     * Remaining seconds shown in the countdown pill. loadSplashImage overwrites it with the cached
     * config's duration before startCountdown reads it.
     */
    public int countdown = DEFAULT_COUNTDOWN_SECONDS;
    /**
     * Set to "1" or "2" by syncUserStatus once a token name is known; until then it holds whatever
     * was cached under "userstatus".
     */
    public String userStatus;
    public String privacyAgreement;
    public StatusCode loginStatus;
    public Handler handler;
    public Runnable pendingRunnable;
    public Runnable countdownRunnable;
    /**
     * Becomes true the first time gotoMain gets past its guard, so later callers return without
     * starting HomeActivity again.
     */
    public boolean mainPageOpened;
    /**
     * Empty means no pending live room. It is cleared once handed to HomeActivity.
     */
    public String deepLinkLiveId = "";

    public static String AGREE_PRIVACY_POLICY_DIALOG_KEY = "agree_privacy_policy_dialog_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_activity);
        ImmersionBar.with(this).transparentBar().fullScreen(true).statusBarDarkFont(false).hideBar(BarHide.FLAG_HIDE_BAR).init();
        init();
    }

    private void init() {
        countdownText = findViewById(R.id.tv_countdown);
        closeText = findViewById(R.id.tv_close);
        countdownLayout = findViewById(R.id.ll_time);
        splashBg = findViewById(R.id.iv_splash_bg);
        // Both cached values are read before syncUserStatus, because that method needs loginStatus
        // with a non-empty token name.
        userStatus = CacheUtils.get("userstatus", String.class);
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        Logger.d("SplashActivity", "init userstatus=" + userStatus + " tokenName="
                + (loginStatus != null && loginStatus.getData() != null ? loginStatus.getData().getTokenName() : "null")
                + " hasToken=" + (loginStatus != null && loginStatus.getData() != null && !TextUtils.isEmpty(loginStatus.getData().getTokenValue())));
        syncUserStatus();
        privacyAgreement = CacheUtils.get("PrivacyAgreement", String.class);
        // Tapping the countdown pill or the close text skips the rest of the countdown and goes
        // straight to gotoMain.
        View.OnClickListener skipListener = v -> onSkipClick(v);
        countdownLayout.setOnClickListener(skipListener);
        closeText.setOnClickListener(skipListener);
        // Until privacy_agreed is stored, no splash config request, home module request or IM
        // warmup runs; that path reaches the home screen only through onAgree.
        if (!CacheUtils.getBoolean("privacy_agreed")) {
            showPrivacyDialog();
        } else {
            // The order matters: loadSplashAd sets countdown from the cached config before
            // startCountdown reads it.
            loadSplashAd();
            handleDeepLink();
            observeHomeModule();
            warmupIm();
        }
    }

    /**
     * A cached config supplies both the image and the countdown length. Without one, the bundled
     * splash drawable and 3 seconds are used. A failed Glide load also falls back to the bundled
     * drawable.
     */
    public final void loadSplashImage() {
        AppSplashConfigEntity.AppSplashConfigVo cachedConfig = SplashConfigHelper.getSplashConfig();
        if (cachedConfig == null) {
            countdown = DEFAULT_COUNTDOWN_SECONDS;
            splashBg.setImageResource(R.drawable.splash);
            return;
        }

        // A duration of 0 or less makes startCountdown call gotoMain at once, with no ticks.
        countdown = cachedConfig.getDuration();
        String imageUrl = ApiUrls.normalizeUrl(cachedConfig.getImageUrl());
        Glide.with(this)
                .load(imageUrl)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(R.drawable.splash)
                .dontAnimate()
                .into(splashBg);
    }

    public final void cancelCountdown() {
        if (handler != null && countdownRunnable != null) {
            handler.removeCallbacks(countdownRunnable);
        }
    }

    /**
     * The null checks let this run even if startCountdown never created the handler, as on the
     * privacy-dialog path.
     */
    public final void cancelAllCallbacks() {
        cancelCountdown();
        if (handler != null && pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
        }
    }

    /**
     * The single exit to HomeActivity. It stops the countdown, parses the current intent's deep
     * link again, and re-derives userStatus from the freshly read LoginSms cache entry. It then
     * hands over any live id and finishes the splash.
     */
    public void gotoMain() {
        // isFinishing covers calls after onDisagree, onCancel or the settings shortcut have
        // already finished the activity.
        if (mainPageOpened || isFinishing()) {
            return;
        }
        mainPageOpened = true;
        // Stops further ticks. A tick that still ran would be stopped by mainPageOpened anyway.
        cancelCountdown();
        // Parsing again picks up an intent delivered through onNewIntent after init.
        handleDeepLink();

        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        Logger.d("SplashActivity", "gotoMain statusCode tokenName="
                + (loginStatus != null && loginStatus.getData() != null ? loginStatus.getData().getTokenName() : "null")
                + " hasToken=" + (loginStatus != null && loginStatus.getData() != null && !TextUtils.isEmpty(loginStatus.getData().getTokenValue()))
                + " userstatus(before sync)=" + userStatus);
        syncUserStatus();
        Intent intent = new Intent(this, HomeActivity.class);
        if (!TextUtils.isEmpty(deepLinkLiveId)) {
            intent.putExtra("extra_deep_link_live_id", deepLinkLiveId);
            // Cleared after use so a later gotoMain call does not pass the same live id again.
            deepLinkLiveId = "";
        }
        startActivity(intent);
        finish();
    }

    public final void initApplication() {
        ((RenvodexApplication) getApplication()).initMmkv();
    }

    public final void prepareApplication() {
        initApplication();
    }

    /**
     * Re-reads LoginSms and syncs userStatus before gotoMain, which repeats both steps itself.
     */
    public final void onSkipClick(View view) {
        loginStatus = CacheUtils.get("LoginSms", StatusCode.class);
        syncUserStatus();
        Logger.d("SplashActivity", "skip click userstatus=" + userStatus);
        gotoMain();
    }

    /**
     * Ignores a null or unsuccessful response. The data is passed to saveSplashConfig before its
     * own null check, so a successful response without data is still saved. The preload uses the
     * application context, so the disk-cache download is not bound to this activity's lifecycle.
     */
    public final void handleSplashConfig(AppSplashConfigEntity configEntity) {
        if (configEntity == null || !StatusCodeUtils.isSuccess(configEntity.getCode())) {
            return;
        }

        AppSplashConfigEntity.AppSplashConfigVo configData = configEntity.getData();
        SplashConfigHelper.saveSplashConfig(configData);

        if (configData == null || TextUtils.isEmpty(configData.getImageUrl())) {
            return;
        }

        String imageUrl = ApiUrls.normalizeUrl(configData.getImageUrl());
        com.bumptech.glide.Glide.with(getApplicationContext())
                .load(imageUrl)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                .preload();
    }

    /**
     * Only a successful response that carries data reaches HomeModuleCache; anything else leaves
     * the cache as it was.
     */
    public static void handleHomeModule(HomeModuleEntity moduleEntity) {
        if (moduleEntity == null || !StatusCodeUtils.isSuccess(moduleEntity.getCode()) || moduleEntity.getData() == null) {
            return;
        }
        HomeModuleCache.cacheModuleData(moduleEntity);
    }

    /**
     * ViewModelProvider returns the same UserViewModel instance for both observe methods within
     * this activity. Each LiveData observer is removed when the activity is destroyed.
     */
    public final void observeHomeModule() {
        new ViewModelProvider(this)
                .get(UserViewModel.class)
                .loadHomeModule()
                .observe(this, SplashActivity::handleHomeModule);
    }

    public final void observeSplashConfig() {
        new ViewModelProvider(this)
                .get(UserViewModel.class)
                .getAppSplashCurrent(SPLASH_CONFIG_TYPE)
                .observe(this, this::handleSplashConfig);
    }

    /**
     * The cached image and countdown start first; the fresh config request runs in parallel and
     * only updates the cache and preload.
     */
    public final void loadSplashAd() {
        loadSplashImage();
        startCountdown();
        observeSplashConfig();
    }

    /**
     * Declining the policy closes the splash without opening the home screen.
     */
    @Override
    public void onDisagree() {
        finish();
    }

    public final void handleDeepLink() {
        Intent intent = getIntent();

        String scheme = intent.getScheme();
        String action = intent.getAction();
        Uri uri = intent.getData();

        if (uri != null && !TextUtils.isEmpty(scheme) && Intent.ACTION_VIEW.equals(action)) {
            String uriString = uri.toString();
            String dataString = uriString.replace(scheme + "://", "");
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(dataString);
                String liveId = jsonObject.optString("liveid");
                String type = jsonObject.optString("type");
                String token = jsonObject.optString("access_token");
                if (!TextUtils.isEmpty(liveId)) {
                    deepLinkLiveId = liveId;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The positive button opens this app's system settings page in a new task and finishes the
     * splash.
     */
    public void showPermissionRationale() {
        ConfirmDialogUtils.show(getSupportFragmentManager(), "", getResources().getString(R.string.permission_rationale),
                new PermissionDialog.Callback() {
                    @Override
                    public void onPositiveClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", getPackageName(), null));
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        finish();
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * Confirming proceeds to the home screen through the same guarded path as the countdown.
     */
    @Override
    public void onConfirm() {
        gotoMain();
    }

    public void reloadDeepLink() {
        handleDeepLink();
    }

    /**
     * setIntent is needed because handleDeepLink reads getIntent(), which would otherwise still
     * return the intent that first launched the activity.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleDeepLink();
    }

    @Override
    public void onDestroy() {
        // Removing the callbacks keeps a pending tick from calling gotoMain on a destroyed
        // activity.
        cancelAllCallbacks();
        super.onDestroy();
    }

    @Override
    public void onCancel() {
        finish();
    }

    /**
     * Shows a new dialog instance unless the cached PrivacyAgreement string is exactly "1". That
     * string is separate from the privacy_agreed boolean that init checks.
     */
    public final void showPrivacyDialog() {
        privacyAgreement = CacheUtils.get("PrivacyAgreement", String.class);
        if (TextUtils.isEmpty(privacyAgreement) || !privacyAgreement.equals("1")) {
            PrivacyPolicyDialog.newInstance().show(getSupportFragmentManager(), "dialog");
        }
    }

    /**
     * Storing privacy_agreed makes the next launch skip the dialog and run the splash path. On
     * this first-agreement path, the countdown, splash config and IM warmup are not started; the
     * activity goes straight to gotoMain.
     */
    @Override
    public void onAgree() {
        CacheUtils.put("privacy_agreed", true);
        observeHomeModule();
        gotoMain();
    }

    /**
     * Opens the privacy policy URL through extra_rule_url, so WebviewActivity fetches it as rule
     * text. It then calls showPrivacyDialog again so the choice is still pending.
     */
    @Override
    public void onShowDetails() {
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule6);  // 传递完整URL（WebviewActivity内部会解析）
        intent.putExtra("extra_title", getResources().getString(R.string.privacy_policy_title));
        startActivity(intent);
        showPrivacyDialog();
    }

    @Override
    public void onReject() {
        // Same flow as onShowDetails, but opens the service agreement URL with its own title.
        Intent intent = new Intent(this, WebviewActivity.class);
        intent.putExtra("extra_rule_url", ApiUrls.activityRule5);  // 传递完整URL（WebviewActivity内部会解析）
        intent.putExtra("extra_title", getResources().getString(R.string.service_agreement_title));
        startActivity(intent);
        showPrivacyDialog();
    }

    /**
     * The Handler is created lazily on the calling thread, which is the UI thread here. The first
     * tick is posted one second after the starting value is shown. Example with countdown 3: "3s"
     * is shown, then ticks show "2s" and "1s", and the third tick reaches 0 and calls gotoMain,
     * about three seconds in all.
     */
    public final void startCountdown() {
        if (handler == null) {
            handler = new Handler();
        }
        if (countdown <= 0) {
            gotoMain();
            return;
        }

        countdownText.setText(countdown + "s");
        countdownLayout.setVisibility(View.VISIBLE);
        // The Runnable is built once and reused, so cancelCountdown and cancelAllCallbacks can
        // remove it by reference.
        if (countdownRunnable == null) {
            countdownRunnable = new Runnable() {
                @Override
                public void run() {
                    countdown--;

                    if (countdown > 0) {
                        countdownText.setText(countdown + "s");
                        countdownLayout.setVisibility(View.VISIBLE);
                        handler.postDelayed(this, 1000);
                    } else {
                        // After gotoMain, the pill is hidden and countdown reset to 3, so a later
                        // startCountdown begins from the default again.
                        gotoMain();
                        handler.removeCallbacks(this);
                        countdownText.setText("");
                        countdownLayout.setVisibility(View.GONE);
                        countdown = DEFAULT_COUNTDOWN_SECONDS;
                    }
                }
            };
        }

        handler.postDelayed(countdownRunnable, 1000);
    }

    /**
     * 同步 userstatus 与 LoginSms 中的 tokenName
     * me_token 对应 userstatus=2，其他情况为 1
     */
    public final void syncUserStatus() {
        // With no cached login data or an empty token name, userStatus keeps its previous value
        // and SessionControllerHolder is left untouched.
        if (loginStatus == null || loginStatus.getData() == null) {
            Logger.d("SplashActivity", "syncUserStatusFromToken skip: status null");
            return;
        }

        String tokenName = loginStatus.getData().getTokenName();
        if (TextUtils.isEmpty(tokenName)) {
            Logger.d("SplashActivity", "syncUserStatusFromToken tokenName empty");
            return;
        }

        // The comparison ignores case, so "ME_TOKEN" also gives "2"; any other non-empty name,
        // such as "user_token", gives "1".
        String newStatus = "me_token".equalsIgnoreCase(tokenName) ? "2" : "1";
        // SessionControllerHolder is written only when the derived value differs from the current one.
        if (!TextUtils.equals(newStatus, userStatus)) {
            userStatus = newStatus;
            SessionControllerHolder.getInstance().setUserStatus(userStatus);
            Logger.d("SplashActivity", "syncUserStatusFromToken update userstatus=" + userStatus);
        } else {
            Logger.d("SplashActivity", "syncUserStatusFromToken keep userstatus=" + userStatus);
        }
    }

    /**
     * Reached only from init after privacy_agreed is set. The application's post-agreement init
     * runs before IMLoginHelper.warmup.
     */
    public final void warmupIm() {
        ((RenvodexApplication) getApplication()).initAfterPrivacyAgreed();
        IMLoginHelper.warmup(this);
    }
}
