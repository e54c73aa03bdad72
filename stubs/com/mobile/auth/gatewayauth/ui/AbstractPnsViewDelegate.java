// Stand-in for the one-click number auth SDK (com.mobile.auth.gatewayauth, not served here): the
// callback for a custom layout on the auth page. Never called here, since no auth page is shown.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {

    public abstract void onViewCreated(View view);
}
