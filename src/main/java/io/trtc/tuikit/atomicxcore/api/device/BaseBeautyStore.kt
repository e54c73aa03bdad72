/*
 * Declares the contract for a basic beauty store: three level setters for smoothing, whiteness and
 * ruddiness, a reset, and an observable baseBeautyState. Callers get the one implementation
 * through shared() and do not construct it. shared() picks the implementation by comparing this
 * class's qualified name with the names of known store types in a fixed order.
 */
package io.trtc.tuikit.atomicxcore.api.device

import app.barrage.BarrageStoreImpl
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
 * The internal constructor lets only code in this module subclass the store, so callers elsewhere
 * get instances through shared().
 */
abstract class BaseBeautyStore internal constructor() {
    abstract val baseBeautyState: BaseBeautyState

    abstract fun setSmoothLevel(smoothLevel: Float)
    abstract fun setWhitenessLevel(whitenessLevel: Float)
    abstract fun setRuddyLevel(ruddyLevel: Float)
    abstract fun reset()

    companion object {
        // @JvmStatic lets Java callers write BaseBeautyStore.shared() without going through
        // Companion.
        @JvmStatic
        fun shared(): BaseBeautyStore {
            // The registry is read only by the cached branch below. It is fetched before the
            // comparisons run.
            val registryHolder = LiveStoreManager.getInstance()
            // AudioEffectStore is a different class with a different name, so this test fails. The
            // next test compares BaseBeautyStore with itself, so BeautyStoreImpl.shared is the
            // result.
            return if (BaseBeautyStore::class.java.name == AudioEffectStore::class.java.name) {
                AudioEffectStoreImpl.shared as BaseBeautyStore
            } else if (BaseBeautyStore::class.java.name == BaseBeautyStore::class.java.name) {
                // The as cast throws ClassCastException if the shared object is not a
                // BaseBeautyStore.
                BeautyStoreImpl.shared as BaseBeautyStore
            } else if (BaseBeautyStore::class.java.name == DeviceStore::class.java.name) {
                DeviceStoreImpl.shared as BaseBeautyStore
            } else if (BaseBeautyStore::class.java.name == LiveListStore::class.java.name) {
                LiveListStoreImpl.shared as BaseBeautyStore
            } else {
                // Room-bound stores are cached per live id, then per store class name
                val stores = registryHolder.storeCache.getOrPut("") { ConcurrentHashMap() }
                // In this branch the class name keys the inner map, so the first call builds an
                // instance and later calls return that same cached one.
                val key = BaseBeautyStore::class.java.name
                stores.getOrPut(key) {
                    val name = BaseBeautyStore::class.java.name
                    // Every implementation built here receives the same string that was used as
                    // the outer cache key.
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
                            // A name that matches none of the listed types throws a plain
                            // Exception, and getOrPut then stores nothing under that key.
                            throw Exception("type is not supported")
                        }
                        LiveSummaryStoreImpl("")
                    }
                } as BaseBeautyStore
            }
        }
    }
}
