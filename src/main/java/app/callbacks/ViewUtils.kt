package app.callbacks

import android.view.View
import views.ViewFinder

/** View helpers of the payment screens: show/hide, text check, child lookup by id. */
object ViewUtils {
    @JvmStatic
    fun hasText(value: String?): Boolean = StringUtils.hasText(value)

    @JvmStatic
    fun show(view: View?) = StringUtils.show(view)

    @JvmStatic
    fun hide(view: View?) = StringUtils.hide(view)

    /** The first view with [id] below [rootView], or null. */
    @JvmStatic
    fun findChildViewById(rootView: View?, id: Int): View? = ViewFinder.findChildViewById<View>(rootView, id)
}
