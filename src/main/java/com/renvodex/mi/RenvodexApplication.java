/*
 * Sets up process-wide services in a gated order. onCreate runs in every process and configures
 * night mode, routing and screen-size adaptation; only in the main process does it start MMKV and,
 * if the stored privacy flag is already set, push. The fuller setup (core services, push, live
 * modules, calls) goes through initAfterPrivacyAgreed, either called directly or from an idle
 * handler queued by scheduleDeferredInit, and imInitialized makes it run to completion once. The
 * live-module objects kept in fields let initLiveModules skip repeats, and onTerminate releases
 * and clears them. The class is also MMKV's handler, choosing recovery for damaged files and
 * receiving its redirected logs.
 */
package com.renvodex.mi;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Process;

import androidx.appcompat.app.AppCompatDelegate;

import com.alibaba.android.arouter.launcher.ARouter;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.im.call.IMCallManager;
import com.renvodex.mi.live.LivePipAutoSizeGuard;
import com.renvodex.mi.live.access.AppLiveEntryGuard;
import com.renvodex.mi.live.audience.LiveAnchorSheetScheduler;
import com.renvodex.mi.live.audience.LiveAudienceProfileScheduler;
import com.renvodex.mi.live.audience.LiveCommunityProfileNavigator;
import com.renvodex.mi.live.commerce.LiveCommerceScheduler;
import com.renvodex.mi.live.coupon.LiveCouponScheduler;
import com.renvodex.mi.live.cover.AppLiveCoverUploadDelegate;
import com.renvodex.mi.live.cover.AppLiveRoomInfoUpdateDelegate;
import com.renvodex.mi.live.faq.LiveFaqNavigator;
import com.renvodex.mi.live.follow.LiveFanStatusScheduler;
import com.renvodex.mi.live.gift.LiveGiftScheduler;
import com.renvodex.mi.live.kick.LiveKickDispatcher;
import com.renvodex.mi.live.like.LiveLikeDispatcher;
import com.renvodex.mi.live.mute.LiveMuteDispatcher;
import com.renvodex.mi.live.notice.LiveNoticeScheduler;
import com.renvodex.mi.live.prepare.LivePrepareFriendScheduler;
import com.renvodex.mi.live.product.LiveCommerceNavigationDispatcher;
import com.renvodex.mi.live.product.LiveProductPurchaseDispatcher;
import com.renvodex.mi.live.product.LiveProductScheduler;
import com.renvodex.mi.live.report.LiveReportDispatcher;
import com.renvodex.mi.live.service.BuglyService;
import com.renvodex.mi.live.setting.LiveRoomSettingScheduler;
import com.renvodex.mi.live.share.LiveShareDispatcher;
import com.renvodex.mi.live.start.LiveRoomStartScheduler;
import com.renvodex.mi.live.statistics.LiveStatisticsScheduler;
import com.renvodex.mi.live.vip.LiveAudienceVipDispatcher;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVHandler;
import com.tencent.mmkv.MMKVLogLevel;
import com.tencent.mmkv.MMKVRecoverStrategic;
import com.tencent.qcloud.tim.push.config.TIMPushConfig;
import com.callanex.uikit.livekit.livestream.AnchorCoverUploadController;
import com.callanex.uikit.livekit.livestream.AnchorRoomInfoUpdateController;
import com.callanex.uikit.livekit.livestream.VideoLiveKit;

import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.unit.Subunits;

import app.push.TimPushManager;

import app.wechat.WeChatManager;

public class RenvodexApplication extends Application implements MMKVHandler {

    /**
     * Set in onCreate, so getApplication returns null if called before then.
     */
    public static RenvodexApplication instance;
    /**
     * Set only at the end of initMmkv, so the onCreate call and the initCoreServices call
     * configure MMKV once.
     */
    public boolean mmkvInitialized;
    public boolean imInitialized;   // IM 初始化标志，防止隐私协议同意后重复初始化

    public static Application getApplication() {
        return instance;
    }

    /**
     * 获取当前应用的 SHA-1 签名
     */
    public static String getSignatureSha1(Context context) {
        // Hashes the first signing certificate with SHA-1 and joins the bytes as uppercase hex
        // pairs separated by colons, e.g. bytes 0x0A, 0xFF give "0A:FF"; any exception yields
        // null.
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops sign extension, so byte -1 becomes "FF" rather than
                // "FFFFFFFF".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(Locale.US);
                // Pads single digits, e.g. 0x0A gives "A", written as "0A".
                if (appendString.length() == 1) hexString.append("0");
                hexString.append(appendString);
                hexString.append(":");
            }
            String result = hexString.toString();
            // Drops the trailing colon; a 20-byte digest gives 20 pairs and 19 colons, 59
            // characters.
            return result.substring(0, result.length() - 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void attachBaseContext(Context base) {
        // Both push settings are applied before super.attachBaseContext, turning off automatic
        // push registration and the library's own notification-permission request; push is then
        // started only through TimPushManager.init.
        TIMPushConfig.getInstance().setAutoRegisterPush(false);
        TIMPushConfig.getInstance().enableRequestPostNotificationPermission(false);
        super.attachBaseContext(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The served location SDK (7.2.8) has no privacy switch (setUserAgreePrivacy came later);
        // it collects nothing until HomeLocationRequest asks TencentLocationManager for updates.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);

        instance = this;

        RouteTables.load();
        ARouter.init(this);
        // Screen adaptation is configured in every process, with dp, sp and millimetre subunits
        // enabled.
        AutoSize.initCompatMultiProcess(this);
        AutoSizeConfig.getInstance()
                .getUnitsManager()
                .setSupportDP(true)
                .setSupportSP(true)
                .setSupportSubunits(Subunits.MM);
        LivePipAutoSizeGuard.install(this);
        // 仅在主进程初始化 MMKV 与推送
        String processName = getCurrentProcessName();
        // When the process name can't be found, "" never equals the package name, so MMKV and push
        // are skipped in that case.
        if (processName.equals(getApplicationInfo().packageName)) {
            initMmkv();
            boolean agreed = CacheUtils.getBoolean("privacy_agreed");
            // Covers launches where consent was stored earlier; consent given during this run goes
            // through initAfterPrivacyAgreed instead.
            if (agreed) {
                TimPushManager.init(this);
            }
        }
    }

    /**
     * 获取当前进程名（用于多进程初始化判断）
     */
    public final String getCurrentProcessName() {
        // Finds the entry in the running-process list whose pid matches this process and returns
        // "" if the service, the list or a match is missing.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return "";
        }
        int myPid = Process.myPid();
        List<ActivityManager.RunningAppProcessInfo> runningApps = am.getRunningAppProcesses();
        if (runningApps == null) {
            return "";
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningApps) {
            if (processInfo.pid == myPid) {
                return processInfo.processName;
            }
        }
        return "";
    }

    public final synchronized void initLiveModules() {
        // coverUploadDelegate is assigned only after every init below has run, so it serves as the
        // once-guard: a completed run makes later calls return, while a run that throws midway
        // leaves it null and the next call starts over.
        if (coverUploadDelegate != null) {
            return;
        }
        LiveProductScheduler.init(this);
        LiveProductPurchaseDispatcher.init(this);
        LiveCommerceNavigationDispatcher.init(this);
        LiveFaqNavigator.init(this);
        LiveCommunityProfileNavigator.init(this);
        LiveShareDispatcher.init(this);
        LiveLikeDispatcher.init();
        LiveAudienceVipDispatcher.init();
        LiveCouponScheduler.init();
        LiveFanStatusScheduler.init();
        LiveStatisticsScheduler.init();
        LiveAudienceProfileScheduler.init();
        LiveAnchorSheetScheduler.init();
        LivePrepareFriendScheduler.init();
        LiveKickDispatcher.init();
        LiveReportDispatcher.init();
        LiveMuteDispatcher.init();
        LiveRoomSettingScheduler.init();
        LiveRoomStartScheduler.init();
        LiveCommerceScheduler.init(this);
        LiveGiftScheduler.init(this);
        // Kept in a field so onTerminate can release it and unregister it from VideoLiveKit.
        liveEntryGuard = new AppLiveEntryGuard(this);
        VideoLiveKit.Companion.setLiveEntryGuard(liveEntryGuard);
        LiveNoticeScheduler.init(this);
        coverUploadDelegate = new AppLiveCoverUploadDelegate(this);
        AnchorCoverUploadController.INSTANCE.setDelegate(coverUploadDelegate);
        roomInfoUpdateDelegate = new AppLiveRoomInfoUpdateDelegate();
        AnchorRoomInfoUpdateController.INSTANCE.setDelegate(roomInfoUpdateDelegate);
    }

    /**
     * 初始化腾讯 MMKV 键值存储。
     */
    public synchronized void initMmkv() {
        if (mmkvInitialized) {
            return;
        }
        // Storage lives in an "mmkv" folder under the app's private files directory.
        String dir = getFilesDir().getAbsolutePath() + "/mmkv";
        MMKV.initialize(this, dir);
        // Registering this object routes MMKV's recovery decisions and log redirection to the
        // callbacks below.
        MMKV.registerHandler(this);
        MMKV.setLogLevel(MMKVLogLevel.LevelWarning);
        mmkvInitialized = true;
    }

    /**
     * 隐私协议同意后初始化各项服务，此处再次校验是否已同意。
     */
    public synchronized void initAfterPrivacyAgreed() {
        // Runs core services (MMKV, WeChat config, BuglyService), then push, live modules and the
        // call manager; imInitialized is set only after all succeed, so a failure leaves it false
        // and a later call retries from the start.
        if (imInitialized) {
            return;
        }
        // The flag is read again here because a queued idle handler may run this later than the
        // check that queued it.
        if (!CacheUtils.getBoolean("privacy_agreed")) {
            return;
        }
        // Being synchronized keeps a direct call and the idle-handler call from running these
        // steps at the same time.
        initCoreServices();
        TimPushManager.init(this);
        initLiveModules();
        IMCallManager.getInstance().init(this);
        imInitialized = true;
    }

    public void scheduleDeferredInit() {
        // The same checks as initAfterPrivacyAgreed are made up front so nothing is queued when
        // there is nothing to do.
        if (imInitialized || !CacheUtils.getBoolean("privacy_agreed")) {
            return;
        }
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            return;
        }
        // The handler fires when the main thread's queue goes idle; runDeferredInit returning
        // false removes it after that one run.
        mainLooper.getQueue().addIdleHandler(() -> runDeferredInit());
    }

    public final void initCoreServices() {
        initMmkv();
        WeChatManager.initConfig(this);
        BuglyService.init(this);
    }

    // 主线程空闲时执行一次初始化，返回 false 以移除该 IdleHandler
    public final boolean runDeferredInit() {
        initAfterPrivacyAgreed();
        return false;
    }
    
    /**
     * These three are non-null from initLiveModules until onTerminate clears them.
     */
    public AppLiveEntryGuard liveEntryGuard;
    public AppLiveCoverUploadDelegate coverUploadDelegate;
    public AppLiveRoomInfoUpdateDelegate roomInfoUpdateDelegate;

    @Override
    public MMKVRecoverStrategic onMMKVCRCCheckFail(String mmapID) {
        // For both a CRC mismatch and a bad file length, MMKV is told to recover what it can
        // rather than discard the file.
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public MMKVRecoverStrategic onMMKVFileLengthError(String mmapID) {
        return MMKVRecoverStrategic.OnErrorRecover;
    }

    @Override
    public boolean wantLogRedirecting() {
        // Returning true sends MMKV's log output to mmkvLog instead of its default logging.
        return true;
    }

    @Override
    public void mmkvLog(MMKVLogLevel level, String file, int line, String function, String message) {
        // Every level case only breaks, so redirected MMKV messages are dropped.
        switch (level) {
            case LevelDebug:
                break;
            case LevelInfo:
                break;
            case LevelWarning:
                break;
            case LevelError:
                break;
            case LevelNone:
                break;
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Static modules are released first; the three instance objects after them are each
        // released, nulled and unregistered from their controllers.
        LiveNoticeScheduler.release();
        LiveProductScheduler.release();
        LiveProductPurchaseDispatcher.release();
        LiveCommerceNavigationDispatcher.release();
        LiveCouponScheduler.release();
        LiveFaqNavigator.release();
        LiveCommunityProfileNavigator.release();
        LiveLikeDispatcher.release();
        LiveShareDispatcher.release();
        LiveAudienceVipDispatcher.release();
        LiveStatisticsScheduler.release();
        LiveFanStatusScheduler.release();
        LiveAnchorSheetScheduler.release();
        LiveKickDispatcher.release();
        LiveMuteDispatcher.release();
        LiveRoomSettingScheduler.release();
        LiveRoomStartScheduler.release();
        LiveCommerceScheduler.release();
        LiveGiftScheduler.release();
        if (liveEntryGuard != null) {
            liveEntryGuard.release();
            liveEntryGuard = null;
        }
        // The controllers are cleared even when the fields were already null, e.g. if
        // initLiveModules never ran.
        VideoLiveKit.Companion.setLiveEntryGuard(null);
        if (coverUploadDelegate != null) {
            coverUploadDelegate.release();
            coverUploadDelegate = null;
        }
        AnchorCoverUploadController.INSTANCE.setDelegate(null);
        if (roomInfoUpdateDelegate != null) {
            roomInfoUpdateDelegate.release();
            roomInfoUpdateDelegate = null;
        }
        AnchorRoomInfoUpdateController.INSTANCE.setDelegate(null);
    }
}
