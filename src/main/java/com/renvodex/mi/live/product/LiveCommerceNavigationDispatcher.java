/*
 * Bridges live-room commerce events to screens in the main app. The private constructor subscribes
 * this object to two sub-keys under the live-kit event key. onNotifyEvent filters incoming events
 * and posts the matching open method to the main looper, and each open method starts an activity
 * from the application context. init must run before any event can be received; release
 * unregisters both sub-keys and drops the singleton, so a later init builds and registers a fresh
 * one.
 */
package com.renvodex.mi.live.product;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.renvodex.mi.mall.category.view.ShoppingActivity;
import com.renvodex.mi.mall.order.view.OrderListActivity;
import com.tencent.qcloud.tuicore.TUICore;
import com.tencent.qcloud.tuicore.interfaces.ITUINotification;

import java.util.Map;

/**
 * 直播组件到主包的订单 / 购物车跳转分发器。
 * <p>
 * 说明：
 * 1. 通过 TUICore 事件接收直播间打开订单页 / 购物车页的请求。
 * 2. 统一切回主线程执行 startActivity。
 */
public final class LiveCommerceNavigationDispatcher implements ITUINotification {
    private static final String EVENT_KEY_LIVE_KIT = "EVENT_KEY_LIVE_KIT";
    private static final String EVENT_SUB_KEY_OPEN_LIVE_ORDER_PAGE = "EVENT_SUB_KEY_OPEN_LIVE_ORDER_PAGE";
    private static final String EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART = "EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART";

    /**
     * Volatile so the double-checked init publishes a fully constructed instance to other threads.
     */
    private static volatile LiveCommerceNavigationDispatcher sInstance;

    /**
     * Application context rather than an Activity, so the static singleton does not hold a screen;
     * for the same reason both open methods must add FLAG_ACTIVITY_NEW_TASK.
     */
    private final Context appContext;
    /**
     * Bound to the main looper so startActivity runs on the UI thread, whichever thread delivered
     * the event.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Building the instance is what starts event delivery, because registration happens here and
     * not in init.
     */
    private LiveCommerceNavigationDispatcher(Context context) {
        appContext = context;
        TUICore.registerEvent(EVENT_KEY_LIVE_KIT, EVENT_SUB_KEY_OPEN_LIVE_ORDER_PAGE, this);
        TUICore.registerEvent(EVENT_KEY_LIVE_KIT, EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART, this);
    }

    private void clear() {
        TUICore.unRegisterEvent(EVENT_KEY_LIVE_KIT, EVENT_SUB_KEY_OPEN_LIVE_ORDER_PAGE, this);
        TUICore.unRegisterEvent(EVENT_KEY_LIVE_KIT, EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART, this);
    }

    /**
     * Later calls are no-ops even with a different context; only the first caller's application
     * context is kept.
     */
    public static void init(Context context) {
        if (sInstance == null) {
            synchronized (LiveCommerceNavigationDispatcher.class) {
                if (sInstance == null) {
                    sInstance = new LiveCommerceNavigationDispatcher(context.getApplicationContext());
                }
            }
        }
    }

    private void openOrderPage() {
        Intent intent = new Intent(appContext, OrderListActivity.class);
        intent.putExtra("status_position", 0);
        // Needed because startActivity is called from a non-Activity context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    private void openShoppingCartPage() {
        Intent intent = new Intent(appContext, ShoppingActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        appContext.startActivity(intent);
    }

    /**
     * Unregisters before nulling the field, so the released instance stops receiving events.
     */
    public static void release() {
        if (sInstance != null) {
            sInstance.clear();
            sInstance = null;
        }
    }

    @Override
    public void onNotifyEvent(String key, String subKey, Map<String, Object> param) {
        // Drops events for other keys or with an empty sub-key; a sub-key matching neither
        // constant also falls through with no action.
        if (!TextUtils.equals(EVENT_KEY_LIVE_KIT, key) || TextUtils.isEmpty(subKey)) {
            return;
        }
        if (TextUtils.equals(EVENT_SUB_KEY_OPEN_LIVE_ORDER_PAGE, subKey)) {
            // Returning here skips the shopping-cart check once the order page is chosen.
            mainHandler.post(this::openOrderPage);
            return;
        }
        if (TextUtils.equals(EVENT_SUB_KEY_OPEN_LIVE_SHOPPING_CART, subKey)) {
            mainHandler.post(this::openShoppingCartPage);
        }
    }
}
