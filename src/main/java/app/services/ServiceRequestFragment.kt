/*
 * Service request form built in code as a vertical layout holding one multi-line text box.
 * submitRequest gathers the topic from the arguments, the typed text, the service address's
 * account and the session's user, and sends them through the view model's repository. The
 * observers hide the loader and show either the answer's message or the error. retry maps a failed
 * request's tag back to the call that sent it.
 */
package app.services

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.UserSession
import app.services2.ServicesViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The service request form of one topic (arguments TOPIC_ID): a description sent with the
 * account; an error retry (ClickDispatcher's last branch) repeats the failed request.
 */
class ServiceRequestFragment : BaseFragment() {

    /**
     * Set by initViewModel; because it is lateinit, any use before that (observers, submitRequest,
     * retry) throws UninitializedPropertyAccessException.
     */
    internal lateinit var viewModel: ServicesViewModel
    /**
     * Null until onCreateView runs; submitRequest then sends an empty description through orEmpty
     * rather than failing.
     */
    private var description: EditText? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Services))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(ServicesViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.submitRequestData.observe(this) { result ->
            hideLoader()
            showMessage(result.message)
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val field = EditText(inflater.context).apply { minLines = 4 }
        description = field
        return LinearLayout(inflater.context).apply {
            orientation = LinearLayout.VERTICAL
            addView(field)
        }
    }

    /** Sends the request (after the form passed validation). */
    fun submitRequest() {
        dismissKeyboard()
        showLoader()
        // Missing values become empty strings, not nulls: with no TOPIC_ID argument TopicId is
        // sent as "", and with no service address AccountNumber is sent as "".
        val params = HashMap<String, Any>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["TopicId"] = arguments?.getString(KEY_TOPIC_ID).orEmpty()
        params["Description"] = description?.text?.toString().orEmpty()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
        params["UserID"] = UserSession.getUserId()
        // Inverse of the session state: a logged-out user sends isPreLogin true.
        params["isPreLogin"] = !UserSession.isLoggedIn()
        viewModel.getRepository().requestWithOptions(SUBMIT_URL, SUBMIT_TAG, params)
    }

    /** Repeats the failed request [tag]. */
    fun retry(tag: String?) {
        // Any other tag, or null, is ignored.
        when (tag) {
            SUBMIT_TAG -> submitRequest()
            "GET_SERVICE_TOPIC" -> viewModel.fetchServiceTopics()
        }
    }

    companion object {
        const val KEY_TOPIC_ID = "com.pelnelio.scm.TOPIC_ID"
        const val SUBMIT_TAG = "SUBMIT_SERVICE_REQUEST"
        private const val SUBMIT_URL = "https://api.utility.example/API/Service/SubmitServiceRequest"
    }
}
