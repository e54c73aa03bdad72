/*
 * Hands WebView camera prompts to the runtime CAMERA permission. Video-capture requests are posted
 * to the UI thread as a CameraPermissionRunnable. That runnable either passes the request straight
 * to handleRequest with true, or stores it in webPermissionHandler.videoRequest and asks for
 * CAMERA with request code 1001.
 */
package com.ss.android.dypay.activity

import android.Manifest
import android.annotation.TargetApi
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient

/**
 * Sends camera permission requests from the page through the activity's webPermissionHandler.
 * Every other request gets the default WebChromeClient handling.
 */
class CameraPermissionChromeClient(
    val activity: DyPayH5Activity
) : WebChromeClient() {

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onPermissionRequest(request: PermissionRequest?) {
        val helper = activity.webPermissionHandler
        if (request != null && helper.hasVideoCapture(request)) {
            activity.runOnUiThread(
                CameraPermissionRunnable(request, this)
            )
        } else {
            super.onPermissionRequest(request)
        }
    }

    class CameraPermissionRunnable(
        private val request: PermissionRequest,
        private val client: CameraPermissionChromeClient
    ) : Runnable {
        override fun run() {
            val helper = client.activity.webPermissionHandler
            // The check runs again because the runnable executes later, on the UI thread.
            if (helper.hasVideoCapture(request)) {
                val sdkVersion = Build.VERSION.SDK_INT
                // Below API 23 there is no runtime permission, so the request goes straight to the
                // else branch.
                if (sdkVersion >= Build.VERSION_CODES.M &&
                    helper.activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Permission not granted, need to request
                    helper.videoRequest?.deny()
                    // Only one pending request is kept, and the one it replaces was denied just
                    // above.
                    helper.videoRequest = request
                    if (sdkVersion >= Build.VERSION_CODES.M) {
                        helper.activity.requestPermissions(arrayOf(Manifest.permission.CAMERA), 1001)
                    }
                } else {
                    // Permission already granted, proceed
                    helper.handleRequest(request, true)
                }
            }
        }
    }

}
