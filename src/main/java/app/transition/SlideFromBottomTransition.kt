/*
 * Slides a view up into place by animating translationY from its measured height to 0 over 400 ms,
 * slowing as it arrives.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class SlideFromBottomTransition : ViewTransition {
    override fun createAnimators(view: View): Array<Animator> {
        // measuredHeight is 0 before a measure pass, so the view would not move.
        val yAnimator = ObjectAnimator.ofFloat(
            view,
            "translationY",
            view.measuredHeight.toFloat(),
            0f
        ).apply {
            duration = 400
            interpolator = DecelerateInterpolator(1.3f)
        }
        return arrayOf(yAnimator)
    }
}
