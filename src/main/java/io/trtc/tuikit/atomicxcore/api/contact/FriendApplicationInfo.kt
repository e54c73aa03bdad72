package io.trtc.tuikit.atomicxcore.api.contact

import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMFriendApplication
import kotlinx.parcelize.Parcelize

/**
 * Parcelize writes every constructor property, including the internal SDK application object, into
 * the parcel.
 */
@Parcelize
data class FriendApplicationInfo(
    internal var application: V2TIMFriendApplication,

    var applicationID: String,
    var avatarURL: String? = null,
    var title: String? = null,
    var source: String? = null,
    var type: FriendApplicationType,
    var addWording: String? = null,
): Parcelable
