/*
 * The first step of a bill payment made without logging in: it collects an account number and a
 * phone number, checks them as they are typed and asks the view model to verify them. onAttach
 * picks up the payment record and navigator, and onCreateView inflates the layout. onViewCreated
 * sets up both input fields and sends the button clicks to PaymentButtonClickListener.
 * handleAuthEvent starts the check, and observeData passes its answer to CallbackHandler or shows
 * the error. observeData reads the lateinit viewModel, so initViewModel has to run before it.
 */
package app.billing2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.billing.AccountData
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.PaymentRecord
import app.billing3.BillingPaymentViewModel
import app.callbacks.AppUtils
import app.callbacks.CallbackHandler
import app.callbacks.AppUtils2
import app.databinding.EBillingBinding
import app.payment.PaymentNavigator
import app.payment.PaymentPlanHost
import localization.ResourceStrings
import app.ui.inputfield.InputFieldController
import validators.LengthValidation
import validators.MessageValidator
import app.validation.PatternValidation
import com.pelnelio.intellismart.dgvcl.R

class PreLoginPaymentStepOneFragment: BaseFragment(),
    PaymentPlanHost {
    /**
     * Set in onCreateView; reading it before that throws, because the property is lateinit.
     */
    lateinit var binding: EBillingBinding
    /**
     * Stays null unless the stepper data is a PaymentRecord when the fragment attaches.
     */
    var payBillData: PaymentRecord? = null

    lateinit var viewModel: BillingPaymentViewModel

    /**
     * The two controllers are null until onViewCreated builds them.
     */
    var phoneNumberInput: InputFieldController? = null
    var accountNumberInput: InputFieldController? = null

    companion object{
        /**
         * Base for the click codes in onViewCreated: 0 for next, 1 for back, 2 for the terms link.
         */
        const val DEFAULT_VALUE = 0
    }

    override fun getTitle(): String {
        return getResourceString(R.string.ML_PrepayBill_Msg_Recharge)
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(getResourceString(R.string.ML_MakeOTP_BtnSubmit))
    }

    /** The account the guest payment check answered (CallbackHandler kind 3). */
    var paymentModel: AccountData? = null
    /** This step has no amount input, so none (the amount is taken as 0). */
    val amountField: InputFieldController? get() = null
    @JvmField
    var navigator: PaymentNavigator? = null
    override fun observeData() {
        // Each result hides the loader first, so the loader is cleared even when the callback
        // moves on to the next step.
        viewModel.preLoginBillingAuth.observe(this) {
            hideLoader()
            // The account found goes into the payment (or its status message shows); then the next step.
            CallbackHandler(this, 3).invoke(it)
        }
        viewModel.errorLiveData.observe(this) {
            hideLoader()
            showError(it)
        }
    }

    override fun initViewModel() {
        viewModel= ViewModelProvider(this)[BillingPaymentViewModel::class.java]
    }

    fun handleAuthEvent(event: String?) {
        // Only this exact event string starts the check; any other event, or null, does nothing.
        if (event == "PRE_LOGIN_BILLING_AUTH") {
            dismissKeyboard()
            // Sends the masked values; if a controller is still null, an empty string is sent in
            // its place rather than skipping the call.
            viewModel.verifyOneTimePayment(
                accountNumberInput?.getMaskedValue() ?: "",
                phoneNumberInput?.getMaskedValue() ?: ""
            )
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        navigator=createNavigator()

        //payment data
        if (getStepperData() is PaymentRecord) {
            // The type check comes before the cast, so stepper data of any other type leaves
            // payBillData null instead of throwing.
            payBillData = getStepperData() as PaymentRecord
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = EBillingBinding.bind(
            inflater.inflate(R.layout.fragment_prelogin_payments_step_one, null, false)
        )
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        trackUserBehavior("Billing", "Pre Login", "Click_PayBill_OpenPayBillStep1", "BIL_01_01_41")
        // account number
        val inputType = when (AppUtils.getAccountType()) {
            // Account type 0 maps to input type 3 and type 1 to 13; every other value, including
            // unexpected ones, falls to 14.
            0 -> 3
            1 -> 13
            else -> 14
        }
        accountNumberInput =
            InputFieldController(requireActivity(), binding.icvAccountNumberPreLogin)
        accountNumberInput?.also {
            it.configureInputType(inputType, 1)
            it.setHint(ResourceStrings.getString(R.string.ML_OTP_txt_AcctNo))
            it.addValidations(MessageValidator(4, ResourceStrings.getString(R.string.ML_OTP_txt_AcctNo)))
            val minVal = AppUtils2.getAccountMinLength()
            val maxVal = AppUtils2.getAccountMaxLength()
            // Fills the XX and YY placeholders with the limits, so a minimum of 8 and a maximum of
            // 10 put 8 and 10 in those places.
            val message= getResourceString(R.string.ML_Msg_RangeAccountNumber)
                .replace("XX", "$minVal")
                .replace("YY", "$maxVal")
            it.addValidations(LengthValidation(minVal, maxVal, message))
            // Uses the same maximum as the LengthValidation above, so the user cannot type more
            // than the validation allows.
            it.setMaxLength(AppUtils2.getAccountMaxLength())
        }

        // phone number
        phoneNumberInput =
            InputFieldController(requireActivity(), binding.icvPhoneNumberPreLogin)
        phoneNumberInput?.also {
            it.configureInputType(3, 1)
            it.setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact))
            it.setMaxLength(AppUtils2.getPhoneMaxLength())
            it.addValidations(MessageValidator(4, AppUtils.getLocalizedError("Phone")))
            // The same ten-character pattern goes to setMask below, so the mask and this
            // validation agree on the format.
            it.addValidations(PatternValidation(AppUtils2.getPhoneMinLength(), AppUtils2.getPhoneMaxLength(), AppUtils.getLocalizedError("Phone"), "##########"))
            it.addValidations(MessageValidator(1, AppUtils.getLocalizedError("Phone")))
            it.addValidations(MessageValidator(0, AppUtils.getLocalizedError("Phone")))
            it.setMask("##########")
        }

        AppUtils.underlineText(binding.tvTnC)
        binding.bottomCTA.nextButton.setText(ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next))
        // All three listeners share one class and differ only in the code built from
        // DEFAULT_VALUE.
        binding.bottomCTA.nextButton.setOnClickListener(PaymentButtonClickListener(this, DEFAULT_VALUE))
        binding.bottomCTA.backButton.setOnClickListener(PaymentButtonClickListener(this, DEFAULT_VALUE + 1))
        binding.tvTnC.setOnClickListener(PaymentButtonClickListener(this, DEFAULT_VALUE + 2))
    }

}
