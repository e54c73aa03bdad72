/*
 * Serves two live-kit events over TUICore. The fetch-qualification event loads the commerce
 * qualification state, caches it and broadcasts it as JSON. The open-entry event either opens the
 * goods page directly when asked to skip the check, or loads the state and routes to the goods,
 * audit, rejection or type-selection page. Every request goes through ApiRepository observables
 * held in one CompositeDisposable that release disposes; toasts and activity starts are posted to
 * the main looper. The cached field is shared by each load and read by notifySync and route.
 */
package com.renvodex.mi.live.commerce;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.renvodex.mi.R;
import com.renvodex.mi.live.commerce.view.LiveCommerceAuditActivity;
import com.renvodex.mi.live.commerce.view.LiveCommerceTypeActivity;
import com.renvodex.mi.live.entity.CommerceQualificationStateEntity;
import com.renvodex.mi.live.goods.view.LiveInLiveGoodsActivity;
import com.renvodex.mi.live.goods.view.LivePrepareGoodsActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.common.LiveAnchorOverlayGuard;

import io.reactivex.disposables.CompositeDisposable;

import java.util.HashMap;
import java.util.Map;

import app.network.ApiRepository;
import app.network.SessionHolder;

public final class LiveCommerceScheduler implements ITUINotification {
    private static final String TAG = "LiveCommerce";
    private static volatile LiveCommerceScheduler instance;
    private final Context appContext;
    private final ApiRepository userRepository;
    private final Gson gson = new Gson();
    /**
     * Subscription results are posted here so toasts and activity starts run on the main thread,
     * whatever thread the subscription delivers on.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Latest qualification data, null until the first successful load; overwritten by fetchStatus
     * and refreshBlockedState.
     */
    private CommerceQualificationStateEntity.Data cached;

    public static void init(Context context) {
        if (instance == null) {
            synchronized (LiveCommerceScheduler.class) {
                if (instance == null) instance = new LiveCommerceScheduler(context);
            }
        }
    }

    public static void release() {
        if (instance != null) {
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_FETCH_COMMERCE_QUALIFICATION", instance);
            TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT",
                    "EVENT_SUB_KEY_OPEN_COMMERCE_ENTRY", instance);
            // Disposing the composite cancels in-flight requests so their callbacks no longer
            // toast or start activities.
            instance.disposables.dispose();
            instance = null;
        }
    }

    private LiveCommerceScheduler(Context context) {
        appContext = context.getApplicationContext();
        userRepository = SessionHolder.getInstance().getStore();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_FETCH_COMMERCE_QUALIFICATION", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_OPEN_COMMERCE_ENTRY", this);
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Events from other keys or with an empty sub-key are dropped; unknown sub-keys fall
        // through both branches.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        if (TextUtils.equals("EVENT_SUB_KEY_FETCH_COMMERCE_QUALIFICATION", subKey)) {
            fetchStatus(false, null, false);
        } else if (TextUtils.equals("EVENT_SUB_KEY_OPEN_COMMERCE_ENTRY", subKey)) {
            // String.valueOf turns a missing value into the text "null", which is reset to an
            // empty room id.
            String roomId = param == null ? "" : String.valueOf(param.get("EVENT_PARAM_COMMERCE_ROOM_ID"));
            if ("null".equals(roomId)) roomId = "";
            // Only a Boolean true counts; a string such as "true" is treated as false.
            boolean inLive = param != null && Boolean.TRUE.equals(param.get("EVENT_PARAM_COMMERCE_IN_LIVE"));
            boolean skipQualification = param != null
                    && Boolean.TRUE.equals(param.get("EVENT_PARAM_COMMERCE_SKIP_QUALIFICATION"));
            if (skipQualification) {
                openGoods(roomId, inLive);
            } else {
                fetchStatus(true, roomId, inLive);
            }
        }
    }

    // Loads the qualification state, caches and broadcasts it; routes to the matching page if requested.
    private void fetchStatus(boolean routeAfter, String roomId, boolean inLive) {
        // With routeAfter false the load is silent: failures neither toast nor route, only the
        // error branch logs.
        disposables.add(userRepository.getCommerceQualificationState()
                .subscribe(entity -> {
                    if (entity == null || !entity.isSuccess()) {
                        if (routeAfter) {
                            String message = entity == null
                                    ? appContext.getString(R.string.live_commerce_request_failed)
                                    : entity.getMsg();
                            mainHandler.post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
                        }
                        return;
                    }
                    cached = entity.getData();
                    notifySync();
                    // The posted route reads the cached field when it runs, so a later successful
                    // load can replace the data it routes on.
                    if (routeAfter) mainHandler.post(() -> route(cached, roomId, inLive));
                }, e -> {
                    Log.e(TAG, "fetch qualification failed", e);
                    if (routeAfter) mainHandler.post(() -> Toast.makeText(
                            appContext, appContext.getString(R.string.live_commerce_request_failed), Toast.LENGTH_SHORT).show());
                }));
    }

    // Status 0: pending review, 1: deposit needed, 2: rejected.
    private void route(CommerceQualificationStateEntity.Data data, String roomId, boolean inLive) {
        // canSell is checked before any status, and each status branch also accepts its matching
        // flag. Example: status 5 with no flags set opens the type-selection page, as does null
        // data.
        if (data == null) {
            open(LiveCommerceTypeActivity.class, null);
            return;
        }
        if (data.isCanSell()) {
            checkThenOpenGoods(roomId, inLive);
            return;
        }
        if (data.getStatus() == 0 || data.isPendingReview()) {
            openAudit(0, roomId, inLive, "");
        } else if (data.getStatus() == 1 || data.needsDeposit()) {
            openAudit(1, roomId, inLive, "");
        } else if (data.getStatus() == 2 || data.isRejected()) {
            openRejected(roomId, inLive, data.getRejectReason());
        } else {
            open(LiveCommerceTypeActivity.class, null);
        }
    }

    private void checkThenOpenGoods(String roomId, boolean inLive) {
        // A second server check runs even when the cached state says selling is allowed; codes 0
        // and 200 both pass.
        disposables.add(userRepository.checkCommerceQualification()
                .subscribe(entity -> {
                    if (entity == null || (entity.getCode() != 0 && entity.getCode() != 200)) {
                        String message = entity == null
                                ? appContext.getString(R.string.live_commerce_request_failed)
                                : entity.getMsg();
                        mainHandler.post(() -> {
                            Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show();
                            // After the failure toast the state is reloaded so the user can be
                            // sent to the page matching the new status.
                            refreshBlockedState(roomId, inLive);
                        });
                        return;
                    }
                    mainHandler.post(() -> openGoods(roomId, inLive));
                }, e -> {
                    Log.e(TAG, "check qualification failed", e);
                    mainHandler.post(() -> Toast.makeText(
                            appContext, appContext.getString(R.string.live_commerce_request_failed), Toast.LENGTH_SHORT).show());
                }));
    }

    private void refreshBlockedState(String roomId, boolean inLive) {
        disposables.add(userRepository.getCommerceQualificationState()
                .subscribe(entity -> {
                    if (entity == null || !entity.isSuccess() || entity.getData() == null) return;
                    cached = entity.getData();
                    notifySync();
                    // If the refreshed state is ready, nothing more happens; the toast is the only
                    // feedback.
                    if (!cached.isReady()) mainHandler.post(() -> route(cached, roomId, inLive));
                }, e -> Log.e(TAG, "refresh qualification failed", e)));
    }

    private void openRejected(String roomId, boolean inLive, String rejectReason) {
        // A reason already in the state is used directly; otherwise it is fetched separately.
        if (!TextUtils.isEmpty(rejectReason)) {
            openAudit(2, roomId, inLive, rejectReason);
            return;
        }
        disposables.add(userRepository.getLiveCommerceQualification()
                .subscribe(entity -> {
                    String reason = entity == null || entity.getData() == null
                            ? "" : entity.getData().getRejectReason();
                    mainHandler.post(() -> openAudit(2, roomId, inLive, reason));
                }, e -> mainHandler.post(() -> openAudit(2, roomId, inLive, ""))));
    }

    private void openGoods(String roomId, boolean inLive) {
        if (inLive) {
            // Called only on the in-live path, before the in-live goods page starts.
            LiveAnchorOverlayGuard.armSkipPushRestart();
            Intent intent = new Intent(appContext, LiveInLiveGoodsActivity.class);
            intent.putExtra("roomId", roomId);
            start(intent);
        } else {
            Intent intent = new Intent(appContext, LivePrepareGoodsActivity.class);
            intent.putExtra("roomId", roomId);
            start(intent);
        }
    }

    /**
     * The mode extra carries the route: 0 pending review, 1 deposit needed, 2 rejected.
     */
    private void openAudit(int route, String roomId, boolean inLive, String rejectReason) {
        Intent intent = new Intent(appContext, LiveCommerceAuditActivity.class);
        intent.putExtra("mode", route);
        intent.putExtra("roomId", roomId);
        intent.putExtra("inLive", inLive);
        // The reason extra is left out entirely when empty.
        if (!TextUtils.isEmpty(rejectReason)) {
            intent.putExtra("rejectReason", rejectReason);
        }
        start(intent);
    }

    private void open(Class<?> cls, Intent intent) {
        // A null intent means a bare intent is built for the given class.
        start(intent == null ? new Intent(appContext, cls) : intent);
    }

    private void start(Intent intent) {
        // Every start adds NEW_TASK because the application context launches the activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void notifySync() {
        Map<String, Object> param = new HashMap<>();
        // Before any successful load the cached field is null, which Gson serializes as "null".
        param.put("EVENT_PARAM_COMMERCE_STATUS_JSON", gson.toJson(cached));
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT",
                "EVENT_SUB_KEY_SYNC_COMMERCE_QUALIFICATION", param);
    }
}
