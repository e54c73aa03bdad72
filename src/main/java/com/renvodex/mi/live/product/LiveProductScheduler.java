/*
 * Turns live-kit product events and IM messages into product data for one live room at a time, and
 * republishes that data as TUICore events. A sync, category-select or search event records the
 * room and its filters, then fetches the cart list through ApiRepository. After a successful fetch
 * it loads the recommended goods and the categories, merges all three into one JSON document and
 * broadcasts it, along with a separate current-product document. IM messages for the stored room
 * can refetch the cart with the stored filters, refresh only the recommended goods, forward
 * hot-sales data or ask the view to close. Cart fetches go through a single-flight gate that keeps
 * only the newest waiting request, and all of this lasts from init to release.
 */
package com.renvodex.mi.live.product;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import io.reactivex.Observable;

import com.google.gson.Gson;
import com.renvodex.mi.live.entity.LiveCarListEntity;
import com.renvodex.mi.live.entity.LiveGoodsCategoryResponse;
import com.renvodex.mi.live.entity.LiveRecommendedGoodsResponse;
import com.renvodex.mi.live.entity.LiveRoomEntity;
import com.renvodex.mi.live.util.LiveToastFilter;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;
import com.callanex.uikit.livekit.common.LiveImMessageUtils;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo;
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore;
import io.trtc.tuikit.atomicxcore.api.live.LiveUserInfo;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.network.ApiRepository;
import app.network.ApiUrls;
import app.network.SessionHolder;

/**
 * Receives TUICore notifications for three product sub-keys and IM messages through its listener;
 * both registrations last as long as the single instance.
 */
public class LiveProductScheduler implements ITUINotification {

    private static final String TAG = "LiveProductScheduler";
    /**
     * Upper bound, in UTF-8 bytes, for a product document to reach pushProductMeta; a larger
     * document is still broadcast locally. Example: 1,200 Chinese characters of names alone take
     * 3,600 bytes and exceed it.
     */
    private static final int MAX_PRODUCT_META_BYTES = 3500;
    /**
     * volatile so that the double-checked locking in init publishes a fully built instance to
     * other threads.
     */
    private static volatile LiveProductScheduler sInstance;

    private final ApiRepository api;
    private final Context appContext;
    private final Gson gson = new Gson();
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Single-flight gate for cart fetches. It is true from the moment requestLiveCart claims it
     * until finishProductRequest releases it, which happens after the extras load or after the
     * cart fetch fails.
     */
    private final AtomicBoolean isRequesting = new AtomicBoolean(false);
    /**
     * Guards pendingRequest and the release of isRequesting, so a request queued while the gate
     * closes is never stranded.
     */
    private final Object pendingLock = new Object();
    /**
     * Newest cart request that arrived while the gate was held. A later one overwrites it, so
     * requests in between are dropped and only the latest runs.
     */
    private PendingRequest pendingRequest = null;

    /**
     * Routes each new IM message to handleSdkMessage; it is added in the constructor and removed
     * in clear.
     */
    private final V2TIMAdvancedMsgListener sdkMsgListener = new V2TIMAdvancedMsgListener() {
        @Override
        public void onRecvNewMessage(V2TIMMessage msg) {
            handleSdkMessage(msg);
        }
    };

    /**
     * Room of the last accepted product event; handleSdkMessage drops every message while this is
     * empty and uses it to match messages to the room.
     */
    private String currentRoomId = null;
    /**
     * Category filter last chosen in currentRoomId; 0 means no filter, and createCartRequest sends
     * null for it.
     */
    private long currentCategoryId = 0L;
    /**
     * Keyword filter last searched in currentRoomId; an empty string means no filter.
     */
    private String currentKeywords = "";

    /**
     * Builds the instance only once and keeps only the application context. Later calls do nothing
     * until release clears the instance.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (LiveProductScheduler.class) {
                if (sInstance == null) {
                    sInstance = new LiveProductScheduler(context.getApplicationContext());
                }
            }
        }
    }

    /**
     * Unregisters everything and cancels work, then drops the instance so that a later init builds
     * a fresh one with new registrations.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    /**
     * Registration happens here, so events and messages start arriving as soon as init returns.
     * The API store is read from the session once and kept for the life of the instance.
     */
    private LiveProductScheduler(Context context) {
        this.appContext = context;
        this.api = SessionHolder.getInstance().getStore();
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", this);
        TUICore.registerEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", this);
        V2TIMManager.getInstance();
        V2TIMManager.getMessageManager().addAdvancedMsgListener(sdkMsgListener);
        Log.i(TAG, "sdk message listener registered"
                + ", imLogin=" + TUILogin.isUserLogined()
                + ", userId=" + TUILogin.getUserId());
    }

    /**
     * Undoes the constructor's registrations and cancels work in flight. pendingRequest is nulled
     * before disposables are cleared because disposing the extras stream runs its doFinally, which
     * calls finishProductRequest; with nothing pending, that call starts no new fetch.
     */
    private void clear() {
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", this);
        TUICore.unRegisterEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", this);
        V2TIMManager.getInstance();
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(sdkMsgListener);
        synchronized (pendingLock) {
            pendingRequest = null;
        }
        disposables.clear();
        isRequesting.set(false);
    }

    /**
     * Acts only on the three product sub-keys under the live-kit key. It resolves the category and
     * keywords for the room, updates the stored filters and always requests the cart; only a sync
     * also refreshes the recommended goods.
     */
    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        if (TextUtils.equals("EVENT_KEY_LIVE_KIT", key)
                && (TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", subKey)
                || TextUtils.equals("EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", subKey)
                || TextUtils.equals("EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", subKey))) {
            Log.i(TAG, "onNotifyEvent received, params=" + (param == null ? "null" : param.toString()));

            if (param == null) {
                Log.w(TAG, "onNotifyEvent param is null");
                return;
            }

            String liveRoomId = stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID"));
            String trigger = stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_TRIGGER"));
            // A missing room id ends handling before any stored filter changes, so the previous
            // room stays current.
            if (TextUtils.isEmpty(liveRoomId)) {
                Log.w(TAG, "onNotifyEvent missing liveRoomId, trigger=" + trigger);
                return;
            }

            // The category comes only from a select event and the keywords only from a search
            // event. Other events in the same room reuse the stored values, so a sync keeps the
            // last chosen filter.
            long categoryId = TextUtils.equals("EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", subKey)
                    ? longValue(param.get("EVENT_PARAM_LIVE_PRODUCT_CATEGORY_ID"))
                    : (TextUtils.equals(currentRoomId, liveRoomId) ? currentCategoryId : 0L);
            // Search keywords are trimmed, so "  tea " is stored and sent as "tea". In the same
            // room a non-search event reuses currentKeywords; the null check falls back to an
            // empty string.
            String keywords = TextUtils.equals("EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", subKey)
                    ? stringValue(param.get("EVENT_PARAM_LIVE_PRODUCT_KEYWORDS")).trim()
                    : (TextUtils.equals(currentRoomId, liveRoomId) && currentKeywords != null
                            ? currentKeywords : "");
            // On a room change both filters are overwritten with the values this event resolved.
            // A filter this event does not set is reset to none.
            if (!TextUtils.equals(currentRoomId, liveRoomId)) {
                currentRoomId = liveRoomId;
                currentCategoryId = categoryId;
                currentKeywords = keywords;
            } else {
                // Within the same room only the filter that the event carries changes, so a select
                // keeps the keywords and a search keeps the category.
                if (TextUtils.equals("EVENT_SUB_KEY_SELECT_LIVE_PRODUCT_CATEGORY", subKey)) {
                    currentCategoryId = categoryId;
                }
                if (TextUtils.equals("EVENT_SUB_KEY_SEARCH_LIVE_PRODUCTS", subKey)) {
                    currentKeywords = keywords;
                }
            }

            // Trace: select category 7 in room A stores A, 7, "" and fetches category 7. A later
            // sync in A fetches category 7 again. A search for "tea" in room B then stores B, 0,
            // "tea", which drops category 7.
            requestLiveCart(liveRoomId, trigger, categoryId, keywords);
            // The recommended-goods trigger gets the suffix "_recommend". An empty recommendation
            // after a sync therefore clears the current product only if the resulting trigger
            // happens to contain "push_goods_recommend".
            if (TextUtils.equals("EVENT_SUB_KEY_SYNC_LIVE_PRODUCTS", subKey)) {
                requestRecommendedProduct(liveRoomId, trigger + "_recommend");
            }
        }
    }

    /**
     * Runs one cart fetch for the room and filters, or parks it as pendingRequest when another
     * fetch holds the gate. On success the work passes to loadProductExtras, which releases the
     * gate after the extras arrive; on failure the gate is released right after the error is
     * reported.
     */
    private void requestLiveCart(String liveRoomId, String trigger, long categoryId, String keywords) {
        String normalizedKeywords = keywords == null ? "" : keywords.trim();
        Log.i(TAG, "requestLiveCart invoked, roomId=" + liveRoomId
                + ", trigger=" + trigger
                + ", categoryId=" + categoryId
                + ", keywords=" + normalizedKeywords);
        // Only one cart request runs at a time; the latest call made meanwhile is kept and run afterwards.
        if (!isRequesting.compareAndSet(false, true)) {
            // The second compareAndSet, made under pendingLock, covers the case where
            // finishProductRequest released the gate between the first attempt and taking the
            // lock. Without it the request would be parked after the drain and would never run.
            synchronized (pendingLock) {
                if (!isRequesting.compareAndSet(false, true)) {
                    // Replaces any request already parked, so if three calls arrive during one
                    // fetch, only the third runs afterwards.
                    pendingRequest = new PendingRequest(liveRoomId, trigger, categoryId, normalizedKeywords);
                    Log.i(TAG, "requestLiveCart pending, previous call running, roomId=" + liveRoomId
                            + ", trigger=" + trigger + ", categoryId=" + categoryId);
                    return;
                }
            }
        }

        // The 10-second timeout sits before retryWhen, so each attempt gets its own timeout, and a
        // timeout counts as a failure that can be retried.
        Disposable disposable = createCartRequest(liveRoomId, categoryId, normalizedKeywords)
                .timeout(10L, TimeUnit.SECONDS)
                // Retry up to two times, 800 ms apart.
                .retryWhen(errors -> errors
                        .zipWith(Observable.range(1, 3), (throwable, retryCount) -> {
                            // Each failure is paired with the next number from 1 to 3. Failures 1
                            // and 2 map to an 800 ms timer that resubscribes, and failure 3 maps
                            // to its own error, which flatMap emits to end the stream. So there
                            // are at most three attempts, and the last error reaches the error
                            // callback.
                            if (retryCount > 2) {
                                return Observable.<Long>error(throwable);
                            }
                            Log.w(TAG, "requestLiveCart retry after empty/network, roomId=" + liveRoomId
                                    + ", attempt=" + retryCount);
                            return Observable.timer(800L, TimeUnit.MILLISECONDS);
                        })
                        .flatMap(retry -> retry))
                .doOnSubscribe(d -> Log.i(TAG, "requestLiveCart start, roomId=" + liveRoomId + ", trigger=" + trigger))
                .subscribe(response -> {
                    Log.i(TAG, "requestLiveCart onNext, roomId=" + liveRoomId + ", entity=" + gson.toJson(response));
                    // The gate stays closed at this point; loadProductExtras releases it once the
                    // extras are done.
                    loadProductExtras(liveRoomId, response);
                }, error -> {
                    Log.e(TAG, "requestLiveCart onError, roomId=" + liveRoomId, error);
                    handleCartError(liveRoomId, error);
                    // Releasing after the error report lets a parked request run even though this
                    // fetch failed.
                    finishProductRequest(liveRoomId);
                });

        // Kept in disposables so that clear can cancel it.
        disposables.add(disposable);
    }

    /**
     * Fetches only the recommended goods and publishes it as the current product when the call
     * succeeds with a positive goods id. Otherwise it publishes an empty current product only when
     * the trigger contains "push_goods_recommend", adding "_empty" to the trigger. Errors are only
     * logged. It runs outside the cart gate, so it can overlap a cart fetch.
     */
    private void requestRecommendedProduct(String liveRoomId, String trigger) {
        if (TextUtils.isEmpty(liveRoomId)) {
            return;
        }
        Log.i(TAG, "requestRecommendedProduct start, roomId=" + liveRoomId + ", trigger=" + trigger);
        Disposable disposable = api.getLiveRecommendedGoods(liveRoomId)
                .timeout(10L, TimeUnit.SECONDS)
                .subscribe(response -> {
                    LiveRoomEntity.GoodsItem goods = response != null && response.isSuccess()
                            ? response.getData() : null;
                    if (goods != null && goods.getGoodsId() > 0) {
                        notifyCurrentProduct(buildCurrentProductJson(liveRoomId, goods), liveRoomId, trigger);
                    } else if (trigger != null && trigger.contains("push_goods_recommend")) {
                        notifyCurrentProduct("", liveRoomId, trigger + "_empty");
                    }
                }, error -> Log.e(TAG, "requestRecommendedProduct failed, roomId=" + liveRoomId, error));
        disposables.add(disposable);
    }

    /**
     * Converts "no filter" values to null for the API: a category of 0 or less and empty keywords
     * are sent as null. Example: 0 and "" give (room, null, null), while 12 and "tea" give (room,
     * 12, "tea").
     */
    private Observable<LiveCarListEntity> createCartRequest(String liveRoomId,
            long categoryId, String keywords) {
        String safeKeywords = TextUtils.isEmpty(keywords) ? null : keywords;
        return api.getLiveCars(liveRoomId, categoryId > 0 ? Long.valueOf(categoryId) : null, safeKeywords);
    }

    /**
     * Turns one cart response plus the optional extras into local events. Codes 0 and 200 count as
     * success. Any other code publishes an empty list with reason "code_<n>" and shows the server
     * message if there is one, and a null response publishes an empty list with reason
     * "entity_null" and a fixed toast.
     */
    private void handleCartResponse(String liveRoomId, LiveCarListEntity response,
            LiveRecommendedGoodsResponse recommendResponse,
            LiveGoodsCategoryResponse categoryResponse) {
        if (response == null) {
            Log.w(TAG, "handleCartResponse entity is null");
            notifyLocalProducts("", liveRoomId, "entity_null");
            showToast("未获取到购物车数据");
            return;
        }

        if (response.getCode() != 0 && response.getCode() != 200) {
            Log.w(TAG, "handleCartResponse failed, code=" + response.getCode()
                    + ", msg=" + response.getMsg());
            notifyLocalProducts("", liveRoomId, "code_" + response.getCode());
            if (!TextUtils.isEmpty(response.getMsg())) {
                showToast(response.getMsg());
            }
            return;
        }

        List<LiveCarListEntity.Item> items = response.getData();
        Log.i(TAG, "handleCartResponse success, itemCount="
                + (items == null ? 0 : items.size()));
        dumpCartItems(liveRoomId, items);
        if (items == null) {
            items = Collections.emptyList();
        }
        // The recommended goods counts only when its response succeeded and carries a positive
        // goods id; otherwise nothing is merged or published as current.
        LiveRoomEntity.GoodsItem currentGoods = recommendResponse != null
                && recommendResponse.isSuccess()
                && recommendResponse.getData() != null
                && recommendResponse.getData().getGoodsId() > 0
                ? recommendResponse.getData() : null;
        // An empty cart still publishes the recommended goods as the current product, but it skips
        // the metadata step.
        if (items.isEmpty()) {
            Log.i(TAG, "handleCartResponse success but empty, roomId=" + liveRoomId);
            notifyLocalProducts("", liveRoomId, "no_data");
            if (currentGoods != null) {
                notifyCurrentProduct(buildCurrentProductJson(liveRoomId, currentGoods), liveRoomId, "sync_success");
            }
            return;
        }

        // A JSONException while building gives an empty string, which is reported with reason
        // "json_empty" instead of a half-built document.
        String productInfoJson = buildProductInfoJson(liveRoomId, items, currentGoods, categoryResponse);
        if (TextUtils.isEmpty(productInfoJson)) {
            Log.w(TAG, "buildProductInfoJson result empty");
            notifyLocalProducts("", liveRoomId, "json_empty");
            return;
        }

        // The list event goes out before the current-product event, and metadata is considered
        // last.
        notifyLocalProducts(productInfoJson, liveRoomId, "success");
        Log.i(TAG, "notify audience/host json=" + productInfoJson);
        if (currentGoods != null) {
            notifyCurrentProduct(buildCurrentProductJson(liveRoomId, currentGoods), liveRoomId, "sync_success");
        }
        // The limit is measured in UTF-8 bytes, not string length: each Chinese character counts
        // as three bytes.
        int productInfoBytes = productInfoJson.getBytes(StandardCharsets.UTF_8).length;
        if (productInfoBytes <= MAX_PRODUCT_META_BYTES) {
            pushProductMeta(productInfoJson, liveRoomId, "success");
        } else {
            Log.i(TAG, "skip product metadata: payload too large, bytes="
                    + productInfoBytes + ", roomId=" + liveRoomId);
        }
    }

    /**
     * Loads the recommended goods and the categories together after a successful cart fetch. Each
     * source turns its own error into an empty default response, so one failing source does not
     * block the other, and zip waits for both. If the zipped stream still fails, the cart is
     * handled without extras. doFinally releases the gate after completion, error or disposal, and
     * that release is what lets a parked request run.
     */
    private void loadProductExtras(String liveRoomId, LiveCarListEntity response) {
        // Recommended goods and categories are optional; failures fall back to empty responses.
        Disposable disposable = Observable.zip(
                api.getLiveRecommendedGoods(liveRoomId).onErrorReturnItem(new LiveRecommendedGoodsResponse()),
                api.getLiveGoodsCategories(liveRoomId).onErrorReturnItem(new LiveGoodsCategoryResponse()),
                ProductExtras::new)
                .doFinally(() -> finishProductRequest(liveRoomId))
                .subscribe(extras -> handleCartResponse(liveRoomId, response,
                        extras.recommendResponse, extras.categoryResponse),
                        error -> handleCartResponse(liveRoomId, response, null, null));
        disposables.add(disposable);
    }

    /**
     * Opens the gate and takes the parked request under the same lock that requestLiveCart uses to
     * park one. A request is therefore either parked before this snapshot and drained here, or it
     * finds the gate open and runs by itself. The drained request re-enters requestLiveCart with
     * "pending_" added to its trigger, e.g. "sdk_message" becomes "pending_sdk_message".
     */
    private void finishProductRequest(String liveRoomId) {
        PendingRequest nextRequest;
        synchronized (pendingLock) {
            isRequesting.set(false);
            nextRequest = pendingRequest;
            pendingRequest = null;
        }
        Log.i(TAG, "requestLiveCart finally, roomId=" + liveRoomId
                + ", hasPending=" + (nextRequest != null));
        if (nextRequest != null) {
            Log.i(TAG, "requestLiveCart drain pending, roomId=" + nextRequest.roomId
                    + ", trigger=" + nextRequest.trigger
                    + ", categoryId=" + nextRequest.categoryId);
            requestLiveCart(nextRequest.roomId,
                    "pending_" + nextRequest.trigger,
                    nextRequest.categoryId,
                    nextRequest.keywords);
        }
    }

    /**
     * Pairs the two optional extra responses so that zip can pass them to handleCartResponse
     * together; either field can be an empty default response when its fetch failed.
     */
    public static final class ProductExtras {
        final LiveRecommendedGoodsResponse recommendResponse;
        final LiveGoodsCategoryResponse categoryResponse;

        public ProductExtras(LiveRecommendedGoodsResponse recommendResponse,
                LiveGoodsCategoryResponse categoryResponse) {
            this.recommendResponse = recommendResponse;
            this.categoryResponse = categoryResponse;
        }
    }

    /**
     * Snapshot of a parked cart request. A null trigger or null keywords become empty strings, so
     * a drained trigger never reads "pending_null".
     */
    public static final class PendingRequest {
        final String roomId;
        final String trigger;
        final long categoryId;
        final String keywords;

        public PendingRequest(String roomId, String trigger, long categoryId, String keywords) {
            this.roomId = roomId;
            this.trigger = trigger == null ? "" : trigger;
            this.categoryId = categoryId;
            this.keywords = keywords == null ? "" : keywords;
        }
    }

    /**
     * Called once the retries are used up. It publishes an empty list with reason "network_error"
     * and shows a fixed toast.
     */
    private void handleCartError(String liveRoomId, Throwable error) {
        Log.e(TAG, "requestLiveCart error, roomId=" + liveRoomId + ", " + error);
        notifyLocalProducts("", liveRoomId, "network_error");
        showToast("购物车数据获取失败，请稍后重试");
    }

    /**
     * Filters each IM message in a fixed order: null, no current room, force-close, room mismatch,
     * hot sales, not a product change, then recommended-only versus full cart refresh. Force-close
     * is tested before the general room check, so a close for another room is logged on its own
     * and never reaches product handling.
     */
    private void handleSdkMessage(V2TIMMessage msg) {
        if (msg == null) {
            Log.w(TAG, "sdk message received but msg is null");
            return;
        }

        String payload = extractMessagePayload(msg);
        Log.i(TAG, "sdk message received"
                + ", currentRoomId=" + currentRoomId
                + ", groupId=" + msg.getGroupID()
                + ", userId=" + msg.getUserID()
                + ", sender=" + msg.getSender()
                + ", elemType=" + msg.getElemType()
                + ", payload=" + payload);

        // Until a product event has set currentRoomId, every message is dropped, force-close
        // messages included.
        if (TextUtils.isEmpty(currentRoomId)) {
            Log.w(TAG, "sdk message ignored, currentRoomId empty. payload=" + payload);
            return;
        }

        if (LiveImMessageUtils.isForceCloseLiveMessage(msg, payload)) {
            if (isCurrentRoomMessage(msg, payload)) {
                Log.w(TAG, "backend force close live room, roomId=" + currentRoomId + ", payload=" + payload);
                HashMap<String, Object> params = new HashMap<>();
                params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", currentRoomId);
                params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "sdk_force_close");
                // Only asks listeners to destroy the live view; the stored room and filters stay
                // as they are.
                TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", params);
            } else {
                Log.i(TAG, "force close message ignored, room not match. currentRoomId=" + currentRoomId
                        + ", groupId=" + msg.getGroupID()
                        + ", payload=" + payload);
            }
            return;
        }

        if (!isCurrentRoomMessage(msg, payload)) {
            Log.i(TAG, "sdk message ignored, room not match. currentRoomId=" + currentRoomId
                    + ", groupId=" + msg.getGroupID()
                    + ", payload=" + payload);
            return;
        }

        // Hot-sales messages are forwarded without any network request.
        if (LiveImMessageUtils.isRecommendSalesMessage(payload)) {
            notifyRecommendSales(payload);
            return;
        }

        if (!isProductChangedMessage(payload)) {
            Log.i(TAG, "sdk message ignored, not product change. payload=" + payload);
            return;
        }

        // A product change whose payload contains goods_recommend, in any letter case, refreshes
        // only the current product. Every other change refetches the cart with the stored category
        // and keywords.
        if (isGoodsRecommendMessage(payload)) {
            requestRecommendedProduct(currentRoomId, "push_goods_recommend");
        } else {
            requestLiveCart(currentRoomId, "sdk_message", currentCategoryId, currentKeywords);
        }
    }

    private boolean isProductChangedMessage(String payload) {
        return LiveImMessageUtils.isProductChangedMessage(payload);
    }

    private boolean isCurrentRoomMessage(V2TIMMessage msg, String payload) {
        return LiveImMessageUtils.isCurrentRoomMessage(msg, payload, currentRoomId);
    }

    /**
     * A plain substring test on the lower-cased payload, so "GOODS_RECOMMEND" anywhere in the
     * text, even inside a field value, also matches.
     */
    private boolean isGoodsRecommendMessage(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return false;
        }
        String lowerPayload = payload.toLowerCase(Locale.ROOT);
        return lowerPayload.contains("goods_recommend");
    }

    private String extractMessagePayload(V2TIMMessage msg) {
        return LiveImMessageUtils.extractPayload(msg);
    }

    /**
     * Publishes the extracted hot-sales object under the stored room; a payload that cannot be
     * parsed publishes nothing.
     */
    private void notifyRecommendSales(String payload) {
        String recommendSalesJson = extractRecommendSalesJson(payload);
        if (TextUtils.isEmpty(recommendSalesJson)) {
            Log.w(TAG, "recommend_sales ignored, cannot parse payload=" + payload);
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", currentRoomId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", "recommend_sales");
        params.put("EVENT_PARAM_LIVE_PRODUCTS_JSON", recommendSalesJson);
        Log.i(TAG, "notify recommend_sales roomId=" + currentRoomId + ", json=" + recommendSalesJson);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_RECOMMEND_SALES", params);
    }

    /**
     * Looks for a hot-sales object: first the payload itself if it starts with a brace, then its
     * "data" object, then the span from the first '{' to the last '}' with the same two checks.
     * Example: msg:{"action":"recommend_sales"} fails the first test and is found through the
     * span. A parse error at any step returns an empty string without trying the later steps.
     */
    private String extractRecommendSalesJson(String payload) {
        if (TextUtils.isEmpty(payload)) {
            return "";
        }
        String trimmed = payload.trim();
        try {
            if (trimmed.startsWith("{")) {
                JSONObject root = new JSONObject(trimmed);
                if (isRecommendSalesObject(root)) {
                    return root.toString();
                }
                JSONObject data = root.optJSONObject("data");
                if (data != null && isRecommendSalesObject(data)) {
                    return data.toString();
                }
            }
            // Fall back to the outermost brace pair inside the payload.
            int start = trimmed.indexOf('{');
            int end = trimmed.lastIndexOf('}');
            if (start >= 0 && end > start) {
                JSONObject root = new JSONObject(trimmed.substring(start, end + 1));
                if (isRecommendSalesObject(root)) {
                    return root.toString();
                }
                JSONObject data = root.optJSONObject("data");
                if (data != null && isRecommendSalesObject(data)) {
                    return data.toString();
                }
            }
        } catch (JSONException e) {
            Log.w(TAG, "extractRecommendSalesJson failed, payload=" + payload, e);
        }
        return "";
    }

    /**
     * Matches an action of "recommend_sales", ignoring case and surrounding spaces, or any object
     * with a goodsHotSales key whatever its action.
     */
    private boolean isRecommendSalesObject(JSONObject root) {
        if (root == null) {
            return false;
        }
        String action = root.optString("action", "").trim().toLowerCase(Locale.ROOT);
        return TextUtils.equals(action, "recommend_sales") || root.has("goodsHotSales");
    }

    /**
     * Empty messages and messages that LiveToastFilter suppresses show nothing.
     */
    private void showToast(String msg) {
        if (!TextUtils.isEmpty(msg) && !LiveToastFilter.shouldSuppress(msg)) {
            Toast.makeText(appContext, msg, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * True only when a user is logged in, the live store's current live has this room id, and that
     * live's owner is the same user. A missing live, a different room or any exception gives
     * false.
     */
    private boolean hasMetaAuthority(String liveRoomId) {
        if (TextUtils.isEmpty(liveRoomId)) {
            return false;
        }

        String selfUserId = TUILogin.getUserId();
        if (TextUtils.isEmpty(selfUserId)) {
            return false;
        }

        try {
            LiveInfo liveInfo = LiveListStore.shared().getLiveState().getCurrentLive().getValue();
            if (liveInfo == null) {
                Log.w(TAG, "hasMetaAuthority currentLive is null");
                return false;
            }

            if (!TextUtils.equals(liveRoomId, liveInfo.getLiveID())) {
                return false;
            }

            LiveUserInfo owner = liveInfo.getLiveOwner();
            String ownerUserId = owner == null ? "" : owner.getUserID();
            return TextUtils.equals(ownerUserId, selfUserId);
        } catch (Throwable ex) {
            Log.w(TAG, "hasMetaAuthority exception", ex);
            return false;
        }
    }

    /**
     * Broadcasts the product list result; a null room, trigger or JSON becomes an empty string. An
     * empty JSON is sent together with the reason for a failed or empty fetch.
     */
    private void notifyLocalProducts(String json, String liveRoomId, String trigger) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", liveRoomId == null ? "" : liveRoomId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", trigger == null ? "" : trigger);
        params.put("EVENT_PARAM_LIVE_PRODUCTS_JSON", json == null ? "" : json);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_PRODUCTS_RESULT", params);
        Log.i(TAG, "notifyLocalProducts roomId=" + liveRoomId
                + ", reason=" + trigger
                + ", jsonLength=" + (json == null ? 0 : json.length()));
    }

    /**
     * Uses the same parameters as notifyLocalProducts under the current-product sub-key; the JSON
     * is empty when a push found no recommended goods.
     */
    private void notifyCurrentProduct(String json, String liveRoomId, String trigger) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("EVENT_PARAM_LIVE_PRODUCT_ROOM_ID", liveRoomId == null ? "" : liveRoomId);
        params.put("EVENT_PARAM_LIVE_PRODUCT_TRIGGER", trigger == null ? "" : trigger);
        params.put("EVENT_PARAM_LIVE_PRODUCTS_JSON", json == null ? "" : json);
        TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_LIVE_CURRENT_PRODUCT_RESULT", params);
        Log.i(TAG, "notifyCurrentProduct roomId=" + liveRoomId
                + ", reason=" + trigger
                + ", jsonLength=" + (json == null ? 0 : json.length()));
    }

    /**
     * Returns early unless hasMetaAuthority holds for the room, so only the room owner gets past
     * the check.
     */
    private void pushProductMeta(String productInfoJson, String liveRoomId, String trigger) {
        if (!hasMetaAuthority(liveRoomId)) {
            Log.i(TAG, "pushProductMeta skip(no meta authority), roomId=" + liveRoomId
                    + ", reason=" + trigger);
            return;
        }

        Log.i(TAG, "skip product metadata write, roomId=" + liveRoomId
                + ", reason=" + trigger
                + ", jsonLength=" + (productInfoJson == null ? 0 : productInfoJson.length()));
    }

    /**
     * Builds the full document: room id, wall-clock timestamp, items, an optional currentProduct
     * and categories.
     */
    private String buildProductInfoJson(String liveRoomId, List<LiveCarListEntity.Item> items,
            LiveRoomEntity.GoodsItem currentGoods,
            LiveGoodsCategoryResponse categoryResponse) {
        try {
            JSONObject root = new JSONObject();
            root.put("liveRoomId", liveRoomId);
            root.put("timestamp", System.currentTimeMillis());

            JSONArray itemArray = new JSONArray();
            JSONObject currentProduct = null;
            long currentGoodsId = currentGoods == null ? 0L : currentGoods.getGoodsId();
            for (int index = 0; index < items.size(); index++) {
                LiveCarListEntity.Item item = items.get(index);
                // Null items and items without a positive goods id are left out, so the items
                // array can be shorter than the cart. A cart in which every item is invalid still
                // yields a document with an empty items array.
                if (item == null) {
                    continue;
                }
                long goodsId = item.getGoodsId();
                if (goodsId <= 0) {
                    Log.w(TAG, "skip live product without usable goods id"
                            + ", index=" + index
                            + ", productId=" + item.getId()
                            + ", rawGoodsId=" + item.getRawGoodsId());
                    continue;
                }

                JSONObject productObj = new JSONObject();
                // Falls back to the goods id when the item id is not positive, e.g. id 0 with
                // goods id 88 is published with id 88.
                long productId = item.getId() > 0 ? item.getId() : goodsId;
                productObj.put("id", productId);
                productObj.put("goodsId", goodsId);
                productObj.put("name", safeString(item.getName()));
                productObj.put("imageUrl", formatImageUrl(item.getImgUrl()));
                productObj.put("minPrice", item.getMinPrice());
                productObj.put("maxPrice", item.getMaxPrice());
                productObj.put("priceLabel", buildPriceLabel(item.getMinPrice(), item.getMaxPrice()));
                productObj.put("brief", safeString(item.getGoodsBriefIntroduction()));
                productObj.put("sales", item.getGoodsSales());
                productObj.put("inventory", item.getGoodsInventory());
                productObj.put("goodsHotSales", item.getGoodsHotSales());
                productObj.put("putAway", safeString(item.getPutAway()));
                productObj.put("isCurrent", item.getIsCurrent());
                productObj.put("isRecommend", item.isRecommend());
                itemArray.put(productObj);

                // The first cart item whose goods id matches the recommended goods becomes
                // currentProduct. It is the same JSONObject that sits in items, so both places
                // hold identical data.
                if (currentProduct == null && currentGoodsId > 0 && goodsId == currentGoodsId) {
                    currentProduct = productObj;
                }
                Log.d(TAG, "live product mapping index=" + index
                        + ", productId=" + item.getId()
                        + ", rawGoodsId=" + item.getRawGoodsId()
                        + ", goodsId=" + goodsId);
            }
            // The recommended goods is appended when it is not part of the cart list.
            if (currentGoods != null && currentProduct == null) {
                // The appended object comes from productObjectFromRecommended, so it has tags but
                // no inventory or putAway fields.
                currentProduct = productObjectFromRecommended(currentGoods);
                itemArray.put(currentProduct);
            }
            root.put("items", itemArray);
            if (currentProduct != null) {
                root.put("currentProduct", currentProduct);
            }
            // categories is always present, though possibly empty.
            root.put("categories", buildCategoriesJson(categoryResponse));
            return root.toString();
        } catch (JSONException e) {
            Log.e(TAG, "buildProductInfoJson exception", e);
            return "";
        }
    }

    /**
     * Logs every cart item, null entries included; it changes no state.
     */
    private void dumpCartItems(String liveRoomId, List<LiveCarListEntity.Item> items) {
        if (items == null || items.isEmpty()) {
            Log.i(TAG, "dumpCartItems roomId=" + liveRoomId + ", empty");
            return;
        }

        for (int index = 0; index < items.size(); index++) {
            LiveCarListEntity.Item item = items.get(index);
            if (item == null) {
                Log.i(TAG, "dumpCartItems[" + index + "] null");
                continue;
            }
            Log.i(TAG, "dumpCartItems[" + index + "]"
                    + " id=" + item.getId()
                    + ", goodsId=" + item.getGoodsId()
                    + ", rawGoodsId=" + item.getRawGoodsId()
                    + ", name=" + item.getName()
                    + ", price=" + item.getMinPrice()
                    + ", sales=" + item.getGoodsSales()
                    + ", rawInventory=" + item.getRawGoodsInventory()
                    + ", putAway=" + item.getPutAway()
                    + ", isCurrent=" + item.getIsCurrent()
                    + ", brief=" + item.getGoodsBriefIntroduction());
        }
    }

    /**
     * Keeps only categories with a positive id and a non-empty name. A null or unsuccessful
     * response yields an empty array, so the key is never left out.
     */
    private JSONArray buildCategoriesJson(LiveGoodsCategoryResponse response) throws JSONException {
        JSONArray categoryArray = new JSONArray();
        if (response == null || !response.isSuccess() || response.getData() == null) {
            return categoryArray;
        }
        for (LiveGoodsCategoryResponse.GoodsCategory category : response.getData()) {
            if (category == null || category.getId() <= 0 || TextUtils.isEmpty(category.getTypeName())) {
                continue;
            }
            JSONObject categoryObj = new JSONObject();
            categoryObj.put("id", category.getId());
            categoryObj.put("name", category.getTypeName());
            categoryArray.put(categoryObj);
        }
        return categoryArray;
    }

    /**
     * Wraps one goods item in the same envelope as the full document, with empty items and
     * categories arrays; a JSONException gives an empty string.
     */
    private String buildCurrentProductJson(String liveRoomId, LiveRoomEntity.GoodsItem goods) {
        try {
            JSONObject root = new JSONObject();
            root.put("liveRoomId", liveRoomId == null ? "" : liveRoomId);
            root.put("timestamp", System.currentTimeMillis());
            root.put("currentProduct", productObjectFromRecommended(goods));
            root.put("items", new JSONArray());
            root.put("categories", new JSONArray());
            return root.toString();
        } catch (JSONException e) {
            Log.e(TAG, "buildCurrentProductJson exception", e);
            return "";
        }
    }

    /**
     * Maps a recommended goods to the shape of a cart item: both ids are the goods id, and min and
     * max price are the single price. Tags from tagList come first and guarantee tags after them,
     * each trimmed, with blank ones dropped. The result is always marked current and recommended,
     * and goods must not be null.
     */
    private JSONObject productObjectFromRecommended(LiveRoomEntity.GoodsItem goods) throws JSONException {
        JSONObject product = new JSONObject();
        long goodsId = goods.getGoodsId();
        product.put("id", goodsId);
        product.put("goodsId", goodsId);
        product.put("name", safeString(goods.getGoodsName()));
        product.put("imageUrl", formatImageUrl(goods.getGoodsPic()));
        product.put("minPrice", goods.getGoodsPrice());
        product.put("maxPrice", goods.getGoodsPrice());
        product.put("priceLabel", buildPriceLabel(goods.getGoodsPrice(), goods.getGoodsPrice()));
        product.put("brief", safeString(goods.goodsBriefIntroduction));
        product.put("sales", goods.getGoodsSales());
        product.put("goodsHotSales", goods.getGoodsHotSales());
        JSONArray tagsArray = new JSONArray();
        if (goods.tagList != null) {
            for (String tag : goods.tagList) {
                if (tag != null && !tag.trim().isEmpty()) {
                    tagsArray.put(tag.trim());
                }
            }
        }
        if (goods.goodsGuaranteeTag != null) {
            for (String tag : goods.goodsGuaranteeTag) {
                if (tag != null && !tag.trim().isEmpty()) {
                    tagsArray.put(tag.trim());
                }
            }
        }
        product.put("tags", tagsArray);
        product.put("isCurrent", 1);
        product.put("isRecommend", true);
        return product;
    }

    /**
     * Returns an empty string when both prices are 0 or less. Prices equal within 0.001, or a pair
     * with one non-positive side, give a single price; anything else gives a range. Examples: 10
     * and 10 give "¥10.00", 0 and 25.5 give "¥25.50", and 9.9 and 19.9 give "¥9.90 - ¥19.90".
     */
    private String buildPriceLabel(double minPrice, double maxPrice) {
        String minPriceText = formatPrice(minPrice);
        String maxPriceText = formatPrice(maxPrice);
        if (minPrice <= 0 && maxPrice <= 0) {
            return "";
        }
        if (Math.abs(minPrice - maxPrice) < 0.001) {
            return "¥" + maxPriceText;
        }
        if (minPrice <= 0) {
            return "¥" + maxPriceText;
        }
        if (maxPrice <= 0) {
            return "¥" + minPriceText;
        }
        return "¥" + minPriceText + " - ¥" + maxPriceText;
    }

    /**
     * Two decimals in the device locale, so the separator can be a comma, e.g. 9.9 becomes "9,90"
     * in a German locale.
     */
    private String formatPrice(double price) {
        return String.format(Locale.getDefault(), "%.2f", price);
    }

    private String safeString(String value) {
        return value == null ? "" : value;
    }

    /**
     * Absolute http or https URLs are returned trimmed. Any other URL loses one leading slash and
     * goes through ApiUrls.normalizeUrl, e.g. "/img/a.png" is passed on as "img/a.png".
     */
    private String formatImageUrl(String imgUrl) {
        if (TextUtils.isEmpty(imgUrl)) {
            return "";
        }

        String normalizedUrl = imgUrl.trim();
        if (normalizedUrl.startsWith("http://") || normalizedUrl.startsWith("https://")) {
            return normalizedUrl;
        }

        if (normalizedUrl.startsWith("/")) {
            normalizedUrl = normalizedUrl.substring(1);
        }
        return ApiUrls.normalizeUrl(normalizedUrl);
    }

    /**
     * Numbers are truncated, so 3.7 gives 3. Strings are parsed as decimal longs, so "42" gives
     * 42, while null, "abc" or "42.0" give 0, which the category logic treats as no filter.
     */
    private long longValue(Object value) {
        if (value == null) {
            return 0L;
        }
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException ignored) {
            return 0L;
        }
    }

    /**
     * null becomes an empty string and anything else uses its toString, so a missing map key fails
     * the callers' isEmpty checks like an empty value.
     */
    private String stringValue(Object value) {
        return value == null ? "" : String.valueOf(value);
    }
}
