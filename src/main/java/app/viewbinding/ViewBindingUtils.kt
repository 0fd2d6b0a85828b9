package app.viewbinding

import android.view.View
import views.ViewFinder

/** Finds a view by id among a root view's children, for bindings built by hand. */
object ViewBindingUtils {

    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? = ViewFinder.findChildViewById<View>(rootView, id)
}
