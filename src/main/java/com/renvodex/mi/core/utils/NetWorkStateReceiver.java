package com.renvodex.mi.core.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.renvodex.mi.base.ActivityBase;

/**
 * 网络状态变化广播。The context a broadcast arrives with is the one that registered the receiver,
 * so a registering ActivityBase gets the new network type through onNetworkEvent: a
 * ConnectivityManager.TYPE_* value, or -1 when no network is connected.
 */
public class NetWorkStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!(context instanceof ActivityBase)) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        int networkType = info != null && info.isConnected() ? info.getType() : -1;
        ((ActivityBase<?>) context).onNetworkEvent(networkType);
    }
}
