/*
 * Shows a popup that lists a fixed set of three red packet records, each made of a time, a detail
 * and an amount read from string resources. The init block inflates the sheet layout, gives it a
 * minimum height, hands it to PopupDialog and makes the back icon dismiss the popup. It then
 * attaches a vertical LinearLayoutManager and the inner RecordAdapter to the RecyclerView. The
 * adapter reads the outer records list, which is declared above init so that it is already set
 * when the adapter is created.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

/** 直播预告：红包记录列表 */
class LivePrepareNoticeRedPacketRecordsSheet(context: Context) : PopupDialog(context) {

    /**
     * Each Triple holds resource ids in the order time, detail, amount, and onBindViewHolder
     * destructures them in that same order. Swapping entries would put text in the wrong column.
     */
    private val records: List<Triple<Int, Int, Int>> = listOf(
        Triple(
            R.string.anchor_schedule_red_packet_record_1_time,
            R.string.anchor_schedule_red_packet_record_1_detail,
            R.string.anchor_schedule_red_packet_record_1_amount
        ),
        Triple(
            R.string.anchor_schedule_red_packet_record_2_time,
            R.string.anchor_schedule_red_packet_record_2_detail,
            R.string.anchor_schedule_red_packet_record_2_amount
        ),
        Triple(
            R.string.anchor_schedule_red_packet_record_3_time,
            R.string.anchor_schedule_red_packet_record_3_detail,
            R.string.anchor_schedule_red_packet_record_3_amount
        )
    )

    init {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.anchor_prepare_red_packet_records_sheet, null, false)
        // The minimum height is 78% of the screen height in pixels, truncated to an Int, so a 2400
        // px display gives about 1872 px.
        view.minimumHeight = (context.resources.displayMetrics.heightPixels * 0.78f).toInt()
        applyTopRoundClip(view, 16f)
        setView(view)
        // Tapping back only dismisses the popup, because the sheet holds no other state.
        view.findViewById<View>(R.id.iv_red_packet_records_back).setOnClickListener { dismiss() }
        val rv = view.findViewById<RecyclerView>(R.id.rv_red_packet_records)
        rv.layoutManager = LinearLayoutManager(context)
        rv.adapter = RecordAdapter()
    }

    /**
     * Declared inner so that it can read records from the sheet, which fixes both the row count
     * and the row content.
     */
    private inner class RecordAdapter : RecyclerView.Adapter<RecordAdapter.Holder>() {

        inner class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val time: TextView = itemView.findViewById(R.id.tv_record_time)
            val detail: TextView = itemView.findViewById(R.id.tv_record_detail)
            val amount: TextView = itemView.findViewById(R.id.tv_record_amount)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.anchor_prepare_red_packet_record_item, parent, false)
            return Holder(v)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val (tRes, dRes, aRes) = records[position]
            holder.time.setText(tRes)
            holder.detail.setText(dRes)
            holder.amount.setText(aRes)
        }

        override fun getItemCount(): Int = records.size
    }
}
