/*
 * Slides a view in from the right by animating translationX from the root view's width to 0 over
 * 400 ms, with a deceleration factor of 1.8.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideFromRightTransition : ViewTransition {
    override fun createAnimators(view: View): Array<Animator> {
        // Start from off-screen right: translationX = width
        val xAnimator = ObjectAnimator.ofFloat(
            view,
            "translationX",
            view.rootView.width.toFloat(),
            0f                               // End at normal position
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.8f)
        }
        return arrayOf(xAnimator)
    }
}
