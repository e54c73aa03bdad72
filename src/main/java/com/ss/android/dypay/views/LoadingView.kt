/*
 * Builds a non-cancelable loading dialog that holds either the standard layout (style "1") or a
 * branded layout. Only the branded layout binds the container, message, sub-message and logo
 * views, so in standard mode they stay null and applyStyle changes nothing. If the context is
 * already gone at construction, no view or dialog is created. dismiss closes the dialog only while
 * the context is a non-finishing Activity.
 */
package com.ss.android.dypay.views

import android.app.Activity
import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.ss.android.dypay.R
import java.lang.ref.WeakReference

class LoadingView(ctx: Context?, val style: String?) {

    /**
     * Held weakly, so this object does not keep the context reachable. Every use re-reads it and
     * skips its work once it has been cleared.
     */
    val context: WeakReference<Context> = WeakReference(ctx)

    private var container: LinearLayout? = null
    var messageView: TextView? = null
    var subMessageView: TextView? = null
    var logoView: ImageView? = null
    var dialog: LoadingDialog? = null

    init {
        context.get()?.apply {
            val layoutResId =
                if (isStandardLayout()) R.layout.dypay_loading_view_std_layout else R.layout.dypay_loading_view_layout
            val view = LayoutInflater.from(this).inflate(layoutResId, null)

            if (!isStandardLayout()) {
                container = view.findViewById<LinearLayout>(R.id.ll_dy_brand_loading)
                messageView =
                    view.findViewById<TextView>(R.id.dy_brand_loading_message)
                subMessageView =
                    view.findViewById<TextView>(R.id.dy_brand_loading_sub_message)
                logoView = view.findViewById<ImageView>(R.id.dy_brand_loading_iv_logo)
            }

            dialog = LoadingDialog(this, R.style.Dy_Pay_Dialog_Without_Layer).apply {
                this.view = view
                setContentView(view)
                setOnKeyListener(LoadingKeyListener(this))
                // Back presses and outside touches cannot close the dialog; it closes only through
                // dismiss.
                setCancelable(false)
            }
        }
    }

    fun applyStyle(isStandard: Boolean) {
        context.get()?.let { ctx ->
            val w = if (isStandard) 32f else 52f
            val paddingTop = if (isStandard) 24f else 20f

            logoView?.apply {
                layoutParams.height =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        w,
                        ctx.resources.displayMetrics
                    ).toInt()
                layoutParams.width =
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        w,
                        ctx.resources.displayMetrics
                    ).toInt()
            }

            container?.apply {
                setPadding(
                    0,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        paddingTop,
                        ctx.resources.displayMetrics
                    ).toInt(),
                    0, 0
                )
            }

            messageView?.apply {
                textSize = if (isStandard) 13f else 14f
            }

        }
    }

    fun isStandardLayout(): Boolean {
        return style == "1"
    }

    fun dismiss() {
        // A cleared context, a non-Activity context or a finishing Activity skips the dismiss
        // entirely. Any exception from dismiss is printed rather than rethrown.
        if (context.get() != null && context.get() is Activity && !(context.get() as Activity).isFinishing) {
            try {
                dialog?.dismiss()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
