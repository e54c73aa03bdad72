/*
 * Shows video resolution choices as rows built in code, each with a label and a title side by
 * side. The adapter keeps no selection of its own: the `isSelected` flag of each submitted option
 * decides the colours. A tap only hands the option to `onClick`, so the highlight moves only after
 * the caller submits a new list with the flags changed.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Rows of the resolution picker: a label ("HD"), the resolution, and the selected mark. */
class VideoResolutionAdapter(
    private val onClick: (VideoResolutionOption) -> Unit,
) : RecyclerView.Adapter<VideoResolutionAdapter.Holder>() {

    private var items: List<VideoResolutionOption> = emptyList()

    /**
     * Replaces the list reference and redraws every row. No items are compared, so even a one-flag
     * change rebinds the whole list.
     */
    fun submitList(list: List<VideoResolutionOption>) {
        items = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val context = parent.context
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            gravity = Gravity.CENTER_VERTICAL
            minimumHeight = dp(context, 52)
            setPadding(dp(context, 16), 0, dp(context, 16), 0)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        val label = TextView(context).apply { setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f) }
        val title = TextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
            setPadding(dp(context, 8), 0, 0, 0)
        }
        row.addView(label)
        row.addView(title)
        return Holder(row, label, title)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val option = items[position]
        // A selected row paints both texts in the accent colour 0xFF8FC31F. An unselected row
        // keeps a dark label and a grey title.
        val color = if (option.isSelected) 0xFF8FC31F.toInt() else Color.rgb(0x1F, 0x1F, 0x1F)
        holder.label.text = option.labelText
        holder.label.setTextColor(color)
        holder.title.text = option.title
        holder.title.setTextColor(if (option.isSelected) color else 0xFF8C8C8C.toInt())
        // The listener is set again on every bind. A recycled row therefore reports the option it
        // now shows, not the one it showed when it was created.
        holder.itemView.setOnClickListener { onClick(option) }
    }

    override fun getItemCount(): Int = items.size

    /**
     * The holder keeps direct references to both text views, so binding does not need to look them
     * up.
     */
    class Holder(itemView: LinearLayout, val label: TextView, val title: TextView) : RecyclerView.ViewHolder(itemView)
}
