/*
 * Keeps per-room co-guest state in private shared preferences: an active flag and the chosen
 * mode's template id, each keyed by a fixed prefix plus the room id. setActive writes both values,
 * and isActive and mode read them back.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.content.Context

object LiveCoGuestSessionStore {
    private const val PREF = "pg_live_coguest_session"
    private const val KEY_ACTIVE = "active_"
    private const val KEY_MODE = "mode_"

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREF, Context.MODE_PRIVATE)

    fun isActive(context: Context, roomId: String): Boolean =
        prefs(context).getBoolean(KEY_ACTIVE + roomId, false)

    fun mode(context: Context, roomId: String): LiveCoGuestLinkMode {
        // With nothing stored the id defaults to 601, which decodes to AUDIENCE_LINK.
        val id = prefs(context).getInt(KEY_MODE + roomId, LiveCoGuestLinkMode.AUDIENCE_LINK.templateId)
        return LiveCoGuestLinkMode.fromTemplateId(id)
    }

    fun setActive(context: Context, roomId: String, active: Boolean, mode: LiveCoGuestLinkMode?) {
        prefs(context).edit().apply {
            putBoolean(KEY_ACTIVE + roomId, active)
            // Activating with a null mode leaves any earlier mode id in place, while deactivating
            // removes it so mode() falls back to the default.
            if (active && mode != null) {
                putInt(KEY_MODE + roomId, mode.templateId)
            } else if (!active) {
                remove(KEY_MODE + roomId)
            }
        }.apply()
    }
}
