/*
 * Runs on the UI thread for SecureScreen and adds or clears FLAG_SECURE on the activity's window,
 * which keeps its content out of screenshots and non-secure displays. Success is reported even
 * when the window is null.
 */
package com.ss.android.dypay.webview.handlers

import android.app.Activity
import android.view.WindowManager
import com.ss.android.dypay.miniapplog.util.MiscUtils
import com.ss.android.dypay.webview.BridgeCallback

internal class SecureScreenRunnable(
    private val enable: Boolean,
    private val activity: Activity,
    private val callback: BridgeCallback
) : Runnable {
    override fun run() {
        if (enable) {
            activity.window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            activity.window?.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        MiscUtils.notifySuccess(callback)
    }
}
