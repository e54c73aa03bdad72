/*
 * Passes each result to a weakly held presenter's handleEvent, and once that returns true clears
 * the reference so all later results are dropped; a collected presenter also drops them.
 */
package com.ss.android.dypay.activity.flow.receiver

import android.os.Bundle
import android.os.ResultReceiver
import com.ss.android.dypay.activity.contract.ActionDispatcher
import java.lang.ref.WeakReference

class DismissingResultReceiver(presenter: ActionDispatcher) : ResultReceiver(null) {
    var presenterRef: WeakReference<ActionDispatcher>? = WeakReference(presenter)

    override fun onReceiveResult(resultCode: Int, resultData: Bundle?) {
        val presenter = presenterRef?.get()
        val stopDispatch = presenter?.handleEvent(resultCode, resultData) ?: false
        if (stopDispatch) {
            presenterRef?.clear()
        }
    }

}
