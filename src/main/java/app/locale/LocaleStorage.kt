package app.locale

import android.content.Context
import java.util.Locale

/**
 * Keeps the locale the user chose (language and country) in shared preferences.
 */
object LocaleStorage {
    private const val PREFS_NAME = "app_locale"
    private const val KEY_LANGUAGE = "language"
    private const val KEY_COUNTRY = "country"

    /** Resolves the locale to use from the saved choice. */
    val store: LocaleSettings get() = LocaleSettings

    fun save(context: Context, locale: Locale) {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit()
            .putString(KEY_LANGUAGE, locale.language)
            .putString(KEY_COUNTRY, locale.country)
            .apply()
    }

    /**
     * The saved locale, or null when the user never chose one.
     */
    fun load(context: Context): Locale? {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val language = prefs.getString(KEY_LANGUAGE, null) ?: return null
        return Locale(language, prefs.getString(KEY_COUNTRY, "") ?: "")
    }

    /**
     * The saved locale, or the device's default when none was saved.
     */
    fun savedLocale(context: Context): Locale = load(context) ?: LocaleSettings.defaultLocale(context)
}
