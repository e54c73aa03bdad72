/*
 * Shows a popup that lets the user pick one of three fixed video quality tiers. A row tap records
 * that tier, passes it to onConfirm and closes the dialog. The cancel text closes the dialog
 * without reporting anything. When the dialog opens, initData maps the incoming default quality
 * onto one of the three tiers, marks that row selected and submits the rows to the adapter. The
 * adapter must be created before initData runs, because initData submits the list to it.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

import io.trtc.tuikit.atomicxcore.api.device.VideoQuality

class VideoResolutionPicker(
    context: Context,
    private val defaultQuality: VideoQuality,
    private val onConfirm: (VideoQuality) -> Unit
) : PopupDialog(context) {

    private val options = mutableListOf<VideoResolutionOption>()
    private var currentQuality: VideoQuality = defaultQuality
    private val adapter: VideoResolutionAdapter

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_video_resolution_popup, null, false)
        setView(view)

        val rv = view.findViewById<RecyclerView>(R.id.rv_video_resolution)
        rv.layoutManager = LinearLayoutManager(context)
        // A row tap confirms at once, because the popup has no separate confirm button.
        adapter = VideoResolutionAdapter { option ->
            currentQuality = option.quality
            onConfirm(currentQuality)
            dismiss()
        }
        rv.adapter = adapter

        // This call comes after the adapter assignment, since initData calls adapter.submitList.
        initData(context)

        view.findViewById<TextView>(R.id.tv_cancel_resolution).setOnClickListener {
            dismiss()
        }
    }

    private fun initData(context: Context) {
        options.clear()
        // For example, a default of QUALITY_540P resolves to QUALITY_720P, so only the 720P row is
        // marked selected.
        val selected = selectedOption(defaultQuality)

        options.add(
            VideoResolutionOption(
                quality = VideoQuality.QUALITY_1080P,
                labelText = context.getString(R.string.common_video_resolution_label_ultra),
                title = context.getString(R.string.common_video_resolution_1080p),
                isSelected = selected == VideoQuality.QUALITY_1080P
            )
        )
        options.add(
            VideoResolutionOption(
                quality = VideoQuality.QUALITY_720P,
                labelText = context.getString(R.string.common_video_resolution_label_high),
                title = context.getString(R.string.common_video_resolution_720p),
                isSelected = selected == VideoQuality.QUALITY_720P
            )
        )
        options.add(
            VideoResolutionOption(
                quality = VideoQuality.QUALITY_360P,
                labelText = context.getString(R.string.common_video_resolution_label_standard),
                title = context.getString(R.string.common_video_resolution_360p),
                isSelected = selected == VideoQuality.QUALITY_360P
            )
        )

        // Keeps the current quality equal to the tier shown as selected, instead of a quality that
        // has no row, such as 540P.
        currentQuality = selected
        // Submits a new list built by toList, so later edits to options do not change the list the
        // adapter already holds.
        adapter.submitList(options.toList())
    }

    private fun selectedOption(quality: VideoQuality): VideoQuality {
        return when (quality) {
            VideoQuality.QUALITY_1080P -> VideoQuality.QUALITY_1080P
            // 540P has no row of its own, so it joins 720P; every other value, 360P included,
            // falls to 360P.
            VideoQuality.QUALITY_540P, VideoQuality.QUALITY_720P -> VideoQuality.QUALITY_720P
            else -> VideoQuality.QUALITY_360P
        }
    }
}
