/*
 * Holds the anchor's PK settings and stores them in a private SharedPreferences file. load builds
 * an instance from the stored keys, and any key that is missing takes the constructor default.
 * save writes every field back under the same keys. Callers change the var fields and then call
 * save, and nothing is stored before that call.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.battle.panel

import android.content.Context

/** The anchor's PK settings, kept on the device: duration and which PK requests are accepted. */
class LivePKSettingsState(
    var durationMinutes: Int = 5,
    var allowAudienceGift: Boolean = true,
    var acceptInvite: Boolean = true,
    var acceptMutualHost: Boolean = true,
    var acceptTargeted: Boolean = true,
    var acceptRecommendOrSearch: Boolean = true,
) {
    /**
     * Writes all six fields through one editor. apply() updates the in-memory copy at once and
     * writes to disk in the background, so a load straight after already sees the new values.
     */
    fun save(context: Context) {
        prefs(context).edit()
            .putInt("durationMinutes", durationMinutes)
            .putBoolean("allowAudienceGift", allowAudienceGift)
            .putBoolean("acceptInvite", acceptInvite)
            .putBoolean("acceptMutualHost", acceptMutualHost)
            .putBoolean("acceptTargeted", acceptTargeted)
            .putBoolean("acceptRecommendOrSearch", acceptRecommendOrSearch)
            .apply()
    }

    companion object {
        private const val PREFS_NAME = "livekit_pk_settings"

        /**
         * Each key here must match the one save uses. A key that was never saved, as on first use,
         * takes its value from a fresh default instance, so durationMinutes comes back as 5.
         */
        fun load(context: Context): LivePKSettingsState {
            val prefs = prefs(context)
            val defaults = LivePKSettingsState()
            return LivePKSettingsState(
                durationMinutes = prefs.getInt("durationMinutes", defaults.durationMinutes),
                allowAudienceGift = prefs.getBoolean("allowAudienceGift", defaults.allowAudienceGift),
                acceptInvite = prefs.getBoolean("acceptInvite", defaults.acceptInvite),
                acceptMutualHost = prefs.getBoolean("acceptMutualHost", defaults.acceptMutualHost),
                acceptTargeted = prefs.getBoolean("acceptTargeted", defaults.acceptTargeted),
                acceptRecommendOrSearch = prefs.getBoolean("acceptRecommendOrSearch", defaults.acceptRecommendOrSearch),
            )
        }

        /**
         * The application context is used, so the preferences are opened without keeping a
         * reference to the calling Activity or dialog.
         */
        private fun prefs(context: Context) =
            context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }
}
