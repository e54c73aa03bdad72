/*
 * Keeps weak references to dialogs so that one call can dismiss them all. track adds under a lock;
 * dismissAll copies and clears the set under that lock, then dismisses outside it. A dialog
 * tracked during dismissal stays registered for a later call.
 */
package com.callanex.uikit.livekit.common

import android.app.Dialog
import android.content.DialogInterface
import java.util.Collections
import java.util.WeakHashMap

/**
 * 以弱引用登记弹窗，可一次性关闭所有已登记的弹窗。
 */
object LiveDialogHub {
    private val lock = Any()
    /**
     * Weak keys let a dialog that is otherwise released drop out without being untracked.
     */
    private val dialogs = Collections.newSetFromMap(WeakHashMap<DialogInterface, Boolean>())

    @JvmStatic
    fun track(dialogInterface: DialogInterface?) {
        if (dialogInterface == null) return
        synchronized(lock) { dialogs.add(dialogInterface) }
    }

    @JvmStatic
    fun dismissAll() {
        val snapshot = synchronized(lock) {
            val list = dialogs.toList()
            dialogs.clear()
            list
        }
        for (dialog in snapshot) {
            // A failure on one dialog is ignored so the rest are still dismissed.
            try {
                when (dialog) {
                    is Dialog -> {
                        if (dialog.isShowing) {
                            dialog.dismiss()
                        }
                    }
                    else -> dialog.dismiss()
                }
            } catch (_: Throwable) {
            }
        }
    }
}
