package app.payment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.BaseFragment
import app.base.GenericTextWatcher
import app.base.ToolbarConfig
import app.billing.model.PaymentMethod
import app.callbacks.ProgressDialogHolder
import androidx.lifecycle.ViewModelProvider
import efficiency.PaymentMethodArgs
import listeners.PaymentSelectionCallback
import app.databinding.CardFormBinding
import app.paymentdata.PaymentRequest
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R
import payment2.CardNumberChangeHandler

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

    /** The saved card being edited (the manage screen's Edit), or null for a new card. */
    private val editedCard: PaymentMethod? get() = PaymentMethodArgs.getPaymentMethod(arguments)

    /** Whether an existing card is edited (it came in the arguments): its number cannot change. */
    fun isStoredCard(): Boolean = editedCard != null

    /** The card number's mask for the detected card type ("" for none), kept by [payment2.CardNumberChangeHandler]. */
    var cardNumberMask = ""

    /** Lets the card number field's length fit the mask of the detected card type. */
    fun updateCardNumberField() {
        cardNumberField?.updateMaxLength()
    }

    /** The payment profiles, where a card is saved (formMode 1). */
    private val viewModel by lazy { ViewModelProvider(this)[PaymentViewModel::class.java] }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CardFormBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        cardNumberField = PaymentFormFields.field(activity, view, R.id.eltCardNumber, R.string.ML_PaymentForm_CardNumber, 3)
        cardNumberField?.addWatcher(GenericTextWatcher(this, CardNumberChangeHandler(this, cardNumberField!!)))
        cardHolderNameField = PaymentFormFields.field(activity, view, R.id.eltCardHolderName, R.string.ML_PaymentForm_CardHolderName, 10)
        expiryDateField = PaymentFormFields.field(activity, view, R.id.eltExpiryDate, R.string.ML_PaymentForm_ExpiryDate)
        cvvField = PaymentFormFields.field(activity, view, R.id.eltCvv, R.string.ML_PaymentForm_Cvv, 7)
        addressLine1Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine1, R.string.ML_PaymentForm_AddressLine1)
        addressLine2Field = PaymentFormFields.field(activity, view, R.id.eltAddressLine2, R.string.ML_PaymentForm_AddressLine2, required = false)
        cityField = PaymentFormFields.field(activity, view, R.id.eltCity, R.string.ML_Register_Lbl_City)
        stateField = PaymentFormFields.field(activity, view, R.id.eltState, R.string.ML_MakeOTP_txt_State)
        zipCodeField = PaymentFormFields.field(activity, view, R.id.eltZipCode, R.string.ML_MakeOTP_txt_Zip, 3)
        countryField = PaymentFormFields.field(activity, view, R.id.eltCountry, R.string.ML_PaymentForm_Country)
        editedCard?.let {
            cardNumberField?.setText(it.ccAccountNum)
            cardNumberField?.disableEditing()
            cardHolderNameField?.setText(it.customerName.ifEmpty { "${it.firstName} ${it.lastName}".trim() })
            zipCodeField?.setText(it.zip)
        }
        // A saved card goes back to the screen that opened the form; a refusal shows the server's message.
        viewModel.achTypes.observe(viewLifecycleOwner) { saved ->
            ProgressDialogHolder.showMessageDialog(saved.message, activity) { (activity as? PaymentSelectionCallback)?.onPaymentMethodSelected(paymentMethod) }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { ProgressDialogHolder.showMessageDialog(it.errorMessage, activity) }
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

    /** The card the form saves: the edited one (it keeps its token) or a new one. */
    val paymentMethod by lazy { editedCard ?: PaymentMethod() }

    /** Saves the card the checked fields describe to the user's payment profiles (formMode 1). */
    fun saveCard() {
        paymentMethod.apply {
            if (!isStoredCard()) ccAccountNum = paymentRequest.cardNumber.filter { it.isDigit() }
            ccExp = paymentRequest.expiryDate
            cardCVV = paymentRequest.cvv
            customerName = paymentRequest.cardHolderName
            firstName = customerName.substringBefore(' ')
            lastName = customerName.substringAfter(' ', "")
            addressLine1 = paymentRequest.addressLine1
            city = paymentRequest.city
            stateName = paymentRequest.state
            zip = paymentRequest.zipCode
        }
        viewModel.saveCard(paymentMethod)
    }

    /** Shows the chosen payment method's name on the form. */
    fun onMethodApplied() {
        view?.findViewById<TextView>(R.id.tvPaymentMethodName)?.text = paymentRequest.paymentMethodName
    }
}
