/*
 * Puts a guide panel across the top of the screen and takes it away again. showFloating adds it to
 * the window manager as an application overlay, and showActivity adds it to the host activity's
 * content frame. overlayView and floating record which one holds it, so removeView knows how to
 * detach it. The title and description are read back when onConfigurationChanged rebuilds the
 * panel, and the scene is read back when dismiss reports its event. A tap on the panel or
 * dismissRunnable ends in dismiss.
 */
package com.ss.android.dypay.activity.flow.state

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.PixelFormat
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import com.ss.android.dypay.R
import com.ss.android.dypay.base.event.EventReporter
import org.json.JSONObject
import java.lang.ref.WeakReference

/**
 * Shows and hides the guide overlay (dypay_view_guide_overlay) that tells the user how to get
 * past an unexpected page after Douyin is launched. It is shown as a floating window when the
 * overlay permission is granted, otherwise inside the host activity.
 */
class GuideOverlayManager(activity: Activity) {

    /**
     * Weak, so the manager never keeps the activity alive; showActivity and onConfigurationChanged
     * give up once it is cleared.
     */
    val activityRef: WeakReference<Activity> = WeakReference(activity)
    val context: Context? = activity.applicationContext

    /** Scene tags already shown in the current pay flow. */
    val shownScenesInCurrentFlow: MutableSet<String> = HashSet()
    /**
     * Kept so that onConfigurationChanged can rebuild the panel with the same text.
     */
    var currentTitle: String? = null
    var currentDesc: String? = null
    var currentScene: String? = null

    /**
     * Main-thread handler; dismiss first removes any pending dismissRunnable, so a queued timeout
     * is dropped whenever the panel is dismissed another way.
     */
    val dismissHandler = Handler(Looper.getMainLooper())
    val dismissRunnable = Runnable { dismiss("auto_timeout") }

    private var overlayView: View? = null
    /**
     * True when overlayView sits in the window manager, false when it sits in the activity's
     * content; removeView picks its detach call by it.
     */
    private var floating = false

    fun isShowing(): Boolean = overlayView != null

    private fun inflate(ctx: Context, title: String?, desc: String?): View {
        val view = LayoutInflater.from(ctx).inflate(R.layout.dypay_view_guide_overlay, null, false)
        view.findViewById<TextView>(R.id.dypay_guide_title)?.text = title ?: ""
        val descView = view.findViewById<TextView>(R.id.dypay_guide_desc)
        descView?.text = desc ?: ""
        // A null or empty description hides its line with GONE, so the panel shrinks to the title.
        descView?.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        view.setOnClickListener { dismiss("click") }
        return view
    }

    /**
     * Shows the overlay as a system floating window; false when the permission is missing or
     * adding the window fails.
     */
    fun showFloating(activity: Activity, title: String?, desc: String?, animate: Boolean): Boolean {
        // A panel already up counts as success and keeps its old texts, so new text needs a
        // dismiss first.
        if (isShowing()) return true
        val appContext = activity.applicationContext
        // The overlay permission check only exists from API 23; below that it is skipped.
        if (Build.VERSION.SDK_INT >= 23 && !Settings.canDrawOverlays(appContext)) return false
        return try {
            val wm = appContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // Full width and content height, and FLAG_NOT_FOCUSABLE keeps key input with the
            // window underneath. API 26 and later take TYPE_APPLICATION_OVERLAY; older releases
            // take TYPE_PHONE.
            val params = WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT,
                if (Build.VERSION.SDK_INT >= 26) WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                else @Suppress("DEPRECATION") WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                PixelFormat.TRANSLUCENT
            )
            params.gravity = Gravity.TOP
            val view = inflate(appContext, title, desc)
            wm.addView(view, params)
            if (animate) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(200L).start()
            }
            // State is set only after addView succeeded, so a thrown failure leaves the manager
            // not showing.
            overlayView = view
            floating = true
            true
        } catch (e: Throwable) {
            EventReporter.reportException("guide_overlay_floating_fail: " + e.message)
            false
        }
    }

    /**
     * Shows the overlay on top of the host activity's content; false when the activity is gone.
     */
    fun showActivity(title: String?, desc: String?, animate: Boolean): Boolean {
        // Each bail-out (activity collected, finishing, or without a content frame) returns false,
        // so the caller can choose another path.
        if (isShowing()) return true
        val activity = activityRef.get() ?: return false
        if (activity.isFinishing) return false
        val content = activity.findViewById<ViewGroup>(android.R.id.content) ?: return false
        return try {
            val view = inflate(activity, title, desc)
            val lp = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
            content.addView(view, lp)
            if (animate) {
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(200L).start()
            }
            overlayView = view
            floating = false
            true
        } catch (e: Throwable) {
            false
        }
    }

    /** Rebuilds the shown overlay so that it follows the new orientation and size. */
    fun onConfigurationChanged(newConfig: Configuration) {
        if (!isShowing()) return
        val wasFloating = floating
        removeView()
        val activity = activityRef.get() ?: return
        // A floating panel is re-added floating without a fade. If showFloating returns false
        // (permission now missing or addView failing), or if the panel was in the activity, it
        // goes into the activity's content instead.
        if (!wasFloating || !showFloating(activity, currentTitle, currentDesc, false)) {
            showActivity(currentTitle, currentDesc, false)
        }
    }

    private fun removeView() {
        val view = overlayView ?: return
        // Cleared before the detach, so isShowing reads false even when removal throws and the
        // error is swallowed.
        overlayView = null
        try {
            if (floating) {
                val wm = view.context.applicationContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                wm.removeViewImmediate(view)
            } else {
                (view.parent as? ViewGroup)?.removeView(view)
            }
        } catch (e: Throwable) {
        }
    }

    /** Hides the overlay and reports why. */
    fun dismiss(reason: String) {
        dismissHandler.removeCallbacks(dismissRunnable)
        // Nothing is reported when the panel is already gone, so repeated dismissals report only
        // once.
        if (!isShowing()) return
        removeView()
        val params = JSONObject()
        try {
            params.put("scene", currentScene ?: "")
            params.put("reason", reason)
        } catch (e: Exception) {
        }
        EventReporter.reportEvent("out_wallet_rd_guide_overlay_dismiss", params)
        currentScene = null
    }
}
