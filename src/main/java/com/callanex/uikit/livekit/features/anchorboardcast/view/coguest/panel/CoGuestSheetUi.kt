/*
 * Supplies the views the co-guest settings sheets are built from: a grey sheet with a title
 * header, white rounded cards, navigation, switch and single-choice rows, section titles and
 * dividers, plus the label for the apply-permission value. Each helper is an extension on
 * PopupDialog that only builds and returns views, and the caller arranges them. Several helpers
 * also have a plain top-level twin that takes the dialog as its first argument.
 */
package com.callanex.uikit.livekit.features.anchorboardcast.view.coguest.panel

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

// Building blocks of the co-guest settings sheets: a grey sheet with a title bar, white rounded
// cards, and rows (navigation, switch, single choice) separated by thin dividers.

internal fun PopupDialog.dp(value: Int): Int = (value * context.resources.displayMetrics.density + 0.5f).toInt()

/**
 * This twin and the extension above would both compile to a static dp(PopupDialog, int) in this
 * file's class. The JvmName gives the twin its own name, and the same holds for each twin below.
 */
@JvmName("dpOf")
internal fun dp(dialog: PopupDialog, value: Int): Int = dialog.dp(value)

/** Grey sheet with rounded top corners and a centred title; showBack adds a back arrow that closes it. */
internal fun PopupDialog.graySheet(title: String, showBack: Boolean): LinearLayout {
    val root = LinearLayout(context).apply {
        orientation = LinearLayout.VERTICAL
        // The sheet is at least half the screen height, for example 1200 px on a 2400 px screen.
        // At density 2.75, dp(16) is 16 × 2.75 + 0.5 = 44.5, which truncates to 44 px.
        setPadding(dp(16), 0, dp(16), dp(24))
        minimumHeight = (context.resources.displayMetrics.heightPixels * 0.5f).toInt()
        background = GradientDrawable().apply {
            setColor(Color.rgb(0xF5, 0xF5, 0xF5))
            val r = dp(16).toFloat()
            // The eight radii are x, y pairs for top-left, top-right, bottom-right and
            // bottom-left, so only the top corners are rounded.
            cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
        }
    }
    val header = FrameLayout(context).apply { minimumHeight = dp(48) }
    if (showBack) {
        header.addView(ImageView(context).apply {
            setImageResource(R.drawable.icon_live_settings_fanhui)
            scaleType = ImageView.ScaleType.CENTER
            // The back arrow only dismisses this dialog.
            setOnClickListener { dismiss() }
        }, FrameLayout.LayoutParams(dp(32), dp(32), Gravity.CENTER_VERTICAL or Gravity.START))
    }
    header.addView(TextView(context).apply {
        text = title
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
        setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
        paint.isFakeBoldText = true
    }, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    // The header's layout height is a fixed 52 dp, which takes the place of its 48 dp minimum. The
    // back arrow and title are layered in one FrameLayout, so the title stays centred even when
    // the arrow is shown.
    root.addView(header, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dp(52)))
    return root
}

@JvmName("graySheetOf")
internal fun graySheet(dialog: PopupDialog, title: String, showBack: Boolean): LinearLayout = dialog.graySheet(title, showBack)

/** White card with rounded corners that rows are added to. */
internal fun PopupDialog.cardContainer(): FrameLayout = FrameLayout(context).apply {
    background = GradientDrawable().apply {
        setColor(Color.WHITE)
        cornerRadius = dp(12).toFloat()
    }
}

@JvmName("cardContainerOf")
internal fun cardContainer(dialog: PopupDialog): FrameLayout = dialog.cardContainer()

/** Row with a title, an optional value and a chevron; the whole row is tappable. */
internal fun PopupDialog.navRow(title: String, value: String?, onClick: () -> Unit): LinearLayout {
    val row = baseRow()
    row.addView(rowTitle(title), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    // A null, empty or blank value adds no value text, and the row then shows only the title and
    // the chevron.
    if (!value.isNullOrBlank()) {
        row.addView(TextView(context).apply {
            text = value
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTextColor(Color.rgb(0x8C, 0x8C, 0x8C))
            setPadding(0, 0, dp(6), 0)
        })
    }
    row.addView(ImageView(context).apply { setImageResource(R.drawable.live_prepare_chevron) }, LinearLayout.LayoutParams(dp(16), dp(16)))
    row.setOnClickListener { onClick() }
    return row
}

@JvmName("navRowOf")
internal fun navRow(dialog: PopupDialog, title: String, value: String?, onClick: () -> Unit): LinearLayout =
    dialog.navRow(title, value, onClick)

/** 1px divider, indented indentDp from the start. */
internal fun PopupDialog.divider(indentDp: Int): View = View(context).apply {
    setBackgroundColor(Color.rgb(0xEB, 0xEB, 0xEB))
    // The height is 1 pixel, not 1 dp. indentDp is converted through dp, so 14 gives the same
    // indent as the rows' start padding.
    layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1).apply { marginStart = dp(indentDp) }
}

@JvmName("dividerOf")
internal fun divider(dialog: PopupDialog, indentDp: Int): View = dialog.divider(indentDp)

/** Row with a title and a switch; onChange gets the new state on every toggle. */
internal fun PopupDialog.switchRow(titleRes: Int, checked: Boolean, onChange: (Boolean) -> Unit): LinearLayout {
    val row = baseRow()
    row.addView(rowTitle(context.getString(titleRes)), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    row.addView(SwitchCompat(context).apply {
        // The checked state is set before the listener, so creating the row does not report the
        // starting state through onChange.
        isChecked = checked
        setOnCheckedChangeListener { _, isChecked -> onChange(isChecked) }
    })
    return row
}

@JvmName("switchRowOf")
internal fun switchRow(dialog: PopupDialog, titleRes: Int, checked: Boolean, onChange: (Boolean) -> Unit): LinearLayout =
    dialog.switchRow(titleRes, checked, onChange)

internal fun PopupDialog.sectionTitle(titleRes: Int): TextView = TextView(context).apply {
    setText(titleRes)
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
    setTextColor(Color.rgb(0x8C, 0x8C, 0x8C))
    setPadding(dp(4), dp(18), 0, dp(10))
}

/** The check mark of a single-choice row, shown only when checked. */
internal fun PopupDialog.checkIcon(checked: Boolean): ImageView = ImageView(context).apply {
    setImageResource(R.drawable.live_prepare_exclude_check)
    bindCheck(this, checked)
}

internal fun PopupDialog.bindCheck(icon: ImageView, checked: Boolean) {
    // INVISIBLE rather than GONE keeps the icon's space, so labels do not shift when the choice
    // moves. Call this again on each row's icon to move the mark.
    icon.visibility = if (checked) View.VISIBLE else View.INVISIBLE
}

/**
 * The caller passes in the check icon so it can keep a reference and update it later with
 * bindCheck.
 */
internal fun PopupDialog.checkRow(label: String, check: ImageView): LinearLayout {
    val row = baseRow()
    row.addView(rowTitle(label), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
    row.addView(check, LinearLayout.LayoutParams(dp(20), dp(20)))
    return row
}

/** The apply-permission row's value: "none needed" or "approval needed". */
internal fun applyPermissionLabel(dialog: PopupDialog, state: LiveCoGuestSettingsState): String =
    dialog.context.getString(
        if (state.applyPermission == 0) R.string.coguest_apply_permission_none else R.string.coguest_apply_permission_need
    )

/**
 * The shared row frame: horizontal, vertically centred, at least 52 dp tall, with 14 dp side
 * padding.
 */
private fun PopupDialog.baseRow(): LinearLayout = LinearLayout(context).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    minimumHeight = dp(52)
    setPadding(dp(14), 0, dp(14), 0)
}

private fun PopupDialog.rowTitle(title: String): TextView = TextView(context).apply {
    text = title
    setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
    setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
}
