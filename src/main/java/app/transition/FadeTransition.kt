/*
 * Fades a view in by animating its alpha from the start value to fully opaque over 300 ms at a
 * constant rate; the default start of 0 means fully transparent.
 */
package app.transition

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class FadeTransition @JvmOverloads constructor(
    private val startAlpha: Float = DEFAULT_START_ALPHA
) : ViewTransition {

    companion object {
        private const val DEFAULT_START_ALPHA = 0f
    }

    override fun createAnimators(view: View): Array<Animator> {
        val alpha = ObjectAnimator.ofFloat(view, "alpha", startAlpha, 1f).apply {
            duration = 300
            interpolator = LinearInterpolator()
        }
        return arrayOf(alpha)
    }
}
