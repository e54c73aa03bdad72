/*
 * Holds process-wide state for WeChat OpenSDK login, mini program launch and payment, all in
 * static fields. The configuration (app id, mini program ids and pay path) starts from built-in
 * defaults. initConfig can overlay it from the local cache, and applyConfig replaces it with
 * backend values, rebuilds the IWXAPI when the app id changes, and persists the result. Login and
 * pay each keep one pending callback, which the response handler from createEventHandler uses once
 * and then clears. whenReady queues callers while a config fetch is running and releases them when
 * it ends, whether it succeeded or failed.
 */
package app.wechat;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvodex.mi.common.entity.WechatConfigEntity;
import com.renvodex.mi.core.utils.CacheUtils;
import com.renvodex.mi.core.utils.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import app.network.ApiUrls;
import app.network.SessionHolder;

/**
 * 微信能力管理：登录授权、小程序拉起、支付。
 * appId 和小程序原始 ID 从后端动态获取并热更新。
 */
public final class WeChatManager {

    public interface LoginCallback {
        void onSuccess(String code);

        void onError(String message);
    }

    public interface PayCallback {
        void onSuccess();

        void onFail(String message);

        void onCancel();
    }

    /**
     * These values are used only when ApiUrls.isDisabled() is false; otherwise the default helpers
     * return empty strings.
     */
    public static final String defaultAppId = "YOUR_MINI_PROGRAM_APP_ID";
    public static final String defaultOriginalId = "YOUR_MINI_PROGRAM_ORIGINAL_ID";
    public static final String defaultPayPath = "/pageHome/verify/appVerify";

    /**
     * Overwritten by cached config, backend config or a pay request's appId. loadConfigFromCache
     * changes it without rebuilding api, which is why initConfig loads the cache before calling
     * getOrCreateApi.
     */
    public static String appId = "YOUR_WECHAT_APP_ID";
    public static IWXAPI api;
    /**
     * Only one login can be pending at a time. A new login replaces the previous callback, and
     * handleAuthResp clears it after one response.
     */
    public static LoginCallback loginCallback;
    /**
     * Set only for the duration of a sent pay request, and consumed by handlePayResp or removed by
     * clearPayCallback.
     */
    public static PayCallback payCallback;

    // 配置热更新
    public static String miniProgramAppId = defaultMiniProgramAppId();
    /**
     * Filled by the default helpers when the class loads, so they reflect ApiUrls.isDisabled() at
     * that moment. A disabled state leaves the original id empty, and whenReady then starts a
     * fetch.
     */
    public static String miniProgramOriginalId = defaultMiniProgramOriginalId();
    public static String miniProgramPayPath = defaultMiniProgramPayPath();
    /**
     * True from fetchConfig until either result handler runs. It stops a second fetch and tells
     * whenReady to queue instead of fetching.
     */
    public static boolean loadingConfig = false;
    /**
     * Emptied by runPendingCallbacks after each fetch, whether it succeeded or failed.
     */
    public static final List<ReadyCallback> pendingCallbacks = new ArrayList<>();

    public interface ReadyCallback {
        void onReady();
    }

    // -------------------------------------------------------------------------
    // 初始化
    // -------------------------------------------------------------------------

    /**
     * 初始化 API 并拉取后端最新配置。
     */
    public static void init(Context context) {
        // The api is created first with the current appId, so it exists before the fetch;
        // applyConfig may later replace it.
        getOrCreateApi(context);
        fetchConfig(context);
    }

    /**
     * 用户主动登录前调用。确保配置已就绪（appId + 小程序原始 ID）。
     * 已就绪时立即执行回调，否则排队，待拉取结束后再回调。
     */
    public static void whenReady(Context context, ReadyCallback callback) {
        // Ready means both the original id and appId are non-empty. A null callback is not queued,
        // but when config is not ready it still starts a fetch. For example, with an empty
        // original id and no fetch running, the callback is queued and a fetch begins; a second
        // call during that fetch is only queued.
        getOrCreateApi(context);
        if (!TextUtils.isEmpty(miniProgramOriginalId) && !TextUtils.isEmpty(appId)) {
            if (callback != null) callback.onReady();
            return;
        }
        if (loadingConfig) {
            // 已在拉取中，排队等待
            if (callback != null) pendingCallbacks.add(callback);
            return;
        }
        if (callback != null) pendingCallbacks.add(callback);
        fetchConfig(context);
    }

    // -------------------------------------------------------------------------
    // 配置拉取与应用
    // -------------------------------------------------------------------------

    public static void fetchConfig(Context context) {
        // A repeated call while a fetch is running returns here, so only one subscription is
        // active at a time.
        if (loadingConfig) return;
        loadingConfig = true;
        // Both the success handler and the error handler clear loadingConfig and run queued
        // callbacks. After a failed fetch, waiting callers still run, using whatever config is
        // current.
        SessionHolder.getInstance()
                .getStore()
                .getWechatConfig()
                .subscribe(
                        config -> onConfigLoaded(context, config),
                        throwable -> onConfigError(throwable)
                );
    }

    public static void onConfigLoaded(Context context, WechatConfigEntity config) throws Exception {
        loadingConfig = false;
        applyConfig(context, config);
        runPendingCallbacks();
    }

    public static void onConfigError(Throwable throwable) throws Exception {
        loadingConfig = false;
        runPendingCallbacks();
    }

    /**
     * Each backend field replaces the current value only when it is non-empty, so a partial
     * response keeps earlier or cached values. The api is rebuilt only when the app id actually
     * changes, but registerApp runs on every apply. saveConfig then writes every value, including
     * unchanged ones.
     */
    public static synchronized void applyConfig(Context context, WechatConfigEntity config) {
        if (config == null || config.getData() == null) {
            return;
        }
        WechatConfigEntity.Data data = config.getData();
        if (!TextUtils.isEmpty(data.getMiniProgramAppId())) {
            miniProgramAppId = data.getMiniProgramAppId();
        }
        if (!TextUtils.isEmpty(data.getMiniProgramOriginalId())) {
            miniProgramOriginalId = data.getMiniProgramOriginalId();
        }
        if (!TextUtils.isEmpty(data.getMiniProgramPayPath())) {
            miniProgramPayPath = data.getMiniProgramPayPath();
        }
        String newAppId = data.getWechatAppId();
        if (!TextUtils.isEmpty(newAppId) && !newAppId.equals(appId)) {
            appId = newAppId;
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        }
        if (api != null && !TextUtils.isEmpty(appId)) {
            api.registerApp(appId);
        }
        saveConfig();
    }

    public static void runPendingCallbacks() {
        // The list is copied and cleared before any callback runs. A callback that calls whenReady
        // again can then queue into the empty list without disturbing this loop.
        List<ReadyCallback> callbacks = new ArrayList<>(pendingCallbacks);
        pendingCallbacks.clear();
        for (ReadyCallback cb : callbacks) {
            cb.onReady();
        }
    }

    public static String defaultMiniProgramAppId() {
        return ApiUrls.isDisabled() ? "" : defaultAppId;
    }

    public static String defaultMiniProgramOriginalId() {
        return ApiUrls.isDisabled() ? "" : defaultOriginalId;
    }

    public static String defaultMiniProgramPayPath() {
        return ApiUrls.isDisabled() ? "" : defaultPayPath;
    }

    /**
     * Cached values are used only if the stored marker equals CACHED_CONFIG_ENV, which saveConfig
     * writes. A missing marker fails the equals check. Empty cached fields leave the current
     * values as they are.
     */
    public static void loadConfigFromCache() {
        // 缓存中的环境标识与当前环境不一致时，忽略缓存的配置。
        String cachedEnv = CacheUtils.getString("wechat_config_env");
        if (!CACHED_CONFIG_ENV.equals(cachedEnv)) {
            return;
        }

        String cachedAppId = CacheUtils.getString("wechat_app_id");
        String cachedMiniId = CacheUtils.getString("mini_program_app_id");
        String cachedOriginalId = CacheUtils.getString("mini_program_original_id");
        String cachedPayPath = CacheUtils.getString("mini_program_pay_path");
        if (!TextUtils.isEmpty(cachedMiniId)) miniProgramAppId = cachedMiniId;
        if (!TextUtils.isEmpty(cachedOriginalId)) miniProgramOriginalId = cachedOriginalId;
        if (!TextUtils.isEmpty(cachedPayPath)) miniProgramPayPath = cachedPayPath;
        if (!TextUtils.isEmpty(cachedAppId)) appId = cachedAppId;
    }

    public static void initConfig(Context context) {
        loadConfigFromCache();
        getOrCreateApi(context);
    }

    /**
     * Used by pay with the request's appId. A different non-empty id replaces appId and rebuilds
     * api, while an empty or equal id keeps the existing api. In both cases registerApp runs
     * again. For example, with appId "A" and a request for "B", appId becomes "B" and a new api is
     * created. This path does not write the new id to the cache.
     */
    public static synchronized IWXAPI getApiForAppId(Context context, String targetAppId) {
        if (!TextUtils.isEmpty(targetAppId) && !targetAppId.equals(appId)) {
            appId = targetAppId;
            api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId, true);
        } else {
            getOrCreateApi(context);
        }
        if (api != null && !TextUtils.isEmpty(appId)) {
            api.registerApp(appId);
        }
        return api;
    }

    /**
     * Creates and registers the api only once, using whatever appId is current. Later id changes
     * are handled by callers that rebuild api themselves. The application context keeps the static
     * reference from holding an activity.
     */
    public static synchronized IWXAPI getOrCreateApi(Context context) {
        Context appContext = context.getApplicationContext();
        if (api == null) {
            api = WXAPIFactory.createWXAPI(appContext, appId, true);
            api.registerApp(appId);
        }
        return api;
    }

    public static int getDefaultMiniProgramType() {
        return 0;
    }

    /**
     * Every input, including unknown values, maps to the release type, because the release case
     * shares its branch with default.
     */
    public static int convertMiniProgramType(int currentEnvironmentType) {
        switch (currentEnvironmentType) {
            case WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE:
            default:
                return WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        }
    }

    // -------------------------------------------------------------------------
    // 公共配置访问器
    // -------------------------------------------------------------------------

    public static String getMiniProgramAppId() {
        return miniProgramAppId;
    }

    public static String getMiniProgramOriginalId() {
        return miniProgramOriginalId;
    }

    public static String getMiniProgramPayPath() {
        return miniProgramPayPath;
    }

    public static String getAppId() {
        return appId;
    }

    // -------------------------------------------------------------------------
    // 登录
    // -------------------------------------------------------------------------

    public static void login(Context context, LoginCallback callback) {
        // The callback is stored before readiness is awaited, so both early errors from
        // sendLoginRequest and the later auth response reach it.
        loginCallback = callback;
        // 确保配置已就绪再拉起微信
        whenReady(context, () -> sendLoginRequest(context));
    }

    public static void sendLoginRequest(Context context) {
        IWXAPI wxApi = getOrCreateApi(context);
        // notifyError reports only through loginCallback, so a failure here is silent when no
        // login is pending.
        if (!wxApi.isWXAppInstalled()) {
            notifyError("请先安装微信");
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "app_wechat_login";
        // False means the SDK could not dispatch the request, and the caller is told at once
        // instead of waiting for a response.
        if (!wxApi.sendReq(req)) {
            notifyError("无法打开微信登录");
        }
    }

    public static void handleAuthResp(SendAuth.Resp response) {
        // Success needs both ERR_OK and a non-empty code; an ERR_OK response with an empty code is
        // reported as an error.
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            if (!TextUtils.isEmpty(response.code)) {
                if (loginCallback != null) {
                    loginCallback.onSuccess(response.code);
                } else {
                    notifyError("微信登录授权失败");
                }
            } else {
                notifyError("微信登录授权失败");
            }
        } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            notifyError("已取消微信登录");
        } else {
            notifyError(!TextUtils.isEmpty(response.errStr) ? response.errStr : "微信登录失败");
        }
        // Cleared after any outcome, so a later auth response for the same login finds no
        // callback.
        loginCallback = null;
    }

    public static void notifyError(String message) {
        if (loginCallback != null) {
            loginCallback.onError(message);
        }
    }

    // -------------------------------------------------------------------------
    // 小程序拉起
    // -------------------------------------------------------------------------

    public static boolean launchMiniProgram(Context context, String username, String path,
                                            int environmentType, String extData, PayCallback callback) {
        // Checks run in order: missing username, WeChat not installed, then an SDK API value below
        // a fixed threshold. Each failure reports through onFail and returns false without
        // sending. The callback is not stored, so only these immediate failures reach it;
        // handleResp does not route launch responses.
        if (TextUtils.isEmpty(username)) {
            if (callback != null) {
                callback.onFail("小程序原始ID未配置");
            }
            return false;
        }

        IWXAPI wxApi = getOrCreateApi(context);
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail("请先安装微信");
            }
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < 620757000) {
            if (callback != null) {
                callback.onFail("当前微信版本不支持打开小程序");
            }
            return false;
        }

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = username;
        req.path = path;
        req.miniprogramType = convertMiniProgramType(environmentType);
        req.extData = extData;
        // The environment text matches convertMiniProgramType, which always yields the release
        // type.
        Logger.log("WeChatManager", "launch mini program environment=prod, type=" + req.miniprogramType);
        boolean launched = wxApi.sendReq(req);
        if (!launched && callback != null) {
            callback.onFail("无法打开微信小程序");
        }
        return launched;
    }

    // -------------------------------------------------------------------------
    // 微信支付
    // -------------------------------------------------------------------------

    public static boolean pay(Context context, PayReq request, PayCallback callback) {
        if (request == null) {
            if (callback != null) {
                callback.onFail("微信支付参数为空");
            }
            return false;
        }
        // The pay request's own appId decides which api instance sends it, which may switch the
        // shared appId and api.
        IWXAPI wxApi = getApiForAppId(context, request.appId);
        if (!wxApi.isWXAppInstalled()) {
            if (callback != null) {
                callback.onFail("请先安装微信");
            }
            return false;
        }
        if (wxApi.getWXAppSupportAPI() < 0x22000001) {
            if (callback != null) {
                callback.onFail("当前微信版本不支持支付");
            }
            return false;
        }
        // Stored before sendReq so that a response can find it. It is cleared again when the send
        // fails, so a callback that already got onFail is not called a second time.
        payCallback = callback;
        boolean launched = wxApi.sendReq(request);
        if (!launched) {
            payCallback = null;
            if (callback != null) {
                callback.onFail("无法打开微信支付");
            }
        }
        return launched;
    }

    /**
     * Clears the callback only if it is the one pending, so a caller that gave up cannot remove
     * the callback of a newer payment.
     */
    public static void clearPayCallback(PayCallback callback) {
        if (payCallback == callback) {
            payCallback = null;
        }
    }

    // -------------------------------------------------------------------------
    // 统一响应分发
    // -------------------------------------------------------------------------

    public static void handleResp(BaseResp response) {
        // Only auth and pay responses are handled; every other response type is ignored.
        if (response == null) {
            return;
        }
        if (response.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            handleAuthResp((SendAuth.Resp) response);
            return;
        }
        if (response.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            handlePayResp(response);
        }
    }

    public static void handlePayResp(BaseResp response) {
        // Taking the callback and clearing it first means each pay response fires it at most once.
        // A response with nothing pending is dropped.
        PayCallback callback = payCallback;
        payCallback = null;
        if (callback == null) {
            return;
        }
        if (response.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess();
        } else if (response.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFail(!TextUtils.isEmpty(response.errStr) ? response.errStr : "微信支付失败");
        }
    }

    public static IWXAPIEventHandler createEventHandler() {
        // Incoming requests are ignored; only responses are handled, and they go through
        // handleResp.
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq data) {
            }

            @Override
            public void onResp(BaseResp resp) {
                handleResp(resp);
            }
        };
    }

    // -------------------------------------------------------------------------
    // 工具
    // -------------------------------------------------------------------------

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Written with every save and compared on load. Changing this value makes all previously
     * cached config ignored.
     */
    private static final String CACHED_CONFIG_ENV = "https://api.example/api";

    /**
     * Writes the current values, which may still be defaults or cached values when the backend
     * left fields empty.
     */
    public static void saveConfig() {
        // 在每次持久化配置时，同时记录当前的环境标识，用于下次 loadConfigFromCache 时的校验
        CacheUtils.putString("wechat_config_env", CACHED_CONFIG_ENV);
        CacheUtils.putString("wechat_app_id", appId);
        CacheUtils.putString("mini_program_app_id", miniProgramAppId);
        CacheUtils.putString("mini_program_original_id", miniProgramOriginalId);
        CacheUtils.putString("mini_program_pay_path", miniProgramPayPath);
    }
}
