package com.callanex.uikit.livekit.features.audiencecontainer.view.battle.widgets

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets.BattleBoardView
import com.callanex.uikit.livekit.features.audiencecontainer.manager.AudienceManager
import io.trtc.tuikit.atomicxcore.api.live.BattleInfo
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * The viewers' PK board over the battling hosts: scores of the watched anchor's side against the
 * other, the time left, and the result after the battle.
 */
class BattleInfoView(context: Context) : FrameLayout(context) {

    /** The floating-window state the board follows. */
    class MediaState {
        val isPictureInPictureMode = MutableStateFlow(false)
    }

    lateinit var audienceManager: AudienceManager
        private set

    val battleStore: BattleStore
        get() = BattleStore.create(audienceManager.liveId)

    val mediaState = MediaState()

    private val board = BattleBoardView(context)
    private var ownerId = ""
    private var scope: CoroutineScope? = null
    private var countdown: Job? = null
    /** The pending hide after a result; a new battle or result cancels it. */
    private var resultHide: Job? = null

    init {
        addView(board, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        visibility = GONE
    }

    fun init(manager: AudienceManager, anchorUserId: String) {
        audienceManager = manager
        ownerId = anchorUserId
        scope?.cancel()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        observerScope.launch { BattleUsersObserver(this@BattleInfoView).observe() }
        observerScope.launch { ConnectedListObserver(this@BattleInfoView).observe() }
        observerScope.launch { CurrentBattleInfoObserver(this@BattleInfoView).observe() }
        observerScope.launch { DisplayResultObserver(this@BattleInfoView).observe() }
        observerScope.launch { PictureInPictureObserver(this@BattleInfoView).observe() }
        observerScope.launch { battleStore.battleState.battleScore.collect { onBattleScoreChanged() } }
    }

    fun release() {
        scope?.cancel()
        scope = null
    }

    fun onBattleScoreChanged() {
        val (mine, other) = scores()
        board.setScores(mine, other)
    }

    /** The board goes once no host is connected any more, unless a result is on screen. */
    fun onConnectedListChange() {
        if (audienceManager.coHostState.connected.value.isEmpty() && audienceManager.viewState.isOnDisplayResult.value != true) {
            visibility = GONE
        }
    }

    /** Shows the board and counts down to the battle's end, then shows the result. */
    fun onBattleStart(info: BattleInfo) {
        resultHide?.cancel()
        visibility = VISIBLE
        audienceManager.viewState.displayResult.value = false
        countdown?.cancel()
        countdown = scope?.launch {
            while (isActive) {
                val left = info.endTime - System.currentTimeMillis() / 1000
                board.setRemainingSeconds(left.coerceAtLeast(0))
                if (left <= 0 && info.endTime > 0) {
                    audienceManager.viewState.displayResult.value = true
                    break
                }
                delay(1000L)
            }
        }
    }

    /** true shows the result for five seconds; false or null hides it. */
    fun onResultDisplay(value: Boolean?) {
        resultHide?.cancel()
        if (value != true) {
            board.showResult(null, null)
            return
        }
        val (mine, other) = scores()
        board.showResult(mine, other)
        resultHide = scope?.launch {
            delay(5000L)
            audienceManager.viewState.displayResult.value = false
            visibility = GONE
        }
    }

    fun onPictureInPictureObserver(inPip: Boolean) {
        board.visibility = if (inPip) INVISIBLE else VISIBLE
    }

    private fun scores(): Pair<Int, Int> {
        val scores = battleStore.battleState.battleScore.value
        val users = battleStore.battleState.battleUsers.value
        val other = users.firstOrNull { it.userID != ownerId }?.userID
        return (scores[ownerId] ?: 0) to (other?.let { scores[it] } ?: 0)
    }
}
