/*
 * Keeps a list of barrages and shows them in a RecyclerView pinned to the bottom, handing each row
 * to one of two row adapters chosen by the barrage's business ID. setBarrages replaces the whole
 * list and follows the newest row only when the list was already at its end. applyStyle changes
 * the height and text size, then rebinds every row. The outer adapter works out the view type for
 * each position, and that same type picks the row adapter that creates the holder and the one that
 * binds it, so a holder is always bound by the adapter that built it.
 */
package com.callanex.uikit.livekit.component.barrage

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callanex.uikit.livekit.common.LiveViewerAnonymous
import com.callanex.uikit.livekit.component.barrage.view.adapter.BarrageItemAdapter
import com.callanex.uikit.livekit.component.barrage.view.adapter.LiveRoomIntroBarrageAdapter
import com.callanex.uikit.livekit.component.barrage.view.setBarrageEmojiText
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

/**
 * The public screen of a live: the room's barrages, newest at the bottom. The intro card has its
 * own row; every other barrage shows as "name: text". A tap on a row reports its barrage.
 */
class BarrageListView(context: Context) : RecyclerView(context) {

    /**
     * Set by the owner and called only for plain comment rows, never for the intro card.
     */
    var onBarrageClick: ((Barrage) -> Unit)? = null

    private val items = ArrayList<Barrage>()
    private val introAdapter = LiveRoomIntroBarrageAdapter()
    private val textAdapter = TextBarrageAdapter()

    init {
        // stackFromEnd keeps a short list against the bottom edge, so a few barrages sit at the
        // bottom of the view instead of the top.
        layoutManager = LinearLayoutManager(context).apply { stackFromEnd = true }
        adapter = ListAdapter()
        overScrollMode = OVER_SCROLL_NEVER
    }

    fun setBarrages(barrages: List<Barrage>) {
        // This is checked before the data changes. If the list could not scroll further down, the
        // user was on the newest row, so the list jumps to the new last row after the refresh. A
        // user who scrolled up to read stays where they were.
        val atBottom = !canScrollVertically(1)
        items.clear()
        items.addAll(barrages)
        adapter?.notifyDataSetChanged()
        // The isNotEmpty check avoids scrolling to lastIndex, which is -1 on an empty list.
        if (atBottom && items.isNotEmpty()) scrollToPosition(items.lastIndex)
    }

    /** Public screen style: the list's height in pixels and the comment text size in sp. */
    fun applyStyle(heightPx: Int, textSizeSp: Float) {
        textAdapter.textSizeSp = textSizeSp
        // The height changes only when layout params already exist, that is, after the list was
        // added to a parent. Reassigning layoutParams makes the new height take effect.
        layoutParams?.let {
            it.height = heightPx
            layoutParams = it
        }
        // Existing rows are rebound so they pick up the new text size, because the size is applied
        // in bind, not in create.
        adapter?.notifyDataSetChanged()
    }

    private fun adapterOf(viewType: Int): BarrageItemAdapter = if (viewType == TYPE_INTRO) introAdapter else textAdapter

    private inner class ListAdapter : Adapter<ViewHolder>() {
        /**
         * Only a barrage whose businessID equals INTRO_BUSINESS_ID becomes the intro row. Every
         * other barrage, whatever its business ID, is a plain text row.
         */
        override fun getItemViewType(position: Int): Int =
            if (items[position].businessID == INTRO_BUSINESS_ID) TYPE_INTRO else TYPE_TEXT

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
            adapterOf(viewType).onCreateViewHolder(parent)

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val barrage = items[position]
            adapterOf(getItemViewType(position)).onBindViewHolder(holder, position, barrage)
            // Only text rows get a click listener. Each bind sets it again, so a recycled holder
            // reports the barrage it was last bound to.
            if (getItemViewType(position) == TYPE_TEXT) {
                holder.itemView.setOnClickListener { onBarrageClick?.invoke(barrage) }
            }
        }

        override fun getItemCount(): Int = items.size
    }

    /** A plain comment row on a translucent pill. */
    private class TextBarrageAdapter : BarrageItemAdapter {
        var textSizeSp = 13f

        override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
            val density = parent.resources.displayMetrics.density
            val text = TextView(parent.context).apply {
                setTextColor(Color.WHITE)
                // This size is only a starting value; each bind overwrites it with textSizeSp.
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
                setPadding((8 * density).toInt(), (4 * density).toInt(), (8 * density).toInt(), (4 * density).toInt())
                background = GradientDrawable().apply {
                    setColor(0x4D000000)
                    cornerRadius = 12 * density
                }
                layoutParams = MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    bottomMargin = (4 * density).toInt()
                }
            }
            return object : ViewHolder(text) {}
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int, barrage: Barrage) {
            // The sender's name goes through the anonymous-viewer rule before it is shown. The row
            // then reads "<name>: hi" for the text "hi", or "<name>: " when the text is null.
            val name = LiveViewerAnonymous.displayAudienceName(barrage.sender.userName, barrage.sender.userID)
            (holder.itemView as TextView).setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp)
            (holder.itemView as TextView).setBarrageEmojiText("$name: ${barrage.textContent.orEmpty()}")
        }
    }

    companion object {
        const val INTRO_BUSINESS_ID = "live_room_intro"
        private const val TYPE_TEXT = 0
        private const val TYPE_INTRO = 1
    }
}
