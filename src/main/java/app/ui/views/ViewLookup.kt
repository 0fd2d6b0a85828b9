package app.ui.views

import android.view.View
import views.ViewFinder

/** Looks up a view by id among a root view's children, for screens that build their views by hand. */
object ViewLookup {

    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? = ViewFinder.findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View?, id: Int): View? = ViewFinder.findChildViewById<View>(rootView, id)
}
