package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.whitePanel
import com.tencent.qcloud.tuicore.interfaces.ITUINotification
import toast.ToastUtil

/**
 * The anchor's live notices: each can be edited, deleted or set as the one shown first; a button
 * creates a new one. onEdit receives the notice to edit, or null to create one.
 */
class LiveNoticeListSheet(
    context: Context,
    private val onEdit: (LiveScheduleState?) -> Unit,
) : PopupDialog(context) {

    private val listContainer = LinearLayout(context)
    private val emptyView = TextView(context)
    private val listeners = ArrayList<ITUINotification>()

    init {
        val root = whitePanel(context, 16).also { sheetHeight(it, 0.6f) }
        val header = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
        }
        header.addView(TextView(context).apply {
            setText(R.string.anchor_more_item_schedule)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        header.addView(TextView(context).apply {
            setText(R.string.livekit_schedule_help_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setTextColor(0xFF8C8C8C.toInt())
            setOnClickListener { LiveNoticeHelpSheet(context).show() }
        })
        root.addView(header)
        listContainer.orientation = LinearLayout.VERTICAL
        root.addView(ScrollView(context).apply { addView(listContainer) },
            LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        emptyView.setText(R.string.livekit_schedule_empty)
        emptyView.gravity = Gravity.CENTER
        emptyView.setTextColor(0xFF8C8C8C.toInt())
        root.addView(emptyView)
        root.addView(TextView(context).apply {
            setText(R.string.livekit_schedule_create_title)
            gravity = Gravity.CENTER
            setTextColor(Color.WHITE)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            background = GradientDrawable().apply {
                setColor(0xFF8FC31F.toInt())
                cornerRadius = dp(context, 22).toFloat()
            }
            setOnClickListener { onEdit(null) }
        }, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 44)).apply {
            topMargin = dp(context, 12)
        })
        setView(root)
        setOnDismissListener { listeners.forEach { LiveNoticeBridge.cancel(it) } }
        reload()
    }

    /** Shows the cached notices at once, then the host app's list once it arrives. */
    fun reload() {
        render(LiveNoticeStore.load(context))
        listeners.add(LiveNoticeBridge.fetchList { items ->
            if (items == null) return@fetchList
            LiveNoticeStore.replaceServerNotices(context, items.map { it.toState() })
            listContainer.post { render(LiveNoticeStore.load(context)) }
        })
    }

    private fun render(notices: List<LiveScheduleState>) {
        listContainer.removeAllViews()
        // The priority notice first, then by start time.
        notices.sortedWith(compareByDescending<LiveScheduleState> { it.isPriority }.thenBy { it.startTimeMillis })
            .forEach { listContainer.addView(noticeRow(it)) }
        emptyView.visibility = if (notices.isEmpty()) android.view.View.VISIBLE else android.view.View.GONE
    }

    private fun noticeRow(notice: LiveScheduleState): LinearLayout {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, dp(context, 12), 0, dp(context, 12))
        }
        row.addView(TextView(context).apply {
            text = notice.content
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        })
        row.addView(TextView(context).apply {
            text = context.getString(
                R.string.livekit_schedule_row_summary,
                LiveNoticeStore.formatTime(notice.startTimeMillis).take(16),
                notice.reserveCount,
            )
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
            setTextColor(0xFF8C8C8C.toInt())
        })
        val actions = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.END
        }
        actions.addView(action(R.string.livekit_schedule_edit) { onEdit(notice) })
        if (LiveNoticeStore.isServerId(notice.id) && !notice.isPriority) {
            actions.addView(action(R.string.livekit_schedule_set_priority) { setPriority(notice) })
        }
        actions.addView(action(R.string.livekit_schedule_delete) { delete(notice) })
        row.addView(actions)
        return row
    }

    private fun action(titleRes: Int, onClick: () -> Unit): TextView = TextView(context).apply {
        setText(titleRes)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        setTextColor(0xFF4073F2.toInt())
        setPadding(dp(context, 12), dp(context, 6), 0, dp(context, 6))
        setOnClickListener { onClick() }
    }

    private fun setPriority(notice: LiveScheduleState) {
        listeners.add(LiveNoticeBridge.priority(notice.id) { success, message ->
            listContainer.post {
                if (!success) {
                    ToastUtil.show(message.ifBlank { context.getString(R.string.live_notice_submit_failed) })
                    return@post
                }
                reload()
            }
        })
    }

    private fun delete(notice: LiveScheduleState) {
        if (!LiveNoticeStore.isServerId(notice.id)) {
            LiveNoticeStore.remove(context, notice.id)
            render(LiveNoticeStore.load(context))
            return
        }
        listeners.add(LiveNoticeBridge.delete(notice.id) { success, message ->
            listContainer.post {
                if (!success) {
                    ToastUtil.show(message.ifBlank { context.getString(R.string.live_notice_delete_failed) })
                    return@post
                }
                LiveNoticeStore.remove(context, notice.id)
                render(LiveNoticeStore.load(context))
            }
        })
    }
}
