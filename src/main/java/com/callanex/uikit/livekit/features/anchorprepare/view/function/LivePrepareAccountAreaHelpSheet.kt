/*
 * Shows a dismissible help sheet in a PopupDialog, inflated from a fixed layout, whose title and
 * body are passed in as string resource ids.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.function

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

class LivePrepareAccountAreaHelpSheet(
    context: Context,
    titleRes: Int,
    contentRes: Int,
) : PopupDialog(context) {
    init {
        val view = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_account_area_help_sheet, null, false)
        setView(view)
        // setText with an Int treats it as a string resource id, so titleRes and contentRes must
        // be valid string resources.
        view.findViewById<TextView>(R.id.tv_account_help_title).setText(titleRes)
        view.findViewById<TextView>(R.id.tv_account_help_content).setText(contentRes)
        view.findViewById<View>(R.id.iv_close).setOnClickListener { dismiss() }
    }
}
