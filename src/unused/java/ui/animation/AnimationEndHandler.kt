/*
 * Reacts to the end of an animation by picking one of eight cleanup actions from the integer kind
 * fixed at construction. Each branch casts target to the type that branch expects. A target whose
 * type does not match its kind throws ClassCastException only when the animation ends, so callers
 * must pair them correctly. Any kind outside 0 to 6 falls to the last branch, which clears j on a
 * HideBottomViewOnScrollBehavior.
 */
package ui.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import androidx.core.view.ViewCompat
import com.velvovik.internal.integration.IntegrationPageActivity
import com.velvovik.internal.integration.g_2
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.textfield.h_2
import motion.SlideController
import swipe.SwipeOutView

/** Animation end listener; [kind] selects what is done with [target]. */
class AnimationEndHandler(val target: Any, val kind: Int) : AnimatorListenerAdapter() {

    /**
     * A bare View always gets kind 5: when the animation ends, its vertical translation returns to
     * 0 and its clip bounds are removed.
     */
    constructor(prototype: View) : this(prototype, 5)

    override fun onAnimationEnd(animation: Animator) {
        when (kind) {
            0 -> {
                val behavior = target as BottomSheetBehavior<*>
                behavior.j(5)
                // Layout is requested only when Y is non-null and its get() still yields an
                // object, which is then cast to View.
                behavior.Y?.let {
                    if (it.get() != null) {
                        (it.get() as View).requestLayout()
                    }
                }
            }

            1 -> {
                val controller = target as SlideController
                // The view's translation and the controller's offset are both set back to 0, so
                // neither keeps the slid position.
                controller.view.translationY = 0.0f
                controller.updateOffset(0.0f)
            }

            2 -> {
                val behavior = target as SideSheetBehavior<*>
                behavior.a(5)
                // Same guard as kind 0: r must be non-null and its get() must return an object
                // before requestLayout is called.
                behavior.r?.let {
                    if (it.get() != null) {
                        (it.get() as View).requestLayout()
                    }
                }
            }

            3 -> {
                val activity = (target as g_2).activity
                // Only an IntegrationPageActivity gets the view made visible; any other activity
                // is left untouched.
                if (activity is IntegrationPageActivity) {
                    activity.findViewById<View>(2131362072).visibility = View.VISIBLE
                }
            }

            4 -> {
                val holder = target as h_2
                holder.q()
                holder.r.start()
            }

            5 -> {
                val view = target as View
                view.translationY = 0f
                ViewCompat.setClipBounds(view, null)
            }

            6 -> {
                // A null swipeOutCallback ends the handler without doing anything.
                val swipeController = (target as SwipeOutView).swipeOutCallback ?: return
                swipeController.invoke()
            }

            else -> {
                (target as HideBottomViewOnScrollBehavior<*>).j = null
            }
        }
    }
}
