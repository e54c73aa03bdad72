package com.callanex.uikit.livekit.common.ui

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.component.audiencelist.AudienceListView
import com.callanex.uikit.livekit.component.barrage.BarrageListView
import com.callanex.uikit.livekit.component.roominfo.LiveInfoView
import io.trtc.tuikit.atomicxcore.api.barrage.BarrageStore
import io.trtc.tuikit.atomicxcore.api.live.LiveAudienceStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Parts the anchor's and the audience's live screens share.

/** The top bar: the live's info, the audience list and a close mark that runs onClose, across the top of container. */
fun addLiveTopBar(container: FrameLayout, liveInfoView: View, audienceListView: View, onClose: () -> Unit) {
    val context = container.context
    val top = LinearLayout(context).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }
    top.addView(liveInfoView)
    top.addView(View(context), LinearLayout.LayoutParams(0, 1, 1f))
    top.addView(audienceListView)
    top.addView(TextView(context).apply {
        text = "\u2715"
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        setPadding(dpToPx(context, 12), dpToPx(context, 4), dpToPx(context, 4), dpToPx(context, 4))
        setOnClickListener { onClose() }
    })
    container.addView(top, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT).apply {
        setMargins(dpToPx(context, 12), dpToPx(context, 36), dpToPx(context, 12), 0)
    })
}

/** Keeps the viewer count, the audience list and the comments of live liveId shown while this scope runs. */
fun CoroutineScope.showAudienceAndBarrage(
    liveId: String,
    liveInfoView: LiveInfoView,
    audienceListView: AudienceListView,
    barrageListView: BarrageListView,
) {
    launch {
        val state = LiveAudienceStore.create(liveId).liveAudienceState
        launch { state.audienceCount.collect { liveInfoView.setViewerCount(it) } }
        launch { state.audienceList.collect { audienceListView.setAudience(it, state.audienceCount.value) } }
    }
    launch {
        BarrageStore.create(liveId).barrageState.messageList.collect { barrageListView.setBarrages(it) }
    }
}

/** Styles view as a translucent round button of the bottom bar, paddingDp wide at each side. */
fun styleBarButton(view: TextView, paddingDp: Int, onClick: () -> Unit): View = view.apply {
    setTextColor(Color.WHITE)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    gravity = Gravity.CENTER
    setPadding(dpToPx(context, paddingDp), dpToPx(context, 8), dpToPx(context, paddingDp), dpToPx(context, 8))
    background = GradientDrawable().apply {
        setColor(0x66000000)
        cornerRadius = dpToPx(context, 18).toFloat()
    }
    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
        marginStart = dpToPx(context, 8)
    }
    setOnClickListener { onClick() }
}
