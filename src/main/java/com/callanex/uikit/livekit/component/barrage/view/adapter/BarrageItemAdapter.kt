package com.callanex.uikit.livekit.component.barrage.view.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

/** Draws one kind of barrage row (plain comment, intro card ...) in the barrage list. */
interface BarrageItemAdapter {
    fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder

    fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, barrage: Barrage)
}
