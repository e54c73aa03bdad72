/*
 * Tells whether a ContactInfo entry is a user or a group.
 */
package io.trtc.tuikit.atomicxcore.api.contact

enum class ContactType {
    USER,
    GROUP
}
