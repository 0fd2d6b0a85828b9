package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.databinding.CardFormBinding
import app.paymentdata.PaymentRequest
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R

/**
 * The add-card form. [formMode] 1 saves a card (in edit mode the card number stays as it is), 2
 * pays with it (address only in some payment flows). Its submit click is ClickDispatcher action
 * 20, a chosen method option action 21, an error retry action 22.
 */
class AddCardFragment : BaseFragment() {

    var binding: CardFormBinding? = null
    var formMode: Int = 1
    val paymentRequest = PaymentRequest()
    var selectionListener: PaymentRequest.SelectionListener? = null

    var cardNumberField: InputFieldController? = null
    var cardHolderNameField: InputFieldController? = null
    var expiryDateField: InputFieldController? = null
    var cvvField: InputFieldController? = null
    var addressLine1Field: InputFieldController? = null
    var addressLine2Field: InputFieldController? = null
    var cityField: InputFieldController? = null
    var stateField: InputFieldController? = null
    var zipCodeField: InputFieldController? = null
    var countryField: InputFieldController? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_PaymentForm_CardNumber)) else null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        formMode = arguments?.getInt(AddBankAccountFragment.KEY_FORM_MODE, 1) ?: 1
        (parentFragment as? PaymentRequest.SelectionListener ?: activity as? PaymentRequest.SelectionListener)
            ?.let { selectionListener = it }
    }

    /** Whether an existing card is edited (its id came in the arguments): its number cannot change. */
    fun isEditMode(): Boolean = !arguments?.getString(KEY_EDIT_METHOD_ID).isNullOrEmpty()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CardFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        cardNumberField = PaymentFormFields.field(activity, view, R.id.eltCardNumber, R.string.ML_PaymentForm_CardNumber, 3)
        cardHolderNameField = PaymentFormFields.field(activity, view, R.id.eltCardHolderName, R.string.ML_PaymentForm_CardHolderName, 10)
        expiryDateField = PaymentFormFields.field(activity, view, R.id.eltExpiryDate, R.string.ML_PaymentForm_ExpiryDate)
        cvvField = PaymentFormFields.field(activity, view, R.id.eltCvv, R.string.ML_PaymentForm_Cvv, 7)
        addressLine1Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine1, R.string.ML_PaymentForm_AddressLine1)
        addressLine2Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine2, R.string.ML_PaymentForm_AddressLine2, required = false)
        cityField = PaymentFormFields.field(activity, view, R.id.eltCity, R.string.ML_Register_Lbl_City)
        stateField = PaymentFormFields.field(activity, view, R.id.eltState, R.string.ML_MakeOTP_txt_State)
        zipCodeField = PaymentFormFields.field(activity, view, R.id.eltZipCode, R.string.ML_MakeOTP_txt_Zip, 3)
        countryField = PaymentFormFields.field(activity, view, R.id.eltCountry, R.string.ML_PaymentForm_Country)
        if (isEditMode()) cardNumberField?.disableEditing()
        val buttons = binding!!.buttonLayout
        buttons.primaryButton.text = getResourceString(R.string.ML_OTP_Btn_Submit)
        buttons.secondaryButton.text = getResourceString(R.string.ML_OTP_Btn_Cancel)
        buttons.primaryButton.setOnClickListener(app.clicks.ClickDispatcher(20, this, binding))
        buttons.secondaryButton.setOnClickListener { goBack() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Fills [paymentRequest] from the fields (after they passed validation). */
    fun applyFields() {
        paymentRequest.cardNumber = PaymentFormFields.text(cardNumberField)
        paymentRequest.cardHolderName = PaymentFormFields.text(cardHolderNameField)
        paymentRequest.expiryDate = PaymentFormFields.text(expiryDateField)
        paymentRequest.cvv = PaymentFormFields.text(cvvField)
        paymentRequest.addressLine1 = PaymentFormFields.text(addressLine1Field)
        paymentRequest.addressLine2 = PaymentFormFields.text(addressLine2Field)
        paymentRequest.city = PaymentFormFields.text(cityField)
        paymentRequest.state = PaymentFormFields.text(stateField)
        paymentRequest.zipCode = PaymentFormFields.text(zipCodeField)
        paymentRequest.country = PaymentFormFields.text(countryField)
    }

    /** Shows the chosen payment method's name on the form. */
    fun onMethodApplied() {
        view?.findViewById<TextView>(R.id.tvPaymentMethodName)?.text = paymentRequest.paymentMethodName
    }

    companion object {
        const val KEY_EDIT_METHOD_ID = "com.pelnelio.scm.EDIT_METHOD_ID"
    }
}
