/*
 * Defines the co-guest contract for a live room: host and guest listener registration, a
 * guest-initiated application flow, a host-initiated invitation flow, and disconnect, with each
 * action reporting through an optional CompletionHandler. The companion create method returns an
 * instance per live ID from the LiveStoreManager's two-level cache, keyed by live ID and then by
 * class name. Both cache levels insert with putIfAbsent and adopt any value already stored, so
 * callers share the first stored instance.
 */
package io.trtc.tuikit.atomicxcore.api.live

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.gift.store.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentMap
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl

abstract class CoGuestStore {

    abstract val coGuestState: CoGuestState

    abstract fun addHostListener(listener: HostListener?)

    abstract fun removeHostListener(listener: HostListener?)

    abstract fun addGuestListener(listener: GuestListener?)

    abstract fun removeGuestListener(listener: GuestListener?)

    /**
     * Guest side: asks for the seat at seatIndex, passing timeout and extraInfo along with the
     * request; the outcome arrives through completion.
     */
    abstract fun applyForSeat(
        seatIndex: Int,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler?
    )

    abstract fun cancelApplication(completion: CompletionHandler?)

    /**
     * Host side: answers a pending application identified by the applicant's userID;
     * rejectApplication below takes the same argument.
     */
    abstract fun acceptApplication(userID: String?, completion: CompletionHandler?)

    abstract fun rejectApplication(userID: String?, completion: CompletionHandler?)

    /**
     * Host side: invites inviteeID to seatIndex; the invitee answers through acceptInvitation or
     * rejectInvitation using the inviter's ID.
     */
    abstract fun inviteToSeat(
        inviteeID: String?,
        seatIndex: Int,
        timeout: Int,
        extraInfo: String?,
        completion: CompletionHandler?
    )

    abstract fun cancelInvitation(inviteeID: String?, completion: CompletionHandler?)

    abstract fun acceptInvitation(inviterID: String?, completion: CompletionHandler?)

    abstract fun rejectInvitation(inviterID: String?, completion: CompletionHandler?)

    abstract fun disconnect(completion: CompletionHandler?)

    companion object {
        @JvmStatic
        fun create(liveID: String): CoGuestStore {
            val liveStoreManager = LiveStoreManager.getInstance()
            val storeName = CoGuestStore::class.java.name
            // Device and live-list stores are shared singletons; all other stores are cached per live room
            if (storeName == AudioEffectStore::class.java.name) {
                return AudioEffectStoreProvider.get() as CoGuestStore
            }
            if (storeName == BaseBeautyStore::class.java.name) {
                return BaseBeautyStoreFactory.get() as CoGuestStore
            }
            if (storeName == DeviceStore::class.java.name) {
                return DeviceStoreProvider.get() as CoGuestStore
            }
            if (storeName == LiveListStore::class.java.name) {
                return LiveListStoreProvider.get() as CoGuestStore
            }
            val liveCache = liveStoreManager.storeCache
            var storeCache = liveCache[liveID]
            // If no map exists for this live ID yet, a new one is offered with putIfAbsent; when
            // another map was stored first, that one is used and the new map is dropped.
            if (storeCache == null) {
                storeCache = ConcurrentHashMap<String, Any>()
                val existingCache = liveCache.putIfAbsent(liveID, storeCache)
                if (existingCache != null) {
                    storeCache = existingCache
                }
            }
            // Keying by class name keeps one instance per store type per room: create("a") twice
            // gives one object, while create("b") gives another.
            val key = CoGuestStore::class.java.name
            var cachedStore = storeCache[key]
            if (cachedStore == null) {
                // The subject of this when is CoGuestStore's class name, so the CoGuestStore
                // branch matches and a CoGuestStoreImpl bound to liveID is built.
                cachedStore = when (CoGuestStore::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(liveID)
                    BattleStore::class.java.name -> BattleStoreImpl(liveID)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(liveID)
                    CoHostStore::class.java.name -> CoHostStoreImpl(liveID)
                    GiftStore::class.java.name -> GiftStoreImpl(liveID)
                    LikeStore::class.java.name -> LikeStoreImpl(liveID)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveID)
                    LiveSeatStore::class.java.name -> SeatStoreImpl(liveID)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveID)
                    else -> throw Exception("type is not supported")
                }
                // If another caller stored an instance first, that instance is kept and the one
                // just built is discarded.
                val existingStore = (storeCache as ConcurrentMap<String, Any>).putIfAbsent(key, cachedStore)
                if (existingStore != null) {
                    cachedStore = existingStore
                }
            }
            return cachedStore as CoGuestStore
        }
    }
}
