/*
 * Contract for a store bound to one peer user: the state comes from getC2cSettingState, and each
 * action takes a nullable CompletionHandler. The constructor's userID is not kept here, so
 * getUserID is left to subclasses.
 */
package io.trtc.tuikit.atomicxcore.api.contact

import io.trtc.tuikit.atomicxcore.api.CompletionHandler

/**
 * Settings of the one-to-one chat with userID.
 */
@Suppress("UNUSED_PARAMETER")
abstract class C2CSettingStore(userID: String) {
    abstract fun getUserID(): String

    abstract fun getC2cSettingState(): C2CSettingState

    abstract fun fetchUserInfo(completion: CompletionHandler?)

    abstract fun addToBlacklist(completion: CompletionHandler?)

    abstract fun removeFromBlacklist(completion: CompletionHandler?)

    abstract fun setUserRemark(remark: String, completion: CompletionHandler?)

    abstract fun deleteFriend(completion: CompletionHandler?)

    abstract fun checkBlacklistStatus(completion: CompletionHandler?)
}
