package com.callanex.uikit.livekit.livestream

import android.net.Uri

/**
 * Uploads the cover image the anchor picks on the prepare page. The host app supplies the delegate
 * that stores the file; the published URL then becomes the room cover.
 */
object AnchorCoverUploadController {

    interface Callback {
        fun onSuccess(coverUrl: String)

        fun onFailure(errorMessage: String)
    }

    interface Delegate {
        fun uploadCover(imageUri: Uri, callback: Callback)
    }

    @Volatile
    var delegate: Delegate? = null

    /** Without a delegate the upload fails at once. */
    fun uploadCover(imageUri: Uri, callback: Callback) {
        val current = delegate
        if (current == null) {
            callback.onFailure("")
            return
        }
        current.uploadCover(imageUri, callback)
    }
}
