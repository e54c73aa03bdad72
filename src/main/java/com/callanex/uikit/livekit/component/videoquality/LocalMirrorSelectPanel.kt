/*
 * Builds a one-column list of the three mirror choices inside a popup with rounded top corners,
 * and gives the row matching the current type a highlight colour. A tap closes the panel first and
 * then reports the chosen type to the listener, if one is set. Picking the type that is already
 * current is reported as well.
 */
package com.callanex.uikit.livekit.component.videoquality

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog
import io.trtc.tuikit.atomicxcore.api.device.MirrorType

/** Picks how the local camera picture is mirrored: automatic, always or never. */
class LocalMirrorSelectPanel(
    context: Context,
    private val current: MirrorType,
) : PopupDialog(context) {

    interface OnMirrorTypeSelectedListener {
        fun onMirrorTypeSelected(mirrorType: MirrorType)
    }

    /**
     * The rows read this only at tap time, so a listener set at any point before a tap is the one
     * called.
     */
    private var listener: OnMirrorTypeSelectedListener? = null

    init {
        val density = context.resources.displayMetrics.density
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(0, (12 * density).toInt(), 0, (24 * density).toInt())
            background = GradientDrawable().apply {
                setColor(Color.WHITE)
                val r = 16 * density
                // Only the top-left and top-right corners get radius r. The bottom corners stay
                // square.
                cornerRadii = floatArrayOf(r, r, r, r, 0f, 0f, 0f, 0f)
            }
        }
        listOf(
            MirrorType.AUTO to R.string.livekit_mirror_auto,
            MirrorType.ENABLE to R.string.livekit_mirror_enable,
            MirrorType.DISABLE to R.string.livekit_mirror_disable,
        ).forEach { (type, titleRes) ->
            root.addView(TextView(context).apply {
                setText(titleRes)
                gravity = Gravity.CENTER
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                // The row whose type equals current uses the highlight colour, and every other row
                // uses dark grey.
                setTextColor(if (type == current) 0xFF8FC31F.toInt() else Color.rgb(0x1F, 0x1F, 0x1F))
                minHeight = (52 * density).toInt()
                setOnClickListener {
                    // The panel is dismissed before the listener runs, so the listener never sees
                    // it still open.
                    dismiss()
                    listener?.onMirrorTypeSelected(type)
                }
            })
        }
        setView(root)
    }

    fun setOnMirrorTypeSelectedListener(listener: OnMirrorTypeSelectedListener?) {
        this.listener = listener
    }
}
