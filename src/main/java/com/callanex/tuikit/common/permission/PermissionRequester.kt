package com.callanex.tuikit.common.permission

import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageManager
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

/**
 * Asks for one runtime permission from whatever screen the context belongs to and reports the
 * answer to a [PermissionCallback]. An already granted permission is reported at once; without an
 * activity to ask from, the request counts as denied.
 */
object PermissionRequester {
    private val nextKey = AtomicInteger()

    @JvmStatic
    fun request(context: Context, permission: String, callback: PermissionCallback) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            callback.onGranted()
            return
        }
        val activity = findActivity(context)
        if (activity == null) {
            callback.onDenied()
            return
        }
        val key = "livekit_permission_" + nextKey.incrementAndGet()
        var launcher: androidx.activity.result.ActivityResultLauncher<String>? = null
        // Registered straight with the registry, so the request can be made at any point of the
        // activity's life; the entry is dropped once the answer arrived.
        launcher = activity.activityResultRegistry.register(key, ActivityResultContracts.RequestPermission()) { granted ->
            launcher?.unregister()
            if (granted) callback.onGranted() else callback.onDenied()
        }
        launcher.launch(permission)
    }

    private fun findActivity(context: Context): ComponentActivity? {
        var c: Context? = context
        while (c is ContextWrapper) {
            if (c is ComponentActivity) return c
            c = c.baseContext
        }
        return null
    }
}
