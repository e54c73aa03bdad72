package app.locale

import android.app.Activity

/**
 * Deprecated; use [LocalizationActivityDelegate] directly.
 */
@Deprecated("Use LocalizationActivityDelegate")
class LocalizedActivity(activity: Activity) : LocalizationActivityDelegate(activity)
