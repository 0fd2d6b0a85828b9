/*
 * Lists the Contact Us entries and hands each tap to a dispatcher. The view is a bare
 * RecyclerView. The rows are built in onViewCreated, after the view exists, with labels from the
 * resource strings and the type codes from the companion. Every row's ClickDispatcher uses action
 * 28 and shares one FootprintCallbacks of kind 0.
 */
package app.contact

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
 * The Contact Us screen: FAQ, connect me, feedback, track and saved requests, and the support web
 * page; a row click goes to the shared click dispatcher (action 28, contact-us variant).
 */
class ContactUsFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Contact))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows appear in this order, which differs from the type-code order: support web is
        // type 3 but comes last.
        val rows = listOf(
            ContactSupportData(TYPE_FAQ, getResourceString(R.string.ML_SideMenu_FAQ)),
            ContactSupportData(TYPE_CONNECT_ME, getResourceString(R.string.ML_ConnectMe)),
            ContactSupportData(TYPE_FEEDBACK, getResourceString(R.string.ML_Feedback)),
            ContactSupportData(TYPE_TRACK_REQUEST, getResourceString(R.string.ML_TrackRequest)),
            ContactSupportData(TYPE_SAVED_FORMS, getResourceString(R.string.ML_SavedForms)),
            ContactSupportData(TYPE_SUPPORT_WEB, getResourceString(R.string.ML_Support))
        )
        val listener = FootprintCallbacks(this, 0)
        (view as RecyclerView).adapter = SupportListAdapter(rows) { row -> app.clicks2.ClickDispatcher(28, listener, row) }
    }

    /**
     * These are the type codes each row carries; no row on this screen uses 4 or 5.
     */
    companion object {
        const val TYPE_FAQ = 1
        const val TYPE_CONNECT_ME = 2
        const val TYPE_SUPPORT_WEB = 3
        const val TYPE_FEEDBACK = 6
        const val TYPE_TRACK_REQUEST = 7
        const val TYPE_SAVED_FORMS = 8
    }
}
