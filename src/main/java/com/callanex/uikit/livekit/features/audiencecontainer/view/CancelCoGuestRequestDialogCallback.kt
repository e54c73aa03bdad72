/*
 * Error callback taking a code and message: it resets the audience view's withdrawal flags, then
 * reports the code as a localized engine error.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import com.tencent.cloud.tuikit.engine.common.TUICommonDefine
import com.callanex.uikit.livekit.common.ErrorLocalized
import kotlin.jvm.internal.Lambda

internal class CancelCoGuestRequestDialogCallback(private val audienceView: AudienceView) :
    Lambda<Unit>(2),
    (Int, String) -> Unit {
    override operator fun invoke(
        code: Int,
        msg: String,
    ) {
        // Both flags are cleared before anything is reported, whatever the code is.
        audienceView.withdrawingCoGuestApplication = false
        audienceView.justWithdrewCoGuestApplication = false
        val error = TUICommonDefine.Error.fromInt(code)
        ErrorLocalized.onError(error)
    }
}
