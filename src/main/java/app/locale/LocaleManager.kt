/*
 * Thin facade over LocaleHelper and LocaleStorage: the wrap methods and getLocalizedResources
 * delegate to LocaleHelper, while every setter turns its arguments into a Locale and saves it.
 */
package app.locale

import android.content.Context
import android.content.res.Resources
import java.util.Locale

class LocaleManager {
    fun wrapContext(context: Context): Context = LocaleHelper.wrapContextCompat(context)

    fun wrapApplicationContext(applicationContext: Context): Context = LocaleHelper.wrapContext(applicationContext)

    fun getLocalizedResources(appContext: Context): Resources = LocaleHelper.getLocalizedResources(appContext)

    fun wrapBaseContext(context: Context): Context = LocaleHelper.wrapContextCompat(context)

    /**
     * Builds a language-only locale, such as "de"; setLanguageAndCountry also adds a region, such
     * as "pt" and "BR".
     */
    fun setLanguage(context: Context, language: String) = setLocale(context, Locale(language))

    fun setLanguageAndCountry(context: Context, language: String, country: String) = setLocale(context, Locale(language, country))

    fun setLocale(context: Context, locale: Locale) = LocaleStorage.save(context, locale)
}
