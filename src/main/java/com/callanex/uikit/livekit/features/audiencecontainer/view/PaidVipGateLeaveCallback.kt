/*
 * When leaveOnLater is true, this callback broadcasts the live-kit destroy-view event through
 * TUICore with no payload; otherwise it does nothing.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import com.tencent.qcloud.tuicore.TUICore
import kotlin.jvm.internal.Lambda

internal class PaidVipGateLeaveCallback(private val leaveOnLater: Boolean) :
    Lambda<Unit>(0),
    () -> Unit {
    override operator fun invoke() {
        if (leaveOnLater) {
            TUICore.notifyEvent("EVENT_KEY_LIVE_KIT", "EVENT_SUB_KEY_DESTROY_LIVE_VIEW", null)
        }
    }
}
