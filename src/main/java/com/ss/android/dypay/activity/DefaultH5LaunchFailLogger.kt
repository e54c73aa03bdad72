/*
 * Reports a failed default H5 activity start as an exception event that includes the failure
 * message.
 */
package com.ss.android.dypay.activity

import com.ss.android.dypay.base.event.EventReporter

object DefaultH5LaunchFailLogger : (String) -> Unit {
    override fun invoke(failMsg: String) {
        EventReporter.reportException(
            msg = "start_activity_exception: $failMsg with h5 intent by default"
        )
    }
}
