/*
 * Gives a view clipping with rounded top corners that follows its size changes.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider

// Rounds only the top corners: the outline extends below the view by the radius.
internal fun applyTopRoundClip(view: View, radiusDp: Float = 16f) {
    view.outlineProvider = object : ViewOutlineProvider() {
        override fun getOutline(target: View, outline: Outline) {
            // Zero-size views get an empty outline; e.g. a 300×200 px view with a 48 px radius
            // gets a 300×248 rect, so the lower rounded corners fall outside the view.
            if (target.width > 0 && target.height > 0) {
                val radius = LivePrepareUi.dp(target.context, radiusDp).toFloat()
                outline.setRoundRect(0, 0, target.width, target.height + radius.toInt(), radius)
            } else {
                outline.setRect(0, 0, 0, 0)
            }
        }
    }
    view.clipToOutline = true
    // Clipping is switched off while the view has no size, and the outline is recomputed after
    // each layout so it tracks new dimensions.
    view.addOnLayoutChangeListener { changedView, _, _, _, _, _, _, _, _ ->
        changedView.clipToOutline = changedView.width > 0 && changedView.height > 0
        changedView.invalidateOutline()
    }
}
