/*
 * Builds a fresh view tree on each show call and hands it to PopupDialog.setView before showing
 * the sheet. The tree is a white panel from whitePanel holding the optional preview, one tappable
 * row per Item, and a closing cancel row. The companion's builder makes a comment preview that can
 * be passed as show's preview argument.
 */
package com.callanex.uikit.livekit.common.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.view.setBarrageEmojiText

/**
 * A bottom sheet of actions on one comment: the comment itself on top (as the public screen shows
 * it), then one row per action. A row closes the sheet before its action runs.
 */
class LiveBottomActionSheet(context: Context) : PopupDialog(context) {

    class Item(
        val title: String,
        val iconRes: Int,
        val onClick: () -> Unit,
    )

    fun show(items: List<Item>, preview: View?) {
        val density = context.resources.displayMetrics.density
        /**
         * Rounds to the nearest pixel: 22dp at density 2.75 is 60.5, and adding 0.5 gives 61.
         */
        fun dp(v: Int) = (v * density + 0.5f).toInt()
        val root = whitePanel(context, 16)
        /**
         * The preview is added as is, so it must not already have a parent, or addView throws.
         */
        preview?.let { root.addView(it) }
        items.forEach { item ->
            val row = LinearLayout(context).apply {
                orientation = LinearLayout.HORIZONTAL
                gravity = Gravity.CENTER_VERTICAL
                minimumHeight = dp(52)
                // dismiss runs before onClick, so an action that opens another dialog does so
                // after this sheet starts closing.
                setOnClickListener {
                    dismiss()
                    item.onClick()
                }
            }
            // The icon is a fixed 22dp square, and the title sits 12dp to its right.
            row.addView(ImageView(context).apply { setImageResource(item.iconRes) }, LinearLayout.LayoutParams(dp(22), dp(22)))
            row.addView(TextView(context).apply {
                text = item.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
                setPadding(dp(12), 0, 0, 0)
            })
            root.addView(row)
        }
        /**
         * The cancel row only dismisses and runs no action.
         */
        root.addView(TextView(context).apply {
            setText(R.string.livekit_cancel)
            gravity = Gravity.CENTER
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            setTextColor(0xFF8C8C8C.toInt())
            minHeight = dp(48)
            setOnClickListener { dismiss() }
        })
        /**
         * setView also stores the root so that applySheetColor can repaint it. PopupDialog.onStart
         * opens the sheet fully expanded.
         */
        setView(root)
        show()
    }

    companion object {
        /** The comment as a public screen row: "name: text" on a dark pill. */
        @JvmStatic
        fun buildBarrageStylePreview(context: Context, displayName: String, content: String): View {
            val density = context.resources.displayMetrics.density
            return TextView(context).apply {
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                // This padding truncates instead of rounding, unlike dp() in show: 6dp at density
                // 2.75 is 16.5, which gives 16px.
                setPadding((10 * density).toInt(), (6 * density).toInt(), (10 * density).toInt(), (6 * density).toInt())
                background = GradientDrawable().apply {
                    setColor(0x99000000.toInt())
                    cornerRadius = 12 * density
                }
                // The name and content are joined before emoji rendering, so "Ann" and "hi" show
                // as "Ann: hi".
                setBarrageEmojiText("$displayName: $content")
                // WRAP_CONTENT keeps the pill as wide as its text. The LinearLayout params suit
                // whitePanel's column, and the 12dp margin separates the pill from the first
                // action row.
                layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = (12 * density).toInt()
                }
            }
        }
    }
}
