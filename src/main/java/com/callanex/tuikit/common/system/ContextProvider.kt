package com.callanex.tuikit.common.system

import android.annotation.SuppressLint
import android.content.Context

/**
 * Gives the application context to code that has none at hand.
 */
object ContextProvider {
    @Volatile
    private var appContext: Context? = null

    /**
     * The application context of the running process.
     *
     * @throws IllegalStateException when no application is running
     */
    @JvmStatic
    @SuppressLint("PrivateApi", "DiscouragedPrivateApi")
    fun getApplicationContext(): Context {
        appContext?.let { return it }
        val app = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null) as? Context
            ?: throw IllegalStateException("no application context")
        appContext = app
        return app
    }
}
