package registration2

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.bindings.Handler2
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.callbacks.UiUtils
import app.efficiency.ListMapper
import app.form.FormResult
import app.form.FormSection
import app.form.RegistrationData
import app.form.RegistrationState
import app.form.ServiceField
import app.network.ApiError
import base.BaseViewModel
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import org.json.JSONObject
import password.validation.DataCallback
import password.validation.ValidationManager
import registration.SinglePageRegistrationService
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/**
 * Registration ("Sign up"): the server's form page by page. Each page's Next checks its fields and sends the page's
 * "action" (VALIDATE_USER_ACCOUNT, CREATE_OTP_FOR_AUTHENTICATION, VERIFY_OTP_FOR_AUTHENTICATION,
 * SET_CUSTOMER_REGISTRATION) with every answer so far, by the fields' tags; the answers are handled by
 * RegistrationObserver and RegistrationLambda, which move to the next page.
 */
class RegisterPage2Fragment : BaseFragment() {

    private val requests by lazy { ViewModelProvider(this)[RegistrationRequests::class.java] }

    var registrationState: RegistrationState? = null
    var savedResponses: FormResult? = null
    /** The form's pages. */
    val items = ArrayList<FormSection>()
    var hasSubForms = false
    val entryData = FormSection()
    val exitData = FormSection()
    var isUserValidated = false
    var isMobileRegistration = false
    var enteredOtp = ""
    /** The code pages of a form with a pass code page; null while there is none. */
    var resendOtpHolder: OtpPageHolder? = null
    var verifyOtpHolder: OtpPageHolder? = null
    /** The last page's opt-in rows (paperless bill, notifications). */
    val registrationData = ArrayList<RegistrationData>()
    /** The page shown. */
    var step = 0
    val recyclerViewAdapter = FieldAdapter()
    private var title: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_register_page2, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.tvTitle)
        view.findViewById<RecyclerView>(R.id.rvRegistration).layoutManager = LinearLayoutManager(requireContext())
        view.findViewById<TextView>(R.id.btnNext).apply {
            text = getResourceString(R.string.ML_UserRegistration_Btn_Next)
            setOnClickListener { next() }
        }
        requests.form.observe(viewLifecycleOwner, RegistrationObserver(this, 1))
        requests.account.observe(viewLifecycleOwner) { RegistrationLambda(this, 0)(it) }
        requests.codeSent.observe(viewLifecycleOwner, RegistrationObserver(this, 0))
        requests.verified.observe(viewLifecycleOwner) { RegistrationLambda(this, 2)(it) }
        requests.registered.observe(viewLifecycleOwner, RegistrationObserver(this, 2))
        requests.errorLiveData.observe(viewLifecycleOwner, RegistrationObserver(this, 4))
        if (items.isEmpty()) {
            AppUtils2.showProgressDialog(requireActivity())
            requests.send("GET_REGISTRATION_FORM", HashMap())
        } else {
            initAdapters()
            renderForm(false)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        resendOtpHolder?.page?.cancelTimer()
        verifyOtpHolder?.page?.cancelTimer()
        title = null
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(ResourceStrings.getString(R.string.ML_CustomerRegistration), showBackButton = true)

    fun initAdapters() {
        view?.findViewById<RecyclerView>(R.id.rvRegistration)?.adapter = recyclerViewAdapter
    }

    /** Shows the current page: its title and the form's fields above, on and below it; [scrollToTop] after a page change. */
    fun renderForm(scrollToTop: Boolean) {
        val section = items.getOrNull(step) ?: return
        title?.text = section.json.optString("title")
        recyclerViewAdapter.fields = ArrayList(entryData.items + section.fields.orEmpty() + exitData.items)
        recyclerViewAdapter.notifyDataSetChanged()
        if (scrollToTop) view?.findViewById<RecyclerView>(R.id.rvRegistration)?.scrollToPosition(0)
    }

    fun moveToNextStep() {
        if (step < items.size - 1) step++
        renderForm(true)
    }

    /** The field [key] of the current page ([currentPageOnly]) or of any page; null when there is none. */
    fun findField(key: String, currentPageOnly: Boolean): ServiceField? =
        (if (currentPageOnly) items.getOrNull(step)?.let { listOf(it) }.orEmpty() else items)
            .flatMap { it.fields.orEmpty() }.firstOrNull { it.key == key }

    fun findRegistrationData(key: String): RegistrationData? = registrationData.firstOrNull { it.fieldKey == key }

    /** The session ended (error 105): back to the sign-in screen. */
    fun performAction(@Suppress("UNUSED_PARAMETER") action: com.aerisweather.aeris.tiles.f_2) {
        val activity = activity ?: return
        UiUtils.navigateToLogin(activity, null)
        activity.finish()
    }

    /** Asks for a new code on [channel] ("1" the mobile, "2" the e-mail), as the page that sends it does. */
    fun requestCode(channel: String) {
        AppUtils2.showProgressDialog(requireActivity())
        requests.send("CREATE_OTP_FOR_AUTHENTICATION", answers() + ("AuthenticationType" to channel))
    }

    /** Checks the page's fields; when they pass, sends its action with the answers. */
    private fun next() {
        val section = items.getOrNull(step) ?: return
        val manager = ValidationManager(context)
        manager.listener = object : DataCallback {
            override fun onValidationSuccess(values: ArrayList<String>) {
                val action = section.json.optString("action")
                if (action == "VERIFY_OTP_FOR_AUTHENTICATION") enteredOtp = findField("115", true)?.getSavedResponse()?.value.orEmpty()
                AppUtils2.showProgressDialog(requireActivity())
                requests.send(action, answers())
            }

            override fun onValidationFailure(errors: ArrayList<String>) {
                ProgressDialogHolder.showDialog(errors.firstOrNull(), requireActivity())
            }
        }
        manager.setValidations(section.fields.orEmpty().flatMap { it.buildItems() })
    }

    /** Every answer so far, by the fields' tags. */
    private fun answers(): Map<String, Any?> =
        items.flatMap { it.fields.orEmpty() }.filter { it.tag.isNotEmpty() }.associate { it.tag to it.getSavedResponse().value }

    /** A code page: its pass code view and resend countdown. */
    class OtpPage(val binding: Handler2) {
        private var timer: android.os.CountDownTimer? = null

        /** Counts the resend wait down again (60 s) in the timer text. */
        fun restartTimer() {
            timer?.cancel()
            timer = object : android.os.CountDownTimer(60_000, 1_000) {
                override fun onTick(left: Long) { binding.tvtimer.text = "00:%02d".format(left / 1_000) }
                override fun onFinish() { binding.tvtimer.text = "" }
            }.start()
        }

        /** Stops the resend countdown. */
        fun cancelTimer() {
            timer?.cancel()
            timer = null
        }
    }

    class OtpPageHolder(val page: OtpPage)

    /** The fields of the page: a "label" as its text, any other as a text field showing its saved answer. */
    class FieldAdapter : RecyclerView.Adapter<FieldAdapter.Holder>() {
        var fields: List<ServiceField> = listOf()

        class Holder(val view: TextView) : RecyclerView.ViewHolder(view) {
            var field: ServiceField? = null
        }

        override fun getItemCount() = fields.size

        override fun getItemViewType(position: Int) = if (fields[position].inputType == "label") 0 else 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val view = if (viewType == 0) TextView(parent.context) else EditText(parent.context)
            view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val holder = Holder(view)
            if (view is EditText) view.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    holder.field?.let { if (it.enabled) it.saveResponse(it.key, s?.toString().orEmpty()) }
                }
            })
            return holder
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val field = fields[position]
            holder.field = null
            if (holder.view is EditText) {
                holder.view.hint = field.getFormattedDisplayText()
                holder.view.inputType = if (field.inputType == "password") InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD else InputType.TYPE_CLASS_TEXT
                holder.view.setText(field.getSavedResponse().value)
                holder.view.isEnabled = field.enabled
            } else {
                holder.view.text = field.displayText
            }
            holder.field = field
        }
    }

    /** The registration requests (parser RegistrationService), each answer posted for the screen. */
    class RegistrationRequests : BaseViewModel() {
        private val client by lazy { SinglePageRegistrationService(this) }

        val form: MutableLiveData<FormResult> = MutableLiveData()
        val account: MutableLiveData<RegistrationState> = MutableLiveData()
        val codeSent: MutableLiveData<String> = MutableLiveData()
        val verified: MutableLiveData<Boolean> = MutableLiveData()
        val registered: MutableLiveData<String> = MutableLiveData()

        fun send(tag: String, params: Map<String, Any?>) {
            client.requestWithOptions(
                apiUrl = "https://api.utility.example/Services/Registration/" + PATHS.getValue(tag),
                apimethod = tag,
                params = params + ("LanguageCode" to AppUtils2.getLanguageCode())
            )
        }

        @Suppress("UNCHECKED_CAST")
        override fun handleResponse(tag: String?, response: ApiResponse) {
            when (response) {
                is SuccessResponse<*> -> when (tag) {
                    "GET_REGISTRATION_FORM" -> form.postValue(parseForm(response.data as String))
                    "VALIDATE_USER_ACCOUNT" -> account.postValue(RegistrationState(response.data as List<String?>))
                    "CREATE_OTP_FOR_AUTHENTICATION" -> codeSent.postValue("")
                    "VERIFY_OTP_FOR_AUTHENTICATION" -> verified.postValue(true)
                    "SET_CUSTOMER_REGISTRATION" -> registered.postValue(response.data as String)
                }
                // The account check's status (1 or 2) travels as the error's code.
                is ErrorResponse -> errorLiveData.postValue(ApiError(tag, response.message, if (response.status != 0) response.status.toString() else response.code))
                else -> {}
            }
        }

        /** The form definition: {"hasSubForms", "sections": [{"title", "id", "action", "data": [fields]}]}. */
        private fun parseForm(text: String): FormResult {
            val json = JSONObject(text)
            val result = FormResult()
            result.hasSubForms = json.optBoolean("hasSubForms")
            val sections = json.optJSONArray("sections")
            for (i in 0 until (sections?.length() ?: 0)) {
                val row = sections!!.optJSONObject(i) ?: JSONObject()
                val section = FormSection()
                section.json = row
                val data = row.optJSONArray("data")
                section.fields = ArrayList((0 until (data?.length() ?: 0)).map { ListMapper.mapObject(data!!.optJSONObject(it)) })
                result.sections.add(section)
            }
            return result
        }

        companion object {
            private val PATHS = mapOf(
                "GET_REGISTRATION_FORM" to "GetRegistrationForm",
                "VALIDATE_USER_ACCOUNT" to "ValidateUserAccount",
                "CREATE_OTP_FOR_AUTHENTICATION" to "CreateOTPForAuthentication",
                "VERIFY_OTP_FOR_AUTHENTICATION" to "VerifyOTPForAuthentication",
                "SET_CUSTOMER_REGISTRATION" to "SetCustomerRegistration"
            )
        }
    }

    companion object {
        /** Wrong codes so far (shared by every instance of the screen). */
        @JvmStatic
        var otpAttemptCount: Int = 0
    }
}
