/*
 * Keeps the local camera, microphone, audio, mirror, video quality and screen share state in state
 * flows, and sends each device command to the shared room engine or to a call engine. Camera and
 * microphone open and close calls pick their engine from focusOwner, which setFocus changes. Most
 * setters call the engine first and then write the new value into the matching flow, and
 * deviceState exposes those same flow objects to readers. Opening the microphone through the room
 * engine reports its result through OpenMicrophoneCallback, which updates the store's flows before
 * it notifies the caller's handler.
 */
package app.device

import com.tencent.cloud.tuikit.engine.call.TUICallEngine
import com.tencent.cloud.tuikit.engine.extension.TUIRoomDeviceManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import com.tencent.liteav.base.ContextUtils
import com.tencent.trtc.TRTCCloudDef

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.device.AudioRoute
import io.trtc.tuikit.atomicxcore.api.device.DeviceError
import io.trtc.tuikit.atomicxcore.api.device.DeviceFocusOwner
import io.trtc.tuikit.atomicxcore.api.device.DeviceState
import io.trtc.tuikit.atomicxcore.api.device.DeviceStatus
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.NetworkInfo
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

import kotlinx.coroutines.flow.MutableStateFlow

import org.json.JSONObject

import app.barrage.BarrageLog

/**
 * Reached through shared; each construction also registers a new DeviceRoomObserver on the room
 * engine.
 */
class DeviceStoreImpl : DeviceStore() {

    internal val logger = LoggerFactory.create("DeviceStoreImpl", "file", "AtomicXCore-Live", "DeviceStoreImpl")

    internal val roomEngine = TUIRoomEngine.sharedInstance()
    /**
     * Stays null when no application context can be found in init; every call through it uses ?.
     * and is then skipped.
     */
    internal var callEngine: TUICallEngine? = null
    /**
     * Only CALL sends camera and microphone open and close to callEngine; every other value uses
     * the room engine, and all other setters always use the room engine.
     */
    internal var focusOwner = DeviceFocusOwner.NONE

    /**
     * These starting values are the same ones reset restores: volumes 100, speakerphone, auto
     * mirror, 1080p, front camera, everything off.
     */
    internal val microphoneStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val microphoneError = MutableStateFlow(DeviceError.NO_ERROR)
    internal val captureVolume = MutableStateFlow(100)
    internal val soundLevel = MutableStateFlow(0)
    internal val outputVolume = MutableStateFlow(100)
    internal val cameraStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val cameraError = MutableStateFlow(DeviceError.NO_ERROR)
    internal val isFrontCamera = MutableStateFlow(true)
    internal val mirrorType = MutableStateFlow(MirrorType.AUTO)
    internal val videoQuality = MutableStateFlow(VideoQuality.QUALITY_1080P)
    internal val audioRoute = MutableStateFlow(AudioRoute.SPEAKERPHONE)
    internal val screenShareStatus = MutableStateFlow(DeviceStatus.OFF)
    internal val networkInfo = MutableStateFlow(NetworkInfo())

    /**
     * Wraps the very flow objects declared above, so a write to any of them is seen by deviceState
     * readers; the argument order must follow DeviceState's constructor.
     */
    override val deviceState: DeviceState = DeviceState(
        microphoneStatus,
        microphoneError,
        captureVolume,
        soundLevel,
        outputVolume,
        cameraStatus,
        cameraError,
        isFrontCamera,
        mirrorType,
        videoQuality,
        audioRoute,
        screenShareStatus,
        networkInfo
    )

    init {
        val observer = DeviceRoomObserver(this)
        roomEngine.addObserver(observer)

        // If no application context is set yet, ContextUtils is asked to initialise it from native
        // and is read again; if there is still no context, only a log entry is written and
        // callEngine stays null.
        var context = ContextUtils.getApplicationContext()
        if (context == null) {
            ContextUtils.initContextFromNative("liteav")
            context = ContextUtils.getApplicationContext()
        }
        if (context == null) {
            logger.log(2, "init callEngine fail, invalid context.")
        } else {
            callEngine = TUICallEngine.createInstance(context)
        }
    }

    companion object {
        /**
         * lazy uses its default synchronized mode, so the first read of shared builds exactly one
         * instance even when threads race.
         */
        private val initLazy = lazy { DeviceStoreImpl() }
        val shared: DeviceStoreImpl by initLazy
    }

    override fun openLocalCamera(isFront: Boolean, handler: CompletionHandler?) {
        logger.log(0, "API: openLocalCamera called with isFront=$isFront, focus=$focusOwner")
        when (focusOwner) {
            // In CALL focus the flows are set to ON before the request is sent, and onSuccess is
            // called as soon as the JSON request has been passed on, without a result from the
            // engine; an exception only produces a log entry.
            DeviceFocusOwner.CALL -> {
                cameraStatus.value = DeviceStatus.ON
                cameraError.value = DeviceError.NO_ERROR
                isFrontCamera.value = isFront
                try {
                    // The call engine opens the camera through its experimental JSON API.
                    val params = JSONObject().apply { put("isFront", isFront) }
                    val callAPIJsonObject = JSONObject().apply {
                        put("api", "openCamera")
                        put("params", params)
                    }
                    callEngine?.callExperimentalAPI(callAPIJsonObject.toString())
                    handler?.onSuccess()
                } catch (e: Exception) {
                    logger.log(2, "callEngine openLocalCamera fail, e: ${e.message}")
                }
            }

            else -> {
                // Uses the stored quality, so after updateVideoQuality(QUALITY_720P) the camera
                // opens at Q_720P; the when is an exhaustive expression, so a new VideoQuality
                // value will not compile until it is mapped.
                val quality = when (videoQuality.value) {
                    VideoQuality.QUALITY_360P -> TUIRoomDefine.VideoQuality.Q_360P
                    VideoQuality.QUALITY_540P -> TUIRoomDefine.VideoQuality.Q_540P
                    VideoQuality.QUALITY_720P -> TUIRoomDefine.VideoQuality.Q_720P
                    VideoQuality.QUALITY_1080P -> TUIRoomDefine.VideoQuality.Q_1080P
                }
                // This branch leaves the camera flows alone and hands isFront and the handler to
                // CameraCallback.
                roomEngine.openLocalCamera(isFront, quality, CameraCallback(this, isFront, handler))
            }
        }
    }

    override fun closeLocalCamera() {
        logger.log(0, "API: closeLocalCamera called with focus=$focusOwner")
        when (focusOwner) {
            DeviceFocusOwner.CALL -> callEngine?.closeCamera()
            else -> roomEngine.closeLocalCamera()
        }
        // Status and error are cleared for either engine right away, without waiting for the close
        // to finish.
        cameraStatus.value = DeviceStatus.OFF
        cameraError.value = DeviceError.NO_ERROR
    }

    override fun openLocalMicrophone(handler: CompletionHandler?) {
        logger.log(0, "API: openLocalMicrophone called with focus=$focusOwner")
        when (focusOwner) {
            // Neither branch sets the microphone flows here; the callback that receives the engine
            // result also receives the handler.
            DeviceFocusOwner.CALL -> callEngine?.openMicrophone(MicrophoneCallback(this, handler))
            else -> roomEngine.openLocalMicrophone(
                TUIRoomDefine.AudioQuality.DEFAULT,
                OpenMicrophoneCallback(this, handler),
            )
        }
    }

    override fun closeLocalMicrophone() {
        logger.log(0, "API: closeLocalMicrophone called with focus=$focusOwner")
        when (focusOwner) {
            DeviceFocusOwner.CALL -> callEngine?.closeMicrophone()
            else -> roomEngine.closeLocalMicrophone()
        }
        microphoneStatus.value = DeviceStatus.OFF
        microphoneError.value = DeviceError.NO_ERROR
    }

    /**
     * Calls the public setters, so each default is also pushed to the engines and logged; the
     * close calls follow the current focusOwner, which reset leaves unchanged. soundLevel and
     * isFrontCamera are only reset in their flows, with no engine call.
     */
    override fun reset() {
        BarrageLog.logMessage(0, logger, "API: reset called", "message", "API: reset called")
        setCaptureVolume(100)
        setOutputVolume(100)
        setAudioRoute(AudioRoute.SPEAKERPHONE)
        switchMirror(MirrorType.AUTO)
        updateVideoQuality(VideoQuality.QUALITY_1080P)
        closeLocalMicrophone()
        closeLocalCamera()
        stopScreenShare()
        soundLevel.value = 0
        isFrontCamera.value = true
    }

    override fun updateVideoQuality(quality: VideoQuality) {
        logger.log(0, "API: updateVideoQuality called with quality=$quality")
        val roomQuality = when (quality) {
            VideoQuality.QUALITY_360P -> TUIRoomDefine.VideoQuality.Q_360P
            VideoQuality.QUALITY_540P -> TUIRoomDefine.VideoQuality.Q_540P
            VideoQuality.QUALITY_720P -> TUIRoomDefine.VideoQuality.Q_720P
            VideoQuality.QUALITY_1080P -> TUIRoomDefine.VideoQuality.Q_1080P
        }
        // The engine is updated first and the flow second; the stored value is also what the next
        // room-engine openLocalCamera uses.
        roomEngine.updateVideoQuality(roomQuality)
        videoQuality.value = quality
    }

    override fun setCaptureVolume(volume: Int) {
        logger.log(0, "API: setCaptureVolume called with volume=$volume")
        // The volume goes to TRTC unchecked, and the flow keeps whatever value was passed.
        roomEngine.getTRTCCloud().setAudioCaptureVolume(volume)
        captureVolume.value = volume
    }

    override fun setOutputVolume(volume: Int) {
        logger.log(0, "API: setOutputVolume called with volume=$volume")
        roomEngine.getTRTCCloud().setAudioPlayoutVolume(volume)
        outputVolume.value = volume
    }

    override fun setAudioRoute(audioRoute: AudioRoute) {
        logger.log(0, "API: setAudioRoute called with audioRoute=$audioRoute")
        val roomRoute = when (audioRoute) {
            AudioRoute.SPEAKERPHONE -> TUIRoomDeviceManager.AudioRoute.SPEAKERPHONE
            AudioRoute.EARPIECE -> TUIRoomDeviceManager.AudioRoute.EARPIECE
        }
        roomEngine.mediaDeviceManager.setAudioRoute(roomRoute)
        this.audioRoute.value = audioRoute
    }

    override fun startScreenShare() {
        BarrageLog.logMessage(0, logger, "API: startScreenShare called", "message", "API: startScreenShare called")
        roomEngine.startScreenSharing()
        screenShareStatus.value = DeviceStatus.ON
    }

    override fun stopScreenShare() {
        BarrageLog.logMessage(0, logger, "API: stopScreenShare called", "message", "API: stopScreenShare called")
        roomEngine.stopScreenSharing()
        screenShareStatus.value = DeviceStatus.OFF
    }

    override fun switchCamera(isFront: Boolean) {
        logger.log(0, "API: switchCamera called with isFront=$isFront")
        // Always uses the room engine's device manager, even when focus is CALL.
        roomEngine.mediaDeviceManager.switchCamera(isFront)
        isFrontCamera.value = isFront
    }

    override fun switchMirror(mirrorType: MirrorType) {
        logger.log(0, "API: switchMirror called with mirrorType=$mirrorType")
        // Maps the mirror choice to the matching TRTC constant; the exhaustive when forces a
        // mapping for every MirrorType value.
        val params = TRTCCloudDef.TRTCRenderParams().apply {
            this.mirrorType = when (mirrorType) {
                MirrorType.AUTO -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_AUTO
                MirrorType.ENABLE -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_ENABLE
                MirrorType.DISABLE -> TRTCCloudDef.TRTC_VIDEO_MIRROR_TYPE_DISABLE
            }
        }
        roomEngine.getTRTCCloud().setLocalRenderParams(params)
        this.mirrorType.value = mirrorType
    }

    override fun setFocus(owner: DeviceFocusOwner) {
        logger.log(0, "API: setFocus called with owner=$owner")
        // Only changes where later open and close calls go; devices already opened on the other
        // engine stay as they are.
        focusOwner = owner
    }

}
