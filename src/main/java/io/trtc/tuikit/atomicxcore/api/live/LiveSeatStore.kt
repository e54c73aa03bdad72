/*
 * Defines the seat-management API for one live room and a factory that hands out one shared
 * implementation per live ID. `create` finds or makes the room's store map in `LiveStoreManager`'s
 * cache and stores a `SeatStoreImpl` under this class's name. Later calls for the same room get
 * that same object back. Concrete stores supply the seat state, listener registration and the
 * seat, microphone and camera operations, most of which report through a `CompletionHandler`.
 */
package io.trtc.tuikit.atomicxcore.api.live

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import app.gift.store.GiftStoreImpl
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

abstract class LiveSeatStore {

    companion object {
        @JvmStatic
        fun create(liveID: String): LiveSeatStore {
            val storeManager = LiveStoreManager.getInstance()
            // The subject is always `LiveSeatStore`'s own class name. A singleton branch below
            // matches only if another store's class name is equal to it, so the result is normally
            // found in the else branch.
            val store: LiveSeatStore = when (LiveSeatStore::class.java.name) {
                AudioEffectStore::class.java.name ->
                    AudioEffectStoreImpl.shared as LiveSeatStore

                BaseBeautyStore::class.java.name ->
                    BeautyStoreImpl.shared as LiveSeatStore

                DeviceStore::class.java.name ->
                    DeviceStoreImpl.shared as LiveSeatStore

                LiveListStore::class.java.name ->
                    LiveListStoreImpl.shared as LiveSeatStore

                else -> {
                    // Stores bound to a live room are cached per live ID, keyed by class name
                    val storesOfLive = storeManager.storeCache.getOrPut(liveID) { ConcurrentHashMap<String, Any>() }
                    // Keying by class name gives each store type its own slot inside a room's map,
                    // so different store types for one room do not overwrite each other.
                    val key = LiveSeatStore::class.java.name
                    // The lambda runs only when no entry exists under the key, so an existing
                    // store for this room is reused rather than rebuilt.
                    storesOfLive.getOrPut(key) {
                        when (LiveSeatStore::class.java.name) {
                            BarrageStore::class.java.name ->
                                BarrageStoreImpl(liveID)

                            BattleStore::class.java.name ->
                                BattleStoreImpl(liveID)

                            CoGuestStore::class.java.name ->
                                CoGuestStoreImpl(liveID)

                            CoHostStore::class.java.name ->
                                CoHostStoreImpl(liveID)

                            GiftStore::class.java.name ->
                                GiftStoreImpl(liveID)

                            LikeStore::class.java.name ->
                                LikeStoreImpl(liveID)

                            LiveAudienceStore::class.java.name ->
                                LiveAudienceStoreImpl(liveID)

                            // This is the branch `create` reaches, producing a `SeatStoreImpl`
                            // bound to the given live ID.
                            LiveSeatStore::class.java.name ->
                                SeatStoreImpl(liveID)

                            LiveSummaryStore::class.java.name ->
                                LiveSummaryStoreImpl(liveID)

                            else -> throw Exception("type is not supported")
                        }
                    } as LiveSeatStore
                }
            }
            return store
        }
    }

    /**
     * Each implementation must expose the observable seat state of its room.
     */
    abstract val liveSeatState: LiveSeatState
    /**
     * These internal sets start empty for each instance and are not read or written anywhere in
     * the code shown.
     */
    internal val hasAudioStreamUserList: MutableSet<String> = mutableSetOf()
    internal val hasVideoStreamUserList: MutableSet<String> = mutableSetOf()

    abstract fun addLiveSeatEventListener(listener: LiveSeatListener?)
    abstract fun removeLiveSeatEventListener(listener: LiveSeatListener?)
    abstract fun takeSeat(seatIndex: Int, completion: CompletionHandler?)
    abstract fun leaveSeat(completion: CompletionHandler?)
    abstract fun muteMicrophone()
    abstract fun unmuteMicrophone(completion: CompletionHandler?)
    abstract fun kickUserOutOfSeat(userID: String?, completion: CompletionHandler?)
    /**
     * Callers that omit `policy` get `ABORT_WHEN_OCCUPIED`. Because the type is nullable, a caller
     * can still pass null explicitly.
     */
    abstract fun moveUserToSeat(
        userID: String?,
        targetIndex: Int,
        policy: MoveSeatPolicy? = MoveSeatPolicy.ABORT_WHEN_OCCUPIED,
        completion: CompletionHandler?
    )

    abstract fun lockSeat(seatIndex: Int, completion: CompletionHandler?)
    abstract fun unlockSeat(seatIndex: Int, completion: CompletionHandler?)
    /**
     * Unlike `moveUserToSeat`, the device policy has no default and cannot be null, so every
     * caller must choose one.
     */
    abstract fun openRemoteCamera(
        userID: String?,
        policy: DeviceControlPolicy,
        completion: CompletionHandler?
    )

    abstract fun closeRemoteCamera(userID: String?, completion: CompletionHandler?)
    abstract fun openRemoteMicrophone(
        userID: String?,
        policy: DeviceControlPolicy,
        completion: CompletionHandler?
    )

    abstract fun closeRemoteMicrophone(userID: String?, completion: CompletionHandler?)
}
