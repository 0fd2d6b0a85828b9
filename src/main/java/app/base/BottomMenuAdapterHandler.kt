package app.base

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.module.dashboard.view.Response

/**
 * Redraws a screen's bottom menu list when the user's module access has been fetched again (event bus
 * channel 7); [kind] 1 is the sign-in screen's list. Failed fetches leave the list as it is.
 */
class BottomMenuAdapterHandler(val kind: Int) : Observer<Any?> {

    /** The list's adapter, once the screen has one. */
    var adapter: RecyclerView.Adapter<*>? = null

    override fun onChanged(value: Any?) {
        if (value is Response.Success<*>) adapter?.notifyDataSetChanged()
    }
}
