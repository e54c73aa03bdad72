package app.transition

import android.animation.Animator
import android.view.View

/**
 * An entrance animation for a view: gives the animators that bring [view] from its start state
 * to its normal position, size and alpha; the caller plays them.
 */
interface ViewTransition {
    fun createAnimators(view: View): Array<Animator>
}
