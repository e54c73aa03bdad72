/*
 * Answers WebView camera permission requests. When asking is wanted and the supplied predicate
 * agrees, the request is held as pending behind a non-cancellable confirm dialog whose listener
 * gets this handler; otherwise video capture is granted at once. Only one request stays pending,
 * since a new prompt first denies and dismisses the old one.
 */
package com.ss.android.dypay.activity.permission

import android.annotation.TargetApi
import android.app.Activity
import android.os.Build
import android.webkit.PermissionRequest
import com.ss.android.dypay.R
import com.ss.android.dypay.views.ConfirmDialog

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
class VideoPermissionHandler(
    val activity: Activity,
    val shouldShowPermissionDialog: () -> Boolean
) {

    var videoRequest: PermissionRequest? = null
    var pendingRequest: PermissionRequest? = null
    var dialog: ConfirmDialog? = null

    fun hasVideoCapture(request: PermissionRequest): Boolean {
        return request.resources?.contains(PermissionRequest.RESOURCE_VIDEO_CAPTURE) == true
    }

    /**
     * Pending state is cleared before answering, so a second call finds no request and does
     * nothing; the dialog reference is dropped without calling dismiss.
     */
    fun resolvePending(isGranted: Boolean) {
        val request = pendingRequest
        pendingRequest = null
        dialog = null
        if (isGranted) {
            request?.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        } else {
            request?.deny()
        }
    }

    fun dismissDialog() {
        val request = pendingRequest
        pendingRequest = null
        dialog?.dismiss()
        dialog = null
        request?.deny()
    }

    /**
     * Only RESOURCE_VIDEO_CAPTURE is ever granted, even when the request lists other resources.
     */
    fun handleRequest(request: PermissionRequest, shouldAsk: Boolean) {
        if (shouldAsk && shouldShowPermissionDialog()) {
            //先销毁旧的等待着的request
            dismissDialog()
            // A finishing activity cannot host the dialog, so the request is denied instead of
            // left pending.
            if (activity.isFinishing) {
                request.deny()
            } else {
                pendingRequest = request
                val listener = PermissionDecisionListener(this)
                val msg =
                    activity.getString(R.string.dypay_ask_permission_video_capture, request.origin.toString())
                val denyString = activity.getString(R.string.dypay_deny)
                val allowString = activity.getString(R.string.dypay_allow)
                dialog = ConfirmDialog(activity, listener, msg, denyString, allowString).apply {
                    setCancelable(false)
                    show()
                }
            }
        } else {
            request.grant(arrayOf(PermissionRequest.RESOURCE_VIDEO_CAPTURE))
        }
    }
}
