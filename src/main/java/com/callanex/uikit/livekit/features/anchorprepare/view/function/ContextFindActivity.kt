/*
 * Walks a Context's chain of ContextWrapper base contexts and returns the first Activity it
 * reaches, or null when the chain ends without one.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper

internal fun Context.findActivity(): Activity? {
    var current: Context? = this
    while (current is ContextWrapper) {
        if (current is Activity) return current
        current = current.baseContext
    }
    return null
}
