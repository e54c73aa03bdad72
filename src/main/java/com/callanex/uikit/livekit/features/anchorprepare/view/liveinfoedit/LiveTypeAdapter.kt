/*
 * Lists live type names as one-line text rows. The highlighted row is the one whose index is held
 * in `selected`; the items' own `isSelected` field is not read here. A tap first moves the
 * highlight to the tapped row, then reports that item to `onClick`.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/** Rows of the live type picker; the selected row is highlighted, a tap selects and reports it. */
class LiveTypeAdapter(
    private val onClick: (LiveTypeItem) -> Unit,
) : RecyclerView.Adapter<LiveTypeAdapter.Holder>() {

    private var items: List<LiveTypeItem> = emptyList()
    /**
     * -1 means no row is highlighted. `submitList` leaves this index alone, so on a new list the
     * same position stays highlighted.
     */
    private var selected = -1

    fun submitList(list: List<LiveTypeItem>) {
        items = list
        notifyDataSetChanged()
    }

    /**
     * Redraws every row, so the old and the new highlighted rows both repaint.
     */
    fun select(position: Int) {
        selected = position
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Sizes are in dp times the screen density. For example, 48dp at density 2.0 gives a
        // minimum height of 96px.
        val density = parent.resources.displayMetrics.density
        val text = TextView(parent.context).apply {
            gravity = Gravity.CENTER_VERTICAL
            minHeight = (48 * density).toInt()
            setPadding((16 * density).toInt(), 0, (16 * density).toInt(), 0)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
        return Holder(text)
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        val text = holder.itemView as TextView
        text.text = item.name
        text.setTextColor(if (position == selected) 0xFF8FC31F.toInt() else Color.rgb(0x1F, 0x1F, 0x1F))
        text.setOnClickListener {
            // The position is read at click time, so it is correct even if rows moved since the
            // bind. When the holder has no position, this is -1 and no row stays highlighted.
            select(holder.bindingAdapterPosition)
            onClick(item)
        }
    }

    override fun getItemCount(): Int = items.size

    class Holder(itemView: TextView) : RecyclerView.ViewHolder(itemView)
}
