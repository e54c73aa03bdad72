/*
 * Implements the live seat store by turning seat operations into room engine calls and mirroring
 * the engine's seat data into state flows, which are exposed together as one LiveSeatState. The
 * lifecycle expects this order: beforeEnterRoom registers the room observer, afterEnterRoom stores
 * the live info and loads the first seat list, and leaveRoom clears the listeners and unregisters
 * the observer. Remote camera and microphone control first finds the user's seat, then re-locks it
 * through the admin lock call, with params that keep the other device's current lock. Seat layout
 * is read synchronously through the engine's experimental API and converted into a canvas.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine

import app.device.DeviceMapper
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.DeviceControlPolicy
import io.trtc.tuikit.atomicxcore.api.live.LiveCanvas
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatListener
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatState
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.MoveSeatPolicy
import io.trtc.tuikit.atomicxcore.api.live.RegionInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

import listeners.ActionCallbackAdapter
import listeners.WeakObserverList

import org.json.JSONObject

class SeatStoreImpl(val liveID: String) : LiveSeatStore(), LiveRoomLifecycle {
    /**
     * This is the shared engine instance, so the observer added in beforeEnterRoom stays on it
     * until leaveRoom removes it.
     */
    val roomEngine: TUIRoomEngine = TUIRoomEngine.sharedInstance()
    val seatList = MutableStateFlow(emptyList<SeatInfo>())
    val canvas = MutableStateFlow(LiveCanvas())
    val speakingUsers = MutableStateFlow<Map<String, Int>>(emptyMap())
    val logger = LoggerFactory.create("LiveSeatStoreImpl", "file", "AtomicXCore-Live", "LiveSeatStoreImpl")
    val listeners: WeakObserverList<LiveSeatListener> = WeakObserverList()
    /**
     * Receives engine seat events for this store; it is added in beforeEnterRoom and removed in
     * leaveRoom.
     */
    val roomObserver = RoomSeatObserver(this)
    /**
     * Built once from the three flows above; liveSeatState returns this same object every time.
     */
    val seatState = LiveSeatState(seatList, canvas, speakingUsers)
    var liveInfo: LiveInfo? = null
    var seatFullInfo: TUIRoomDefine.SeatFullInfo? = null

    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0, "API: afterEnterRoom called with liveInfo=$liveInfo")
        this.liveInfo = liveInfo
        // The engine's seat list is non-null asserted, so a null result throws here instead of
        // being skipped by updateSeatList's null check.
        updateSeatList(roomEngine.querySeatList()!!)
    }

    override fun addLiveSeatEventListener(listener: LiveSeatListener?) {
        logger.log(0, "API: addLiveSeatEventListener called with listener=$listener")
        listeners.addListener(listener)
    }

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0, "API: beforeEnterRoom called with liveID=$liveID")
        roomEngine.addObserver(roomObserver)
    }

    /**
     * Refreshes the canvas first, then replaces the seat list. A null layout keeps the previous
     * canvas, and a null seat list leaves the seats as they were.
     */
    fun updateSeatList(seatList: List<TUIRoomDefine.SeatFullInfo>?) {
        val canvasResult = querySeatLayout()
        if (canvasResult != null) {
            this@SeatStoreImpl.canvas.update { canvasResult }
        }
        if (seatList != null) {
            // The whole list is replaced, so seats missing from the input disappear from state.
            this@SeatStoreImpl.seatList.update {
                // userId, userName, userAvatar and roomId are non-null asserted, so any null among
                // them throws and aborts the whole update. Opening a device is allowed unless its
                // status is CLOSED_BY_ADMIN.
                seatList.map { seatFullInfo ->
                    val userInfo = SeatUserInfo(
                        seatFullInfo.userId!!,
                        seatFullInfo.userName!!,
                        seatFullInfo.userAvatar!!,
                        liveID = seatFullInfo.roomId!!,
                        microphoneStatus = DeviceMapper.toDeviceStatus(seatFullInfo.userMicrophoneStatus),
                        allowOpenMicrophone = seatFullInfo.userMicrophoneStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN,
                        cameraStatus = DeviceMapper.toDeviceStatus(seatFullInfo.userCameraStatus),
                        allowOpenCamera = seatFullInfo.userCameraStatus != TUIRoomDefine.DeviceStatus.CLOSED_BY_ADMIN
                    )
                    val region = RegionInfo(
                        seatFullInfo.x,
                        seatFullInfo.y,
                        seatFullInfo.width,
                        seatFullInfo.height,
                        seatFullInfo.zorder
                    )
                    // Index and lock flag are copied unchanged from the engine seat.
                    val seatInfo = SeatInfo()
                    seatInfo.index = seatFullInfo.seatIndex
                    seatInfo.isLocked = seatFullInfo.isSeatLocked
                    seatInfo.userInfo = userInfo
                    seatInfo.region = region
                    seatInfo
                }
            }
        }
    }

    override fun closeRemoteCamera(userID: String?, callback: CompletionHandler?) {
        logger.log(0, "API: closeRemoteCamera called with userID=$userID")
        // If no seat is found for the user, the call fails with the engine's FAILED code and no
        // engine call is made.
        val seatInfo = SeatLookup.findSeatByUserId(this@SeatStoreImpl, userID)
        if (seatInfo == null) {
            logger.log(2, "Response: closeRemoteCamera failed, user not find:$userID")
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "user not find")
            return
        }
        // The microphone lock is kept as it is. For example, a user with allowOpenMicrophone true
        // gets lockVideo=true and lockAudio=false, so only the camera becomes locked.
        val params = TUIRoomDefine.SeatLockParams()
        params.lockVideo = true
        params.lockAudio = !seatInfo.userInfo.allowOpenMicrophone
        roomEngine.lockSeatByAdmin(
            seatInfo.index, params, ActionCallbackAdapter(callback)
        )
    }

    override fun closeRemoteMicrophone(userID: String?, callback: CompletionHandler?) {
        logger.log(0, "API: closeRemoteMicrophone called with userID=$userID")
        // Same lookup and failure path as closeRemoteCamera, with an extra log line of the failure
        // response.
        val seatInfo = SeatLookup.findSeatByUserId(this@SeatStoreImpl, userID)
        if (seatInfo == null) {
            logger.log(2, "closeRemoteMicrophone failed, user not find:$userID")
            logger.log(
                0,
                "Response: closeRemoteMicrophone onFailure with code=${TUICommonDefine.Error.FAILED.value}, message=user not find"
            )
            callback?.onFailure(TUICommonDefine.Error.FAILED.value, "user not find")
            return
        }
        // Mirror of closeRemoteCamera: audio is locked, and video stays locked only if the user
        // already may not open the camera.
        val params = TUIRoomDefine.SeatLockParams()
        params.lockAudio = true
        params.lockVideo = !seatInfo.userInfo.allowOpenCamera
        roomEngine.lockSeatByAdmin(seatInfo.index, params, ActionCallbackAdapter(callback))
    }

    override val liveSeatState: LiveSeatState get() {
        return seatState
    }

    override fun kickUserOutOfSeat(userID: String?, callback: CompletionHandler?) {
        logger.log(0, "API: kickUserOutOfSeat called with userID=$userID")
        // Passes -1 as the seat index and identifies the target by userID alone.
        roomEngine.kickUserOffSeatByAdmin(-1, userID, ActionCallbackAdapter(callback))
    }

    override fun leaveSeat(callback: CompletionHandler?) {
        logger.log(0, "API: leaveSeat called")
        roomEngine.leaveSeat(ActionCallbackAdapter(callback))
    }

    override fun lockSeat(seatIndex: Int, callback: CompletionHandler?) {
        logger.log(0, "API: lockSeat called with seatIndex=$seatIndex")
        val params = TUIRoomDefine.SeatLockParams()
        params.lockSeat = true
        roomEngine.lockSeatByAdmin(seatIndex, params, ActionCallbackAdapter(callback))
    }

    override fun moveUserToSeat(userID: String?, targetIndex: Int, policy: MoveSeatPolicy?, callback: CompletionHandler?) {
        // A null policy defaults to ABORT_WHEN_OCCUPIED; the log line below still prints the value
        // as passed in, which may be null.
        val policyCopy = policy ?: MoveSeatPolicy.ABORT_WHEN_OCCUPIED
        logger.log(0, "API: moveUserToSeat called with userID=$userID, targetIndex=$targetIndex, policy=$policy")
        // Moving the local user calls moveToSeat, which takes no policy. Any other user goes
        // through the admin move, with the policy mapped one-to-one onto the engine enum.
        if (userID == TUIRoomEngine.getSelfInfo().userId) {
            roomEngine.moveToSeat(targetIndex, ActionCallbackAdapter(callback))
        } else {
            val movePolicy = when (policyCopy) {
                MoveSeatPolicy.FORCE_REPLACE -> TUIRoomDefine.MoveSeatPolicy.FORCE_REPLACE
                MoveSeatPolicy.SWAP_POSITION -> TUIRoomDefine.MoveSeatPolicy.SWAP_POSITION
                MoveSeatPolicy.ABORT_WHEN_OCCUPIED -> TUIRoomDefine.MoveSeatPolicy.ABORT_WHEN_OCCUPIED
            }
            roomEngine.moveUserToSeatByAdmin(userID, targetIndex, movePolicy, ActionCallbackAdapter(callback))
        }
    }

    override fun muteMicrophone() {
        logger.log(0, "API: muteMicrophone called")
        // No callback is taken here, so the caller gets no result for this call.
        roomEngine.muteLocalAudio()
    }

    override fun openRemoteCamera(userID: String?, policy: DeviceControlPolicy, callback: CompletionHandler?) {
        logger.log(0, "API: openRemoteCamera called with userID=$userID, policy=$policy")
        // Only UNLOCK_ONLY is handled, and every other policy returns without any engine call.
        when (policy) {
            DeviceControlPolicy.UNLOCK_ONLY -> {
                val seatInfo = SeatLookup.findSeatByUserId(this@SeatStoreImpl, userID)
                if (seatInfo != null) {
                    // Unlocking the camera keeps the microphone lock: lockAudio stays true when
                    // the user may not open the microphone.
                    val params = TUIRoomDefine.SeatLockParams()
                    params.lockVideo = false
                    params.lockAudio = !seatInfo.userInfo.allowOpenMicrophone
                    roomEngine.lockSeatByAdmin(
                        seatInfo.index,
                        params, ActionCallbackAdapter(callback)
                    )
                } else {
                    logger.log(2, "Response: openRemoteCamera failed, user not find:$userID")
                    callback?.onFailure(TUICommonDefine.Error.FAILED.value, "user not find")
                }
            }

            else -> {
            }
        }
    }

    override fun openRemoteMicrophone(userID: String?, policy: DeviceControlPolicy, callback: CompletionHandler?) {
        logger.log(0, "API: openRemoteMicrophone called with userID=$userID, policy=$policy")
        // Handled the same way as openRemoteCamera, with the audio and video roles swapped.
        when (policy) {
            DeviceControlPolicy.UNLOCK_ONLY -> {
                val seatInfo = SeatLookup.findSeatByUserId(this@SeatStoreImpl, userID)
                if (seatInfo != null) {
                    val params = TUIRoomDefine.SeatLockParams()
                    params.lockAudio = false
                    params.lockVideo = !seatInfo.userInfo.allowOpenCamera
                    roomEngine.lockSeatByAdmin(
                        seatInfo.index,
                        params, ActionCallbackAdapter(callback)
                    )
                } else {
                    logger.log(2, "Response: openRemoteMicrophone failed, user not find:$userID")
                    callback?.onFailure(TUICommonDefine.Error.FAILED.value, "user not find")
                }
            }

            else -> {
            }
        }
    }

    override fun removeLiveSeatEventListener(listener: LiveSeatListener?) {
        logger.log(
            0, "API: removeLiveSeatEventListener called with listener=$listener")
        listeners.removeListener(listener)
    }

    override fun takeSeat(seatIndex: Int, callback: CompletionHandler?) {
        logger.log(0, "API: takeSeat called with seatIndex=$seatIndex")
        // The engine's result is passed to TakeSeatCallback, which is given this store along with
        // the caller's handler.
        roomEngine.takeSeat(
            seatIndex, 60, TakeSeatCallback(this, callback)
        )
    }

    override fun unlockSeat(seatIndex: Int, callback: CompletionHandler?) {
        logger.log(0, "API: unlockSeat called with seatIndex=$seatIndex")
        // Unlocking goes through the same admin lock call as lockSeat, with lockSeat set to false.
        val params = TUIRoomDefine.SeatLockParams()
        params.lockSeat = false
        roomEngine.lockSeatByAdmin(seatIndex, params, ActionCallbackAdapter(callback))
    }

    override fun unmuteMicrophone(callback: CompletionHandler?) {
        logger.log(0, "API: unmuteMicrophone called")
        roomEngine.unmuteLocalAudio(ActionCallbackAdapter(callback))
    }


    /**
     * Sends the request {"api":"querySeatLayout","params":{"roomId":liveID}} and uses the
     * synchronous return value. The lambda only logs a later response.
     */
    fun querySeatLayout(): LiveCanvas? {
        val params = JSONObject()
        params.put("roomId", liveID)

        val api = JSONObject()
        api.put("api", "querySeatLayout")
        api.put("params", params)
        try {
            val apiString = api.toString()
            val data = roomEngine.callExperimentalAPI(apiString) { aString ->
                logger.log(0, "callExperimentalAPI querySeatLayout response: $aString")
            }

            logger.log(0, "callExperimentalAPI querySeatLayout response: $data")
            // Only a String result is converted; any other type, or null, falls through to return
            // null.
            if (data != null && data is String) {
                val json = data
                return SeatConverter.toLiveCanvas(json)
            }
        } catch (e: Exception) {
            logger.log(2, "callExperimentalAPI querySeatLayout failed, ${e.message}")
        }
        return null
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0, "API: leaveRoom called with liveID=$liveID")
        // Empties the underlying listener list entirely. The state flows and liveInfo keep their
        // last values.
        listeners.listeners.removeAll { true }
        roomEngine.removeObserver(roomObserver)
    }
}
