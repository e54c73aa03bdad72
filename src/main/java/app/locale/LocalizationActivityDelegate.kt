package app.locale

import android.app.Activity

/**
 * Applies the app's locale for [activity].
 */
open class LocalizationActivityDelegate(val activity: Activity)
