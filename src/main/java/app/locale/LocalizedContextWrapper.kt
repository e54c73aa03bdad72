/*
 * Wraps a Context so that getResources returns resources for the locale saved in LocaleStorage.
 * Each call builds a fresh Configuration holding only that locale, as a one-entry locale list on
 * Android O and later.
 */
package app.locale

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build

class LocalizedContextWrapper(base: Context) : ContextWrapper(base) {
    override fun getResources(): Resources {
        // The saved locale is read again on every call, so a newly saved locale applies to the
        // next lookup.
        val locale = LocaleStorage.store.resolveLocale(this, LocaleStorage.savedLocale(this))
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val configuration = Configuration()
            LocaleCompat.prepare()
            configuration.setLocales(LocaleListHelper.fromLocales(arrayOf(locale)))
            createConfigurationContext(configuration).resources
        } else {
            val configuration = Configuration()
            configuration.setLocale(locale)
            createConfigurationContext(configuration).resources
        }
    }
}
