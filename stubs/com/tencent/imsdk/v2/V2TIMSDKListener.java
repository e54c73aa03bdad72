// Stand-in for the Tencent IM SDK (not served here): login-state listener (kicked / sig expired) and
// the logged-in user's profile changes.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onKickedOffline() {
    }

    public void onUserSigExpired() {
    }

    public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
    }
}
