/*
 * Positions the end-screen title below the status bar by setting its ConstraintLayout top margin
 * to the status bar height plus a dimension spacing. The height comes from the dispatched insets
 * when they are nonzero, otherwise from a fallback chain of root insets, decor view insets and the
 * platform dimension. An insets listener on the host reapplies the margin on each inset pass, and
 * a host that is already attached gets it at once.
 */
package com.callanex.uikit.livekit.features.endstatistics

import android.app.Activity
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.callanex.uikit.livekit.R

internal object AudienceEndChrome {

    /**
     * Status bar height for [view]: its root window insets first, then the activity's
     * decor view insets, then the `android:status_bar_height` dimension.
     */
    private fun statusBarTop(view: View): Int {
        val inViewTree = ViewCompat.getRootWindowInsets(view)
            ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        // Zero means the insets are missing or not yet dispatched, so the next source is tried.
        if (inViewTree > 0) {
            return inViewTree
        }
        val activity = view.context as? Activity
        val decorTop = activity?.window?.decorView?.let { decor ->
            ViewCompat.getRootWindowInsets(decor)
                ?.getInsets(WindowInsetsCompat.Type.statusBars())?.top ?: 0
        } ?: 0
        if (decorTop > 0) {
            return decorTop
        }
        // getIdentifier returns 0 when the dimension is absent, making the result 0.
        val resId = view.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resId > 0) view.resources.getDimensionPixelSize(resId) else 0
    }

    /**
     * Keeps [R.id.tv_title] inset below the status bar.
     */
    fun applyTitleBelowStatusBar(host: View) {
        val title = host.findViewById<View>(R.id.tv_title) ?: return
        val extraSpacing = host.resources.getDimensionPixelSize(R.dimen.live_audience_end_top)
        fun applyTitleTopMargin(statusBarPx: Int) {
            // Layout params that are not ConstraintLayout params leave the title unchanged.
            val lp = title.layoutParams as? ConstraintLayout.LayoutParams ?: return
            val target = statusBarPx + extraSpacing
            // Reassigning layoutParams requests a layout, so an equal margin is skipped; a height
            // of 72 plus a spacing of 24 gives 96, and a later pass that also gives 96 returns
            // here.
            if (lp.topMargin == target) return
            lp.topMargin = target
            title.layoutParams = lp
        }
        ViewCompat.setOnApplyWindowInsetsListener(host) { _, insets ->
            val fromInsets = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            val st = if (fromInsets > 0) {
                fromInsets
            } else {
                statusBarTop(host)
            }
            applyTitleTopMargin(st)
            // The insets are returned as received, so they are not consumed.
            insets
        }
        // Apply immediately when already attached, then ask for a new inset pass.
        if (host.isAttachedToWindow) {
            applyTitleTopMargin(statusBarTop(host))
            ViewCompat.requestApplyInsets(host)
        }
    }
}
