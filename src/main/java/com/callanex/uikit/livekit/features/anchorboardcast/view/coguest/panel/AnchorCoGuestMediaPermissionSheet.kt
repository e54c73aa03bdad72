/*
 * Shows a sheet with three switches: whether guests may use the camera, whether audience members
 * start with video, and whether they start muted. Each toggle writes its boolean into the shared
 * state and calls persist right away. Persist saves the state and then hands the same instance to
 * the optional callback.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context
import android.widget.LinearLayout
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/** Co-guest media permission sheet (3 switches). */
class AnchorCoGuestMediaPermissionSheet(
    context: Context,
    private val state: LiveCoGuestSettingsState = LiveCoGuestSettingsState.load(context),
    private val onChanged: ((LiveCoGuestSettingsState) -> Unit)? = null,
) : PopupDialog(context) {

    init {
        val root = graySheet(context.getString(R.string.coguest_media_permission_title), true)
        val content = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val container = cardContainer()
        val col = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        col.addView(switchRow(R.string.coguest_media_permission_camera, state.allowGuestCamera) {
            state.allowGuestCamera = it; persist()
        })
        // Dividers go only between switch rows, so three rows get two dividers.
        col.addView(divider(14))
        col.addView(switchRow(R.string.coguest_media_permission_default_video, state.audienceDefaultVideo) {
            state.audienceDefaultVideo = it; persist()
        })
        col.addView(divider(14))
        col.addView(switchRow(R.string.coguest_media_permission_default_mute, state.audienceDefaultMute) {
            state.audienceDefaultMute = it; persist()
        })
        container.addView(col)
        content.addView(container)
        root.addView(content)
        setView(root)
    }

    /**
     * The save comes before the callback, matching the apply-permission sheet, so a listener sees
     * the state already stored.
     */
    private fun persist() {
        state.save(context)
        onChanged?.invoke(state)
    }
}
