package com.ss.android.dypay.webview

/**
 * What the JS bridge and its handlers ask of the page's activity.
 */
interface BridgeActivity {
    /** Delivers a bridge message (a JSON string) to the page. */
    fun sendMessageToWeb(result: String?)

    fun setTitleBarVisible(show: Boolean)

    /** The page reports it is ready. */
    fun onH5LoadFinished()

    /** While set, back goes to the page instead of closing the activity. */
    fun setDisableBackPress(disable: Boolean)
}
