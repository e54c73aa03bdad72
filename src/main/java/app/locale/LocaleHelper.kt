/*
 * Builds contexts and resources whose locale is the one LocaleSettings resolves, using
 * LocaleSettings.defaultLocale as the fallback. Both wrap methods return their input unchanged
 * when the current locale already matches. Otherwise they create a configuration context, and on
 * API 26 and up they also call LocaleCompat.prepare and set the process-wide default LocaleList.
 * getLocalizedResources skips the match check and leaves the default list alone. getLocale and
 * localeDiffers supply the comparison the wrap methods rely on.
 */
package app.locale

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * Applies the locale resolved via [LocaleSettings] to contexts and resources.
 */
object LocaleHelper {
    /**
     * Wrap a base [Context] so the resolved locale applies to its resources.
     * Returns [baseContext] unchanged when the resolved locale already matches
     * the context's current locale.
     */
    fun wrapContext(baseContext: Context): Context {
        // Reads the primary locale of the current configuration to compare with the resolved one.
        val currentLocale = getLocale(baseContext.getResources().getConfiguration())
        val resolved = LocaleSettings.resolveLocale(
            baseContext,
            LocaleSettings.defaultLocale(baseContext),
        )
        // Example: en_US and en_us compare equal, so no new context is created.
        if (!localeDiffers(currentLocale, resolved)) {
            return baseContext
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocaleCompat.prepare()
        }

        val config = Configuration()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val locales = LocaleListHelper.fromLocales(resolved)
            // This changes the default for the whole process, not just for the returned context.
            LocaleList.setDefault(locales)
            config.setLocale(resolved)
            config.setLocales(locales)
        } else {
            // Before API 26 only a single locale is set on the configuration.
            config.setLocale(resolved)
        }
        return baseContext.createConfigurationContext(config)
    }

    /**
     * Like [wrapContext], but creates the configuration context from a
     * [LocalizedContextWrapper] around [baseContext].
     */
    fun wrapContextCompat(baseContext: Context): Context {
        val currentLocale = getLocale(baseContext.getResources().getConfiguration())
        val resolved = LocaleSettings.resolveLocale(
            baseContext,
            LocaleSettings.defaultLocale(baseContext),
        )
        if (!localeDiffers(currentLocale, resolved)) {
            return baseContext
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val wrapped = LocalizedContextWrapper(baseContext)
            LocaleCompat.prepare()
            val locales = LocaleListHelper.fromLocales(resolved)
            LocaleList.setDefault(locales)
            val config = Configuration()
            config.setLocale(resolved)
            config.setLocales(locales)
            // The result is built from the LocalizedContextWrapper, not directly from baseContext.
            return wrapped.createConfigurationContext(config)
        }
        val wrapped = LocalizedContextWrapper(baseContext)
        val config = Configuration()
        config.setLocale(resolved)
        return wrapped.createConfigurationContext(config)
    }

    fun getLocale(configuration: Configuration): Locale {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and up the first entry of the locale list is treated as the current
            // locale.
            configuration.getLocales().get(0)
        } else {
            configuration.locale
        }
    }

    /**
     * Returns a [Resources] instance configured for the resolved locale,
     * without changing the default locale list.
     */
    fun getLocalizedResources(appContext: Context): Resources {
        val resolved = LocaleSettings.resolveLocale(
            appContext,
            LocaleSettings.defaultLocale(appContext),
        )
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val config = Configuration()
            LocaleCompat.prepare()
            // Only the locale list is set, and LocaleList.setDefault is not called, so the process
            // default stays as it was.
            config.setLocales(LocaleListHelper.fromLocales(resolved))
            return appContext.createConfigurationContext(config).getResources()
        }
        val config = Configuration()
        config.setLocale(resolved)
        return appContext.createConfigurationContext(config).getResources()
    }

    fun localeDiffers(first: Locale, second: Locale): Boolean {
        // The comparison uses toString forms, so en_US and en_GB differ: the region counts as well
        // as the language.
        return !first.toString().equals(second.toString(), ignoreCase = true)
    }
}
