/*
 * Runs a deferred action once the admin user list has loaded, first cancelling the manage-users
 * listener stored in the shared ref.
 */
package com.callanex.uikit.livekit.common

import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LivePrepareAdminUser
import com.callanex.uikit.livekit.features.anchorprepare.view.function.LiveRoomSettingBridge
import kotlin.jvm.internal.Ref

internal class OwnerRequestListCallback(
    private val listener: Ref.ObjectRef<ITUINotification?>,
    private val execute: () -> Unit
) : (List<LivePrepareAdminUser>) -> Unit {
    override fun invoke(users: List<LivePrepareAdminUser>) {
        // The ref is read at call time, not at construction.
        LiveRoomSettingBridge.cancelManageUsers(listener.element)
        execute()
    }
}
