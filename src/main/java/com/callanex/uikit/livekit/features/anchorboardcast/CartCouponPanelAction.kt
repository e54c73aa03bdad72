/*
 * Wraps the anchor view's coupon-panel opening as a no-argument callback.
 */
package com.callanex.uikit.livekit.features.anchorboardcast

internal class CartCouponPanelAction(private val view: AnchorView) : () -> Unit {
    override fun invoke() {
        view.openCouponPanelFromCart()
    }
}
