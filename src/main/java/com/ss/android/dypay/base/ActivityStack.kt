/*
 * Holds one process-wide stack of activities, created on first access.
 */
package com.ss.android.dypay.base

import android.app.Activity
import java.util.Stack

object ActivityStack {
    val activities: Stack<Activity> by lazy {
        Stack<Activity>()
    }
}
