/*
 * Shows a screen with a back toolbar whose content is a two-row list built in code: one help row
 * and one call row, each tagged with a type constant. A row is mapped to a ClickDispatcher built
 * from action code 28, one shared FootprintCallbacks and the row itself.
 */
package app.help

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.footprint.FootprintCallbacks
import app.support.SupportListAdapter
import app.supportdata.ContactSupportData
import com.pelnelio.intellismart.dgvcl.R

/**
 * The Customer Care screen: the help web page and a call to the support number; a row click goes
 * to the shared click dispatcher (action 28, customer-care variant).
 */
class CustomerCareFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_CustomerCare))

    /**
     * The view is created in code instead of inflated, and onViewCreated depends on it being a
     * RecyclerView when it casts.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rows = listOf(
            ContactSupportData(TYPE_HELP, getResourceString(R.string.ML_Help)),
            ContactSupportData(TYPE_CALL, getResourceString(R.string.ML_CallUs))
        )
        // Created once and shared by every dispatcher the adapter's lambda builds.
        val listener = FootprintCallbacks(this, 1)
        (view as RecyclerView).adapter = SupportListAdapter(rows) { row -> app.clicks2.ClickDispatcher(28, listener, row) }
    }

    companion object {
        const val TYPE_HELP = 5
        const val TYPE_CALL = 6
    }
}
