package com.ss.android.dypay.base

import android.content.Context
import java.lang.ref.WeakReference

/**
 * The context the SDK was last entered with (the paying activity, or the context passed to the
 * availability check). Held weakly, so it never keeps an activity alive.
 */
object AppContextHolder {
    @JvmField
    var contextRef: WeakReference<Context>? = null
}
