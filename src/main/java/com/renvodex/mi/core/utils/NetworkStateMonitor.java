/*
 * Registers a connectivity-change broadcast receiver on a Context held through a weak reference,
 * so the monitor does not keep that Context alive. Call register before unregister.
 */
package com.renvodex.mi.core.utils;

import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.lang.ref.WeakReference;

public class NetworkStateMonitor {
    public NetWorkStateReceiver receiver;
    /**
     * If the Context has been collected, register and unregister do nothing.
     */
    public WeakReference<Context> contextRef;

    public NetworkStateMonitor(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public final Context getContext() {
        return contextRef.get();
    }

    public void register() {
        // One receiver is created and reused, so unregister removes the same instance that
        // register added.
        if (receiver == null) {
            receiver = new NetWorkStateReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        Context context = getContext(); // 获取上下文
        if (context != null) { // 检查 Context 是否为 null
            context.registerReceiver(receiver, filter);
        }
    }

    public void unregister() {
        // Android throws IllegalArgumentException when unregistering a receiver that is not
        // registered, so call this once and only after register.
        if (receiver != null && getContext() != null) {
            getContext().unregisterReceiver(receiver);
        }
    }
}
