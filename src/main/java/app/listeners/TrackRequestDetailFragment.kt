/*
 * Shows one tracked service request and lets the user comment on it or reopen it. Binding builds
 * the views in code. Every call goes through sendRequest, which combines the request id from the
 * REQUEST_ID argument with language, account and user id. Answers come back on the view model's
 * LiveData. Details are drawn by CallbackHandler kind 14, and a comment or reopen answer reloads
 * the details. The reopen button shows only when the first detail's status is "Closed".
 */
package app.listeners

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.ScrollView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.CallbackHandler
import app.callbacks.UserSession
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.services.model.TrackDetailResponseNew

/**
 * One tracked service request: its status, topic, date, description and comments (SERVICE_TRACKING_DETAILS_TAG); a
 * comment is added (TRACK_REQUEST_COMMENT_BODY) and a closed request reopened (SERVICE_REOPEN_TAG).
 */
class TrackRequestDetailFragment : BaseFragment() {

    /** The screen's views, built in code. */
    class Binding(context: Context) {
        /**
         * A ScrollView takes a single child, so everything hangs under llTrackRequestDetail.
         */
        val root = ScrollView(context)
        val llTrackRequestDetail = RelativeLayout(context)
        val llServiceStatus = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val tvStatus = SCMTextView(context)
        val tvTopicHead = SCMTextView(context)
        val tvTopic = SCMTextView(context)
        val tvDate = SCMTextView(context)
        val tvSubjectHead = SCMTextView(context)
        val tvSubject = SCMTextView(context)
        val tvDescriptionHead = SCMTextView(context)
        val tvDescription = SCMTextView(context)
        val tvComments = SCMTextView(context)
        val etComment = SCMEditText(context)
        val btnAddComment = SCMButton(context)
        val btnReopen = SCMButton(context)

        /**
         * All views are stacked in one vertical column in the order listed, which is their order
         * on screen; the status text sits inside llServiceStatus.
         */
        init {
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            llServiceStatus.addView(tvStatus)
            for (view in listOf(llServiceStatus, tvTopicHead, tvTopic, tvDate, tvSubjectHead, tvSubject,
                tvDescriptionHead, tvDescription, tvComments, etComment, btnAddComment, btnReopen)) {
                column.addView(view)
            }
            llTrackRequestDetail.addView(column)
            // Hidden until a detail arrives.
            llServiceStatus.visibility = View.GONE
            llTrackRequestDetail.visibility = View.GONE
            root.addView(llTrackRequestDetail)
        }
    }

    lateinit var serviceViewModel: ServicesViewModel
    /**
     * Null between onDestroyView and the next onCreateView. Observers use safe calls, so a late
     * answer leaves no trace on old views.
     */
    var binding: Binding? = null

    /** The last answer with status 1. */
    lateinit var trackDetailResponse: TrackDetailResponseNew

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_TrackRequest))

    override fun initViewModel() {
        serviceViewModel = ViewModelProvider(this)[ServicesViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Every onCreateView builds a fresh set of views.
        val views = Binding(inflater.context)
        binding = views
        views.tvTopicHead.text = getResourceString(R.string.ML_Topic)
        views.tvDescriptionHead.text = getResourceString(R.string.ML_Description)
        views.etComment.hint = getResourceString(R.string.ML_Comment)
        views.btnAddComment.text = getResourceString(R.string.ML_Add_Comment)
        // The comment text is read when the button is tapped and sent as the extra parameter
        // "Comment".
        views.btnAddComment.setOnClickListener { sendRequest(COMMENT_URL, "TRACK_REQUEST_COMMENT_BODY", "Comment" to views.etComment.text.toString()) }
        views.btnReopen.text = getResourceString(R.string.ML_Reopen)
        // A reopen sends only the common parameters.
        views.btnReopen.setOnClickListener { sendRequest(REOPEN_URL, "SERVICE_REOPEN_TAG") }
        return views.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The detail answer is drawn by CallbackHandler kind 14.
        val onDetails = CallbackHandler(this, 14)
        serviceViewModel.trackDetailsLiveData.observe(viewLifecycleOwner) { details ->
            onDetails(details)
            // Visible only when data is non-empty and its first item's status equals "Closed"
            // exactly. An empty list, or a status such as "closed", keeps the button gone.
            binding?.btnReopen?.visibility = if (details.data.firstOrNull()?.status == "Closed") View.VISIBLE else View.GONE
        }
        // Once a comment is accepted, the field is emptied and the details are reloaded so the new
        // comment appears.
        serviceViewModel.commentBodyData.observe(viewLifecycleOwner) {
            binding?.etComment?.setText("")
            getTrackingDetails()
        }
        // A successful reopen reloads the details, which also re-evaluates the reopen button.
        serviceViewModel.reopenRequestData.observe(viewLifecycleOwner) {
            getTrackingDetails()
        }
        serviceViewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            hideLoader()
            showError(error)
        }
        // The details load again each time the view is created.
        getTrackingDetails()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Asks for the details of the request whose id came in the arguments (REQUEST_ID). */
    fun getTrackingDetails() = sendRequest("https://api.utility.example/API/Service/GetTrackingDetails", "SERVICE_TRACKING_DETAILS_TAG")

    /** Sends request [tag] about the request whose id came in the arguments, with [extra] parameters. */
    private fun sendRequest(url: String, tag: String, vararg extra: Pair<String, String>) {
        showLoader()
        val params = HashMap<String, Any?>()
        // A missing argument sends an empty id.
        params["RequestId"] = arguments?.getString(REQUEST_ID).orEmpty()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // With no service address, an empty account number is sent.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
        params["UserID"] = UserSession.getUserId()
        // Extras go in after the common keys, so an extra with the same key replaces a common
        // value.
        params.putAll(extra)
        // The tag names which request this is.
        serviceViewModel.getRepository().requestWithOptions(url, tag, params)
    }

    companion object {
        /** Argument key of the tracked request's id (as the track screen puts it). */
        const val REQUEST_ID = "submitsavedata"
        private const val COMMENT_URL = "https://api.utility.example/API/Service/AddTrackRequestComment"
        private const val REOPEN_URL = "https://api.utility.example/API/Service/ReopenRequest"
    }
}
