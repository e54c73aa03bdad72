/*
 * Rebuilds the container on each bind. Old views are cleared, the items are split into rows of
 * COLUMNS, and each item becomes a vertical cell with a 40dp icon above its title. A tap on a cell
 * calls that item's onClick directly.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/** Lays out more-function entries in rows of four icons with their titles. */
object LivingMoreGrid {
    private const val COLUMNS = 4

    fun bind(container: LinearLayout, items: List<LivingMoreItem>) {
        val context = container.context
        // Clearing first keeps repeated binds from stacking old rows under the new ones.
        container.removeAllViews()
        container.orientation = LinearLayout.VERTICAL
        // For example, 6 items give one row of 4 and one row of 2; an empty list adds no rows.
        items.chunked(COLUMNS).forEach { rowItems ->
            val row = LinearLayout(context).apply { orientation = LinearLayout.HORIZONTAL }
            rowItems.forEach { item ->
                val cell = LinearLayout(context).apply {
                    orientation = LinearLayout.VERTICAL
                    gravity = Gravity.CENTER_HORIZONTAL
                    setPadding(0, dp(context, 8), 0, dp(context, 8))
                    setOnClickListener { item.onClick() }
                }
                cell.addView(ImageView(context).apply { setImageResource(item.iconRes) }, LinearLayout.LayoutParams(dp(context, 40), dp(context, 40)))
                cell.addView(TextView(context).apply {
                    setText(item.titleRes)
                    setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                    setTextColor(Color.rgb(0x1F, 0x1F, 0x1F))
                    gravity = Gravity.CENTER
                    setPadding(0, dp(context, 6), 0, 0)
                })
                // A width of 0 with weight 1 gives each cell an equal share of the row.
                row.addView(cell, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            }
            // Short last rows keep the column width of full rows.
            repeat(COLUMNS - rowItems.size) {
                // A row of 2 gets 2 blank spacers, each 1px tall with weight 1, so every cell
                // stays a quarter of the width.
                row.addView(android.view.View(context), LinearLayout.LayoutParams(0, 1, 1f))
            }
            container.addView(row, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
    }
}
