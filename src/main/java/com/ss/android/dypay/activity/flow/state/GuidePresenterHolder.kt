/*
 * Keeps the view and model only through weak references, so the holder does not keep them alive;
 * defaultLoginOpt lives in the companion, so one value is shared by every instance and caller.
 */
package com.ss.android.dypay.activity.flow.state

import com.ss.android.dypay.activity.contract.ActivityHost
import com.ss.android.dypay.activity.contract.EntranceView
import com.ss.android.dypay.activity.contract.PayInfoRepository
import java.lang.ref.WeakReference

class GuidePresenterHolder(view: EntranceView, model: ActivityHost) {

    var viewRef: WeakReference<EntranceView>? = WeakReference(view)
    var modelRef: WeakReference<ActivityHost>? = WeakReference(model)

    companion object {
        /** 默认为 [PayInfoRepository.LoginOptApp.AWEME_LOGIN_OPT] */
        var defaultLoginOpt: PayInfoRepository.LoginOptApp = PayInfoRepository.LoginOptApp.AWEME_LOGIN_OPT
    }

}
