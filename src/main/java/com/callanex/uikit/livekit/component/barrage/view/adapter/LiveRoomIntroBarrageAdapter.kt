/*
 * Shows a barrage as a room intro card in a RecyclerView. onCreateViewHolder inflates the card and
 * wraps it in Holder, which looks up the avatar, schedule and content views once. onBindViewHolder
 * then fills them from a Barrage, using a default avatar when no URL is set and hiding the
 * schedule when its extension entry is blank.
 */
package com.callanex.uikit.livekit.component.barrage.view.adapter

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.recyclerview.widget.RecyclerView

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.component.barrage.view.setBarrageEmojiText

import io.trtc.tuikit.atomicxcore.api.barrage.Barrage

import imageloader.ImageLoader

class LiveRoomIntroBarrageAdapter : BarrageItemAdapter {

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_live_room_intro_card, parent, false)
        // Drawing is clipped to the view's outline, such as a shaped background.
        view.clipToOutline = true
        return Holder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        barrage: Barrage
    ) {
        // The cast only succeeds for holders created by this adapter's onCreateViewHolder.
        val targetHolder = holder as Holder
        
        val senderAvatarUrl = barrage.sender.avatarURL
        // A null or empty URL uses the local avatar, and the loader gets the same drawable as its
        // placeholder.
        if (TextUtils.isEmpty(senderAvatarUrl)) {
            targetHolder.avatar.setImageResource(R.drawable.livekit_ic_avatar)
        } else {
            ImageLoader.load(
                targetHolder.avatar.context,
                targetHolder.avatar,
                senderAvatarUrl,
                R.drawable.livekit_ic_avatar
            )
        }

        // Trimming first means a value of only spaces counts as empty and hides the schedule.
        val schedule = barrage.extensionInfo["live_intro_schedule"]?.trim().orEmpty()
        if (schedule.isEmpty()) {
            targetHolder.schedule.visibility = View.GONE
            // Clearing the text stops a recycled holder from keeping an earlier schedule.
            targetHolder.schedule.text = ""
        } else {
            targetHolder.schedule.visibility = View.VISIBLE
            targetHolder.schedule.setBarrageEmojiText(schedule)
        }

        val contentText = barrage.textContent ?: ""
        targetHolder.content.setBarrageEmojiText(contentText)

        // Holders are reused, so any earlier listener is removed and the card is made
        // non-clickable.
        targetHolder.itemView.setOnClickListener(null)
        targetHolder.itemView.isClickable = false
    }

    class Holder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val avatar: ImageFilterView = itemView.findViewById(R.id.iv_intro_avatar)
        val schedule: TextView = itemView.findViewById(R.id.tv_intro_schedule)
        val content: TextView = itemView.findViewById(R.id.tv_intro_content)
    }
}
