/*
 * Opens the notice help sheet and the schedule popup, and decides how a saved schedule is
 * persisted. The popup callback fills defaults into the result and then takes one of three paths.
 * An edit of a server-backed notice sends only the content through LiveNoticeBridge. An edit of a
 * local notice is written straight to LiveNoticeStore. A new notice goes through
 * AnchorMoreFunctionPopup.submitCreatedNotice before it is stored. Each successful path dismisses
 * the popup and then calls onSaved, while failures leave the popup open and show a toast.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.features.anchorprepare.manager.AnchorPrepareManager
import toast.ToastUtil as ToastHelper

fun showLiveNoticeHelp(context: Context) {
    LiveNoticeHelpSheet(context).show()
}

fun showLiveScheduleCreate(
    context: Context,
    manager: AnchorPrepareManager?,
    editing: LiveScheduleState?,
    onSaved: () -> Unit,
) {
    // A non-null editing state marks a reschedule; otherwise the popup starts from a default
    // LiveScheduleState.
    val isReschedule = editing != null
    val initial = editing ?: LiveScheduleState()
    // The id, reserve count and priority come from the edited notice, not the popup, so a new
    // notice gets an empty id, 0 reservations and no priority, and blank content falls back to the
    // default notice text.
    LiveSchedulePopup(
        context,
        initial,
        isReschedule,
    ) { result, popup ->
        val finalResult = result.copy(
            id = editing?.id.orEmpty(),
            content = result.content.ifBlank { context.getString(R.string.common_prepare_notice_default_content) },
            reserveCount = editing?.reserveCount ?: 0,
            isPriority = editing?.isPriority ?: false,
        )
        if (editing != null) {
            if (LiveNoticeStore.isServerId(editing.id)) {
                popup.setSubmitting(true)
                // Notices already on the server can only have their content changed.
                val canUpdateContentOnly = editing.startTimeMillis == finalResult.startTimeMillis &&
                        editing.weekdayMask == finalResult.weekdayMask &&
                        editing.expireTimeMillis == finalResult.expireTimeMillis
                // Changes to start time, weekday mask or expiry are refused with a toast and the
                // popup is re-enabled, since the update call carries only the content key.
                if (canUpdateContentOnly) {
                    LiveNoticeBridge.update(
                        editing.id,
                        mapOf("EVENT_PARAM_LIVE_NOTICE_CONTENT" to finalResult.content),
                    ) { success, message ->
                        popup.setSubmitting(false)
                        if (!success) {
                            ToastHelper.show(
                                message.ifBlank {
                                    context.getString(R.string.anchor_schedule_create_failed)
                                },
                            )
                            return@update
                        }
                        // The local copy is changed only after the server reports success.
                        LiveNoticeStore.upsert(context, finalResult)
                        ToastHelper.show(context.getString(R.string.anchor_schedule_updated))
                        popup.dismiss()
                        onSaved()
                    }
                } else {
                    popup.setSubmitting(false)
                    ToastHelper.show(
                        "当前接口仅支持修改预告内容；如需调整时间或重复规则，请删除后重新创建",
                    )
                }
                return@LiveSchedulePopup
            }

            // Edits of notices without a server id are saved locally, with no network call.
            LiveNoticeStore.upsert(context, finalResult)
            ToastHelper.show(context.getString(R.string.anchor_schedule_updated))
            popup.dismiss()
            onSaved()
            return@LiveSchedulePopup
        }
        popup.setSubmitting(true)
        AnchorMoreFunctionPopup.submitCreatedNotice(context, manager, finalResult) { success, reservationId, message ->
            popup.setSubmitting(false)
            if (!success) {
                ToastHelper.show(
                    message.ifBlank {
                        context.getString(R.string.anchor_schedule_create_failed)
                    },
                )
                return@submitCreatedNotice
            }
            // A reservationId that LiveNoticeStore.isServerId rejects is replaced by
            // LiveNoticeStore.newId().
            val persisted = finalResult.copy(
                id = reservationId.takeIf { LiveNoticeStore.isServerId(it) } ?: LiveNoticeStore.newId(),
            )
            LiveNoticeStore.upsert(context, persisted)
            // On success a non-blank server message is shown too; otherwise no toast appears.
            if (message.isNotBlank()) ToastHelper.show(message)
            popup.dismiss()
            onSaved()
        }
    }.show()
}
