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
}
