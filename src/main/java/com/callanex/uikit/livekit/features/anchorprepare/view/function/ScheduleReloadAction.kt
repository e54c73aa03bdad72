package com.callanex.uikit.livekit.features.anchorprepare.view.function

import kotlin.jvm.internal.Ref

/** Reloads the schedule list sheet, if one is set. */
internal class ScheduleReloadAction(
    private val listSheet: Ref.ObjectRef<LiveNoticeListSheet>
) : () -> Unit {

    override fun invoke() {
        // The ref may hold no sheet yet; then nothing reloads.
        listSheet.element?.reload()
    }
}
