/*
 * Extension functions that let a LiveCoreView build a stack of full-screen layers and keep one set
 * of views per seat in step with seat layouts from the seat store. initLayers must run first,
 * because every other function reads the layer fields it assigns. updateSeatLayout compares the
 * new layout with lastSeatLayout, then removes, replaces or adds background widgets, video views
 * and foreground widgets for each seat. Video views are cached in tuiVideoViewMap by user id, or
 * in videoPlaceHolderMap by seat key when a seat has no user. onBattleStart may be postponed
 * through isBattleStartedWaitingSEI until updateSeatLayout sees a non-empty seat list.
 */
package app.live

import android.graphics.Rect
import android.text.TextUtils
import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import app.liveview.BackgroundSeatView
import app.liveview.BattleWidgetsLayerView
import app.liveview.ForegroundSeatView
import app.liveview.MixStreamLayerView
import app.liveview.TemplateView
import app.live.room.BattleStoreImpl
import app.live.room.CoGuestStoreImpl
import app.live.room.CoHostStoreImpl
import app.live.room.LikeStoreImpl
import app.live.room.LiveAudienceStoreImpl
import app.live.room.LiveListStoreImpl
import app.live.room.LiveStoreManager
import app.live.room.LiveSummaryStoreImpl
import app.live.room.SeatConverter
import app.live.room.SeatLayout
import app.live.room.SeatLookup
import app.live.room.SeatStoreImpl
import app.barrage.BarrageStoreImpl
import app.gift.store.GiftStoreImpl
import app.device.AudioEffectStoreImpl
import app.device.BeautyStoreImpl
import app.device.DeviceStoreImpl
import com.tencent.cloud.tuikit.engine.common.TUIVideoView
import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.impl.room.TUIRoomEngineImpl
import com.tencent.cloud.tuikit.engine.room.TUIRoomDefine.VideoStreamType
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.device.AudioEffectStore
import io.trtc.tuikit.atomicxcore.api.device.BaseBeautyStore
import io.trtc.tuikit.atomicxcore.api.device.DeviceStore
import io.trtc.tuikit.atomicxcore.api.gift.GiftStore
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoGuestStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LikeStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSeatStore
import io.trtc.tuikit.atomicxcore.api.live.LiveSummaryStore
import io.trtc.tuikit.atomicxcore.api.live.SeatInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.LiveCoreView
import io.trtc.tuikit.atomicxcore.api.view.ViewLayer
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max
import kotlin.math.min

// Resolves the store of type T: device-wide singletons, or per-live instances cached by live id.
private inline fun <reified T : Any> getStore(liveId: String): T {
    val storeManager = LiveStoreManager.getInstance()
    // The match is on the exact class name, so T must be the store interface itself. For example,
    // getStore<DeviceStore> returns the shared instance, but getStore<DeviceStoreImpl> falls
    // through to the per-live branch and throws.
    return when (T::class.java.name) {
        AudioEffectStore::class.java.name -> AudioEffectStoreImpl.shared as T
        BaseBeautyStore::class.java.name -> BeautyStoreImpl.shared as T
        DeviceStore::class.java.name -> DeviceStoreImpl.shared as T
        LiveListStore::class.java.name -> LiveListStoreImpl.shared as T
        else -> {
            // Two-level cache, outer by live id and inner by type name. The first request for a
            // (liveId, type) pair builds the instance, and later requests for that pair return the
            // same one.
            val stores: MutableMap<String, Any> = storeManager.storeCache.getOrPut(liveId) { ConcurrentHashMap() }
            stores.getOrPut(T::class.java.name) {
                when (T::class.java.name) {
                    BarrageStore::class.java.name -> BarrageStoreImpl(liveId)
                    BattleStore::class.java.name -> BattleStoreImpl(liveId)
                    CoGuestStore::class.java.name -> CoGuestStoreImpl(liveId)
                    CoHostStore::class.java.name -> CoHostStoreImpl(liveId)
                    GiftStore::class.java.name -> GiftStoreImpl(liveId)
                    LikeStore::class.java.name -> LikeStoreImpl(liveId)
                    LiveAudienceStore::class.java.name -> LiveAudienceStoreImpl(liveId)
                    LiveSeatStore::class.java.name -> SeatStoreImpl(liveId)
                    LiveSummaryStore::class.java.name -> LiveSummaryStoreImpl(liveId)
                    else -> throw Exception("type is not supported")
                }
            } as T
        }
    }
}

/**
 * Builds the key for a seat from its owner's live id and its seat index, so live "A" and index 2
 * give "A_2". The same index in two different lives gives two keys. Every null seat maps to one
 * shared key.
 */
fun getSeatKey(seatInfo: SeatInfo?): String {
    if (seatInfo == null) {
        return ""
    }
    return seatInfo.userInfo.liveID + "_" + seatInfo.index
}

/**
 * An empty userId means a mix-stream placeholder, cached per seat key. Any other id gets one view
 * per user, so the same user keeps the same TUIVideoView when moving between seats. New views use
 * the application context, not this view's context.
 */
fun LiveCoreView.getOrCreateTUIVideoView(userId: String, seatInfo: SeatInfo?): TUIVideoView {
    logger.log(0, "oid:$oid, createTUIVideoViewByUserId userId:$userId,seatInfo:$seatInfo")
    val isMixStream = TextUtils.isEmpty(userId)
    if (isMixStream) {
        var tuiVideoView = videoPlaceHolderMap[getSeatKey(seatInfo)]
        if (tuiVideoView == null) {
            tuiVideoView = TUIVideoView(context.applicationContext)
            videoPlaceHolderMap[getSeatKey(seatInfo)] = tuiVideoView
        }
        return tuiVideoView
    } else {
        //非混流画面
        var tuiVideoView = tuiVideoViewMap[userId]
        if (tuiVideoView == null) {
            tuiVideoView = TUIVideoView(context.applicationContext)
            tuiVideoViewMap[userId] = tuiVideoView
        }
        return tuiVideoView
    }
}

/**
 * Suspends while collecting camera status, so the caller runs it in its own coroutine and stops it
 * by cancelling that coroutine; the same holds for the two subscribe functions below.
 */
suspend fun LiveCoreView.subscribeCameraStatus() {
    val deviceStore = getStore<DeviceStore>(liveId)
    val liveListStore = getStore<LiveListStore>(liveId)
    deviceStore.deviceState.cameraStatus.collect(CameraStatusSeatLayoutCollector(this, liveListStore))
}

suspend fun LiveCoreView.subscribeCurrentLive() {
    val liveListStore = getStore<LiveListStore>(liveId)
    liveListStore.liveState.currentLive.collect(LiveInfoCollector(this, liveListStore))
}

suspend fun LiveCoreView.subscribeSeatList() {
    val liveSeatStore = getStore<LiveSeatStore>(liveId)
    liveSeatStore.liveSeatState.seatList.collect(SeatListCollector(liveSeatStore, this))
}

/**
 * Detaches engine rendering from each cached view before dropping the caches. Skipping that step
 * would leave the engine holding views that are no longer tracked.
 */
fun LiveCoreView.clearVideoViews() {
    val mixStreamUserId = layoutMixStreamLayer.mixStreamUserId
    if (!TextUtils.isEmpty(mixStreamUserId)) {
        // The mix-stream user recorded by updateRemoteVideo is unbound separately, because its
        // view lives in the mix layer rather than in either map.
        TUIRoomEngine.sharedInstance().setRemoteVideoView(mixStreamUserId, VideoStreamType.CAMERA_STREAM, null)
    }
    if (tuiVideoViewMap.isNotEmpty()) {
        for (userId in tuiVideoViewMap.keys) {
            // The local user's preview is bound with setLocalVideoView, so it is released through
            // that call and not through the remote-view call.
            if (userId == TUIRoomEngine.getSelfInfo().userId) {
                TUIRoomEngine.sharedInstance().setLocalVideoView(null)
                continue
            }
            TUIRoomEngine.sharedInstance().setRemoteVideoView(userId, VideoStreamType.CAMERA_STREAM, null)
        }
        tuiVideoViewMap.clear()
    }
    // Placeholders are never handed to the engine in this file, so they are only dropped from the
    // map.
    if (videoPlaceHolderMap.isNotEmpty()) {
        videoPlaceHolderMap.clear()
    }
}

/**
 * Children added later draw above earlier ones, so the stack runs from the mix stream at the
 * bottom to battle widgets at the top. The generated ids let applyLayoutConstraints address each
 * layer in a ConstraintSet.
 */
fun LiveCoreView.initLayers() {
    logger.log(0, "LiveCoreView new OID:$oid,roomId:$liveId")

    layoutMixStreamLayer = MixStreamLayerView(getContext(), liveId)
    layoutMixStreamLayer.id = View.generateViewId()
    addView(layoutMixStreamLayer, createFullScreenLayoutParams())

    layoutMultiStreamLayer = TemplateView(getContext(), liveId)
    layoutMultiStreamLayer.id = View.generateViewId()
    addView(layoutMultiStreamLayer, createFullScreenLayoutParams())

    layoutBackgroundWidgetsLayer = TemplateView(getContext(), liveId)
    layoutBackgroundWidgetsLayer.id = View.generateViewId()
    addView(layoutBackgroundWidgetsLayer, createFullScreenLayoutParams())

    layoutForegroundWidgetsLayer = TemplateView(getContext(), liveId)
    layoutForegroundWidgetsLayer.id = View.generateViewId()
    addView(layoutForegroundWidgetsLayer, createFullScreenLayoutParams())

    layoutBattleWidgetsLayerLayer = BattleWidgetsLayerView(getContext(), liveId)
    layoutBattleWidgetsLayerLayer.id = View.generateViewId()
    addView(layoutBattleWidgetsLayerLayer, createFullScreenLayoutParams())
}

/**
 * MATCH_CONSTRAINT in both dimensions, with all four edges tied to the parent, makes the layer
 * fill the view. As a side effect the view is marked full-screen, so updateSeatLayout
 * re-constrains the layers only once a non-full-screen layout arrives.
 */
fun LiveCoreView.createFullScreenLayoutParams(): ConstraintLayout.LayoutParams {
    val params = ConstraintLayout.LayoutParams(
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT,
        ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
    )
    params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
    params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
    params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
    params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
    params.dimensionRatio = ""
    isFullScreenLayout = true
    return params
}

fun LiveCoreView.applyLayoutConstraints(
    view: FrameLayout,
    seatLayout: SeatLayout
) {
    // Cloning copies the current constraints of every child, so applyTo changes only the given
    // view and leaves the other layers as they were.
    val constraintSet = ConstraintSet()
    constraintSet.clone(this)

    // Compares the view's width/height ratio with the canvas ratio to choose which side is
    // derived. In a 1080x1920 view (0.5625), a 1080x1080 canvas (1.0) is wider, so the layer keeps
    // full width and its height becomes 1080. A 540x1920 canvas (about 0.28) is narrower, so the
    // layer keeps full height and its width is derived.
    val foregroundLayershChildRatio = viewWidth.toFloat() / viewHeight
    val seatWidgetLayerRatio = seatLayout.canvas.w.toFloat() / seatLayout.canvas.h
    if (SeatLookup.hasSeatMatchingCanvas(seatLayout)) {
        // Fill parent when displaying full-screen layout
        constraintSet.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(view.id, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID, ConstraintSet.RIGHT)
        constraintSet.setDimensionRatio(view.id, "")
    } else if (seatWidgetLayerRatio >= foregroundLayershChildRatio) {
        // Bottom is released and "H," makes ConstraintLayout compute height from width, which
        // keeps the layer top-aligned at full width.
        constraintSet.clear(view.id, ConstraintSet.BOTTOM)
        constraintSet.setDimensionRatio(
            view.id, "H," + seatLayout.canvas.w + ":" + seatLayout.canvas.h
        )
    } else {
        // Right is released and "W," makes width follow height, so the layer keeps full height and
        // is aligned to the left.
        constraintSet.clear(view.id, ConstraintSet.RIGHT)
        constraintSet.setDimensionRatio(
            view.id, "W," + seatLayout.canvas.w + ":" + seatLayout.canvas.h
        )
    }
    constraintSet.applyTo(this)
}

/**
 * Creates at most one background view per seat key; a repeat call for the same seat only logs. A
 * seat whose liveID equals this view's liveId gets a co-guest view from the adapter, and any other
 * seat gets a co-host view. The background view is registered and added to its layer even when
 * there is no adapter or the adapter returns null.
 */
fun LiveCoreView.addBackgroundWidgetsView(seatInfo: SeatInfo) {
    logger.log(0, "oid:$oid, addBackgroundWidgetsView:region$seatInfo")
    var backgroundView = backgroundViewMap[getSeatKey(seatInfo)]
    if (backgroundView == null) {
        backgroundView = BackgroundSeatView(getContext(), liveId, seatInfo)
        if (videoViewAdapter != null) {
            if (seatInfo.userInfo.liveID.equals(liveId)) {
                //连麦观众
                logger.log(
                    0,
                    "oid:$oid, createCoGuestView BACKGROUND userInfo:$seatInfo"
                )
                val coGuestView =
                    videoViewAdapter?.createCoGuestView(SeatConverter.toSeatFullInfo(seatInfo), ViewLayer.BACKGROUND)
                if (coGuestView != null) {
                    backgroundView.logger.log(
                        0,
                        "addCoGuestView OID:" + backgroundView.objectId + " view:" + coGuestView + " userInfo:" + seatInfo
                    )
                    backgroundView.seat = seatInfo
                    backgroundView.addView(
                        coGuestView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                //观众连麦主播画面
                logger.log(
                    0,
                    "oid:$oid, createCoHostView BACKGROUND userInfo:$seatInfo"
                )
                val coHostView = videoViewAdapter?.createCoHostView(
                    SeatConverter.toSeatFullInfo(seatInfo),
                    ViewLayer.BACKGROUND
                )
                if (coHostView != null) {
                    backgroundView.logger.log(
                        0,
                        "addCoHostView OID:" + backgroundView.objectId + " view:" + coHostView + " userInfo:" + seatInfo
                    )
                    backgroundView.seat = seatInfo
                    backgroundView.addView(
                        coHostView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
        backgroundViewMap[getSeatKey(seatInfo)] = backgroundView
        backgroundView.tag = seatInfo
        // Stacking within the layer follows the region's zorder, offset by elevationBaseline, so a
        // region with zorder 2 draws above one with zorder 1.
        backgroundView.elevation = elevationBaseline + seatInfo.region.zorder.toFloat()
        layoutBackgroundWidgetsLayer.addView(backgroundView)
    } else {
        logger.log(
            0,
            "oid:$oid, addBackgroundWidgetsView backgroundView has been added to mBackgroundViewMap. :backgroundView$backgroundView"
        )
    }
}

/**
 * Same one-per-seat-key scheme as the background layer, for the foreground layer. The foreground
 * view also holds the battle view slot that onBattleStart fills.
 */
fun LiveCoreView.addForegroundWidgetsView(seatInfo: SeatInfo) {
    logger.log(0, "oid:$oid, addBackgroundWidgetsView:region$seatInfo")
    var foregroundView = foregroundViewMap[getSeatKey(seatInfo)]
    if (foregroundView == null) {
        foregroundView = ForegroundSeatView(getContext())
        if (videoViewAdapter != null) {
            var widgetView: View? = null
            if (seatInfo.userInfo.liveID == liveId) {
                //连麦观众
                logger.log(
                    0,
                    "oid:$oid, createCoGuestView FOREGROUND:userInfo$seatInfo"
                )
                widgetView = videoViewAdapter?.createCoGuestView(SeatConverter.toSeatFullInfo(seatInfo), ViewLayer.FOREGROUND)
                if (widgetView != null) {
                    foregroundView.logger.log(
                        0,
                        "addCoGuestView OID:" + foregroundView.objectId + " view:" + widgetView + " seatInfo:" + seatInfo
                    )
                    foregroundView.addView(
                        widgetView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            } else {
                //观众连麦主播画面
                logger.log(
                    0,
                    "oid:$oid, createCoHostView FOREGROUND:userInfo$seatInfo"
                )
                widgetView = videoViewAdapter?.createCoHostView(SeatConverter.toSeatFullInfo(
                    seatInfo
                ), ViewLayer.FOREGROUND)
                if (widgetView != null) {
                    foregroundView.logger.log(
                        0,
                        "addCoHostView OID:" + foregroundView.objectId + " view:" + widgetView + " userInfo:" + seatInfo
                    )
                    foregroundView.addView(
                        widgetView,
                        FrameLayout.LayoutParams(
                            FrameLayout.LayoutParams.MATCH_PARENT,
                            FrameLayout.LayoutParams.MATCH_PARENT
                        )
                    )
                }
            }
        }
        foregroundViewMap[getSeatKey(seatInfo)] = foregroundView
        foregroundView.tag = seatInfo
        foregroundView.elevation = elevationBaseline + seatInfo.region.zorder.toFloat()
        layoutForegroundWidgetsLayer.addView(foregroundView)
    } else {
        logger.log(
            0,
            "oid:$oid, addForegroundWidgetsView foregroundView has been added to foregroundViewMap. :foregroundView$foregroundView"
        )
    }
}

/**
 * Adds views to the three layers in the order background, video, foreground. The local user is
 * bound as the local preview and any other user with an id as a remote camera stream. A seat with
 * no user gets an unbound placeholder.
 */
fun LiveCoreView.addSeatRegionView(seatInfo: SeatInfo) {
    logger.log(0, "oid:$oid, addSeatRegionView:region$seatInfo")

    addBackgroundWidgetsView(seatInfo)

    logger.log(0, "oid:$oid, addVideoView:region$seatInfo")
    val tuiVideoView = getOrCreateTUIVideoView(seatInfo.userInfo.userID, seatInfo)
    if (TUIRoomEngineImpl.getSelfInfo().userId == seatInfo.userInfo.userID) {
        TUIRoomEngine.sharedInstance().setLocalVideoView(tuiVideoView)
    } else {
        if (!TextUtils.isEmpty(seatInfo.userInfo.userID)) {
            TUIRoomEngine.sharedInstance().setRemoteVideoView(
                seatInfo.userInfo.userID,
                VideoStreamType.CAMERA_STREAM, tuiVideoView
            )
        }
    }
    // A user's cached view may already sit in the layer, for example after a seat change, and
    // adding a child that already has a parent throws in Android. This check prevents that.
    if (tuiVideoView.parent != layoutMultiStreamLayer) {
        //新增
        tuiVideoView.tag = seatInfo
        layoutMultiStreamLayer.addView(tuiVideoView)
    }
    addForegroundWidgetsView(seatInfo)
}

/**
 * Drops the seat's background view from the layer and the map. Calling it for a seat that has no
 * view only logs and removes a key that is not there.
 */
fun LiveCoreView.removeBackgroundWidgetsView(seatInfo: SeatInfo) {
    logger.log(0, "oid:$oid, removeBackgroundWidgetsView:region$seatInfo")
    val backgroundView = backgroundViewMap[getSeatKey(seatInfo)]
    if (backgroundView != null) {
        if (layoutBackgroundWidgetsLayer.indexOfChild(backgroundView) >= 0) {
            layoutBackgroundWidgetsLayer.removeView(
                backgroundView
            )
        }
    }
    backgroundViewMap.remove(getSeatKey(seatInfo))
}

/**
 * Mirror of removeBackgroundWidgetsView for the foreground layer and foregroundViewMap.
 */
fun LiveCoreView.removeForegroundWidgetsView(seatInfo: SeatInfo) {
    logger.log(0, "oid:$oid, removeForegroundWidgetsView:region$seatInfo")
    val foregroundView = foregroundViewMap[getSeatKey(seatInfo)]
    if (foregroundView != null) {
        if (layoutForegroundWidgetsLayer.indexOfChild(foregroundView) >= 0) {
            layoutForegroundWidgetsLayer.removeView(foregroundView)
        }
    }
    foregroundViewMap.remove(getSeatKey(seatInfo))
}

/**
 * Seats in the old and new layouts are matched by (index, liveID). An old seat with no match is
 * torn down, a match that is not equal is rebuilt, and a new seat with no match is added. For
 * example, old (1, A, u1) and new (1, A, u2) are rebuilt, while a new (3, B) with no old match is
 * added fresh.
 */
fun LiveCoreView.updateSeatLayout(seatLayout: SeatLayout) {
    val isNewLayoutFullScreen = SeatLookup.hasSeatMatchingCanvas(seatLayout)
    logger.log(0, "oid:$oid, updateSeatLayout,isFullScreenLayout:$isFullScreenLayout,currentIsFullScreen:$isNewLayoutFullScreen")
    // The five layers are re-constrained only when the layout switches between full-screen and
    // fitted, which avoids a constraint pass on every seat update.
    if (isFullScreenLayout != isNewLayoutFullScreen) {
        applyLayoutConstraints(layoutMixStreamLayer, seatLayout)
        applyLayoutConstraints(layoutBackgroundWidgetsLayer, seatLayout)
        applyLayoutConstraints(layoutMultiStreamLayer, seatLayout)
        applyLayoutConstraints(layoutForegroundWidgetsLayer, seatLayout)
        applyLayoutConstraints(layoutBattleWidgetsLayerLayer, seatLayout)
        requestLayout()
        isFullScreenLayout = isNewLayoutFullScreen
    }

    // Template
    layoutBackgroundWidgetsLayer.template = seatLayout
    layoutMultiStreamLayer.template = seatLayout
    layoutForegroundWidgetsLayer.template = seatLayout


    if (lastSeatLayout != null) {
        run {
            lastSeatLayout?.seatList?.forEach { seatInfo ->
                val currentSeatInfo = seatLayout.seatList.firstOrNull {
                    it.index == seatInfo.index && it.userInfo.liveID == seatInfo.userInfo.liveID
                }
                if (currentSeatInfo == null) {
                    //removeSeatRegionView
                    logger.log(0, "oid:$oid, removeSeatRegionView:region$seatInfo")

                    //removeBackgroundWidgetsView
                    removeBackgroundWidgetsView(seatInfo)

                    //removeVideoView
                    logger.log(0, "oid:$oid, removeVideoView:region$seatInfo")
                    // A seat with no user had a placeholder stored under its seat key. A seat with
                    // a user had a view stored under the user id, and that view is also unbound
                    // from the engine unless it belongs to the local user.
                    if (TextUtils.isEmpty(seatInfo.userInfo.userID)) {
                        val tuiVideoView = videoPlaceHolderMap[getSeatKey(seatInfo)]
                        if (null != tuiVideoView) {
                            if (layoutMultiStreamLayer.indexOfChild(tuiVideoView) >= 0) {
                                layoutMultiStreamLayer.removeView(tuiVideoView)
                            }
                        }
                        videoPlaceHolderMap.remove(getSeatKey(seatInfo))
                    } else {
                        val tuiVideoView = tuiVideoViewMap[seatInfo.userInfo.userID]
                        if (null != tuiVideoView) {
                            if (layoutMultiStreamLayer.indexOfChild(tuiVideoView) >= 0) {
                                layoutMultiStreamLayer.removeView(tuiVideoView)
                            }
                        }
                        if (seatInfo.userInfo.userID != TUIRoomEngine.getSelfInfo().userId) {
                            TUIRoomEngine.sharedInstance().setRemoteVideoView(seatInfo.userInfo.userID, VideoStreamType.CAMERA_STREAM, null)
                        }
                        tuiVideoViewMap.remove(seatInfo.userInfo.userID)
                    }

                    //removeForegroundWidgetsView
                    removeForegroundWidgetsView(seatInfo)
                }
            }
        }
    }

    // Handle updates
    seatLayout.seatList.forEach { seatInfo ->
        if (lastSeatLayout != null && lastSeatLayout?.seatList != null) {
            //获取被复用的布局
            val oldSeatInfo = lastSeatLayout!!.seatList.firstOrNull {
                it.index == seatInfo.index && it.userInfo.liveID == seatInfo.userInfo.liveID
            }
            logger.log(0, "oid:$oid, updateSeatLayout,isSame:" + (oldSeatInfo == seatInfo) + ",oldRegion:" + oldSeatInfo + ",newRegion:" + seatInfo)
            if (oldSeatInfo != null) {
                if (oldSeatInfo != seatInfo) {
                    //updateSeatRegionView
                    logger.log(0, "oid:$oid, updateSeatRegionView:oldRegion$oldSeatInfo,newRegion:$seatInfo")

                    //updateBackgroundWidgetsView
                    logger.log(0, "oid:$oid, updateBackgroundWidgetsView:region$oldSeatInfo,newRegion:$seatInfo")
                    removeBackgroundWidgetsView(oldSeatInfo)
                    addBackgroundWidgetsView(seatInfo)

                    //updateVideoView
                    logger.log(0, "oid:$oid, updateVideoView:oldSeatInfo$oldSeatInfo,newSeatInfo:$seatInfo")
                    // Reuses the old seat's placeholder when there is one, so a seat that gains a
                    // user keeps the same TUIVideoView. The view is then stored under the new user
                    // id.
                    var tuiVideoView = videoPlaceHolderMap[getSeatKey(oldSeatInfo)]
                    if (tuiVideoView == null) {
                        tuiVideoView = getOrCreateTUIVideoView(seatInfo.userInfo.userID, seatInfo)
                    }

                    if (TUIRoomEngineImpl.getSelfInfo().userId == seatInfo.userInfo.userID) {
                        TUIRoomEngine.sharedInstance().setLocalVideoView(tuiVideoView)
                    } else if (!TextUtils.isEmpty(seatInfo.userInfo.userID)) {
                        TUIRoomEngine.sharedInstance().setRemoteVideoView(
                            seatInfo.userInfo.userID,
                            VideoStreamType.CAMERA_STREAM, tuiVideoView
                        )
                    }
                    if (!TextUtils.isEmpty(seatInfo.userInfo.userID)) {
                        tuiVideoViewMap[seatInfo.userInfo.userID] = tuiVideoView
                    }
                    // When the view is not yet in the layer, the previous occupant's view is
                    // removed first so the old and new users do not both stay in the seat.
                    if (tuiVideoView.parent != layoutMultiStreamLayer) {
                        val oldView = tuiVideoViewMap[oldSeatInfo.userInfo.userID]
                        if (oldView != null && oldView != tuiVideoView) {
                            layoutMultiStreamLayer.removeView(oldView)
                        }
                        tuiVideoView.tag = seatInfo
                        layoutMultiStreamLayer.addView(tuiVideoView)
                    }

                    // When a region moves or resizes, the view found through the old seat's
                    // placeholder, or else the old user, gets the new seat as its tag, and the
                    // layer is asked to lay out again.
                    if (oldSeatInfo.region.w != seatInfo.region.w || oldSeatInfo.region.h != seatInfo.region.h || oldSeatInfo.region.x != seatInfo.region.x || oldSeatInfo.region.y != seatInfo.region.y) {
                        //需要更新位置
                        var view = videoPlaceHolderMap[getSeatKey(oldSeatInfo)]
                        if (view == null) {
                            view = tuiVideoViewMap[oldSeatInfo.userInfo.userID]
                        }
                        if (view != null) {
                            view.tag = seatInfo
                            layoutMultiStreamLayer.requestLayout()
                        }
                    }

                    //updateForegroundWidgetsView
                    logger.log(0, "oid:$oid, updateForegroundWidgetsView:region$oldSeatInfo,newRegion:$seatInfo")
                    removeForegroundWidgetsView(oldSeatInfo)
                    addForegroundWidgetsView(seatInfo)
                }
            } else {
                addSeatRegionView(seatInfo)
            }
        } else {
            addSeatRegionView(seatInfo)
        }
    }
    // Saved only after both passes, because the passes above compare against the previous layout.
    lastSeatLayout = seatLayout

    val battleStore = getStore<BattleStore>(liveId)
    //Battle In-progress state
    if (battleStore.battleState.battleUsers.value.size > 1 && isBattleStartedWaitingSEI) {
        isBattleStartedWaitingSEI = false
        val battleInfo = battleStore.battleState.currentBattleInfo.value
        onBattleStart(
            battleStore.battleState.battleUsers.value[0],
            battleStore.battleState.battleUsers.value.subList(1, battleStore.battleState.battleUsers.value.size)
        )
    }
}

/**
 * Cancels the subscription job and detaches the engine observer and the battle listener. Each
 * reference is set to null afterwards, so a second call does nothing.
 */
fun LiveCoreView.unsubscribeDataAfterEnterRoom() {
    logger.log(0, "unsubscribeDataAfterEnterRoom new OID:$oid,liveId:$liveId")
    subscribeStateAfterEnterRoomJob?.cancel()
    if (liveCoreViewImplObserver != null) {
        TUIRoomEngine.sharedInstance().removeObserver(liveCoreViewImplObserver)
    }
    liveCoreViewImplObserver = null
    // Checked because getStore creates and caches a store on its first request, and this code only
    // looks one up when a live id is set.
    if (liveId.isNotEmpty()) {
        val battleStore = getStore<BattleStore>(liveId)
        if (battleListenerImpl != null) {
            battleStore.removeBattleListener(battleListenerImpl)
        }
        battleListenerImpl = null
    }
}

/**
 * Ignores the local user. Opening a user id that contains "_feedback_" routes it to the mix
 * layer's view, records it as mixStreamUserId for clearVideoViews and unmutes its audio. Any other
 * user is drawn into the per-user cached view. Closing stops playback but keeps the view binding
 * and the cache entry.
 */
fun LiveCoreView.updateRemoteVideo(
    userId: String,
    streamType: VideoStreamType,
    open: Boolean
) {
    val isFeedBack = userId.contains("_feedback_")
    if (userId != TUIRoomEngine.getSelfInfo().userId) {
        if (open) {
            if (isFeedBack) {
                TUIRoomEngine.sharedInstance().setRemoteVideoView(
                    userId, VideoStreamType.CAMERA_STREAM, layoutMixStreamLayer.getTUIVideoView()
                )
                layoutMixStreamLayer.mixStreamUserId = userId
                TUIRoomEngine.sharedInstance().muteRemoteAudioStream(userId, false)
            } else {
                var tuiVideoView = tuiVideoViewMap[userId]
                if (tuiVideoView == null) {
                    tuiVideoView = getOrCreateTUIVideoView(userId, null)
                }
                TUIRoomEngine.sharedInstance().setRemoteVideoView(
                    userId, VideoStreamType.CAMERA_STREAM, tuiVideoView
                )
            }
            TUIRoomEngine.sharedInstance().startPlayRemoteVideo(
                userId, VideoStreamType.CAMERA_STREAM,
                LiveViewPlayCallback(this)
            )
        } else {
            TUIRoomEngine.sharedInstance().stopPlayRemoteVideo(
                userId,
                VideoStreamType.CAMERA_STREAM
            )
        }
    }
}

/**
 * Postpones itself when there are no seats yet, because battle views attach to the seats'
 * foreground views; updateSeatLayout replays it later. Battle views are created for each connected
 * co-host, and a container covering all seats goes into the battle layer.
 */
fun LiveCoreView.onBattleStart(
    inviter: SeatUserInfo,
    invitees: List<SeatUserInfo>
) {
    this@onBattleStart.logger.log(0, "oid:$oid, onBattleStart")
    val liveSeatStore = getStore<LiveSeatStore>(liveId)
    val coHostStore = getStore<CoHostStore>(liveId)
    val battleUserList = listOf(inviter) + invitees
    if (liveSeatStore.liveSeatState.seatList.value.isEmpty()) {
        isBattleStartedWaitingSEI = true
        return
    }
    if (videoViewAdapter != null) {
        if (battleUserList.isEmpty()) {
            this@onBattleStart.logger.log(
                1,
                "oid:$oid, onBattleStart battleUserList is null"
            )
            return
        }
        coHostStore.coHostState.connected.value.forEach {
            val seatInfo = SeatLookup.findSeatByUserId(liveSeatStore, it.userID)
            // No battle view is attached when the co-host has no seat or no foreground view; that
            // case is only logged.
            val foregroundView = foregroundViewMap[getSeatKey(seatInfo)]
            logger.log(0, "oid:$oid, createBattleView battleUser:$it")
            val battleUser = TUILiveBattleManager.BattleUser().apply {
                roomId = it.liveID
                userId = it.userID
                userName = it.userName
                avatarUrl = it.avatarURL
            }
            val battleView = videoViewAdapter?.createBattleView(battleUser)

            if (foregroundView != null && battleView != null) {
                foregroundView.logger.log(
                    0,
                    "addBattleView OID:" + foregroundView.objectId + " view:" + battleView + " userInfo:" + battleUser
                )
                // The previous battle view is removed only if it is still a child of this
                // foreground view. Holding it through a WeakReference keeps the foreground view
                // from keeping it alive.
                if (foregroundView.battleViewRef?.get() != null && foregroundView.battleViewRef?.get()?.parent != null && foregroundView.battleViewRef?.get()?.parent == foregroundView) {
                    foregroundView.removeView(foregroundView.battleViewRef?.get())
                }
                foregroundView.battleUser = battleUser
                foregroundView.battleViewRef = WeakReference(battleView)
                foregroundView.addView(
                    battleView,
                    FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                    )
                )
            } else {
                logger.log(
                    0,
                    "oid:$oid, createBattleView battleUser:$it,foregroundView:#$foregroundView,battleView#$battleView"
                )
            }
        }
        this@onBattleStart.logger.log(0, "oid:$oid, createBattleContainerView")
        var battleContainer = videoViewAdapter?.createBattleContainerView()
        if (battleContainer != null) {
            val canvas = liveSeatStore.liveSeatState.canvas.value
            val seatList = liveSeatStore.liveSeatState.seatList.value
            val seatLayout = SeatLayout(canvas, seatList)

            val templateView =
                layoutBattleWidgetsLayerLayer
            // Clearing the layer first means repeated battle starts leave a single container.
            templateView.removeAllViews()
            // Bounding box of all seat regions in canvas coordinates
            val battleRegion = Rect()
            // Starting left and top at Int.MAX_VALUE lets the first seat's x and y take their
            // place through min.
            battleRegion.left = Int.MAX_VALUE
            battleRegion.top = Int.MAX_VALUE
            battleRegion.right = 0
            battleRegion.bottom = 0

            for (seatInfo in seatList) {
                battleRegion.left = min(battleRegion.left, seatInfo.region.x)
                battleRegion.top = min(battleRegion.top, seatInfo.region.y)
                battleRegion.right = max(battleRegion.right, seatInfo.region.x + seatInfo.region.w)
                battleRegion.bottom = max(battleRegion.bottom, seatInfo.region.y + seatInfo.region.h)
            }

            // One scale factor, from layer width over canvas width, is used for both axes. With
            // seats (0,0,360,640) and (360,0,360,640), a 720-wide canvas and a 1080 layer width,
            // the scale is 1.5 and the container is 1080x960 at margins 0,0.
            val scale: Float = templateView.layerWidth / seatLayout.canvas.w.toFloat()
            val scaleW: Int = (battleRegion.width() * scale).toInt()
            val scaleH: Int = (battleRegion.height() * scale).toInt()

            val params: FrameLayout.LayoutParams =
                FrameLayout.LayoutParams(scaleW, scaleH)
            params.topMargin = (battleRegion.top * scale).toInt()
            params.leftMargin = (battleRegion.left * scale).toInt()

            templateView.logger.log(
                0,
                "addFillScreenView OID:" + templateView.objectId + " l:" + params.leftMargin + ",t:" + params.topMargin + ",w:" + params.width + ",h:" + params.height
            )
            templateView.addView(battleContainer, params)
        }
        return
    }
}
