/*
 * Mirrors device, battle, co-guest, co-host, live-list and seat store state into one
 * LiveCoreViewDefine.CoreState. Construction launches a Dispatchers.Default coroutine that hands
 * this object to DeviceStoreInitCoroutine. Each collect method feeds one store flow into a
 * collector built with this instance, so all collectors write the same coreState.
 */
package app.live

import androidx.lifecycle.MutableLiveData
import app.device2.DeviceStoreInitCoroutine
import app.device2.LiveStoreInitializer
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.deprecated.LiveCoreViewDefine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch

class LiveCoreStateSync {
    /**
     * Handle to the coroutine started in init; its scope is tied to no lifecycle, so cancelling
     * this job is the shown way to stop it.
     */
    lateinit var job: Job
    /**
     * Shared target written by every collector and by updateRoomState.
     */
    val coreState = LiveCoreViewDefine.CoreState()
    var liveId: String = ""

    init {
        // Started after the other properties are set, so the coroutine sees them initialised
        job = CoroutineScope(Dispatchers.Default).launch {
            // Passes the launched coroutine's own scope, so anything launched in it becomes a
            // child of job.
            DeviceStoreInitCoroutine(this@LiveCoreStateSync).start(this)
        }
    }

    suspend fun collectCameraStatus(deviceStore: DeviceStore) {
        // collect suspends the caller until the flow completes or the coroutine is cancelled;
        // collectCameraStatusUpdates starts a second, separate collection of this same flow.
        deviceStore.deviceState.cameraStatus.collect(CameraOpenedCollector(this))
    }

    suspend fun collectCurrentBattleInfo(battleStore: BattleStore) {
        battleStore.battleState.currentBattleInfo.collect(BattleIdCollector(this))
    }

    suspend fun collectApplicants(coGuestStore: CoGuestStore) {
        coGuestStore.coGuestState.applicants.collect(ApplicantListCollector(this))
    }

    suspend fun collectApplicant(coHostStore: CoHostStore) {
        coHostStore.coHostState.applicant.collect(ConnectionRequestCollector(this))
    }

    suspend fun collectCurrentLive(liveListStore: LiveListStore) {
        liveListStore.liveState.currentLive.collect(CurrentLiveCollector(this))
    }

    suspend fun collectSeatList(liveSeatStore: LiveSeatStore) {
        liveSeatStore.liveSeatState.seatList.collect(SeatStateCollector(this))
    }

    /**
     * For example, liveID "r1" with maxSeatCount 9 sets roomId to "r1" and maxCoGuestCount to 9.
     * The casts throw ClassCastException unless these are MutableLiveData, and LiveData.setValue
     * must run on the main thread.
     */
    fun updateRoomState(liveInfo: LiveInfo) {
        (coreState.roomState.roomId as MutableLiveData<String>).value = liveInfo.liveID
        (coreState.roomState.ownerInfo as MutableLiveData<TUIRoomDefine.UserInfo>).value =
            LiveUserInfoConverter.toUserInfo(liveInfo.liveOwner)
        (coreState.roomState.maxCoGuestCount as MutableLiveData<Int>).value = liveInfo.maxSeatCount
    }

    suspend fun collectFrontCamera(deviceStore: DeviceStore) {
        deviceStore.deviceState.isFrontCamera.collect(FrontCameraCollector(this))
    }

    suspend fun collectBattleUsers(battleStore: BattleStore) {
        battleStore.battleState.battleUsers.collect(BattleUsersCollector(this))
    }

    suspend fun collectConnectedGuests(coGuestStore: CoGuestStore) {
        coGuestStore.coGuestState.connected.collect(ConnectedGuestListCollector(this))
    }

    suspend fun collectInvitees(coHostStore: CoHostStore) {
        coHostStore.coHostState.invitees.collect(SentConnectionRequestCollector(this))
    }

    suspend fun collectCameraStatusUpdates(deviceStore: DeviceStore) {
        deviceStore.deviceState.cameraStatus.collect(CameraStatusCollector(this))
    }

    suspend fun collectGuestInvitees(coGuestStore: CoGuestStore) {
        coGuestStore.coGuestState.invitees.collect(InviteeListCollector(this))
    }

    suspend fun collectConnectedHosts(coHostStore: CoHostStore) {
        coHostStore.coHostState.connected.collect(ConnectedUserListCollector(this))
    }

    /**
     * Collects the seat, co-guest, co-host and battle stores of liveId into coreState until the
     * calling coroutine is cancelled.
     */
    suspend fun collectCoreState(liveId: String) {
        // coroutineScope returns only after all children started inside it finish; the liveId
        // parameter shadows the property, which stays unassigned.
        coroutineScope {
            LiveStoreInitializer(this, liveId, this@LiveCoreStateSync).start()
        }
    }

    suspend fun collectMicrophoneStatus(deviceStore: DeviceStore) {
        deviceStore.deviceState.microphoneStatus.collect(MicrophoneOpenedCollector(this))
    }
}
