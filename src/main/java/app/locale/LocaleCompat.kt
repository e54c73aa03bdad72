package app.locale

import android.os.Build
import android.os.LocaleList
import java.util.Locale

/**
 * LocaleList.setDefault replaces the process-wide default list with the app's locale, after
 * which the device's own locale can no longer be read from it. [prepare] runs before each such
 * call and keeps the device's list from the first time.
 */
object LocaleCompat {
    @Volatile
    private var systemLocales: LocaleList? = null

    fun prepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && systemLocales == null) {
            systemLocales = LocaleList.getDefault()
        }
    }

    fun systemLocale(): Locale {
        val locales = systemLocales
        return if (locales != null && !locales.isEmpty) locales.get(0) else Locale.getDefault()
    }
}
