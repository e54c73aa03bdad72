/*
 * Shows a popup that lists live-type names as rows and lets the user highlight one. Tapping a row
 * only records the choice. The confirm text passes the recorded name to onConfirm and closes the
 * dialog, while the close icon closes it without reporting. The starting choice is
 * defaultSelection, or the first option when defaultSelection is empty. initData builds the rows
 * from that choice, submits them to the adapter and highlights the matching row.
 */
package com.callanex.uikit.livekit.features.anchorprepare.view.liveinfoedit

import android.content.Context
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.callanex.uikit.livekit.R
import com.callanex.uikit.livekit.common.ui.PopupDialog

class LiveTypePicker(
    context: Context,
    private val options: List<String>,
    private val defaultSelection: String,
    private val onConfirm: (String) -> Unit
) : PopupDialog(context) {

    private val liveTypeItems = mutableListOf<LiveTypeItem>()
    private val adapter: LiveTypeAdapter
    private var currentSelection: String

    init {
        currentSelection = defaultSelection.ifEmpty { options.firstOrNull().orEmpty() }
        val view = LayoutInflater.from(context).inflate(R.layout.anchor_prepare_live_type_popup, null, false)
        setView(view)

        val rv = view.findViewById<RecyclerView>(R.id.rv_live_type)
        rv.layoutManager = LinearLayoutManager(context)
        // A row tap changes only the local choice, and nothing leaves the dialog until confirm is
        // tapped.
        adapter = LiveTypeAdapter { item ->
            currentSelection = item.name
        }
        rv.adapter = adapter

        initData()

        view.findViewById<ImageView>(R.id.iv_close_popup).setOnClickListener {
            dismiss()
        }

        view.findViewById<TextView>(R.id.tv_confirm_type).setOnClickListener {
            onConfirm(currentSelection)
            dismiss()
        }
    }

    private fun initData() {
        liveTypeItems.clear()

        // With no options given, a single row carrying the default live-type label is shown.
        val Options: List<String> = options.ifEmpty { listOf(context.getString(R.string.common_live_type_default)) }
        for (option in Options) {
            liveTypeItems.add(
                LiveTypeItem(
                    name = option,
                    isSelected = option == currentSelection
                )
            )
        }
        adapter.submitList(liveTypeItems.toList())
        // For example, with options A and B and a starting choice of C, no row matches, the index
        // is -1, and row 0 is highlighted instead.
        val selectedIndex = liveTypeItems.indexOfFirst { it.isSelected }
        if (selectedIndex >= 0) {
            adapter.select(selectedIndex)
        } else if (liveTypeItems.isNotEmpty()) {
            adapter.select(0)
        }
    }
}
