package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context

/**
 * The anchor's co-guest settings, kept on the device: who may apply and how, what guests may do,
 * and how a new guest starts (camera, microphone).
 */
class LiveCoGuestSettingsState(
    /** 0: anyone joins without approval, 1: the anchor approves each application. */
    var applyPermission: Int = 1,
    var fansOnlyApply: Boolean = false,
    var inviteOnly: Boolean = false,
    var allowJoinGuestFans: Boolean = true,
    var allowGiftToGuest: Boolean = true,
    var audienceCanApply: Boolean = true,
    var allowGuestCamera: Boolean = true,
    var audienceDefaultVideo: Boolean = true,
    var audienceDefaultMute: Boolean = false,
) {
    fun save(context: Context) {
        prefs(context).edit()
            .putInt("applyPermission", applyPermission)
            .putBoolean("fansOnlyApply", fansOnlyApply)
            .putBoolean("inviteOnly", inviteOnly)
            .putBoolean("allowJoinGuestFans", allowJoinGuestFans)
            .putBoolean("allowGiftToGuest", allowGiftToGuest)
            .putBoolean("audienceCanApply", audienceCanApply)
            .putBoolean("allowGuestCamera", allowGuestCamera)
            .putBoolean("audienceDefaultVideo", audienceDefaultVideo)
            .putBoolean("audienceDefaultMute", audienceDefaultMute)
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "livekit_coguest_settings"

        /** The saved settings, or the defaults before anything was saved. */
        fun load(context: Context): LiveCoGuestSettingsState {
            val prefs = prefs(context)
            val defaults = LiveCoGuestSettingsState()
            return LiveCoGuestSettingsState(
                applyPermission = prefs.getInt("applyPermission", defaults.applyPermission),
                fansOnlyApply = prefs.getBoolean("fansOnlyApply", defaults.fansOnlyApply),
                inviteOnly = prefs.getBoolean("inviteOnly", defaults.inviteOnly),
                allowJoinGuestFans = prefs.getBoolean("allowJoinGuestFans", defaults.allowJoinGuestFans),
                allowGiftToGuest = prefs.getBoolean("allowGiftToGuest", defaults.allowGiftToGuest),
                audienceCanApply = prefs.getBoolean("audienceCanApply", defaults.audienceCanApply),
                allowGuestCamera = prefs.getBoolean("allowGuestCamera", defaults.allowGuestCamera),
                audienceDefaultVideo = prefs.getBoolean("audienceDefaultVideo", defaults.audienceDefaultVideo),
                audienceDefaultMute = prefs.getBoolean("audienceDefaultMute", defaults.audienceDefaultMute),
            )
        }

        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
