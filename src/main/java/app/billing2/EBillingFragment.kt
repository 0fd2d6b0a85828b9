/*
 * Shows the e-billing form and manages its fields. onViewCreated builds four input controllers
 * with their validator chains, wires the two radio buttons and the info icon, checks the
 * date-of-birth radio and then calls setupForm. setupForm hides both the ABN and date-of-birth
 * fields and shows back the one whose radio is checked, so at most one of them is visible.
 * observeViewModel reacts to each eBills payload by storing it in items, rebuilding the form and
 * showing the submit button, and switches the progress dialog on or off as the loading state
 * changes.
 */
package app.billing2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.BillingEBillViewModel
import icons.EyeIcon
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ThemeUtils
import localization.ResourceStrings
import app.callbacks.StringUtils
import app.callbacks.FieldValidator
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R
import databinding.FragmentPaymentMethodBinding
import validators.LengthValidation
import validators.MessageValidator
import app.validation.PatternValidation

class EBillingFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, so any use before the view is created throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentPaymentMethodBinding
    lateinit var viewModel: BillingEBillViewModel
    var customerNameField: InputFieldController? = null
    var postCodeField: InputFieldController? = null
    var abnField: InputFieldController? = null
    var dobField: InputFieldController? = null
    /**
     * The eBills observer clears this list before each add, so it holds the latest payload rather
     * than a history.
     */
    val items = ArrayList<Any>()
    val dateFormat = "dd/MM/yyyy"
    /**
     * A single instance in mode 0, shared as the click action of the date-of-birth field.
     */
    private val dateSelectedListener = DirectDebitClickListener(this, 0)

    override fun observeViewModel() {
        // The block runs only when getIfNotHandled returns a payload, so an event that yields null
        // leaves the form untouched.
        viewModel.eBills.observe(this, Observer { event ->
            event.getIfNotHandled()?.let { data ->
                items.clear()
                items.add(data)
                setupForm()
                StringUtils.show(binding.submitButton)
            }
        })
        // A true value shows the progress dialog and a false value dismisses it.
        viewModel.loadingState.observe(this, Observer { event ->
            event.getIfNotHandled()?.let { isLoading ->
                if (isLoading) AppUtils2.showProgressDialog(requireContext())
                else AppUtils2.dismissProgressDialog()
            }
        })
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[BillingEBillViewModel::class.java]
    }

    fun setupForm() {
        binding.infoText.text =
            "Switch to e-billing to save paper and receive your bills anytime, anywhere."
        // Both optional fields are hidden first, so switching radios never leaves the previous
        // field visible; if both radios were checked, date of birth would win because it is tested
        // first.
        StringUtils.hide(binding.eltABN)
        StringUtils.hide(binding.eltDateOfBirth)
        when {
            binding.radioDateOfBirth.isChecked -> StringUtils.show(binding.eltDateOfBirth)
            binding.radioAbn.isChecked -> StringUtils.show(binding.eltABN)
        }
        // A new submit listener in mode 2 replaces the old one on each call, so repeated calls do
        // not stack handlers.
        binding.submitButton.setOnClickListener(DirectDebitClickListener(this, 2))
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createMenuToolbar(
            title = "E-Billing".uppercase()
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without the container, so layout params from the parent are not applied to the
        // root.
        binding = FragmentPaymentMethodBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The customer number field takes its maximum length from the account length helper and
        // uses a mask of twelve # characters. Its validators run in list order: a required-field
        // message, then a pattern check bounded by the account minimum and maximum lengths, then a
        // FieldValidator of type 4.
        customerNameField = InputFieldController(requireActivity(), binding.eltCustomerName).apply {
            configureInputType(6, 1)
            setMaxLength(AppUtils2.getAccountMaxLength())
            setMask("############")
            addValidationList(
                arrayListOf(
                    MessageValidator(
                        4,
                        AppUtils.getLocalizedControlText("ML_OTP_txt_AcctNo")
                    ),
                    PatternValidation(
                        minLength = AppUtils2.getAccountMinLength(),
                        maxLength = AppUtils2.getAccountMaxLength(),
                        messageTemplate = "Please enter a valid 6 to 9 digit Customer Number.",
                        replaceCharacter = "############"
                    ),
                    FieldValidator(
                        type = 4
                    )
                )
            )
        }
        // The postcode pattern uses the zip maximum length for both bounds, so only input of
        // exactly that length passes.
        postCodeField = InputFieldController(requireActivity(), binding.eltPostCode).apply {
            configureInputType(3, 1)
            setMaxLength(AppUtils2.getZipCodeMaxLength())
            addValidationList(
                arrayListOf(
                    MessageValidator(
                        4,
                        "Please enter a valid 4 digit Postcode."
                    ),
                    PatternValidation(
                        minLength = AppUtils2.getZipCodeMaxLength(),
                        maxLength = AppUtils2.getZipCodeMaxLength(),
                        messageTemplate = "Please enter a valid 4 digit Postcode.",
                        replaceCharacter = "############"
                    )
                )
            )
        }
        // The ABN field must be exactly 11 characters, and the same localized ABN text serves as
        // the message for every validator in its chain.
        abnField = InputFieldController(requireActivity(), binding.eltABN).apply {
            configureInputType(6, 1)
            addValidationList(
                arrayListOf(
                    MessageValidator(4, AppUtils.getLocalizedControlText("ML_ABN")),
                    LengthValidation(
                        11,
                        11,
                        AppUtils.getLocalizedControlText("ML_ABN")
                    ),
                    FieldValidator(
                        message = AppUtils.getLocalizedControlText("ML_ABN"),
                        type = 5
                    )
                )
            )
        }
        // The date-of-birth field has a single required-field validator, and clicks on it go to
        // dateSelectedListener. A calendar end icon is tinted with the theme colour.
        dobField = InputFieldController(requireActivity(), binding.eltDateOfBirth).apply {
            configureInputType(3, 1)
            setClickAction(dateSelectedListener)
            setHint(AppUtils.getLocalizedControlText("ML_PreloginDDMMYY"))
            applyEndIconConfig(
                ResourceStrings.getString(R.string.scm_calendar),
                color = Color.parseColor(ThemeUtils.getThemeColor())
            )
            addValidations(
                MessageValidator(
                    4,
                    AppUtils.getLocalizedControlText("ML_PreloginDOB")
                )
            )
        }
        // The customer number field gets both input focus and accessibility focus when the form
        // opens.
        customerNameField?.editText?.requestFocus()
        AppUtils.requestAccessibilityFocus(customerNameField?.editText)
        // The radios get toggle listeners in mode 0 (date of birth) and mode 1 (ABN).
        binding.radioDateOfBirth.setOnCheckedChangeListener(
            ToggleCheckListener(
                this,
                DEFAULT_MODE
            )
        )
        binding.radioAbn.setOnCheckedChangeListener(
            ToggleCheckListener(
                this,
                1
            )
        )
        binding.infoIcon.setOnClickListener(DirectDebitClickListener(this, 1))
        // Checked after the listeners are attached, so the date-of-birth toggle listener runs as
        // well; setupForm then shows the date-of-birth field and hides the ABN field.
        binding.radioDateOfBirth.isChecked = true
        setupForm()
    }

    /**
     * DEFAULT_MODE is the mode 0 given to the date-of-birth toggle listener.
     */
    private companion object {
        private const val DEFAULT_MODE = 0
    }


}
