/*
 * Passes every result to the weakly held presenter's dispatchEvent; with a null Handler the
 * callback runs on the sending thread, and results vanish once the presenter is collected or
 * cleared.
 */
package com.ss.android.dypay.activity.flow.receiver

import android.os.Bundle
import android.os.ResultReceiver
import com.ss.android.dypay.activity.contract.ActionDispatcher
import java.lang.ref.WeakReference

class PresenterResultReceiver(presenter: ActionDispatcher) : ResultReceiver(null) {
    var presenterRef: WeakReference<ActionDispatcher>? = WeakReference(presenter)

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        presenterRef?.get()?.dispatchEvent(resultCode, resultData)
    }
}
