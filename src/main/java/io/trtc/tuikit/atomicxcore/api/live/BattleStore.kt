package io.trtc.tuikit.atomicxcore.api.live

import app.device.AudioEffectStoreProvider
import app.device.BaseBeautyStoreFactory
import app.device.DeviceStoreProvider
import app.barrage.BarrageStoreImpl
import app.gift.store.GiftStoreImpl
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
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

/**
 * PK store.
 *
 * Provides PK management for a live room, including requesting,
 * accepting, rejecting, canceling, and exiting PK, as well as
 * PK-related events and state.
 */
abstract class BattleStore {
    /**
     * Current PK state.
     */
    abstract val battleState: BattleState

    /**
     * Initiate a PK request to other anchors.
     *
     * @param config Battle configuration
     * @param userIDList List of userIDs to invite to battle
     * @param timeout PK request timeout
     * @param completion Result callback
     */
    abstract fun requestBattle(config: BattleConfig, userIDList: List<String>, timeout: Int, completion: BattleRequestCallback?)

    /**
     * Cancel an outgoing battle request.
     *
     * Used when you have sent a PK request but want to cancel
     * before the target anchor responds.
     *
     * @param battleID PK ID
     * @param userIDList List of userIDs to cancel battle
     * @param completion Completion callback
     */
    abstract fun cancelBattleRequest(battleID: String?, userIDList: List<String>, completion: CompletionHandler?)

    /**
     * Accept an incoming battle request.
     *
     * Called when you receive a PK request from another broadcaster and
     * want to accept it to establish a battle.
     *
     * @param battleID PK ID
     * @param completion Completion callback
     */
    abstract fun acceptBattle(battleID: String?, completion: CompletionHandler?)

    /**
     * Reject an incoming battle request.
     *
     * When you receive a PK request from another broadcaster,
     * call this to reject the request.
     *
     * @param battleID PK ID
     * @param completion Completion callback
     */
    abstract fun rejectBattle(battleID: String?, completion: CompletionHandler?)

    /**
     * Exit an ongoing battle.
     *
     * Once a PK is established, call this to exit the battle.
     *
     * @param battleID PK ID
     * @param completion Completion callback
     */
    abstract fun exitBattle(battleID: String?, completion: CompletionHandler?)

    /**
     * Registers a listener for PK-related events and state changes.
     */
    abstract fun addBattleListener(listener: BattleListener?)

    /**
     * Unregisters a listener previously added with addBattleListener.
     */
    abstract fun removeBattleListener(listener: BattleListener?)

    companion object {
        // Returns the PK store for the given live room. The store is created on first use and
        // cached per liveID, so later calls with the same liveID return the same instance.
        @JvmStatic
        fun create(liveID: String): BattleStore {
            val manager = LiveStoreManager.getInstance()
            // The subject is always the BattleStore class name, so control always reaches the
            // per-room cache branch below.
            return when (BattleStore::class.java.name) {
                AudioEffectStore::class.java.name -> {
                    AudioEffectStoreProvider.getInstance() as BattleStore
                }
                BaseBeautyStore::class.java.name -> {
                    BaseBeautyStoreFactory.getInstance() as BattleStore
                }
                DeviceStore::class.java.name -> {
                    DeviceStoreProvider.getInstance() as BattleStore
                }
                LiveListStore::class.java.name -> {
                    LiveListStoreProvider.getInstance() as BattleStore
                }
                else -> {
                    // Stores are cached per live room, keyed by store class name
                    val stores = manager.storeCache.getOrPut(liveID) { ConcurrentHashMap() }
                    // The inner map is keyed by class name, so each room holds at most one
                    // BattleStore. BattleStoreImpl is built only when the lookup finds no entry
                    // for that key. The result is cast back to BattleStore, so a value of another
                    // type under this key would fail with ClassCastException.
                    stores.getOrPut(BattleStore::class.java.name) {
                        when (BattleStore::class.java.name) {
                            BarrageStore::class.java.name -> {
                                BarrageStoreImpl(liveID)
                            }
                            BattleStore::class.java.name -> {
                                BattleStoreImpl(liveID)
                            }
                            CoGuestStore::class.java.name -> {
                                CoGuestStoreImpl(liveID)
                            }
                            CoHostStore::class.java.name -> {
                                CoHostStoreImpl(liveID)
                            }
                            GiftStore::class.java.name -> {
                                GiftStoreImpl(liveID)
                            }
                            LikeStore::class.java.name -> {
                                LikeStoreImpl(liveID)
                            }
                            LiveAudienceStore::class.java.name -> {
                                LiveAudienceStoreImpl(liveID)
                            }
                            LiveSeatStore::class.java.name -> {
                                SeatStoreImpl(liveID)
                            }
                            LiveSummaryStore::class.java.name -> {
                                LiveSummaryStoreImpl(liveID)
                            }
                            else -> {
                                throw Exception("type is not supported")
                            }
                        }
                    } as BattleStore
                }
            }
        }
    }
}
