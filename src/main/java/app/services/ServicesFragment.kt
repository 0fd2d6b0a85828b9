/*
 * Lists topics as plain text rows. onCreate picks the mode from the arguments, and onViewCreated
 * shows the loader and fetches either the service topics (mode 1) or the connect-me topics. The
 * topics observer replaces the rows and hides the loader; errors also hide it and are shown.
 */
package app.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The service topics ([callFor] 1) or the connect-me topics (any other value); an error retry is
 * ClickDispatcher action 28.
 */
class ServicesFragment : BaseFragment() {

    internal lateinit var serviceViewModel: ServicesViewModel
    /** 1 for service requests, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(getResourceString(if (callFor == 1) R.string.ML_Services else R.string.ML_ConnectMe))

    override fun onCreate(bundle: Bundle?) {
        // Read before super.onCreate, so the base class's onCreate already sees this screen's
        // mode; with no arguments or no CALL_FOR key the value stays 1, service topics.
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        serviceViewModel.topicsData.observe(this) { result ->
            hideLoader()
            // Each answer replaces the rows; every topic is shown through its toString.
            adapter?.clear()
            adapter?.addAll(result.topics.map { it.toString() })
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // A single adapter over an empty list is also set on the ListView, so later clear and
        // addAll calls redraw the list.
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        return ListView(inflater.context).apply { adapter = this@ServicesFragment.adapter }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        // Runs on each new view, so returning to the screen fetches again; any mode other than 1
        // calls fetchTopics with "0".
        if (callFor == 1) serviceViewModel.fetchServiceTopics() else serviceViewModel.fetchTopics("0")
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
