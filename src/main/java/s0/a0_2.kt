package s0

import android.view.View

/** An accessibility action run on a view (AccessibilityViewCommand's perform, without arguments). */
interface a0_2 {
    fun d(view: View): Boolean
}
