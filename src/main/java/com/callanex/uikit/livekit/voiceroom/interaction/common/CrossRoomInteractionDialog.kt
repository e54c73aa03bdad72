/*
 * Builds a popup with a PK settings row, plus an exit-connection row when the current live has a
 * connected co-host. The check runs once, when the dialog is built, so a connection that starts or
 * ends while it is open does not change its rows.
 */
package com.callanex.uikit.livekit.voiceroom.interaction.common

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ErrorLocalized
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.whitePanel
import com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel.AnchorPKSettingsSheet
import io.trtc.tuikit.atomicxcore.api.CompletionHandler
import io.trtc.tuikit.atomicxcore.api.live.CoHostStore
import io.trtc.tuikit.atomicxcore.api.live.LiveListStore

/**
 * Interaction with other rooms from the owner's bar: the PK settings, and ending the connection
 * with another room while one is up.
 */
class CrossRoomInteractionDialog(context: Context) : PopupDialog(context) {
    init {
        val density = context.resources.displayMetrics.density
        fun dp(v: Int) = (v * density + 0.5f).toInt()
        val root = whitePanel(context, 12)
        root.addView(row(R.string.pk_settings_title) {
            dismiss()
            AnchorPKSettingsSheet(context).show()
        })
        // With no current live, or a store that cannot be read, the id is empty and the exit row
        // is left out.
        val liveId = runCatching { LiveListStore.shared().liveState.currentLive.value.liveID }.getOrDefault("")
        val connected = liveId.isNotBlank() &&
            runCatching { CoHostStore.create(liveId).coHostState.connected.value.isNotEmpty() }.getOrDefault(false)
        if (connected) {
            root.addView(row(R.string.livekit_cohost_exit) {
                dismiss()
                // Uses the live id taken when the dialog was built. Success does nothing more; a
                // failure shows the localized text for its code, and desc is not used.
                CoHostStore.create(liveId).exitHostConnection(object : CompletionHandler {
                    override fun onSuccess() {}

                    override fun onFailure(code: Int, desc: String) {
                        ErrorLocalized.onError(code)
                    }
                })
            })
        }
        setView(root)
    }

    private fun row(titleRes: Int, onClick: () -> Unit): TextView = TextView(context).apply {
        setText(titleRes)
        gravity = Gravity.CENTER
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        // 52 dp truncated to whole pixels, e.g. at density 2.625 it is 136.5, so 136 px.
        minHeight = (52 * context.resources.displayMetrics.density).toInt()
        setOnClickListener { onClick() }
    }
}
