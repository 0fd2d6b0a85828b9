package app.callbacks

import android.view.View
import views.ViewFinder

/** View helpers of the payment screens: child lookup by id. */
object ViewUtils {
    /** The first view with [id] below [rootView], or null. */
    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? = ViewFinder.findChildViewById<View>(rootView, id)
}
