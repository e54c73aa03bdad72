/*
 * An EditText whose input connection always asks the keyboard for a labelled Done action and rules
 * out fullscreen and extract modes.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.AppCompatEditText
import com.callanex.uikit.livekit.R

class LivePrepareBlockWordEditText @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {
    override fun onCreateInputConnection(outAttrs: EditorInfo): InputConnection? {
        // When the superclass creates no connection, null is returned and no IME options are
        // changed.
        val inputConnection = super.onCreateInputConnection(outAttrs) ?: return null
        val label = context.getString(R.string.common_prepare_block_word_ime)
        // Force a labelled "done" action and keep the keyboard out of fullscreen/extract mode
        outAttrs.imeOptions = (outAttrs.imeOptions and EditorInfo.IME_FLAG_NO_ENTER_ACTION.inv() and EditorInfo.IME_MASK_ACTION.inv()) or
            EditorInfo.IME_FLAG_NO_EXTRACT_UI or EditorInfo.IME_FLAG_NO_FULLSCREEN or EditorInfo.IME_ACTION_DONE
        outAttrs.actionLabel = label
        outAttrs.actionId = EditorInfo.IME_ACTION_DONE
        // Also stores the label and id on the view itself, in addition to this EditorInfo.
        setImeActionLabel(label, EditorInfo.IME_ACTION_DONE)
        return inputConnection
    }
}
