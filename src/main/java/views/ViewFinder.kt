package views

import android.view.View
import android.view.ViewGroup

/** Finds a view by id among the children of a root view (the lookup view binding classes use). */
object ViewFinder {

    /** The first view with [id] below [rootView] (the root itself is not matched), or null. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findChildViewById(rootView: View?, id: Int): T? {
        if (rootView !is ViewGroup) return null
        for (i in 0 until rootView.childCount) {
            val found = rootView.getChildAt(i).findViewById<View>(id)
            if (found != null) return found as T
        }
        return null
    }

    @JvmStatic
    fun findView(rootView: View?, id: Int): View? = findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChildView(rootView: View?, id: Int): View? = findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findOptionalView(rootView: View?, id: Int): View? = findChildViewById<View>(rootView, id)

    @JvmStatic
    fun findChild(rootView: View?, id: Int): View? = findChildViewById<View>(rootView, id)

    @JvmStatic
    fun find(rootView: View?, id: Int): View? = findChildViewById<View>(rootView, id)
}
