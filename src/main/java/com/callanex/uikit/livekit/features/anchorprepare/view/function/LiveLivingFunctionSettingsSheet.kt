/*
 * Popup for a live anchor that toggles camera mirroring and opens the gift-effect and definition
 * sheets. It inflates its layout and sets the switch from the session's mirror type. It also shows
 * the stored resolution label and keeps it up to date through a resolution listener that is
 * removed on dismiss.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.VideoResolutionPreference
import com.callanex.uikit.livekit.common.ui.PopupDialog
import io.trtc.tuikit.atomicxcore.api.device.MirrorType
import io.trtc.tuikit.atomicxcore.api.device.VideoQuality

class LiveLivingFunctionSettingsSheet(
    context: Context,
    roomId: String,
) : PopupDialog(context) {

    private val definitionValue: TextView

    init {
        val rootView =
            LayoutInflater.from(context).inflate(R.layout.anchor_living_function_settings_sheet, null, false)
        setView(rootView)

        val btnMirror = rootView.findViewById<SwitchCompat>(R.id.switch_living_mirror)
        definitionValue = rootView.findViewById(R.id.tv_living_definition_value)

        // Any mirror type other than DISABLE shows the switch as on. The switch is set before its
        // change listener is attached, so this setup does not call setSessionMirror.
        btnMirror.isChecked = LivePrepareSession.mirrorType != MirrorType.DISABLE
        definitionValue.setText(VideoResolutionPreference.labelRes())

        val updateDefinitionLabel: (VideoQuality) -> Unit = {
            definitionValue.setText(VideoResolutionPreference.labelRes(it))
        }
        VideoResolutionPreference.addListener(updateDefinitionLabel)
        // Removing the listener on dismiss stops later resolution changes from updating the label
        // of a closed dialog.
        setOnDismissListener { VideoResolutionPreference.removeListener(updateDefinitionLabel) }

        btnMirror.setOnCheckedChangeListener { _, isChecked ->
            val type = if (isChecked) MirrorType.ENABLE else MirrorType.DISABLE
            LivePrepareSession.setSessionMirror(type)
        }

        rootView.findViewById<View>(R.id.item_living_gift_effect).setOnClickListener {
            LiveLivingGiftEffectSheet(context).show()
        }

        rootView.findViewById<View>(R.id.item_living_definition).setOnClickListener {
            // The definition sheet writes through VideoResolutionPreference, so the listener above
            // refreshes this label while the popup is open.
            AnchorMoreFunctionPopup.showDefinition(context)
        }
    }
}
