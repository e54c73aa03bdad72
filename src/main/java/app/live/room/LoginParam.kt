/*
 * Immutable bundle of SDK app ID, user ID, user signature and a nullable Android Context.
 */
package app.live.room

import android.content.Context

data class LoginParam(
    val sdkAppId: Int,
    val userId: String,
    val userSig: String,
    val context: Context?
)
