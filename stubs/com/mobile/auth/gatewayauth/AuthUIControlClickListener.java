// Stand-in for the one-click number auth SDK (com.mobile.auth.gatewayauth, not served here): clicks
// on the auth page's controls. Never called here, since no auth page is shown.
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {

    void onClick(String code, Context context, String jsonString);
}
