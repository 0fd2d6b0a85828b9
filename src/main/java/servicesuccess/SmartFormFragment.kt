/*
 * Builds a form from a server template at run time and drives it through its load, resume, save
 * and submit requests. onViewCreated wires the buttons and asks for the template. When fieldsState
 * arrives, showFields creates one view per field and tags it with the field's key; if a save id
 * was passed, the saved answers are requested next and written back through setValue. Each answer
 * lives in its field's values map, which the view listeners update, and send serialises all of
 * them as FormData. submit runs check on every field and sends only when none fails.
 */
package servicesuccess

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.attachment.FieldTextWatcher
import app.attachment.ItemChangeListener
import app.base.AttachmentCallback
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.ModuleIdMapper
import app.callbacks.UserSession
import app.navigation.NavigationIntents
import app.smartform.ClientActionProvider
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import media.AttachmentItem
import org.json.JSONObject
import registration.AddressParser

/**
 * A smart form (service request, connect me, billing query, About my home...): its fields come from the server's
 * definition of the form given in the arguments (form id, or the module for About my home / business); required
 * fields and formats are checked before the form is submitted, and the success screen shows the request number.
 * A form can be saved part-way and resumed (the saved form's id in the arguments).
 */
class SmartFormFragment : BaseFragment(), ItemChangeListener {

    /**
     * This is lateinit, so any use before initViewModel runs throws.
     */
    lateinit var viewModel: ClientActionProvider
    /**
     * These are the fields of the last template. The list stays empty until the template arrives,
     * so a submit before then checks nothing and sends an empty FormData.
     */
    private var fields: List<AddressParser> = emptyList()
    /**
     * This is nulled in onDestroyView. A template arriving after that stores the fields but builds
     * no views.
     */
    private var fieldViews: LinearLayout? = null

    /**
     * Without a module argument the form counts as connect me. Only DYNAMIC_FORM_SERVICE selects
     * the service-request save and submit calls.
     */
    private val moduleId: String get() = arguments?.getString(NavigationIntents.KEY_MODULE_ID) ?: "DYNAMIC_FORM_CONNECT_ME"
    private val isService: Boolean get() = moduleId == "DYNAMIC_FORM_SERVICE"
    /**
     * Empty means a new form. Non-empty makes the fragment load the saved answers once the
     * template is shown.
     */
    private val saveId: String get() = arguments?.getString(KEY_SAVE_ID).orEmpty()

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(title())

    /**
     * A missing or empty title argument falls back to ModuleIdMapper's label for the module.
     */
    private fun title(): String = arguments?.getString(SmartFormActivity.KEY_TITLE).takeUnless { it.isNullOrEmpty() }
        ?: ModuleIdMapper.getLabel(moduleId)

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[ClientActionProvider::class.java]
    }

    override fun observeViewModel() {
        viewModel.fieldsState.observe(this) { list ->
            hideLoader()
            showFields(list.filterIsInstance<AddressParser>())
            // The saved answers are requested only after the field views exist, because setValue
            // finds each view by its tag.
            if (saveId.isNotEmpty()) send("https://api.utility.example/API/Service/GetTemplateResponse", "GET_TEMPLATE_RESPONSE")
        }
        viewModel.savedValuesState.observe(this) { rows ->
            hideLoader()
            for (row in rows.filterIsInstance<JSONObject>()) {
                // A row whose FieldId matches no tagged view is skipped.
                fieldViews?.findViewWithTag<View>(row.optString("FieldId"))?.let { setValue(it, row.optString("Value")) }
            }
        }
        viewModel.submitState.observe(this) { result ->
            hideLoader()
            val success = ServiceSuccessFragment()
            success.arguments = Bundle().apply {
                putString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", title())
                // A response without RequestId shows an empty request number.
                putString("com.pelnelio.scm_TRANSACTION_ID", result.values["RequestId"].orEmpty())
                putString("com.pelnelio.scm_TRANSACTION_MESSAGE", result.message)
            }
            success.listener = listener.ActionListener { activity?.finish() }
            success.show(parentFragmentManager, "ServiceSuccessFragment")
        }
        viewModel.saveState.observe(this) {
            hideLoader()
            showToast(getResourceString(R.string.ML_Form_Saved))
            // Saving closes the activity right after the toast.
            activity?.finish()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_smart_form, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be set before the template response arrives, since showFields draws into it.
        fieldViews = view.findViewById(R.id.llFormFields)
        view.findViewById<SCMButton>(R.id.btnSubmit).apply {
            text = getResourceString(R.string.ML_Submit)
            setOnClickListener { submit() }
        }
        view.findViewById<SCMButton>(R.id.btnSave).apply {
            text = getResourceString(R.string.ML_Save)
            setOnClickListener {
                send(if (isService) "https://api.utility.example/API/Service/SaveServiceRequest" else "https://api.utility.example/Services/ContactUs/SaveConnectMeRequest",
                    if (isService) "SAVE_SERVICE_REQUEST" else "SAVE_CONNECT_ME_REQUEST")
            }
        }
        val aboutHome = moduleId == "ABOUT_MY_HOME" || moduleId == "ABOUT_MY_BUSINESS"
        // About my home and About my business load their own template kind; every other module
        // loads the child form template.
        send("https://api.utility.example/API/Service/GetFormTemplate", if (aboutHome) "GET_ABOUT_MY_HOME_TEMPLATE" else "GET_CHILD_FORM_TEMPLATE")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The container belongs to the destroyed view, so it is not kept past it.
        fieldViews = null
    }

    /** One view a field, by its type; each stores what is typed or chosen as the field's answer. */
    private fun showFields(list: List<AddressParser>) {
        fields = list
        val layout = fieldViews ?: return
        layout.removeAllViews()
        for (field in list) {
            // The tag is the key, or the field id as text when the key is null; setValue and the
            // error marking look views up by tag.
            val key = field.key ?: field.fieldId.toString()
            if (field.type == "Choice" || field.type == "ContactMode") {
                layout.addView(SCMTextView(requireContext()).apply { text = field.label })
                val group = RadioGroup(requireContext())
                group.tag = key
                for (option in field.options) {
                    group.addView(RadioButton(requireContext()).apply {
                        text = option
                        // The contact channel's choices are the mobile and e-mail radios.
                        if (field.type == "ContactMode") id = if (group.childCount == 0) R.id.radioMobile else R.id.radioEmail
                    })
                }
                // The checked button's label becomes the answer. A cleared group reports id -1,
                // which finds no button, so the answer becomes an empty string.
                group.setOnCheckedChangeListener { g, checkedId ->
                    field.update(key, g.findViewById<RadioButton>(checkedId)?.text?.toString().orEmpty())
                }
                layout.addView(group)
            } else if (field.type == "Attachment") {
                // A picked file's name is the field's answer.
                layout.addView(SCMButton(requireContext()).apply {
                    tag = key
                    text = field.label
                    setOnClickListener {
                        showDocPickDialog(object : AttachmentCallback {
                            override fun bindItems(arrayList: ArrayList<AttachmentItem>) {
                                // Only the first picked item becomes the answer, and the button
                                // then shows the label followed by its name.
                                field.update(key, arrayList[0].name)
                                text = field.label + ": " + arrayList[0].name
                            }
                        }, 1)
                    }
                })
            } else {
                layout.addView(SCMTextView(requireContext()).apply { text = field.label })
                layout.addView(EditText(requireContext()).apply {
                    tag = key
                    hint = field.label
                    // Any type not listed here gets plain text input.
                    inputType = when (field.type) {
                        "Phone" -> InputType.TYPE_CLASS_PHONE
                        "Email" -> InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
                        "Date" -> InputType.TYPE_CLASS_DATETIME or InputType.TYPE_DATETIME_VARIATION_DATE
                        else -> InputType.TYPE_CLASS_TEXT
                    }
                    addTextChangedListener(FieldTextWatcher(field, null, this@SmartFormFragment, 0))
                })
            }
        }
    }

    /** A text field's answer was typed: its error, if shown, goes. */
    override fun onItemChanged(item: AddressParser) {
        (fieldViews?.findViewWithTag<View>(item.key) as? EditText)?.error = null
    }

    private fun setValue(view: View, value: String) {
        if (view is EditText) view.setText(value)
        // An attachment button holds no answer itself, so the saved value is also written into its
        // field.
        if (view is SCMButton) fields.firstOrNull { it.key == view.tag }?.let { it.update(view.tag as String, value); view.text = it.label + ": " + value }
        if (view is RadioGroup) for (i in 0 until view.childCount) {
            val option = view.getChildAt(i) as RadioButton
            // Options match by exact label text. A value that matches none leaves the group
            // unchecked.
            if (option.text.toString() == value) option.isChecked = true
        }
    }

    /** The first fault of a field's answer: required and empty, or not in the field's format; null when none. */
    fun check(field: AddressParser): String? {
        // The answer is read under the field's key and trimmed, so an answer of only spaces counts
        // as empty.
        val value = field.values[field.key].orEmpty().trim()
        // For a required field labelled Name with the answer "  ", this returns "Name: " plus the
        // required text; an optional field with that answer passes.
        if (value.isEmpty()) return if (field.required) field.label + ": " + getResourceString(R.string.ML_PaymentForm_Required) else null
        // The pattern must match the whole value. With format \d{10}, "12345678901" fails and
        // returns formatMessage, or the label when that is empty.
        if (field.format.isNotEmpty() && !Regex(field.format).matches(value)) return field.formatMessage.ifEmpty { field.label }
        return null
    }

    /** Checks every field (marking each faulty one) and submits the form when all pass. */
    private fun submit() {
        dismissKeyboard()
        var first: String? = null
        for (field in fields) {
            // Every field is checked, not just up to the first fault, so all faulty text fields
            // are marked at once. Only an EditText can show the error.
            val fault = check(field) ?: continue
            (fieldViews?.findViewWithTag<View>(field.key) as? EditText)?.error = fault
            if (first == null) first = fault
        }
        if (first != null) {
            // Only the first fault appears as a message, and nothing is sent.
            showMessage(first)
            return
        }
        send(if (isService) "https://api.utility.example/API/Service/SubmitServiceRequest" else "https://api.utility.example/Services/ContactUs/SubmitConnectMeRequest",
            if (isService) "SUBMIT_SERVICE_REQUEST" else "SUBMIT_CONNECT_ME_REQUEST")
    }

    /** Sends request [tag] about this form: its ids, account and, past loading, its answers. */
    private fun send(url: String, tag: String) {
        showLoader()
        val args = arguments
        val params = HashMap<String, Any?>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // The server is told whether the request is made before sign-in.
        params["isPreLogin"] = !UserSession.isLoggedIn()
        params["ModuleId"] = moduleId
        params["FormId"] = args?.getString(NavigationIntents.KEY_FORM_ID).orEmpty()
        params["SubFormId"] = args?.getString(NavigationIntents.KEY_SUB_FORM_ID).orEmpty()
        // getInt gives 0 when the key is absent.
        params["RequestTypeId"] = args?.getInt(SmartFormActivity.KEY_REQUEST_TYPE_ID) ?: 0
        params["Title"] = title()
        params["EncSaveID"] = saveId
        // With no service address, an empty account number is sent.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.getAccountNumber().orEmpty()
        params["UserID"] = UserSession.getUserId()
        val answers = JSONObject()
        // All fields' maps merge into one object. A key found in two fields keeps the later
        // field's value.
        for (field in fields) for ((key, value) in field.values) answers.put(key, value)
        params["FormData"] = answers.toString()
        viewModel.send(url, tag, params)
    }

    companion object {
        /** Argument key of a saved form's id, to resume it. */
        const val KEY_SAVE_ID = "com.pelnelio.scm.SAVE_ID"
    }
}
