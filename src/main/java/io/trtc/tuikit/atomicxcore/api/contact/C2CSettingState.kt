package io.trtc.tuikit.atomicxcore.api.contact

import kotlinx.coroutines.flow.StateFlow

/**
 * Advanced C2C chat settings state.
 */
data class C2CSettingState(
    /**
     * Friend nickname.
     */
    val nickname: StateFlow<String>,

    /**
     * Friend avatar URL.
     */
    val avatarURL: StateFlow<String>,

    /**
     * Friend signature.
     */
    val signature: StateFlow<String>,

    /**
     * Friend remark.
     */
    val remark: StateFlow<String>,

    /**
     * Whether Do Not Disturb is enabled for this C2C conversation.
     */
    val isNotDisturb: StateFlow<Boolean>,

    /**
     * Whether this C2C conversation is pinned.
     */
    val isPinned: StateFlow<Boolean>,

    /**
     * Whether the peer is in the contact list.
     */
    val isContact: StateFlow<Boolean>,

    /**
     * Whether the peer is in the blacklist.
     */
    val isInBlacklist: StateFlow<Boolean>
)
