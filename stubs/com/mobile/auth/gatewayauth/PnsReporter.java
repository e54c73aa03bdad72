// Stand-in for the one-click number auth SDK (com.mobile.auth.gatewayauth, not served here): the
// SDK's log switch. Nothing is logged.
package com.mobile.auth.gatewayauth;

public class PnsReporter {

    public void setLoggerEnable(boolean enable) {
    }
}
