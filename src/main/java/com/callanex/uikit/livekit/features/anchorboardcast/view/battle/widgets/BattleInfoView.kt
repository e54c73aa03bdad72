package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.widgets

import android.content.Context
import android.view.Gravity
import android.widget.FrameLayout
import io.trtc.tuikit.atomicxcore.api.live.BattleStore
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * The anchor's PK board: shown while a battle runs, with both sides' scores and the time left, and
 * the result for a few seconds after the battle ends.
 */
class BattleInfoView(context: Context) : FrameLayout(context) {

    /** True while the anchor's screen is in its floating window; the board then hides. */
    val isPipMode = MutableStateFlow(false)

    private val board = BattleBoardView(context)
    private val displayResult = MutableStateFlow(false)
    private var liveId = ""
    private var selfId = ""
    private var battleEndTime = 0L
    /** The other side of the battle, kept for its result: the battle's users are gone once it ends. */
    private var opponentId: String? = null
    private var scope: CoroutineScope? = null

    init {
        addView(board, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP))
        visibility = GONE
    }

    fun init(liveId: String, selfUserId: String) {
        this.liveId = liveId
        this.selfId = selfUserId
        scope?.cancel()
        val observerScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope = observerScope
        observerScope.launch { BattleScoreChangeObserver(this@BattleInfoView).run() }
        observerScope.launch { BattleStartChangeObserver(this@BattleInfoView).run() }
        observerScope.launch { ConnectedListChangeObserver(this@BattleInfoView).run() }
        observerScope.launch { DurationCountDownObserver(this@BattleInfoView).run() }
        observerScope.launch { PipModeObserver(this@BattleInfoView).run() }
        observerScope.launch { ResultDisplayObserver(this@BattleInfoView).run() }
    }

    fun release() {
        scope?.cancel()
        scope = null
    }

    suspend fun onBattleScoreChanged() {
        BattleStore.create(liveId).battleState.battleScore.collect { refreshScores(it) }
    }

    /** A battle starting shows the board; its end shows the result. */
    suspend fun onBattleStartChange() {
        var running = false
        BattleStore.create(liveId).battleState.currentBattleInfo.collect { info ->
            if (info.battleID.isNotEmpty()) {
                running = true
                battleEndTime = info.endTime
                opponentId = BattleStore.create(liveId).battleState.battleUsers.value.firstOrNull { it.userID != selfId }?.userID
                displayResult.value = false
                visibility = VISIBLE
            } else if (running) {
                running = false
                battleEndTime = 0L
                displayResult.value = true
            }
        }
    }

    /** Without a connected host there is no battle to show. */
    suspend fun onConnectedListChange() {
        CoHostStore.create(liveId).coHostState.connected.collect { connected ->
            if (connected.isEmpty() && !displayResult.value) visibility = GONE
        }
    }

    /** Ticks the remaining time once a second while a battle runs. */
    suspend fun onDurationCountDown() {
        while (true) {
            val end = battleEndTime
            board.setRemainingSeconds(if (end > 0) (end - System.currentTimeMillis() / 1000).coerceAtLeast(0) else -1)
            delay(1000L)
        }
    }

    suspend fun onPipModeObserver() {
        isPipMode.collect { inPip -> board.visibility = if (inPip) INVISIBLE else VISIBLE }
    }

    /** The result stays for five seconds, then the board goes away. */
    suspend fun onResultDisplay() {
        displayResult.collectLatest { showing ->
            if (!showing) {
                board.showResult(null, null)
                return@collectLatest
            }
            val scores = BattleStore.create(liveId).battleState.battleScore.value
            board.showResult(scores[selfId] ?: 0, scores[opponentId] ?: 0)
            delay(RESULT_SHOW_MILLIS)
            displayResult.value = false
            visibility = GONE
        }
    }

    private fun refreshScores(scores: Map<String, Int>) {
        val users = BattleStore.create(liveId).battleState.battleUsers.value
        users.firstOrNull { it.userID != selfId }?.userID?.let { opponentId = it }
        board.setScores(scores[selfId] ?: 0, opponentId?.let { scores[it] } ?: 0)
    }

    private companion object {
        const val RESULT_SHOW_MILLIS = 5000L
    }
}
