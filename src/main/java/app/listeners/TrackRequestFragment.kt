/*
 * Lists the user's submitted requests for the flow picked by the CALL_FOR argument, above a
 * request-id field. The field's button goes to ClickDispatchListener action 2 with the binding and
 * the fragment. The list loads on each view creation. The answer fills requests and the adapter in
 * the same order, so one row position indexes both. A row tap goes to ClickDispatcher 27 through
 * TrackItemClickListener. retryRequest reloads the list only for the tracking tag.
 */
package app.listeners

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.ListView
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.binding.CommonBinding
import app.clicks.ClickDispatcher
import app.services.TrackItemClickListener
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.services.model.TrackResponseList

/**
 * Track request: a request id field whose button (ClickDispatchListener action 2) opens its
 * details, and the user's submitted requests (SERVICE_TRCKING_TAG); an error retry is action 3.
 */
class TrackRequestFragment : BaseFragment() {

    lateinit var serviceViewModel: ServicesViewModel
    /**
     * Set in onCreateView and cleared in onDestroyView.
     */
    var binding: CommonBinding? = null
    /** 1 for services, otherwise connect me (from the arguments' CALL_FOR). */
    var callFor: Int = 1
    /**
     * Kept parallel to the adapter's rows: row n shows requests[n].
     */
    private val requests = ArrayList<TrackResponseList>()
    private var adapter: ArrayAdapter<String>? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_TrackRequest))

    override fun onCreate(bundle: Bundle?) {
        // Missing arguments or a missing key give 1.
        callFor = arguments?.getInt(KEY_CALL_FOR, 1) ?: 1
        super.onCreate(bundle)
    }

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        // Owned by the fragment rather than the view, so the adapter is reached through a safe
        // call.
        serviceViewModel.trackRequestLiveData.observe(this) { response ->
            hideLoader()
            requests.clear()
            requests.addAll(response.data)
            adapter?.clear()
            // Each row joins id, reason and status on separate lines, dropping empty parts.
            // statusLabel is used unless it is empty, in which case status is used. For example,
            // id "A1", reason empty and statusLabel "Open" give the two lines "A1" and "Open".
            adapter?.addAll(requests.map { row ->
                listOf(row.trasactionID.orEmpty(), row.reasonName.orEmpty(), row.statusLabel.ifEmpty { row.status.orEmpty() })
                    .filter { it.isNotEmpty() }.joinToString("\n")
            })
        }
        serviceViewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_track_request, container, false)
        // Arguments follow CommonBinding's order: root, edit field, label, layout.
        val views = CommonBinding(
            root,
            root.findViewById<SCMEditText>(R.id.editField),
            root.findViewById<SCMTextView>(R.id.labelText),
            root.findViewById<LinearLayout>(R.id.linearLayout)
        )
        binding = views
        views.labelText.text = getResourceString(R.string.ML_Service_Request_ID)
        root.findViewById<SCMButton>(R.id.btnTrack).apply {
            text = getResourceString(R.string.ML_TrackRequest)
            // The listener receives the binding, so it can read the typed request id when the
            // button is tapped.
            setOnClickListener(ClickDispatchListener(2, views, this@TrackRequestFragment))
        }
        adapter = ArrayAdapter(inflater.context, android.R.layout.simple_list_item_1, ArrayList())
        root.findViewById<ListView>(R.id.lvRequests).apply {
            adapter = this@TrackRequestFragment.adapter
            setOnItemClickListener { _, view, position, _ ->
                ClickDispatcher(27, TrackItemClickListener(this@TrackRequestFragment), requests[position]).onClick(view)
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The list is fetched again on every view creation, for example on return from a detail
        // screen.
        fetchRequests()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        // Both are cleared so that no reference to the destroyed view is kept.
        adapter = null
    }

    /** Loads the user's submitted requests; the request type follows [callFor]. */
    private fun fetchRequests() {
        showLoader()
        serviceViewModel.fetchSubmittedForms(callFor.toString())
    }

    /** Repeats the failed request [tag]. */
    fun retryRequest(tag: String?) {
        // Any other tag is ignored.
        if (tag == "SERVICE_TRCKING_TAG") fetchRequests()
    }

    companion object {
        const val KEY_CALL_FOR = "com.pelnelio.scm.CALL_FOR"
    }
}
