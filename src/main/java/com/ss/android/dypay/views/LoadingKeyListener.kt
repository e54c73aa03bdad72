package com.ss.android.dypay.views

import android.content.DialogInterface
import android.view.KeyEvent

/**
 * Keeps the loading dialog up on back: the back key is consumed while the payment is launching.
 */
class LoadingKeyListener(private val dialog: LoadingDialog) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        return keyCode == KeyEvent.KEYCODE_BACK && dialog.isShowing
    }
}
