/*
 * Sets the shared submitted flag, which CoGuestApplyDismissCallback clears when the same
 * Ref.BooleanRef is passed to both.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

internal class CoGuestApplySubmitCallback(private val submitted: Ref.BooleanRef) :
    Lambda<Unit>(0),
    () -> Unit {
    override operator fun invoke() {
        submitted.element = true
    }
}
