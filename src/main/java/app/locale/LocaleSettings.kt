package app.locale

import android.content.Context
import java.util.Locale

/**
 * Decides which locale the app shows: the one saved in [LocaleStorage], else a fallback.
 */
object LocaleSettings {
    /**
     * The device's locale, as it was before the app set its own default list.
     */
    fun defaultLocale(context: Context): Locale = LocaleCompat.systemLocale()

    fun resolveLocale(context: Context, fallback: Locale): Locale = LocaleStorage.load(context) ?: fallback
}
