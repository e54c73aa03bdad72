/*
 * Builds a panel with a text input, a start-time row, seven weekday toggles, an expiry row and a
 * submit button. All of them are driven by one private immutable state that each picker or toggle
 * replaces with a copy. After each change, refresh repaints the views from that state. submit
 * checks that the start is in the future and that a repeating notice's expiry is after the start,
 * then hands the result to onSubmit. The caller is expected to use setSubmitting and to dismiss
 * the popup itself.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import com.callanex.uikit.livekit.common.ui.whitePanel
import toast.ToastUtil
import java.util.Calendar

/**
 * Creates or reschedules a live notice: its text, start time, the weekdays it repeats on and until
 * when. onSubmit gets the edited notice and this popup, which stays open until the caller
 * dismisses it.
 */
class LiveSchedulePopup(
    context: Context,
    initial: LiveScheduleState,
    isReschedule: Boolean,
    private val onSubmit: (LiveScheduleState, LiveSchedulePopup) -> Unit,
) : PopupDialog(context) {

    /**
     * A start of zero or less is replaced by defaultStart. Any positive start is kept, even if it
     * is already in the past; submit rejects such a start later.
     */
    private var state = initial.copy(
        startTimeMillis = initial.startTimeMillis.takeIf { it > 0 } ?: defaultStart(),
    )
    private val contentInput = EditText(context)
    private val startValue = TextView(context)
    /**
     * Assigned in init because it is built by row. It is hidden whenever the notice does not
     * repeat.
     */
    private val expireRow: View
    private val expireValue = TextView(context)
    /**
     * Index i here matches WEEKDAY_LABELS[i] and bit i of weekdayMask.
     */
    private val dayViews = ArrayList<TextView>()
    private val submitView = TextView(context)

    init {
        val root = whitePanel(context, 16)
        root.addView(TextView(context).apply {
            setText(if (isReschedule) R.string.livekit_schedule_edit_title else R.string.livekit_schedule_create_title)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            gravity = Gravity.CENTER
        })
        // The typed text is read back only in submit, so typing never changes state.
        contentInput.setHint(R.string.common_prepare_notice_default_content)
        contentInput.setText(state.content)
        contentInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        root.addView(contentInput, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
            topMargin = dp(context, 12)
        })
        root.addView(row(R.string.livekit_schedule_start_time, startValue) { pickStart() })

        root.addView(TextView(context).apply {
            setText(R.string.livekit_schedule_repeat)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
            setPadding(0, dp(context, 14), 0, dp(context, 6))
        })
        val days = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
        WEEKDAY_LABELS.forEachIndexed { index, labelRes ->
            val day = TextView(context).apply {
                setText(labelRes)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                setPadding(0, dp(context, 6), 0, dp(context, 6))
                setOnClickListener {
                    // The xor flips only this day's bit. For example, mask 0b101 (Monday and
                    // Wednesday) tapped at index 1 becomes 0b111.
                    state = state.copy(weekdayMask = state.weekdayMask xor (1 shl index))
                    refresh()
                }
            }
            dayViews.add(day)
            days.addView(day, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f).apply {
                marginEnd = dp(context, 4)
            })
        }
        root.addView(days)
        expireRow = row(R.string.livekit_schedule_expire_time, expireValue) { pickExpire() }
        root.addView(expireRow)

        submitView.setText(R.string.livekit_schedule_submit)
        submitView.gravity = Gravity.CENTER
        submitView.setTextColor(Color.WHITE)
        submitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        submitView.background = GradientDrawable().apply {
            setColor(0xFF8FC31F.toInt())
            cornerRadius = dp(context, 22).toFloat()
        }
        submitView.setOnClickListener { submit() }
        root.addView(submitView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(context, 44)).apply {
            topMargin = dp(context, 20)
        })
        setView(root)
        // Runs after every view exists, so the first paint shows the initial start, days and
        // expiry.
        refresh()
    }

    /** While a submit is on its way the button is off, so the notice is not sent twice. */
    fun setSubmitting(submitting: Boolean) {
        // Nothing here turns the button back on; the caller must call this with false if it keeps
        // the popup open.
        submitView.isEnabled = !submitting
        submitView.alpha = if (submitting) 0.5f else 1f
    }

    private fun submit() {
        // A start equal to the current time is rejected as well, because the check uses
        // less-than-or-equal.
        if (state.startTimeMillis <= System.currentTimeMillis()) {
            ToastUtil.show(context.getString(R.string.livekit_schedule_time_past))
            return
        }
        // An expiry of 0 means "no expiry" and passes. For example, with start 1000, an expiry of
        // 1000 or 500 is rejected, while 0 or 2000 passes.
        if (state.isRepeat && state.expireTimeMillis in 1..state.startTimeMillis) {
            ToastUtil.show(context.getString(R.string.livekit_schedule_expire_before_start))
            return
        }
        val result = state.copy(
            content = contentInput.text?.toString()?.trim().orEmpty(),
            // A one-time notice carries no expiry.
            expireTimeMillis = if (state.isRepeat) state.expireTimeMillis else 0L,
        )
        // The popup stays open here; onSubmit gets this instance so it can call setSubmitting and
        // dismiss.
        onSubmit(result, this)
    }

    private fun pickStart() {
        // Seeding the calendar with the current start makes both pickers open on the current start
        // value.
        val calendar = Calendar.getInstance().apply { timeInMillis = state.startTimeMillis }
        // The date picker opens the time picker. Cancelling either one leaves the start unchanged.
        DatePickerDialog(context, { _, year, month, day ->
            TimePickerDialog(context, { _, hour, minute ->
                calendar.set(year, month, day, hour, minute, 0)
                // The seconds are already set to 0 above; clearing the milliseconds as well gives
                // an exact minute.
                calendar.set(Calendar.MILLISECOND, 0)
                state = state.copy(startTimeMillis = calendar.timeInMillis)
                refresh()
            }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun pickExpire() {
        val calendar = Calendar.getInstance().apply {
            // With no expiry set, the picker opens one week after the start.
            timeInMillis = state.expireTimeMillis.takeIf { it > 0 } ?: (state.startTimeMillis + WEEK_MILLIS)
        }
        DatePickerDialog(context, { _, year, month, day ->
            // The notice repeats up to the end of the chosen day.
            calendar.set(year, month, day, 23, 59, 59)
            // Only the date comes from the picker; the time is forced to 23:59:59 of that day.
            state = state.copy(expireTimeMillis = calendar.timeInMillis)
            refresh()
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show()
    }

    private fun refresh() {
        // The formatted text is cut to its first 16 characters here and to its first 10 for the
        // expiry.
        startValue.text = LiveNoticeStore.formatTime(state.startTimeMillis).take(16)
        dayViews.forEachIndexed { index, view ->
            val on = state.weekdayMask and (1 shl index) != 0
            view.setTextColor(if (on) Color.WHITE else Color.rgb(0x59, 0x59, 0x59))
            view.background = GradientDrawable().apply {
                setColor(if (on) 0xFF8FC31F.toInt() else 0xFFF0F0F0.toInt())
                cornerRadius = dp(context, 12).toFloat()
            }
        }
        // Because the row is hidden when the mask is 0, an expiry can only be picked for a
        // repeating notice.
        expireRow.visibility = if (state.isRepeat) View.VISIBLE else View.GONE
        // An expiry of 0 shows the "none" text instead of a date.
        expireValue.text = if (state.expireTimeMillis > 0) {
            LiveNoticeStore.formatTime(state.expireTimeMillis).take(10)
        } else {
            context.getString(R.string.livekit_schedule_expire_none)
        }
    }

    /**
     * The title takes the remaining width through weight 1, and the value sits at the end. The
     * whole row, at least 48dp tall, is the click target.
     */
    private fun row(titleRes: Int, value: TextView, onClick: () -> Unit): View {
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(context, 48)
            setOnClickListener { onClick() }
        }
        row.addView(TextView(context).apply {
            setText(titleRes)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        }, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        value.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        value.setTextColor(0xFF8C8C8C.toInt())
        row.addView(value)
        return row
    }

    private companion object {
        /**
         * 604,800,000 ms.
         */
        const val WEEK_MILLIS = 7L * 24 * 60 * 60 * 1000

        /**
         * The list order matters: index 0 is bit 0, and bit 0 is Monday in LiveScheduleState.
         */
        val WEEKDAY_LABELS = listOf(
            R.string.livekit_weekday_1,
            R.string.livekit_weekday_2,
            R.string.livekit_weekday_3,
            R.string.livekit_weekday_4,
            R.string.livekit_weekday_5,
            R.string.livekit_weekday_6,
            R.string.livekit_weekday_7,
        )

        /** The next full hour at least an hour from now. */
        fun defaultStart(): Long {
            val calendar = Calendar.getInstance()
            // Adding two hours and then clearing the minutes lands between one and two hours
            // ahead. For example, 14:20 gives 16:00, and 14:00 also gives 16:00.
            calendar.add(Calendar.HOUR_OF_DAY, 2)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }
    }
}
