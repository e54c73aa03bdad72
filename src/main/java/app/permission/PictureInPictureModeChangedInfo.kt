package app.permission

import android.content.res.Configuration
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * [PictureInPictureModeChangedInfo] contains relevant information about
 * a picture in picture mode change notified by various Activity callbacks.
 * [newConfig] is only available if this information was provided via an
 * Activity callback that provided a [Configuration] which is only
 * available on devices running API 26 and higher.
 */
class PictureInPictureModeChangedInfo {
    /**
     * Whether the activity is in picture in picture mode.
     */
    val inPictureInPictureMode: Boolean

    /**
     * Throws IllegalStateException when the instance came from the one-argument constructor,
     * whatever the device's API level.
     */
    @get:RequiresApi(Build.VERSION_CODES.O)
    val newConfig: Configuration
        get() = checkNotNull(newConfigOrNull) {
            "PictureInPictureModeChangedInfo must be constructed with the constructor " + "that takes a Configuration to access the newConfig. Are you " + "running on an API 26 or higher device that makes this information " + "available?"
        }

    /**
     * Only the constructor that takes a Configuration sets this. Otherwise it stays null.
     */
    private var newConfigOrNull: Configuration? = null

    /**
     * Constructs PictureInPictureModeChangedInfo with whether the Activity is
     * in picture in picture mode. This instance will have no access to
     * [newConfig].
     */
    constructor(inPictureInPictureMode: Boolean) {
        // newConfigOrNull stays null here, so any read of newConfig on this instance fails.
        this.inPictureInPictureMode = inPictureInPictureMode
    }

    /**
     * Constructs PictureInPictureModeChangedInfo with whether the Activity is in
     * picture in picture mode and also the Activity's current [Configuration].
     * The presence of [Configuration] allows the consumer to access
     * [newConfig].
     */
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(inPictureInPictureMode: Boolean, newConfig: Configuration) {
        this.inPictureInPictureMode = inPictureInPictureMode
        // Storing the Configuration is what makes the newConfig getter succeed.
        newConfigOrNull = newConfig
    }
}
