/*
 * Shows a transparent, untitled-window confirmation dialog whose title, cancel and confirm texts
 * are each hidden when null or empty. onCreate inflates the layout, binds the views, and then
 * hides dividers to match which buttons remain. Either button tells the listener first and then
 * dismisses the dialog. Touching outside the dialog does not close it.
 */
package com.ss.android.dypay.views

import android.app.Dialog
import android.content.Context
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.ss.android.dypay.R

class ConfirmDialog(
    context: Context,
    val listener: ConfirmDialogListener,
    val title: String?,
    val cancelText: String?,
    val confirmText: String?
) : Dialog(context) {
    private var titleView: TextView? = null
    private var cancelView: TextView? = null
    private var confirmView: TextView? = null
    private var topDivider: View? = null
    private var middleDivider: View? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dypay_dialog_layout)
        setCanceledOnTouchOutside(false)
        window?.let {
            it.setBackgroundDrawableResource(android.R.color.transparent)
            val lp = it.attributes
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT
            it.attributes = lp
        }
        titleView = findViewById(R.id.dy_pay_dialog_title)
        cancelView = findViewById(R.id.dy_pay_op_cancel)
        confirmView = findViewById(R.id.dy_pay_op_confirm)
        topDivider = findViewById(R.id.dy_pay_op_top_divider)
        middleDivider = findViewById(R.id.dy_pay_op_middle_divider)


        titleView?.apply {
            if (title.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = title
                // FILL_AND_STROKE with a 1px stroke thickens the glyphs to give a bold look
                // without changing the typeface.
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = 1f
            }
        }

        cancelView?.apply {
            if (cancelText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = cancelText
            }
        }

        confirmView?.apply {
            if (confirmText.isNullOrEmpty()) {
                visibility = View.GONE
            } else {
                text = confirmText
                paint.style = Paint.Style.FILL_AND_STROKE
                paint.strokeWidth = 1f
            }
        }

        // The middle divider sits between the two buttons, so it is hidden unless both texts
        // exist. The top divider goes only when neither exists. For example, cancel "" and confirm
        // "OK" hides the middle divider and keeps the top one.
        if (cancelText.isNullOrEmpty() || confirmText.isNullOrEmpty()) {
            middleDivider?.visibility = View.GONE
        }
        if (cancelText.isNullOrEmpty() && confirmText.isNullOrEmpty()) {
            topDivider?.visibility = View.GONE
        }

        // Each button notifies the listener before dismissing, so the listener runs while the
        // dialog is still showing.
        cancelView?.setOnClickListener {
            listener.onCancel()
            dismiss()
        }
        confirmView?.setOnClickListener {
            listener.onConfirm()
            dismiss()
        }
    }

    interface ConfirmDialogListener {
        fun onConfirm()
        fun onCancel()
    }
}
