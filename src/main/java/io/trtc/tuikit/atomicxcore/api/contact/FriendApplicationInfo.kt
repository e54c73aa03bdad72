/*
 * Pairs an IM SDK friend application with its display fields and makes the pair Parcelable.
 * writeToParcel and CREATOR.createFromParcel must keep the same field order, because a parcel is
 * read back by position.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import android.os.Parcel
import android.os.Parcelable
import com.tencent.imsdk.v2.V2TIMFriendApplication

data class FriendApplicationInfo(
    internal var application: V2TIMFriendApplication,

    var applicationID: String,
    var avatarURL: String? = null,
    var title: String? = null,
    var source: String? = null,
    var type: FriendApplicationType,
    var addWording: String? = null,
): Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The wrapped SDK object is written as a Serializable and cast back to
        // V2TIMFriendApplication on read.
        parcel.writeSerializable(application)
        parcel.writeString(applicationID)
        parcel.writeString(avatarURL)
        parcel.writeString(title)
        parcel.writeString(source)
        // The enum is stored as its integer, so SENT writes 2.
        parcel.writeInt(type.value)
        parcel.writeString(addWording)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<FriendApplicationInfo> {
        /**
         * A null applicationID is read back as an empty string, and an unknown type integer falls
         * back to RECEIVED through parse.
         */
        override fun createFromParcel(parcel: Parcel): FriendApplicationInfo = FriendApplicationInfo(
            application = parcel.readSerializable() as V2TIMFriendApplication,
            applicationID = parcel.readString() ?: "",
            avatarURL = parcel.readString(),
            title = parcel.readString(),
            source = parcel.readString(),
            type = FriendApplicationType.parse(parcel.readInt()),
            addWording = parcel.readString(),
        )

        override fun newArray(size: Int): Array<FriendApplicationInfo?> = arrayOfNulls(size)
    }
}
