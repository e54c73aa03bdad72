/*
 * Wraps an array of locales, or a single locale, in an android.os.LocaleList, keeping the given
 * order.
 */
package app.locale;

import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListHelper {
    public static LocaleList fromLocales(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static LocaleList fromLocales(Locale locale) {
        return new LocaleList(locale);
    }
}
