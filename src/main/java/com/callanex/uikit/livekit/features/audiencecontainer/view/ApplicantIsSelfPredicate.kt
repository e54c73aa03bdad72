/*
 * Predicate that picks out the co-guest applicant item whose userId equals the given selfId.
 */
package com.callanex.uikit.livekit.features.audiencecontainer.view

import com.callanex.uikit.livekit.features.audiencecontainer.view.coguest.panel.CoGuestApplicantItem
import kotlin.jvm.internal.Lambda

internal class ApplicantIsSelfPredicate(private val selfId: String) :
    Lambda<Boolean>(1),
    (CoGuestApplicantItem) -> Boolean {
    /**
     * The comparison is exact and case-sensitive.
     */
    override operator fun invoke(it: CoGuestApplicantItem): Boolean = it.userId == selfId
}
