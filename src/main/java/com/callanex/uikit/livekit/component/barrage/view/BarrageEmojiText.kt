package com.callanex.uikit.livekit.component.barrage.view

import android.widget.TextView
import com.renvodex.mi.im.IMEmojiDecoder

/**
 * Shows barrage text with its emoji codes (e.g. "[TUIEmoji_Smile]") drawn as images at about the
 * text's height. Images not cached yet arrive a moment later.
 */
fun TextView.setBarrageEmojiText(text: String?) {
    IMEmojiDecoder.decodeAsync(context, text.orEmpty(), (textSize * 1.2f).toInt(), this)
}
