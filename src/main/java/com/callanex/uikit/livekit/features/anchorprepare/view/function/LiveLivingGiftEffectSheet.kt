/*
 * A popup with three switches that show and edit the anchor's gift-effect flags in
 * LivePrepareSession.functionState. Each toggle first updates the shared flag and then sends
 * LiveRoomSettingBridge.savePost a JSON object that holds only that one key. Other readers of
 * functionState see the change before it is saved.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import org.json.JSONObject

class LiveLivingGiftEffectSheet(context: Context) : PopupDialog(context) {

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.anchor_living_gift_effect_sheet, null, false)
        setView(view)
        val fs = LivePrepareSession.functionState
        val switchRole = view.findViewById<SwitchCompat>(R.id.switch_gift_role_skill)
        val switchNormal = view.findViewById<SwitchCompat>(R.id.switch_gift_normal)
        val switchVibrate = view.findViewById<SwitchCompat>(R.id.switch_gift_sound)
        // The switches get their starting state before any listener is attached, so restoring
        // saved values does not call savePost.
        switchRole.isChecked = fs.roleSkillEffectEnabled
        switchNormal.isChecked = fs.anchorNormalGiftEffectEnabled
        switchVibrate.isChecked = fs.anchorGiftSoundVibrateEnabled
        switchRole.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            fs.roleSkillEffectEnabled = isChecked
            // The body holds only the changed key, for example {"roleSkillEffectEnabled":true}, so
            // the settings not changed here are not sent.
            LiveRoomSettingBridge.savePost(JSONObject().put("roleSkillEffectEnabled", isChecked).toString())
        }
        switchNormal.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            fs.anchorNormalGiftEffectEnabled = isChecked
            LiveRoomSettingBridge.savePost(JSONObject().put("anchorNormalGiftEffectEnabled", isChecked).toString())
        }
        switchVibrate.setOnCheckedChangeListener { _: CompoundButton?, isChecked: Boolean ->
            fs.anchorGiftSoundVibrateEnabled = isChecked
            LiveRoomSettingBridge.savePost(JSONObject().put("anchorGiftSoundVibrateEnabled", isChecked).toString())
        }
    }
}
