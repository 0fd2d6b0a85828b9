package app.billing.texttopay

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.ToolbarConfig
import app.billing3.TextToPayViewModel
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.CallbackHandler
import app.callbacks.UserSession
import app.observer.ResponseObserver
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import texttopay.TextToPayEnrollFragment

/** Text to pay enrolment: the phone number that receives bills by text and the saved payment method to pay with (an edit keeps its payment token and reminder unless another method is chosen), sent as SET_TEXT_TO_PAY. */
class EnrollTextToPayFragment : TextToPayEnrollFragment() {

    lateinit var viewModel: TextToPayViewModel
    var phoneField: EditText? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(ResourceStrings.getString(R.string.ML_TextToPay_Title))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[TextToPayViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val phone = EditText(context).apply {
            id = R.id.eltPhone
            inputType = InputType.TYPE_CLASS_PHONE
            hint = ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone)
            // Editing an enrolment starts from its number (the text-to-pay menu's Edit).
            setText(arguments?.getString("KEY_PHONE_NUMBER").orEmpty())
        }
        val enroll = Button(context).apply { text = ResourceStrings.getString(R.string.ML_Enroll) }
        // The account's saved payment methods (GET_PAYMENT_METHOD_TAG), one to choose.
        val methods = RadioGroup(context)
        viewModel.paymentMethodTagsLiveData.observe(viewLifecycleOwner) { list ->
            list.forEach { method -> methods.addView(RadioButton(context).apply { text = method.label(true); setOnClickListener { selectedPaymentMethod = method } }) }
        }
        root.addView(phone)
        root.addView(methods)
        root.addView(enroll)
        phoneField = phone
        enroll.setOnClickListener { enroll() }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enrolment answer (a message) is shown by CallbackHandler kind 4.
        val enrolled = CallbackHandler(this, 4)
        viewModel.setTextToPayLiveData.observe(viewLifecycleOwner) { enrolled(it) }
        viewModel.errorLiveData.observe(viewLifecycleOwner, ResponseObserver(this))
        val address = AddressStore.getServiceAddress()
        viewModel.paymentMethodRequest.fetchAllProfiles(UserSession.getUserId(), address?.getUtilityAccountNumber().orEmpty(), address?.getAccountNumber().orEmpty(), UserSession.getAuthToken())
    }

    /** Sends the entered number for the selected account; an empty number shows the prompt instead. */
    fun enroll() {
        val phoneNumber = phoneField?.text?.toString()?.trim().orEmpty()
        if (phoneNumber.isEmpty()) {
            phoneField?.error = ResourceStrings.getString(R.string.ML_Please_enter_Primary_Phone_Number)
            return
        }
        dismissKeyboard()
        showLoader()
        val params = HashMap<String, Any?>()
        params["UserId"] = UserSession.getUserId()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["PhoneNumber"] = phoneNumber
        // An edit keeps the enrolment's payment token, reminder and profile id.
        params["PaymentToken"] = selectedPaymentMethod?.token ?: arguments?.getString("KEY_PAYMENT_TOKEN").orEmpty()
        params["PaymentAccount"] = selectedPaymentMethod?.label(true).orEmpty()
        params["Reminder"] = arguments?.getString("KEY_PAYMENT_REMINDER").orEmpty()
        params["ProfileId"] = arguments?.getString("KEY_TEXT_TO_PAY_PROFILE_ID").orEmpty()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        viewModel.paymentRequest.requestWithOptions(
            "https://api.utility.example/API/Billing/SetTextToPay",
            "SET_TEXT_TO_PAY",
            params
        )
    }
}
