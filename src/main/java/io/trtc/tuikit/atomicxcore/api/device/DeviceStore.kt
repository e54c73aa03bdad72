/*
 * Declares the contract for local media devices: camera, microphone, screen sharing, capture and
 * output volume, audio route, video quality and mirroring, with an observable deviceState and a
 * reset. Callers get the one implementation from shared() and drive the devices through these
 * abstract methods. shared() walks a chain of class-name comparisons, and for this type it returns
 * DeviceStoreImpl.shared cast to DeviceStore.
 */
package io.trtc.tuikit.atomicxcore.api.device

import app.barrage.BarrageStoreImpl
import app.gift.store.GiftStoreImpl
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl

/**
 * The internal constructor limits subclassing to this module, so callers elsewhere obtain the
 * store only through shared().
 */
abstract class DeviceStore internal constructor() {
    abstract val deviceState: DeviceState

    /**
     * setFocus is internal, so only code in this module can call it, unlike the public device
     * controls.
     */
    internal abstract fun setFocus(owner: DeviceFocusOwner)
    /**
     * The completion parameter is nullable, so callers that do not need the outcome may pass null.
     */
    abstract fun openLocalCamera(isFront: Boolean, completion: CompletionHandler?)
    abstract fun closeLocalCamera()
    abstract fun switchCamera(isFront: Boolean)
    abstract fun openLocalMicrophone(completion: CompletionHandler?)
    abstract fun closeLocalMicrophone()
    abstract fun startScreenShare()
    abstract fun stopScreenShare()
    abstract fun setCaptureVolume(volume: Int)
    abstract fun setOutputVolume(volume: Int)
    abstract fun setAudioRoute(audioRoute: AudioRoute)
    abstract fun updateVideoQuality(quality: VideoQuality)
    abstract fun switchMirror(mirrorType: MirrorType)
    abstract fun reset()

    companion object {
        // @JvmStatic exposes shared() to Java as a static method on DeviceStore itself.
        @JvmStatic
        fun shared(): DeviceStore {
            // The registry is fetched first but read only in the cached branch.
            val registryHolder = LiveStoreManager.getInstance()
            // The first two tests fail because AudioEffectStore and BaseBeautyStore have different
            // names. The third test compares DeviceStore with itself and selects
            // DeviceStoreImpl.shared.
            return if (DeviceStore::class.java.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreImpl.shared as DeviceStore
            } else if (DeviceStore::class.java.name == BaseBeautyStore::class.java.name) {
                BeautyStoreImpl.shared as DeviceStore
            } else if (DeviceStore::class.java.name == DeviceStore::class.java.name) {
                // The as cast throws ClassCastException if DeviceStoreImpl.shared is not a
                // DeviceStore.
                DeviceStoreImpl.shared as DeviceStore
            } else if (DeviceStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.shared as DeviceStore
            } else {
                // Room-bound stores are cached per live id, then per store class name
                val stores = registryHolder.storeCache.getOrPut("") { ConcurrentHashMap() }
                // The class name keys the inner map, so getOrPut constructs an instance only when
                // none is cached and otherwise returns the cached one.
                val key = DeviceStore::class.java.name
                stores.getOrPut(key) {
                    val name = DeviceStore::class.java.name
                    // Each implementation in this chain is constructed with the same string used
                    // as the outer cache key.
                    if (name == BarrageStore::class.java.name) {
                        BarrageStoreImpl("")
                    } else if (name == BattleStore::class.java.name) {
                        BattleStoreImpl("")
                    } else if (name == CoGuestStore::class.java.name) {
                        CoGuestStoreImpl("")
                    } else if (name == CoHostStore::class.java.name) {
                        CoHostStoreImpl("")
                    } else if (name == GiftStore::class.java.name) {
                        GiftStoreImpl("")
                    } else if (name == LikeStore::class.java.name) {
                        LikeStoreImpl("")
                    } else if (name == LiveAudienceStore::class.java.name) {
                        LiveAudienceStoreImpl("")
                    } else if (name == LiveSeatStore::class.java.name) {
                        SeatStoreImpl("")
                    } else {
                        if (name != LiveSummaryStore::class.java.name) {
                            // A name outside the listed types throws a generic Exception, and
                            // getOrPut then stores no entry for the key.
                            throw Exception("type is not supported")
                        }
                        LiveSummaryStoreImpl("")
                    }
                } as DeviceStore
            }
        }
    }
}
