/*
 * Declares an audio effect store: a readable audioEffectState plus abstract setters for voice
 * changer, reverb and ear-monitor settings, and a reset. Callers get an instance through shared(),
 * which picks an implementation by comparing a store class name against known store types. Names
 * of global store types resolve to their implementation's shared singleton. Other names are
 * created once and cached in a per-ID map held by LiveStoreManager. Each result is cast to
 * AudioEffectStore before it is returned.
 */
package io.trtc.tuikit.atomicxcore.api.device

import app.barrage.BarrageStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import app.gift.store.GiftStoreImpl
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
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl
import java.util.concurrent.ConcurrentHashMap

abstract class AudioEffectStore {

    abstract val audioEffectState: AudioEffectState

    companion object {
        /**
         * Returns the shared AudioEffectStore instance.
         *
         * Global stores are singletons; other stores are cached per live ID (here empty).
         */
        @JvmStatic
        fun shared(): AudioEffectStore {
            // Only the else branch uses the manager, which caches non-global stores in its
            // storeCache.
            val manager = LiveStoreManager.getInstance()
            val storeName = AudioEffectStore::class.java.name
            // storeName is this class's own name, so the first branch matches and the
            // AudioEffectStoreImpl singleton is returned. Any cast in these branches throws
            // ClassCastException if the selected object is not an AudioEffectStore.
            return when (storeName) {
                AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as AudioEffectStore
                BaseBeautyStore::class.java.name -> BeautyStoreImpl.shared as AudioEffectStore
                DeviceStore::class.java.name -> DeviceStoreImpl.shared as AudioEffectStore
                LiveListStore::class.java.name -> LiveListStoreImpl.shared as AudioEffectStore
                else -> {
                    // The outer map holds one inner map per ID, created on first use. The inner
                    // map holds one store per class name.
                    val storeMap = manager.storeCache.getOrPut("") { ConcurrentHashMap() }
                    storeMap.getOrPut(AudioEffectStore::class.java.name) {
                        when (AudioEffectStore::class.java.name) {
                            BarrageStore::class.java.name -> BarrageStoreImpl("")
                            BattleStore::class.java.name -> BattleStoreImpl("")
                            CoGuestStore::class.java.name -> CoGuestStoreImpl("")
                            CoHostStore::class.java.name -> CoHostStoreImpl("")
                            GiftStore::class.java.name -> GiftStoreImpl("")
                            LikeStore::class.java.name -> LikeStoreImpl("")
                            LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl("")
                            LiveSeatStore::class.java.name -> SeatStoreImpl("")
                            LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl("")
                            else -> throw Exception("type is not supported")
                        }
                    } as AudioEffectStore
                }
            }
        }
    }

    /**
     * Implementations apply these settings, and shared() decides which implementation receives
     * them.
     */
    abstract fun setAudioChangerType(type: AudioChangerType)
    abstract fun setAudioReverbType(type: AudioReverbType)
    abstract fun setVoiceEarMonitorEnable(enable: Boolean)
    abstract fun setVoiceEarMonitorVolume(volume: Int)
    abstract fun reset()
}
