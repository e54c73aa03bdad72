/*
 * Declares the abstract store for live rooms: listing rooms, creating, ending, joining and leaving
 * a live, editing its info and metadata, and listening for changes. Every operation is
 * asynchronous and reports back through an optional completion handler instead of returning a
 * value. The companion's shared() returns a single instance and casts it to LiveListStore. It gets
 * that instance from a provider, a factory, or LiveStoreManager's cache, which is keyed first by
 * live ID and then by class name.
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
import kotlin.jvm.JvmStatic
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreProvider
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatStoreImpl

abstract class LiveListStore() {

  companion object {
    @JvmStatic
    fun shared(): LiveListStore {
      // The choice is made by comparing this class's fully qualified JVM name with each known
      // store type's name, and the first match decides the source; the resulting object is cast,
      // so a source returning another type fails with ClassCastException.
      val store = if (LiveListStore::class.java.name == AudioEffectStore::class.java.name) {
        AudioEffectStoreProvider.get() as LiveListStore
      } else if (LiveListStore::class.java.name == BaseBeautyStore::class.java.name) {
        BaseBeautyStoreFactory.getInstance() as LiveListStore
      } else if (LiveListStore::class.java.name == DeviceStore::class.java.name) {
        DeviceStoreProvider.get() as LiveListStore
      } else if (LiveListStore::class.java.name == LiveListStore::class.java.name) {
        // Both sides of this comparison are the same name, so the instance comes from
        // LiveListStoreProvider.get().
        LiveListStoreProvider.get() as LiveListStore
      } else {
        // Stores are cached per live ID and class name; the shared instance uses an empty live ID.
        val stores = LiveStoreManager.getInstance().storeCache.getOrPut("") { ConcurrentHashMap() }
        // getOrPut builds an implementation only when the inner map has no entry for this class
        // name, so later calls reuse the cached object; a name with no match throws "type is not
        // supported" and leaves nothing cached.
        stores.getOrPut(LiveListStore::class.java.name) {
          val name = LiveListStore::class.java.name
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
          } else if (name == LiveSummaryStore::class.java.name) {
            LiveSummaryStoreImpl("")
          } else {
            throw Exception("type is not supported")
          }
        } as LiveListStore
      }
      return store
    }
  }

  abstract val liveState: LiveListState

  abstract fun fetchLiveList(cursor: String?, count: Int, completion: CompletionHandler?)

  abstract fun createLive(liveInfo: LiveInfo, completion: LiveInfoCompletionHandler?)

  abstract fun endLive(completion: StopLiveCompletionHandler?)

  abstract fun joinLive(liveID: String?, completion: LiveInfoCompletionHandler?)

  abstract fun leaveLive(completion: CompletionHandler?)

  abstract fun updateLiveInfo(liveInfo: LiveInfo, modifyFlagList: List<LiveInfo.ModifyFlag>, completion: CompletionHandler?)

  abstract fun updateLiveMetaData(metaData: HashMap<String, String>, completion: CompletionHandler?)

  abstract fun queryMetaData(keys: List<String>, completion: MetaDataCompletionHandler?)

  /**
   * Pair each add with a removeLiveListListener call on the same listener instance.
   */
  abstract fun addLiveListListener(listener: LiveListListener)

  abstract fun removeLiveListListener(listener: LiveListListener)

  abstract fun reset()

}
