package com.ss.android.dypay.core

import android.app.Activity
import android.widget.Toast
import com.ss.android.dypay.R

/**
 * Tells the user a duplicate payment was blocked; posted to the UI thread.
 */
internal class DuplicateOrderRunnable(private val activity: Activity) : Runnable {
    override fun run() {
        if (!activity.isFinishing) {
            Toast.makeText(activity, R.string.dypay_not_repeat_the_order, Toast.LENGTH_SHORT).show()
        }
    }
}
