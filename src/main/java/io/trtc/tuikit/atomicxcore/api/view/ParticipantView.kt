package io.trtc.tuikit.atomicxcore.api.view

import android.annotation.SuppressLint
import android.content.Context
import android.widget.FrameLayout

import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.impl.call.TUICallEngineJni
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine

import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.login.LoginStore

import org.json.JSONException
import org.json.JSONObject

import app.call.Logger
import app.mimebex.PlayStateCallback
import app.mimebex.VideoRenderCallback

/**
 * Local / remote participant video renderer view.
 *
 * - Creates a TUIVideoView and adds it as a subview
 * - Binds video stream based on participantId
 */
@SuppressLint("ViewConstructor")
class ParticipantView(
    context: Context,
    internal val participantId: String,
    internal val streamType: TUIRoomDefine.VideoStreamType,
) : FrameLayout(context) {

    internal val videoView = TUIVideoView(context)

    init {
        Logger.log(0, "Participant view init, participantId=$participantId streamType=$streamType")
        
        // Get login user info
        val userInfo = LoginStore.shared.loginState.loginUserInfo.value
        val loginUserId = userInfo?.userID
        
        // With no logged-in user ID, the video view is never attached and no stream is bound, yet
        // device focus below is still set to CALL.
        if (loginUserId.isNullOrEmpty()) {
            Logger.log(2, "Invalid login userId")
        } else {
            // Add videoView as subview
            addView(videoView)
            
            // Bind video stream based on participantId
            if (loginUserId == participantId) {
                // Local user - binding local video stream
                try {
                    val jsonParams = JSONObject().apply {
                        // The local view goes to the engine as the address of its Java object
                        // inside a JSON request to the experimental API, not as a view argument.
                        put("videoView", TUICallEngineJni.getJObjectAddress(videoView))
                    }
                    val jsonObject = JSONObject().apply {
                        put("api", "setLocalView")
                        put("params", jsonParams)
                    }
                    TUICallEngine.createInstance(context).callExperimentalAPI(jsonObject.toString())
                } catch (e: JSONException) {
                    // A JSON build failure is only logged, so the video view stays attached with
                    // no local stream bound.
                    val errorMessage = "setLocalView fail, e=${e.message}"
                    Logger.log(2, errorMessage)
                }
            } else {
                // Remote user - binding remote video stream
                TUICallEngine.createInstance(context).startRemoteView(
                    participantId,
                    videoView,
                    PlayStateCallback()
                )
            }
        }
        
        // Set DeviceStore focus to CALL when participant view is active
        DeviceStore.shared().setFocus(DeviceFocusOwner.CALL)
    }

    /**
     * Applies video render params to this participant's stream.
     */
    fun setVideoRenderParams(videoRenderParams: TUICommonDefine.VideoRenderParams) {
        TUICallEngine.createInstance(context)
            .setVideoRenderParams(participantId, videoRenderParams, VideoRenderCallback())
    }
}
