/*
 * Lists the request topics of the services flow or the connect-me flow, picked by the CALL_FOR
 * argument. After its view is created, the fragment shows the loader and asks the view model for
 * the matching topics. The topicsLiveData answer turns each JSON topic into a ServiceTopicData row
 * for a DashboardAdapter, whose delegate 19 sends taps to TopicClickListener. Errors hide the
 * loader and are shown.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.adapterdelegates.DelegateAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.services2.ServicesViewModel
import app.topics.ServiceTopic
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONObject
import ph.ServiceTopicData

/**
 * New request: the service topics ([callFor] 1) or connect-me topics (otherwise), as topic rows; a topic opens
 * its request form ([TopicClickListener]: ClickDispatchListener action 4).
 */
class NewRequestFragment : BaseFragment() {

    /**
     * Set in initViewModel. observeViewModel and onViewCreated both use it, so initViewModel must
     * run before them.
     */
    lateinit var serviceViewModel: ServicesViewModel
    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    /**
     * Cleared in onDestroyView. A topics answer that arrives while it is null is dropped by the
     * safe call.
     */
    private var list: RecyclerView? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(getResourceString(if (callFor == 1) R.string.ML_Services else R.string.ML_ConnectMe))

    override fun onCreate(bundle: Bundle?) {
        // Read before super.onCreate, so anything the base class does there already sees the flow.
        // Missing arguments or a missing key give 1.
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        // Observed with the fragment as owner, not the view, so the observer outlives a recreated
        // view and relies on list being nullable.
        serviceViewModel.topicsLiveData.observe(this) { result ->
            hideLoader()
            val rows = ArrayList<Any>()
            // Only JSONObject entries become rows; anything else is skipped. Missing keys give 0
            // from optInt and an empty string from optString.
            for (topic in result.topics.filterIsInstance<JSONObject>()) rows.add(ServiceTopicData(ServiceTopic(
                topic.optInt("TopicId"), topic.optInt("TopicTypeId"), topic.optString("TopicName"), topic.optString("SubTitle"))))
            // Rows are drawn by the delegate registered under 19, which passes a tapped topic to
            // TopicClickListener.
            list?.adapter = DashboardAdapter(rows, AdapterBuilder().addDelegate(19, DelegateAdapter(TopicClickListener(this))))
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_new_request, container, false)
        list = root.findViewById<RecyclerView>(R.id.rcvTopics).apply { layoutManager = LinearLayoutManager(inflater.context) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showLoader()
        // Services ask fetchServiceTopics; any other flow asks fetchTopics with "0".
        if (callFor == 1) serviceViewModel.fetchServiceTopics() else serviceViewModel.fetchTopics("0")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    companion object {
        /**
         * Same key string as the other service screens' KEY_CALL_FOR, so one bundle serves them
         * all.
         */
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
