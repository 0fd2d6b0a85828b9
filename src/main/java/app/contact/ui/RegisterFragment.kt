package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.CallbackHandler
import app.callbacks.ProgressDialogHolder
import app.login.LoginTagResolver
import app.network.ApiError
import app.network.parser.BaseApiHandler
import app.ui.inputfield.InputFieldController
import base.BaseViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import localization.ResourceStrings
import network.request.BaseApiClient
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * The sign-in help form: forgot user ID ([requestType] 1, the e-mail address), forgot password (2, the user ID)
 * or a problem signing in (3, its description). Submit sends the one field; the server's message is shown
 * (CallbackHandler 10) and its OK returns to the sign-in screen.
 */
class RegisterFragment : BaseFragment() {

    /** Which help request this form sends, from the argument [EXTRA_REQUEST_TYPE]. */
    val requestType: Int
        get() = arguments?.getInt(EXTRA_REQUEST_TYPE, 0) ?: 0

    /** The form's input; null until the view is created. */
    var inputField: InputFieldController? = null

    private val requests by lazy { ViewModelProvider(this)[LoginHelpRequests::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_login_help, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val field = InputFieldController(requireContext(), view.findViewById<ExSCMEditText>(R.id.eltHelpValue))
        field.setHint(ResourceStrings.getString(LABELS.getValue(requestType)))
        inputField = field
        view.findViewById<View>(R.id.btnSubmit).setOnClickListener { submit() }
        requests.message.observe(viewLifecycleOwner) { CallbackHandler(this, 10).invoke(it) }
        requests.errorLiveData.observe(viewLifecycleOwner) { error ->
            AppUtils2.dismissProgressDialog()
            ProgressDialogHolder.showDialog(error.errorMessage.orEmpty(), requireActivity())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inputField = null
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(ResourceStrings.getString(TITLES.getValue(requestType)), showBackButton = true)

    /** Sends the filled-in field; an empty one shows what is missing and sends nothing. */
    private fun submit() {
        val value = inputField?.getValue().orEmpty()
        if (value.isEmpty()) {
            ProgressDialogHolder.showDialog(ResourceStrings.getString(BLANK.getValue(requestType)), requireActivity())
            return
        }
        dismissKeyboard()
        AppUtils2.showProgressDialog(requireActivity())
        requests.send(requestType, value)
    }

    /** Reports the submit tap of the sign-in help page [pageTitle]. */
    fun trackSubmitEvent(pageTitle: String, actionType: String, eventCode: String) {
        trackUserBehavior("Login", pageTitle, actionType, eventCode)
    }

    /** The help requests (ForgotUserId, ForgotPassword, ProblemSigningIn); their answers are read by LoginTagResolver. */
    class LoginHelpRequests : BaseViewModel() {
        private val client by lazy {
            object : BaseApiClient(this@LoginHelpRequests) {
                override fun getApiParser(): BaseApiHandler = LoginTagResolver()
            }
        }

        /** The server's answer to the last request. */
        val message: MutableLiveData<String> = MutableLiveData()

        fun send(type: Int, value: String) {
            val (path, tag, name) = when (type) {
                1 -> Triple("ForgotUserId", "FORGOT_USERNAME_TAG", "EmailId")
                2 -> Triple("ForgotPassword", "FORGOT_PASSWORD_TAG", "UserId")
                else -> Triple("ProblemSigningIn", "PROBLEM_SIGN_IN", "Description")
            }
            client.requestWithOptions(
                "https://api.portal.example/API/UserLogin/$path",
                params = hashMapOf<String, Any?>(name to value, "LanguageCode" to AppUtils2.getLanguageCode()),
                requestType = tag
            )
        }

        override fun handleResponse(tag: String?, response: ApiResponse) {
            when (response) {
                is SuccessResponse<*> -> message.postValue(response.data as String)
                is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, response.code))
                else -> {}
            }
        }
    }

    companion object {
        const val EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE"

        private val TITLES = mapOf(1 to R.string.ML_Login_ForgotUserId, 2 to R.string.ML_Login_ForgotPassword, 3 to R.string.ML_Login_ProblemSigningIn).withDefault { R.string.ML_Login_ProblemSigningIn }
        private val LABELS = mapOf(1 to R.string.ML_Enter_Email_Address, 2 to R.string.ML_LOGIN_Lbl_UserID, 3 to R.string.ML_LoginHelp_Problem).withDefault { R.string.ML_LoginHelp_Problem }
        private val BLANK = mapOf(1 to R.string.ML_LoginSupport_Invalidtxtbx_Email_ID, 2 to R.string.ML_CustomerRegistration_Msg_UserId, 3 to R.string.ML_LoginHelp_Blank_Problem).withDefault { R.string.ML_LoginHelp_Blank_Problem }

        /** The request was answered: shows the server's [message] (or [value] when there is none); OK returns to sign-in. */
        @JvmStatic
        fun submitRequest(fragment: RegisterFragment, value: String, message: String) {
            val activity = fragment.activity ?: return
            ProgressDialogHolder.showDialog(
                message.ifEmpty { value }, activity, positiveListener = View.OnClickListener { activity.finish() }
            )
        }

        /** An option of the form's option group was checked (RegistrationCheckListener); this one-field form has none, so nothing changes. */
        @JvmStatic
        fun onOptionChecked(@Suppress("UNUSED_PARAMETER") fragment: RegisterFragment) {}
    }
}
