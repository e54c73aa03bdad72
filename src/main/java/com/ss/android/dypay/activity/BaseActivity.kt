/*
 * Base class for the SDK's activities. onCreate adds the activity to ActivityStack.activities,
 * sets the layout from getLayoutId, runs setupWindow and then initData, so subclasses reach
 * initData with contentRoot and landscape already set. Both finish and onDestroy remove the
 * activity from that stack, so it leaves the stack as soon as finish is called.
 */
package com.ss.android.dypay.activity

import android.app.Activity
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import com.ss.android.dypay.base.ActivityStack
import com.ss.android.dypay.miniapplog.util.MiscUtils

abstract class BaseActivity : Activity() {

    @JvmField
    var contentRoot: ViewGroup? = null
    @JvmField
    var landscape: Boolean = false

    abstract fun getLayoutId(): Int

    abstract fun initData(savedInstanceState: Bundle?)

    override fun finish() {
        super.finish()
        ActivityStack.activities.remove(this)
    }

    open fun setupWindow() {
        val sdkVersion = Build.VERSION.SDK_INT
        val window = window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        val decorView = window.decorView
        // Layout behind the status bar, with dark status bar icons
        decorView.systemUiVisibility = 9216
        val display = resources.displayMetrics
        // A 2400x1080 display gives true and a 1080x2400 display gives false; a square display
        // counts as portrait.
        landscape = display.widthPixels > display.heightPixels
        // The previous root is kept when the content view has no children
        window.decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            ?.let { if (it.childCount > 0) it else null }
            ?.let { contentRoot = it.getChildAt(0) as? ViewGroup }
        if (landscape && sdkVersion >= Build.VERSION_CODES.P) {
            val lp = window.attributes
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            window.attributes = lp
        }
        MiscUtils.setStatusBarStyle(this, contentRoot, true, !landscape)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityStack.activities.add(this)
        setContentView(getLayoutId())
        // setupWindow has to run after setContentView because it reads the first child of the
        // content view to fill contentRoot.
        setupWindow()
        initData(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityStack.activities.remove(this)
    }

}
