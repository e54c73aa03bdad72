/*
 * Turns live-room product events received through TUICore into shopping actions. These actions are
 * fetching goods details, showing a detail or spec sheet over the foreground activity, adding
 * items to the cart and opening order confirmation. A single instance created by init registers
 * for the event and for activity lifecycle callbacks. Those callbacks keep a weak reference to the
 * latest resumed activity, which hosts the sheets; when none is usable, the purchase paths launch
 * the product detail screen from the application context instead. Repository subscriptions are
 * collected in one CompositeDisposable that release clears, and sheet and toast work is posted to
 * a main-looper Handler.
 */
package com.renvodex.mi.live.product;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.renvodex.mi.common.entity.DataEntity;
import com.renvodex.mi.core.utils.LoginUtils;
import com.renvodex.mi.core.utils.StatusCodeUtils;
import com.renvodex.mi.live.store.LiveRoomContextStore;
import com.renvodex.mi.live.util.LiveToastFilter;
import com.renvodex.mi.mall.payment.entity.ShoppingCartAddRequest;
import com.renvodex.mi.mall.payment.view.ConfirmTheOrderActivity;
import com.renvodex.mi.mall.product.entity.GoodsDetailEntity;
import com.renvodex.mi.mall.product.view.DetailsPageActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.Map;

import app.shop.view.GoodsSpecDialog;

import app.network.ApiRepository;
import app.network.SessionHolder;

/**
 * Handles live purchase widget callbacks.
 */
public final class LiveProductPurchaseDispatcher implements ITUINotification {

    private static final String TAG = "LiveProductPurchase";
    /**
     * Sent as the "state" extra to the detail screen and as the "payState" extra to order
     * confirmation, so both screens receive the same value from this class.
     */
    private static final int LIVE_PAY_STATE = 5;

    /**
     * Volatile so that the unlocked first null check in init sees an instance fully built inside
     * the synchronized block.
     */
    private static volatile LiveProductPurchaseDispatcher sInstance;

    /**
     * Always the application context passed through init, so the singleton holds no activity;
     * lifecycle registration only happens when it is an Application.
     */
    private final Context appContext;
    /**
     * The repository is taken from SessionHolder once, at construction, and used for every
     * goods-detail and cart request.
     */
    private final ApiRepository userRepository = SessionHolder.getInstance().getStore();
    /**
     * Holds in-flight subscriptions so that clear can dispose all of them at once.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Kept in a field so that clear unregisters the same callbacks object that the constructor
     * registered.
     */
    private final Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * Time of the last accepted add-to-cart request, in milliseconds; add-to-cart calls within 800
     * ms of it are dropped.
     */
    private volatile long lastAddToCartTs = 0L;
    private volatile long lastBuyNowTs = 0L;
    /**
     * Replaced, never mutated, by the lifecycle callbacks; read only through getUsableActivity.
     */
    private WeakReference<Activity> currentActivityRef = new WeakReference<>(null);

    /**
     * Double-checked creation: the fast path returns without locking, and the recheck inside the
     * lock keeps two concurrent callers from building two instances. Any context works because
     * only its application context is kept.
     */
    public static void init(Context context) {
        if (sInstance != null) {
            return;
        }
        synchronized (LiveProductPurchaseDispatcher.class) {
            if (sInstance != null) {
                return;
            }
            sInstance = new LiveProductPurchaseDispatcher(context.getApplicationContext());
        }
    }

    /**
     * Unregisters the event and lifecycle callbacks and disposes pending requests, then drops the
     * instance so a later init builds a fresh one.
     */
    public static void release() {
        if (sInstance == null) {
            return;
        }
        sInstance.clear();
        sInstance = null;
    }

    /**
     * Registration happens here, so the instance receives events and activity callbacks as soon as
     * init returns.
     */
    private LiveProductPurchaseDispatcher(Context appContext) {
        this.appContext = appContext;
        this.lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(@NonNull Activity activity) {
            }

            @Override
            public void onActivityResumed(@NonNull Activity activity) {
                // Each resume overwrites the reference, so it points at the most recently resumed
                // activity, for example the live room again after returning from a detail screen.
                currentActivityRef = new WeakReference<>(activity);
            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {
            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {
                // Cleared only when the tracked activity itself is destroyed; destroying an older
                // activity in the back stack leaves the newer one in place.
                if (currentActivityRef.get() == activity) {
                    currentActivityRef = new WeakReference<>(null);
                }
            }
        };
        // Lifecycle callbacks can only be registered on an Application; otherwise
        // currentActivityRef stays empty and every activity-dependent path takes its fallback.
        if (appContext instanceof Application) {
            ((Application) appContext).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Subscribes to one key and sub-key pair; onNotifyEvent checks both again before acting.
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", this);
    }

    /**
     * Routes on the trigger value. "add_to_cart" opens the add-to-cart spec flow, while
     * "cart_buy_now" or "buy_now" opens the buy-now flow. Any other value, including a missing
     * trigger turned into an empty string, opens the live detail sheet.
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Drops events for other keys delivered to this listener, and events without parameters.
        if (!TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                || !TextUtils.equals("EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", subKey)
                || param == null) {
            return;
        }
        // Ids may arrive as numbers or strings; longValue maps "123" to 123 and a missing or
        // unparsable value such as "abc" to 0.
        long liveProductId = longValue(param.get("EVENT_PARAM_LIVE_PRODUCT_ID"));
        long goodsId = longValue(param.get("EVENT_PARAM_LIVE_PRODUCT_GOODS_ID"));
        String liveChatRoomId = stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID"));
        String liveChatGroupId = stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_GROUP_ID"));
        String purchaseTrigger = stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_TRIGGER"));
        // A goods id of 0 or less means the id was missing or unparsable, so nothing opens. The
        // live product id is not checked and may be 0.
        if (goodsId <= 0L) {
            Log.w(TAG, "skip open detail, invalid goodsId=" + goodsId + ", productId=" + liveProductId);
            return;
        }
        // The play id is looked up from the chat room id and carried into the detail and
        // confirm-order extras.
        long playId = LiveRoomContextStore.getLiveRoomPlayId(liveChatRoomId);
        Log.i(TAG, "product event goodsId=" + goodsId + ", productId=" + liveProductId
                + ", roomId=" + liveChatRoomId + ", groupId=" + liveChatGroupId
                + ", liveRoomPlayId=" + playId + ", trigger=" + purchaseTrigger);
        if (TextUtils.equals("add_to_cart", purchaseTrigger)) {
            // This branch calls directly, without posting; openSpecSheetForAddToCart posts only
            // its result handling to the main thread.
            openSpecSheetForAddToCart(goodsId, liveChatRoomId);
            return;
        }
        if (TextUtils.equals("cart_buy_now", purchaseTrigger) || TextUtils.equals("buy_now", purchaseTrigger)) {
            openSpecSheetForBuyNow(goodsId, liveProductId, liveChatRoomId, liveChatGroupId, playId);
            return;
        }
        // Posted because this path reads the tracked activity and may start a screen, work that
        // runs on the main thread.
        mainHandler.post(() -> openLiveProductDetail(goodsId, liveProductId, liveChatRoomId, liveChatGroupId, playId));
    }

    /**
     * Fetches goods details and shows LiveGoodsDetailBottomSheet over the current activity. With
     * no usable activity, it skips the fetch and opens DetailsPageActivity instead.
     */
    private void openLiveProductDetail(long goodsId, long liveProductId, String liveChatRoomId, String liveChatGroupId, long playId) {
        Activity activity = getUsableActivity();
        if (activity == null) {
            Log.w(TAG, "no foreground activity, fallback to product detail, goodsId=" + goodsId);
            openProductDetail(goodsId, liveProductId, liveChatRoomId, liveChatGroupId, playId);
            return;
        }
        // The doFinally lambda must refer to the Disposable that subscribe returns, which does not
        // exist yet when the lambda is built. A one-element array serves as an effectively final
        // box that is filled afterwards, so the entry can leave the composite when the request
        // ends.
        final Disposable[] holder = new Disposable[1];
        Disposable disposable = userRepository.getGoodsDetail(String.valueOf(goodsId))
                .doFinally(() -> {
                    if (holder[0] != null) {
                        disposables.remove(holder[0]);
                    }
                })
                .subscribe(entity -> mainHandler.post(() -> handleGoodsDetailAndShowLiveDetail(activity, goodsId, liveChatRoomId, liveChatGroupId, playId, entity)),
                        error -> {
                            Log.e(TAG, "load goods detail for live detail failed, goodsId=" + goodsId, error);
                            toastOnMain("\u83b7\u53d6\u5546\u54c1\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        holder[0] = disposable;
        disposables.add(disposable);
        // If the request finishes synchronously inside subscribe, doFinally runs while holder[0]
        // is still null. This check removes the already-finished disposable that was added just
        // above.
        if (disposable.isDisposed()) {
            disposables.remove(disposable);
        }
    }

    private void handleGoodsDetailAndShowLiveDetail(@NonNull Activity activity,
                                                    long requestGoodsId,
                                                    String liveChatRoomId,
                                                    String liveChatGroupId,
                                                    long playId,
                                                    GoodsDetailEntity entity) {
        // The activity may have finished while the request was in flight; in that case nothing is
        // shown and no toast appears.
        if (activity.isFinishing()) {
            return;
        }
        // Failure toasts prefer the server message; otherwise they show a fixed fallback text.
        if (entity == null || entity.getData() == null || !StatusCodeUtils.isSuccess(entity.getCode())) {
            toastOnMain(entity != null && !TextUtils.isEmpty(entity.getMsg()) ? entity.getMsg() : "\u83b7\u53d6\u5546\u54c1\u89c4\u683c\u5931\u8d25");
            return;
        }
        GoodsDetailEntity.GoodsDetailData data = entity.getData();
        // Falls back to the requested id when the response id is 0 or less. For example, response
        // id 0 and request 42 give 42, and setId(42) then makes the sheet and its callbacks see a
        // positive id.
        long goodsId = data.getId() > 0 ? data.getId() : requestGoodsId;
        if (goodsId <= 0) {
            toastOnMain("\u5546\u54c1\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        if (data.getId() <= 0) {
            data.setId(goodsId);
        }
        LiveGoodsDetailBottomSheet.show(activity, data, new LiveGoodsDetailBottomSheet.ActionListener() {
            @Override
            public void onAddToCart(@NonNull GoodsDetailEntity.GoodsDetailData detailData,
                                    @Nullable GoodsDetailEntity.GoodsSpecItem specItem,
                                    int quantity) {
                // Login is checked when the user acts in the sheet, not when it opens; a false
                // result ends the action.
                if (!LoginUtils.checkLoginOrRedirect(appContext)) {
                    return;
                }
                long currentGoodsId = detailData.getId() > 0 ? detailData.getId() : requestGoodsId;
                // A sku id of 0 is sent when no spec is selected.
                long skuId = specItem != null ? specItem.getId() : 0L;
                // The cart request uses the business room id mapped from the chat room id, not the
                // play id that order confirmation uses.
                addSelectedSpecToCart(currentGoodsId, skuId, quantity, LiveRoomContextStore.getBusinessRoomId(liveChatRoomId));
            }

            @Override
            public void onBuyNow(@NonNull GoodsDetailEntity.GoodsDetailData detailData,
                                 @Nullable GoodsDetailEntity.GoodsSpecItem specItem,
                                 int quantity) {
                if (!LoginUtils.checkLoginOrRedirect(appContext)) {
                    return;
                }
                long currentGoodsId = detailData.getId() > 0 ? detailData.getId() : requestGoodsId;
                long skuId = specItem != null ? specItem.getId() : 0L;
                // The event's play id is forwarded; navigateToConfirmOrder replaces it with the
                // store's current play id when it is 0 or less.
                navigateToConfirmOrder(activity, currentGoodsId, skuId, quantity, liveChatRoomId, liveChatGroupId, playId, detailData, specItem);
            }
        });
    }

    /**
     * Requires login. The screen is started from the application context, which is why
     * FLAG_ACTIVITY_NEW_TASK is added; starting an activity from a non-activity context needs that
     * flag.
     */
    private void openProductDetail(long goodsId, long liveProductId, String liveChatRoomId, String liveChatGroupId, long playId) {
        if (!LoginUtils.checkLoginOrRedirect(appContext)) {
            return;
        }
        Log.i(TAG, "openProductDetail goodsId=" + goodsId + ", productId=" + liveProductId + ", liveRoomPlayId=" + playId);
        Intent intent = new Intent(appContext, DetailsPageActivity.class);
        intent.putExtra("id", goodsId);
        intent.putExtra("liveProductId", liveProductId);
        intent.putExtra("state", LIVE_PAY_STATE);
        intent.putExtra("liveRoomPlayId", playId);
        intent.putExtra("liveChatRoomId", liveChatRoomId);
        intent.putExtra("liveChatGroupId", liveChatGroupId);
        intent.putExtra("sendLivePurchaseBarrage", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void addToCart(long goodsId, String liveChatRoomId) {
        if (!LoginUtils.checkLoginOrRedirect(appContext)) {
            return;
        }
        long now = System.currentTimeMillis();
        if (now - lastAddToCartTs < 800) {
            return;
        }
        lastAddToCartTs = now;
        long currentRoomId = LiveRoomContextStore.getBusinessRoomId(liveChatRoomId);
        Disposable disposable = userRepository.getGoodsDetail(String.valueOf(goodsId))
                .subscribe(entity -> handleGoodsDetailAndAddCart(goodsId, currentRoomId, entity),
                        error -> {
                            Log.e(TAG, "load goods detail for add cart failed, goodsId=" + goodsId, error);
                            toastOnMain("\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        disposables.add(disposable);
    }

    /**
     * Checks login, then resolves the business room id before the request so the id reflects the
     * room at tap time. The host activity is looked up later, in showAddToCartSpecSheet, after the
     * fetch.
     */
    private void openSpecSheetForAddToCart(long goodsId, String liveChatRoomId) {
        if (!LoginUtils.checkLoginOrRedirect(appContext)) {
            return;
        }
        long currentRoomId = LiveRoomContextStore.getBusinessRoomId(liveChatRoomId);
        Disposable disposable = userRepository.getGoodsDetail(String.valueOf(goodsId))
                .subscribe(entity -> mainHandler.post(() -> showAddToCartSpecSheet(goodsId, currentRoomId, entity)),
                        error -> {
                            Log.e(TAG, "load goods detail for add cart sheet failed, goodsId=" + goodsId, error);
                            toastOnMain("\u83b7\u53d6\u5546\u54c1\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        disposables.add(disposable);
    }

    /**
     * Unlike the add-to-cart flow, the activity is resolved before the fetch; without one, the
     * detail screen opens instead. It uses the same holder pattern as openLiveProductDetail.
     */
    private void openSpecSheetForBuyNow(long goodsId, long liveProductId, String liveChatRoomId, String liveChatGroupId, long playId) {
        if (!LoginUtils.checkLoginOrRedirect(appContext)) {
            return;
        }
        Activity activity = getUsableActivity();
        if (activity == null) {
            openProductDetail(goodsId, liveProductId, liveChatRoomId, liveChatGroupId, playId);
            return;
        }
        final Disposable[] holder = new Disposable[1];
        Disposable disposable = userRepository.getGoodsDetail(String.valueOf(goodsId))
                .doFinally(() -> {
                    if (holder[0] != null) {
                        disposables.remove(holder[0]);
                    }
                })
                .subscribe(entity -> mainHandler.post(() -> showBuyNowSpecSheet(activity, goodsId, liveChatRoomId, liveChatGroupId, playId, entity)),
                        error -> {
                            Log.e(TAG, "load goods detail for buy sheet failed, goodsId=" + goodsId, error);
                            toastOnMain("\u83b7\u53d6\u5546\u54c1\u4fe1\u606f\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        holder[0] = disposable;
        disposables.add(disposable);
        if (disposable.isDisposed()) {
            disposables.remove(disposable);
        }
    }

    /**
     * Without a usable activity, it skips the dialog and hands the response to
     * handleGoodsDetailAndAddCart, which adds the first spec with quantity 1.
     */
    private void showAddToCartSpecSheet(long goodsId, long currentRoomId, GoodsDetailEntity entity) {
        Activity activity = getUsableActivity();
        if (activity == null || activity.isFinishing()) {
            handleGoodsDetailAndAddCart(goodsId, currentRoomId, entity);
            return;
        }
        if (entity == null || entity.getData() == null || !StatusCodeUtils.isSuccess(entity.getCode())) {
            toastOnMain(entity != null && !TextUtils.isEmpty(entity.getMsg()) ? entity.getMsg() : "\u83b7\u53d6\u5546\u54c1\u89c4\u683c\u5931\u8d25");
            return;
        }
        GoodsDetailEntity.GoodsDetailData data = entity.getData();
        // Fills a missing id from the request so the dialog reports a positive goods id back.
        if (data.getId() <= 0) {
            data.setId(goodsId);
        }
        // The dialog supplies the chosen goods id, sku and quantity; the cart request uses the
        // room id captured before the fetch.
        GoodsSpecDialog.showAddToCartDialog(activity, data,
                (selectedGoodsId, selectedSkuId, quantity, selectedGoodsDetail, selectedSpec) -> addSelectedSpecToCart(selectedGoodsId, selectedSkuId, quantity, currentRoomId));
    }

    private void showBuyNowSpecSheet(@NonNull Activity activity,
                                     long goodsId,
                                     String liveChatRoomId,
                                     String liveChatGroupId,
                                     long playId,
                                     GoodsDetailEntity entity) {
        // The activity was captured before the fetch and may have finished since.
        if (activity.isFinishing()) {
            return;
        }
        if (entity == null || entity.getData() == null || !StatusCodeUtils.isSuccess(entity.getCode())) {
            toastOnMain(entity != null && !TextUtils.isEmpty(entity.getMsg()) ? entity.getMsg() : "\u83b7\u53d6\u5546\u54c1\u89c4\u683c\u5931\u8d25");
            return;
        }
        GoodsDetailEntity.GoodsDetailData data = entity.getData();
        if (data.getId() <= 0) {
            data.setId(goodsId);
        }
        // The chosen goods detail and spec are passed through so that the confirm screen gets
        // names, prices and pictures without another fetch.
        GoodsSpecDialog.showBuyNowDialog(activity, data,
                (selectedGoodsId, selectedSkuId, quantity, selectedGoodsDetail, selectedSpec) ->
                        navigateToConfirmOrder(activity, selectedGoodsId, selectedSkuId, quantity, liveChatRoomId, liveChatGroupId, playId, selectedGoodsDetail, selectedSpec));
    }

    /**
     * Adds the first entry of the spec list with quantity 1. With a null or empty list, it adds
     * with spec id 0 and the name "default".
     */
    private void handleGoodsDetailAndAddCart(long requestGoodsId, long currentRoomId, GoodsDetailEntity entity) {
        if (entity == null || entity.getData() == null) {
            toastOnMain(entity != null && !TextUtils.isEmpty(entity.getMsg()) ? entity.getMsg() : "\u83b7\u53d6\u5546\u54c1\u89c4\u683c\u5931\u8d25");
            return;
        }

        GoodsDetailEntity.GoodsDetailData goodsDetail = entity.getData();
        long goodsId = goodsDetail.getId() > 0 ? goodsDetail.getId() : requestGoodsId;
        if (goodsId <= 0) {
            toastOnMain("\u8be5\u5546\u54c1\u9ed8\u8ba4\u89c4\u683c\u65e0\u6548");
            return;
        }

        long goodsSpecId = 0L;
        String selectedSpecName = "default";

        if (goodsDetail.getGoodsSpecList() != null && !goodsDetail.getGoodsSpecList().isEmpty()) {
            GoodsDetailEntity.GoodsSpecItem firstSpec = goodsDetail.getGoodsSpecList().get(0);
            goodsSpecId = firstSpec.getId();
            selectedSpecName = firstSpec.getGoodsSpec();
            // A first spec with inventory 0 or less shows a toast and sends no request.
            if (firstSpec.getGoodsSpecInventory() <= 0) {
                toastOnMain("\u8be5\u5546\u54c1\u9ed8\u8ba4\u89c4\u683c\u5e93\u5b58\u4e0d\u8db3");
                return;
            }
        }

        // The room id is sent only when it is positive; 0 or less becomes null in the request.
        Long roomId = currentRoomId > 0 ? currentRoomId : null;
        Log.i(TAG, "add default spec to cart, goodsId=" + goodsId + ", skuId=" + goodsSpecId
                + ", roomId=" + roomId + ", spec=" + selectedSpecName);
        // goodsSpecId is assigned twice, so it is not effectively final; the error lambda needs
        // final copies.
        final long finalGoodsId = goodsId;
        final long finalGoodsSpecId = goodsSpecId;
        final Long finalRoomId = roomId;

        Disposable disposable = userRepository.addShoppingCart(new ShoppingCartAddRequest(goodsId, goodsSpecId, 1, roomId))
                .subscribe(result -> handleAddCartSuccess(result),
                        error -> {
                            Log.e(TAG, "add default spec to cart failed, goodsId=" + finalGoodsId
                                    + ", skuId=" + finalGoodsSpecId + ", roomId=" + finalRoomId, error);
                            toastOnMain("\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        disposables.add(disposable);
    }

    private void addSelectedSpecToCart(long goodsId, long goodsSpecId, int quantity, long currentRoomId) {
        if (goodsId <= 0) {
            toastOnMain("\u5546\u54c1\u4fe1\u606f\u5f02\u5e38");
            return;
        }
        // Throttle: if the last call was accepted at t=1000, a call at t=1500 is dropped silently
        // and one at t=1800 is accepted. The timestamp is set before the request, so a failed
        // request still starts the window.
        long now = System.currentTimeMillis();
        if (now - lastAddToCartTs < 800) {
            return;
        }
        lastAddToCartTs = now;

        Long roomId = currentRoomId > 0 ? currentRoomId : null;
        // Quantity is clamped to at least 1, so 0 or a negative value becomes 1.
        Disposable disposable = userRepository.addShoppingCart(new ShoppingCartAddRequest(goodsId, goodsSpecId, Math.max(quantity, 1), roomId))
                .subscribe(result -> handleAddCartSuccess(result),
                        error -> {
                            Log.e(TAG, "add selected spec to cart failed, goodsId=" + goodsId
                                    + ", skuId=" + goodsSpecId + ", roomId=" + roomId, error);
                            toastOnMain("\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5");
                        });
        disposables.add(disposable);
    }

    /**
     * A null result or a non-success code shows the server message or a fallback text; success
     * shows a fixed confirmation text.
     */
    private void handleAddCartSuccess(DataEntity result) {
        if (result == null || !StatusCodeUtils.isSuccess(result.getCode())) {
            String message = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "\u52a0\u5165\u8d2d\u7269\u8f66\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u91cd\u8bd5";
            toastOnMain(message);
            return;
        }
        toastOnMain("\u5df2\u52a0\u5165\u8d2d\u7269\u8f66");
    }

    private void navigateToConfirmOrder(@NonNull Activity activity,
                                        long goodsId,
                                        long goodsSpecId,
                                        int quantity,
                                        String liveChatRoomId,
                                        String liveChatGroupId,
                                        long playId,
                                        @NonNull GoodsDetailEntity.GoodsDetailData goodsDetail,
                                        @Nullable GoodsDetailEntity.GoodsSpecItem specItem) {
        // Ends if the host activity has finished before the user confirms.
        if (activity.isFinishing()) {
            return;
        }
        // Uses the event's play id if it is positive, else the store's current one; the same value
        // fills both the "liveRoomPlayId" and "roomId" extras.
        long currentRoomId = playId > 0 ? playId : LiveRoomContextStore.getCurrentLiveRoomPlayId();
        Intent intent = new Intent(activity, ConfirmTheOrderActivity.class)
                .putExtra("number", Math.max(quantity, 1))
                .putExtra("skuId", String.valueOf(goodsSpecId))
                .putExtra("type", 1)
                .putExtra("payState", LIVE_PAY_STATE)
                .putExtra("liveRoomPlayId", currentRoomId)
                .putExtra("roomId", currentRoomId)
                .putExtra("liveChatRoomId", liveChatRoomId)
                .putExtra("liveChatGroupId", liveChatGroupId)
                .putExtra("sendLivePurchaseBarrage", true)
                .putExtra("goodsId", goodsId)
                .putExtra("goodsSpecId", goodsSpecId)
                .putExtra("orderType", 0);

        GoodsDetailEntity.ShopInfo shopInfo = goodsDetail.getShopInfo();
        if (shopInfo != null) {
            intent.putExtra("shopId", String.valueOf(shopInfo.getShopId()));
            intent.putExtra("shopName", shopInfo.getShopName());
            intent.putExtra("shopLogo", shopInfo.getShopLogo());
            intent.putExtra("shopRating", shopInfo.getShopRating());
        }
        intent.putExtra("goodsName", goodsDetail.getGoodsName());
        intent.putExtra("goodsPrice", goodsDetail.getGoodsPrice());
        intent.putExtra("goodsPic", goodsDetail.getGoodsPic());
        intent.putExtra("giftPoints", goodsDetail.getGiftPoints());
        // A later putExtra with the same key overwrites the earlier one, so a spec's positive gift
        // points replace the goods-level value set above.
        if (specItem != null) {
            intent.putExtra("goodsSpec", specItem.getGoodsSpec());
            intent.putExtra("goodsSpecPrice", specItem.getGoodsSpecPrice());
            if (!TextUtils.isEmpty(specItem.getGoodsSpecPic())) {
                intent.putExtra("goodsSpecPic", specItem.getGoodsSpecPic());
            }
            if (specItem.getGiftPoints() > 0) {
                intent.putExtra("giftPoints", specItem.getGiftPoints());
            }
        }
        GoodsDetailEntity.DefaultShippingAddress defaultAddress = goodsDetail.getDefaultShippingAddress();
        // Address extras are added only for a default address with a positive id; otherwise the
        // confirm screen receives no address.
        if (defaultAddress != null && defaultAddress.getId() > 0) {
            intent.putExtra("userAddressId", defaultAddress.getId());
            intent.putExtra("name", defaultAddress.getRecipientName());
            intent.putExtra("phone", defaultAddress.getPhoneNumber());
            intent.putExtra("province", defaultAddress.getProvince());
            intent.putExtra("city", defaultAddress.getCity());
            intent.putExtra("district", defaultAddress.getDistrict());
            intent.putExtra("detailAddress", defaultAddress.getDetailAddress());
            intent.putExtra("isDefault", defaultAddress.isDefault());
        }
        Log.i(TAG, "navigate confirm order goodsId=" + goodsId
                + ", goodsSpecId=" + goodsSpecId
                + ", quantity=" + quantity
                + ", liveRoomPlayId=" + playId
                + ", userAddressId=" + (defaultAddress != null ? defaultAddress.getId() : 0L));
        activity.startActivity(intent);
    }

    @Nullable
    private Activity getUsableActivity() {
        // Returns null when the reference was cleared or collected, or when the activity is
        // finishing.
        Activity activity = currentActivityRef.get();
        if (activity == null || activity.isFinishing()) {
            return null;
        }
        return activity;
    }

    /**
     * Callable from any thread because the toast is posted. Empty messages and those
     * LiveToastFilter suppresses are dropped.
     */
    private void toastOnMain(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        if (LiveToastFilter.shouldSuppress(message)) {
            return;
        }
        mainHandler.post(() -> Toast.makeText(appContext, message, Toast.LENGTH_SHORT).show());
    }

    /**
     * Reverses the constructor's registrations. CompositeDisposable.clear disposes every held
     * subscription and leaves the composite reusable.
     */
    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_OPEN_LIVE_PRODUCT_DETAIL", this);
        if (appContext instanceof Application) {
            ((Application) appContext).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        disposables.clear();
    }

    /**
     * Numbers convert directly, truncating fractions (12.9 becomes 12); other objects are parsed
     * from their string form, and null or unparsable input gives 0.
     */
    private long longValue(Object value) {
        if (value == null) {
            return 0;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    /**
     * Null becomes "" so trigger comparisons and log lines get a string; other values use their
     * string form.
     */
    private String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /**
     * Field initializers run before the constructor body, so this handler exists before any
     * callback can use it, despite being declared last.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
}
