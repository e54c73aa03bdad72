/*
 * Gives web page JavaScript a way to request navigation by a numeric type and parameter. The
 * request runs on the main thread, where type 4 joins the live room given by the parameter after a
 * login check. Other types do nothing.
 */
package livestream

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import com.renvodex.mi.core.utils.LoginUtils
import com.callanex.uikit.livekit.livestream.VideoLiveKit

class LiveStreamJsBridge(val appContext: Context) {

    val mainHandler = Handler(Looper.getMainLooper())

    @JavascriptInterface
    fun jumpToActivity(type: Int, param: Long) {
        // JavascriptInterface methods are called off the main thread, so the work is posted to the
        // main looper.
        mainHandler.post {
            onJumpRequest(type, param)
        }
    }

    private fun onJumpRequest(type: Int, param: Long) {
        when (type) {
            // Type 4 joins the live room identified by param
            4 -> {
                joinLiveRoom(param)
            }
            else -> {}
        }
    }

    fun joinLiveRoom(liveId: Long) {
        // If the login check fails, the method returns without joining.
        if (!LoginUtils.checkLoginOrRedirect(appContext)) return
        val videoLiveKit = VideoLiveKit.createInstance(appContext.applicationContext)
        // The room ID is passed as decimal text, so 12345 becomes "12345".
        videoLiveKit.joinLive(liveId.toString())
    }
}
