/*
 * Builds the Direct Debit screen from four input fields for customer number, postcode, ABN and
 * date of birth, each wrapped in an InputFieldController with its own input type, length limits
 * and validators. A pair of radio buttons decides whether the ABN field or the date-of-birth field
 * is visible, and updateFieldVisibility keeps the layout and the submit button's listener in step
 * with that choice. User actions go to MarkerClickListener and AutoPayViewModel results go to
 * FetchFileCoroutine, and each of these tells its cases apart by an integer flag passed to its
 * constructor. The binding must be inflated in onCreateView before onViewCreated touches any
 * field.
 */
package app.billing2

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.AutoPayViewModel
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.FieldValidator
import app.callbacks.ThemeUtils
import app.callbacks.hideView
import app.callbacks.showView
import localization.ResourceStrings
import databinding.FragmentPaymentMethodBinding
import icons.EyeIcon
import app.ui.inputfield.InputFieldController
import app.validation.InputValidator
import validators.LengthValidation
import validators.MessageValidator
import app.validation.PatternValidation
import com.pelnelio.intellismart.dgvcl.R
import java.util.ArrayList

class DirectDebitFragment : BaseFragment() {

    lateinit var viewModel: AutoPayViewModel
    lateinit var binding: FragmentPaymentMethodBinding
    /**
     * The pattern is a two-digit day, a two-digit month and a four-digit year, separated by
     * slashes.
     */
    val dateFormat: String = "dd/MM/yyyy"

    val items = ArrayList<Any>()

    var customerNumberField: InputFieldController? = null
    var postCodeField: InputFieldController? = null
    var abnField: InputFieldController? = null
    var dobField: InputFieldController? = null

    /**
     * Both optional fields are hidden first so that at most one is ever visible, and if neither
     * radio is checked, both stay hidden. The submit listener is attached again with DEFAULT_FLAG
     * on every call.
     */
    fun updateFieldVisibility() {
        binding.eltABN.hideView()
        binding.eltDateOfBirth.hideView()

        if (binding.radioDateOfBirth.isChecked) {
            binding.eltDateOfBirth.showView()
        } else if (binding.radioAbn.isChecked) {
            binding.eltABN.showView()
        }
        binding.submitButton.setOnClickListener(MarkerClickListener(this, DEFAULT_FLAG))
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createMenuToolbar(
            "Direct Debit".uppercase()
        )
    }

    /**
     * Built when the fragment is constructed and handed to dobField as its click action, so it
     * exists before onViewCreated runs.
     */
    private val datePickerListener = MarkerClickListener(this, 1)
    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(AutoPayViewModel::class.java)
    }

    override fun observeViewModel() {
        // Data and errors share one observer class, told apart by flag 0 and flag 1.
        viewModel.directDebitData.observe(this, FetchFileCoroutine(this, DEFAULT_FLAG))
        viewModel.errorLiveData.observe(this, FetchFileCoroutine(this, 1))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaymentMethodBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        customerNumberField = InputFieldController(requireActivity(), binding.eltCustomerName).apply {
            configureInputType(6, 1)
            setMaxLength(AppUtils2.getAccountMaxLength())
            // The mask string holds twelve # characters, while the length cap comes from
            // setMaxLength.
            setMask("############")
            addValidationList(
                arrayListOf(
                    *arrayOf<InputValidator>(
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
                        FieldValidator(2)
                    )
                )
            )
        }

        postCodeField = InputFieldController(requireActivity(), binding.eltPostCode).apply {
            configureInputType(3, 1)
            setMaxLength(AppUtils2.getZipCodeMaxLength())
            addValidationList(
                arrayListOf(
                    *arrayOf<InputValidator>(
                        MessageValidator(
                            4, "Please enter a valid 4 digit Postcode."
                        ),
                        PatternValidation(
                            minLength = AppUtils2.getZipCodeMaxLength(), maxLength = AppUtils2.getZipCodeMaxLength(),
                            "Please enter a valid 4 digit Postcode.", "############"
                        )
                    )
                )
            )
        }
        abnField = InputFieldController(requireActivity(), binding.eltABN).apply {
            configureInputType(6, 1)
            // Minimum and maximum length are both 11, so this check passes only an entry of
            // exactly 11 characters.
            addValidationList(
                arrayListOf(
                    *arrayOf<InputValidator>(
                        MessageValidator(4, AppUtils.getLocalizedControlText("ML_ABN")),
                        LengthValidation(
                            minLength = 11, maxLength = 11,
                            AppUtils.getLocalizedControlText("ML_ABN")
                        ),
                        FieldValidator(AppUtils.getLocalizedControlText("ML_ABN"), 3)
                    )
                )
            )
        }

        dobField = InputFieldController(requireActivity(), binding.eltDateOfBirth).apply {
            configureInputType(3, 1)
            // Tapping the field runs datePickerListener, which is MarkerClickListener with flag 1.
            // Only a MessageValidator is attached, with no length or pattern check.
            setClickAction(datePickerListener)
            setHintText(AppUtils.getLocalizedControlText("ML_PreloginDDMMYY"))
            applyEndIconConfig(
                ResourceStrings.getString(R.string.scm_calendar),
                iconColor = Color.parseColor(ThemeUtils.getThemeColor()),
                icon = EyeIcon.CALENDAR
            )
            addValidations(
                MessageValidator(
                    4,
                    AppUtils.getLocalizedControlText("ML_PreloginDOB")
                )
            )
        }
        // The customer number field gets both input focus and accessibility focus, so it is the
        // starting point when the screen opens.
        customerNumberField?.editText?.run {
            requestFocus()
        }
        AppUtils.requestAccessibilityFocus(customerNumberField?.editText)

        // Only the newly checked button reacts, and the one being unchecked passes isChecked as
        // false and is ignored, so each switch refreshes the layout once.
        binding.radioDateOfBirth.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) updateFieldVisibility()
        }
        binding.radioAbn.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) updateFieldVisibility()
        }

        binding.infoIcon.setOnClickListener(MarkerClickListener(this, 2))

        // If the button was not already checked, setting it fires its listener and
        // updateFieldVisibility runs twice. The explicit call covers the case where no change
        // event fires.
        binding.radioDateOfBirth.isChecked = true
        updateFieldVisibility()
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
