package io.trtc.tuikit.atomicxcore.api.contact

/**
 * A user or group in the contact lists. isContact and isInGroup stay null until the relation has
 * been checked.
 */
data class ContactInfo(
    val contactID: String = "",
    val contactType: ContactType = ContactType.USER,
    val avatarUrl: String? = null,
    val title: String? = null,
    var isContact: Boolean? = null,
    var isInGroup: Boolean? = null,
)
