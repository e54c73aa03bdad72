/*
 * Grows a view from the start scale to full size by animating scaleX and scaleY together, each
 * over 300 ms with deceleration.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator

class ScaleTransition @JvmOverloads constructor(
    private val startScale: Float = DEFAULT_START_SCALE
) : ViewTransition {

    companion object {
        private const val DEFAULT_START_SCALE = 0.5f
    }

    override fun createAnimators(view: View): Array<Animator> {
        // Both animators share duration and interpolator so the view scales uniformly; the default
        // 0.5 starts it at half size.
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", startScale, 1f).apply {
            duration = 300
            interpolator = DecelerateInterpolator()
        }
        return arrayOf(scaleX, scaleY)
    }
}
