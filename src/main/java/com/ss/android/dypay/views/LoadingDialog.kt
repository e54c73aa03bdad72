package com.ss.android.dypay.views

import android.app.Dialog
import android.content.Context
import android.view.View

/**
 * The full-screen loading dialog of the entrance page; view is the content it shows.
 */
class LoadingDialog(context: Context, themeResId: Int) : Dialog(context, themeResId) {
    var view: View? = null
}
