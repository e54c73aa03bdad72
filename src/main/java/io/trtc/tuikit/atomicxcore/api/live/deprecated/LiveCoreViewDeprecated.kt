package io.trtc.tuikit.atomicxcore.api.live.deprecated

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import app.live.LiveCoreStateSync
import app.live.LiveCoreViewObserverHub
import app.live.RoomActionCallbackForwarder
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import java.lang.ref.WeakReference

/**
 * Live view of the deprecated API. State is published as LiveData through coreStateProvider;
 * connection and battle observers are attached for the live liveId once it is known.
 */
open class LiveCoreViewDeprecated @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    var liveId: String = ""
    val coreStateProvider: LiveCoreStateSync = LiveCoreStateSync()
    val callbackHandler: CallbackHandler = CallbackHandler(this)

    /** Set when the camera / microphone were opened automatically for a co-guest connection. */
    var coGuestAutoOpenCamera: Boolean = false
    var coGuestAutoOpenMicrophone: Boolean = false

    fun startCamera(isFront: Boolean, callback: TUIRoomDefine.ActionCallback?) {
        DeviceStore.shared().openLocalCamera(isFront, RoomActionCallbackForwarder(callback))
    }

    fun stopCamera() {
        DeviceStore.shared().closeLocalCamera()
    }

    fun startMicrophone(callback: TUIRoomDefine.ActionCallback?) {
        DeviceStore.shared().openLocalMicrophone(RoomActionCallbackForwarder(callback))
    }

    fun stopMicrophone() {
        DeviceStore.shared().closeLocalMicrophone()
    }

    /**
     * Attaches the room, connection and battle observers to the live the view is bound to, and
     * detaches them again when entering that live failed.
     */
    class CallbackHandler(view: LiveCoreViewDeprecated) {
        private val observerHub = LiveCoreViewObserverHub().also { it.viewRef = WeakReference(view) }
        private var registeredLiveId: String? = null

        fun notifyLiveIdChanged(liveId: String) {
            registeredLiveId?.let { observerHub.unregisterObservers(it) }
            observerHub.registerObservers(liveId)
            registeredLiveId = liveId
        }

        fun handleLiveInfoFailure(liveId: String) {
            if (registeredLiveId == liveId) {
                observerHub.unregisterObservers(liveId)
                registeredLiveId = null
            }
        }

        fun onLiveInfoFailed(liveId: String) {
            handleLiveInfoFailure(liveId)
        }
    }

    companion object {
        /** Layout template requested for co-host connections through callExperimentalAPI. */
        private var coHostTemplateId: Int = 0

        @JvmStatic
        fun setCoHostTemplateId(templateId: Int) {
            coHostTemplateId = templateId
        }
    }
}
