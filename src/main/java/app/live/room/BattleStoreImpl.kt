/*
 * Bridges the engine's live battle manager to the public BattleStore API. Each request method logs
 * the call, wraps the caller's handler in a per-operation callback object that also holds this
 * store, and forwards to the engine; results arrive later through that object. Battle state is
 * held in three public MutableStateFlows that battleState exposes together. The engine observer is
 * attached in beforeEnterRoom and detached in leaveRoom, which also empties the listener registry.
 */
package app.live.room

import com.tencent.cloud.tuikit.engine.extension.TUILiveBattleManager
import com.tencent.cloud.tuikit.engine.room.TUIRoomEngine

import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.BattleConfig
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleListener
import io.trtc.tuikit.atomicxcore.api.live.BattleRequestCallback
import io.trtc.tuikit.atomicxcore.api.live.BattleState
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.LiveInfo
import io.trtc.tuikit.atomicxcore.api.live.SeatUserInfo
import io.trtc.tuikit.atomicxcore.api.view.LoggerFactory
import kotlinx.coroutines.flow.MutableStateFlow
import listeners.Logger
import listeners.WeakObserverList

class BattleStoreImpl(liveID: String) : BattleStore(), LiveRoomLifecycle {

    val battleInfoFlow = MutableStateFlow(BattleInfo())
    val battleUserListFlow = MutableStateFlow<List<SeatUserInfo>>(emptyList())
    /**
     * Exposed as battleState.battleScore and starts as an empty map.
     */
    val battleCodeMapFlow = MutableStateFlow<Map<String, Int>>(emptyMap())

    val logger: Logger = LoggerFactory.create("BattleStoreImpl", "file", "AtomicXCore-Live", "BattleStoreImpl")

    /**
     * Filled and emptied only through addBattleListener and removeBattleListener here, and cleared
     * wholesale in leaveRoom.
     */
    val listenerRegistry = WeakObserverList<BattleListener>()

    /**
     * Read once from the shared TUIRoomEngine instance when the store is built, so every request
     * below goes to that same manager.
     */
    private val battleManager: TUILiveBattleManager = TUIRoomEngine.sharedInstance().liveBattleManager

    /**
     * Created once so that removeObserver in leaveRoom receives the same instance that addObserver
     * got in beforeEnterRoom.
     */
    private val battleObserver = LiveBattleObserver(this)

    /**
     * Holds the flow objects themselves, so a value written to battleInfoFlow, battleUserListFlow
     * or battleCodeMapFlow is what collectors of battleState see.
     */
    override val battleState: BattleState = BattleState(
        currentBattleInfo = battleInfoFlow,
        battleUsers = battleUserListFlow,
        battleScore = battleCodeMapFlow
    )

    /**
     * Returns at once; the outcome reaches completion through AcceptBattleCallback, and a null
     * battleID is passed to the engine as is.
     */
    override fun acceptBattle(battleID: String?, completion: CompletionHandler?) {
        logger.log(0x00, "API: acceptBattle called with battleID=$battleID")
        val callback = AcceptBattleCallback(this, completion)
        battleManager.acceptBattle(battleID, callback)
    }

    override fun addBattleListener(listener: BattleListener?) {
        logger.log(0x00, "API: addBattleListener called with listener=$listener")
        listenerRegistry.addListener(listener)
    }

    /**
     * userIDList goes to the engine unchanged, and the result is delivered through
     * CancelBattleRequestCallback.
     */
    override fun cancelBattleRequest(battleID: String?, userIDList: List<String>, completion: CompletionHandler?) {
        logger.log(0x00, "API: cancelBattleRequest called with battleID=$battleID, userIDList=$userIDList")
        val callback = CancelBattleRequestCallback(this, completion)
        battleManager.cancelBattleRequest(battleID, userIDList, callback)
    }

    override fun exitBattle(battleID: String?, completion: CompletionHandler?) {
        logger.log(0x00, "API: exitBattle called with battleID=$battleID")
        val callback = ExitBattleCallback(this, completion)
        battleManager.exitBattle(battleID, callback)
    }

    override fun rejectBattle(battleID: String?, completion: CompletionHandler?) {
        logger.log(0x00, "API: rejectBattle called with battleID=$battleID")
        val callback = RejectBattleCallback(this, completion)
        battleManager.rejectBattle(battleID, callback)
    }

    override fun removeBattleListener(listener: BattleListener?) {
        logger.log(0x00, "API: removeBattleListener called with listener=$listener")
        listenerRegistry.removeListener(listener)
    }

    override fun requestBattle(config: BattleConfig, userIDList: List<String>, timeout: Int, callback: BattleRequestCallback?) {
        logger.log(0x00, "API: requestBattle called with config=$config, userIDList=$userIDList, timeout=$timeout")
        // Only duration, needResponse and extensionInfo are copied from the public config into the
        // engine's own config type.
        val tuiConfig = TUILiveBattleManager.BattleConfig().apply {
            duration = config.duration
            needResponse = config.needResponse
            extensionInfo = config.extensionInfo
        }
        val requestCallback = RequestBattleCallback(this, callback)
        // timeout and userIDList pass through unchanged, and the result comes back through
        // RequestBattleCallback.
        battleManager.requestBattle(tuiConfig, userIDList, timeout, requestCallback)
    }

    /**
     * Only logs; no state is set up after entry.
     */
    override fun afterEnterRoom(liveInfo: LiveInfo) {
        logger.log(0x00, "API: afterEnterRoom called with liveInfo=$liveInfo")
    }

    override fun beforeEnterRoom(liveID: String) {
        logger.log(0x00, "API: beforeEnterRoom called with liveID=$liveID")
        // Engine battle events reach this store only after this registration.
        battleManager.addObserver(battleObserver)
    }

    override fun leaveRoom(liveID: String) {
        logger.log(0x00, "API: leaveRoom called with liveID=$liveID")
        // Drop every registered battle listener when leaving the room
        listenerRegistry.listeners.removeAll { true }
        // Pairs with addObserver in beforeEnterRoom, so a later beforeEnterRoom registers the same
        // observer again.
        battleManager.removeObserver(battleObserver)
    }
}
