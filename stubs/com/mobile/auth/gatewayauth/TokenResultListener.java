// Stand-in for the one-click number auth SDK (com.mobile.auth.gatewayauth, not served here): the
// result callbacks; each receives a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {

    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
