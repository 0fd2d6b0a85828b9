/*
 * Builds a bank-account form whose fields are made in onViewCreated, read back into paymentRequest
 * by applyFields and handed to a selection listener found in onCreate. onCreate reads the form
 * mode and payment type from the arguments before any view exists, so onViewCreated can hide the
 * routing fields for payment type 4. The submit button hands validation and submit to
 * ClickDispatcher, and retry replays that same click. The view binding lives only between
 * onCreateView and onDestroyView, while the field controllers and paymentRequest outlive it.
 */
package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.databinding.BankAccountFormBinding
import app.paymentdata.PaymentRequest
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R

/**
 * The add-bank-account form. [formMode] 1 saves a method (every field, routing numbers unless
 * [paymentType] is 4), 2 pays with it (address only in some payment flows). Its submit click is
 * ClickDispatcher action 17, a chosen method option action 18, an error retry action 19.
 */
class AddBankAccountFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that runs without a view must use
     * it null-safely, as retry does.
     */
    var binding: BankAccountFormBinding? = null
    /**
     * Both default when the fragment gets no arguments: mode 1 and type 0.
     */
    var formMode: Int = 1
    var paymentType: Int = 0
    /**
     * One request object for the fragment's life; each applyFields call overwrites its fields
     * rather than making a new request.
     */
    val paymentRequest = PaymentRequest()
    /**
     * Stays null when neither the parent fragment nor the activity implements the listener, and
     * then a filled request reaches no one.
     */
    var selectionListener: PaymentRequest.SelectionListener? = null

    var accountHolderNameField: InputFieldController? = null
    var accountNumberField: InputFieldController? = null
    var confirmAccountNumberField: InputFieldController? = null
    var routingNumberField: InputFieldController? = null
    var confirmRoutingNumberField: InputFieldController? = null
    var accountTypeField: InputFieldController? = null
    var nicknameField: InputFieldController? = null
    var addressLine1Field: InputFieldController? = null
    var addressLine2Field: InputFieldController? = null
    var cityField: InputFieldController? = null
    var stateField: InputFieldController? = null
    var zipCodeField: InputFieldController? = null
    var countryField: InputFieldController? = null

    /**
     * A back toolbar only when the form stands alone; nested in a parent fragment, it returns
     * null.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_PaymentForm_AccountNumber)) else null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // The elvis covers a missing arguments bundle and the getInt default covers a missing key,
        // so both cases give 1.
        formMode = arguments?.getInt(KEY_FORM_MODE, 1) ?: 1
        paymentType = arguments?.getInt(KEY_PAYMENT_TYPE, 0) ?: 0
        (parentFragment as? PaymentRequest.SelectionListener ?: activity as? PaymentRequest.SelectionListener)
            ?.let { selectionListener = it }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BankAccountFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        accountHolderNameField = PaymentFormFields.field(activity, view, R.id.eltAccountHolderName, R.string.ML_PaymentForm_AccountHolderName, 10)
        accountNumberField = PaymentFormFields.field(activity, view, R.id.eltAccountNumber, R.string.ML_PaymentForm_AccountNumber, 3)
        confirmAccountNumberField = PaymentFormFields.field(activity, view, R.id.eltConfirmAccountNumber, R.string.ML_PaymentForm_ConfirmAccountNumber, 3)
        routingNumberField = PaymentFormFields.field(activity, view, R.id.eltRoutingNumber, R.string.ML_PaymentForm_RoutingNumber, 3)
        confirmRoutingNumberField = PaymentFormFields.field(activity, view, R.id.eltConfirmRoutingNumber, R.string.ML_PaymentForm_ConfirmRoutingNumber, 3)
        accountTypeField = PaymentFormFields.field(activity, view, R.id.eltAccountType, R.string.ML_PaymentForm_AccountType)
        nicknameField = PaymentFormFields.field(activity, view, R.id.eltNickname, R.string.ML_Nick_Name, required = false)
        addressLine1Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine1, R.string.ML_PaymentForm_AddressLine1)
        addressLine2Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine2, R.string.ML_PaymentForm_AddressLine2, required = false)
        cityField = PaymentFormFields.field(activity, view, R.id.eltCity, R.string.ML_Register_Lbl_City)
        stateField = PaymentFormFields.field(activity, view, R.id.eltState, R.string.ML_MakeOTP_txt_State)
        zipCodeField = PaymentFormFields.field(activity, view, R.id.eltZipCode, R.string.ML_MakeOTP_txt_Zip, 3)
        countryField = PaymentFormFields.field(activity, view, R.id.eltCountry, R.string.ML_PaymentForm_Country)
        // A routing number is not asked for payment type 4.
        if (paymentType == 4) {
            // Hiding the fields does not skip them in applyFields, which still copies whatever
            // trimmed text they hold into routingNumber.
            routingNumberField?.setVisibility(View.GONE)
            confirmRoutingNumberField?.setVisibility(View.GONE)
        }
        // The non-null assertion holds because onCreateView always sets binding before
        // onViewCreated runs.
        val buttons = binding!!.buttonLayout
        buttons.primaryButton.text = getResourceString(R.string.ML_OTP_Btn_Submit)
        buttons.secondaryButton.text = getResourceString(R.string.ML_OTP_Btn_Cancel)
        buttons.primaryButton.setOnClickListener(app.clicks.ClickDispatcher(17, this, binding))
        buttons.secondaryButton.setOnClickListener { goBack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Fills [paymentRequest] from the fields (after they passed validation). */
    fun applyFields() {
        // PaymentFormFields.text trims and turns a null field into "", so calling this before
        // onViewCreated fills every value with "".
        paymentRequest.accountHolderName = PaymentFormFields.text(accountHolderNameField)
        paymentRequest.accountNumber = PaymentFormFields.text(accountNumberField)
        paymentRequest.routingNumber = PaymentFormFields.text(routingNumberField)
        paymentRequest.accountType = PaymentFormFields.text(accountTypeField)
        paymentRequest.nickname = PaymentFormFields.text(nicknameField)
        paymentRequest.addressLine1 = PaymentFormFields.text(addressLine1Field)
        paymentRequest.addressLine2 = PaymentFormFields.text(addressLine2Field)
        paymentRequest.city = PaymentFormFields.text(cityField)
        paymentRequest.state = PaymentFormFields.text(stateField)
        paymentRequest.zipCode = PaymentFormFields.text(zipCodeField)
        paymentRequest.country = PaymentFormFields.text(countryField)
    }

    /** Shows the chosen payment method's name on the form. */
    fun onMethodApplied() {
        // Does nothing when the fragment has no view or the layout lacks that TextView.
        view?.findViewById<TextView>(R.id.tvPaymentMethodName)?.text = paymentRequest.paymentMethodName
    }

    /** Sends the form again after a failed request (whatever its [tag]). */
    fun retry(@Suppress("UNUSED_PARAMETER") tag: String?) {
        // Replays the submit click, so the form goes through the same ClickDispatcher validation
        // and submit path again; after onDestroyView binding is null and nothing happens.
        binding?.buttonLayout?.primaryButton?.performClick()
    }

    companion object {
        /**
         * AddCardFragment reads its form mode under this same key.
         */
        const val KEY_FORM_MODE = "com.pelnelio.scm.FORM_MODE"
        const val KEY_PAYMENT_TYPE = "com.pelnelio.scm.PAYMENT_TYPE"
    }
}
