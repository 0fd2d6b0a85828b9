package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.services.ServiceRequestFragment
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONObject

/**
 * New request: the service topics ([callFor] 1) or connect-me topics (otherwise); a topic opens
 * its request form (ServiceRequestFragment) over this screen.
 */
class NewRequestFragment : BaseFragment() {

    lateinit var serviceViewModel: ServicesViewModel
    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    /** Whether the user is signed in (topic events have a separate pre-login name). */
    val isLoggedIn: Boolean get() = app.callbacks.UserSession.isLoggedIn()
    private val topics = ArrayList<Any>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(getResourceString(if (callFor == 1) R.string.ML_Services else R.string.ML_ConnectMe))

    override fun onCreate(bundle: Bundle?) {
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        serviceViewModel.topicsLiveData.observe(this) { result ->
            hideLoader()
            topics.clear()
            topics.addAll(result.topics)
            adapter?.clear()
            adapter?.addAll(topics.map { topic ->
                if (topic is JSONObject) topic.optString("TopicName", topic.optString("Topic")) else topic.toString()
            })
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_service_list, container, false)
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        root.findViewById<ListView>(R.id.lvItems).apply {
            adapter = this@NewRequestFragment.adapter
            setOnItemClickListener { _, _, position, _ -> openTopic(topics[position]) }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showProgress()
        if (callFor == 1) serviceViewModel.fetchServiceTopics() else serviceViewModel.fetchTopics("0")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        adapter = null
    }

    /** Opens the request form of [topic] over this screen (back returns here). */
    private fun openTopic(topic: Any) {
        val topicId = if (topic is JSONObject) topic.optString("TopicId") else ""
        val form = ServiceRequestFragment()
        form.arguments = Bundle().apply {
            putString(ServiceRequestFragment.KEY_TOPIC_ID, topicId)
            putInt(KEY_CALL_FOR, callFor)
        }
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragmentContainer, form, "ServiceRequestFragment")
            .addToBackStack("ServiceRequestFragment")
            .commit()
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
