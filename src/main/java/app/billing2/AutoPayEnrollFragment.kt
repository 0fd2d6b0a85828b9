/*
 * Runs a two-step auto-pay enrollment inside one child container. Step one hosts
 * PaymentMethodFragment, which fills the shared EnrollmentDraft exposed through getStepperData.
 * onNext swaps in a review screen built from that draft and advances the stepper, and navigateBack
 * undoes that. The enrollment call goes to AutoPayViewModel, and its result and errors come back
 * through the observers registered in observeViewModel.
 */
package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.base.ToolbarListener
import app.billing.EnrollmentDraft
import payment2.PaymentMethodFragment
import app.billing3.AutoPayViewModel
import app.billing5.CommonUtils
import app.callbacks.AppUtils
import app.callbacks.CallbackHandler as FragmentCallback
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.observer.ResponseObserver
import app.payment.ApiResponseParser
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.module.success.model.ReviewItem
import databinding.FragmentPaperlessBillingBinding
import app.listeners.ContentListener
import app.payment.PaymentNavigator
import validation.ValidationListener
import app.stepper.StepperState
import localization.ResourceStrings
import factory.ViewModelLoader

class AutoPayEnrollFragment : BaseFragment(), PaymentNavigator, ValidationListener, ContentListener, ToolbarListener {
    private lateinit var binding: FragmentPaperlessBillingBinding
    private lateinit var viewModel: AutoPayViewModel

    /**
     * The current step, starting at 1 for the payment method screen. onNext increments it, and
     * navigateBack decrements it only when it pops a child back-stack entry. After one onNext it
     * is 2, and one back brings it to 1 again.
     */
    private var stepNumber = 1
    /**
     * Filled in onNext from the draft's account number and later sent as paymentType by
     * submitEnrollment. A missing or non-numeric number gives 0: "12345" gives 12345, while "12A"
     * gives 0.
     */
    private var accountId = 0
    private var maskedAccount: String? = null

    /**
     * Returned by reference from getStepperData, so child steps that write into it change this
     * fragment's draft directly.
     */
    val enrollmentDraft = EnrollmentDraft()

    /**
     * viewModel is lateinit, so initViewModel must run before this method, otherwise the access
     * throws UninitializedPropertyAccessException.
     */
    override fun observeViewModel() {
        viewModel.enrollAutoPayResult.observe(
            this,
            CallbackHandler(FragmentCallback(this, 2), 5)
        )

        viewModel.errorLiveData.observe(this, ResponseObserver(this, 4))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaperlessBillingBinding.inflate(inflater, null)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        UiUtils.setupStepper(view, StepperState.TWO, childFragmentManager)

        // The arguments are copied into a fresh Bundle for the child. A fragment with no arguments
        // gives the child an empty bundle rather than null.
        val enrollmentData = arguments
        val payFragment = PaymentMethodFragment()
        val bundle = Bundle()
        enrollmentData?.let { bundle.putAll(it) }
        payFragment.arguments = bundle

        AppUtils.replaceFragment(
            childFragmentManager,
            R.id.fragmentContainer,
            payFragment, "EnrollAutoPayStepOneFragment", false, false
        )
        updateStepper()
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(
            toolbarTitle = ResourceStrings.getString(R.string.ML_Auto_Pay_Enroll_stepper),
        )

    override fun onBack() = navigateBack()

    /**
     * A back press is consumed only past step one. At step one it returns false, so normal back
     * handling proceeds.
     */
    override fun handleBackPressed(): Boolean = if (stepNumber > 1) {
        navigateBack(); true
    } else false

    fun navigateBack() {
        // When the review screen is on the child back stack, it is popped and the step drops by
        // one. Otherwise the whole flow is left through goBack, which is logged as a cancel.
        if (childFragmentManager.backStackEntryCount > 0) {
            stepNumber--
            childFragmentManager.popBackStack()
            updateStepper()
            logEnrollClick("Click_Back_BackToAutoPayEnrollmentStep1", "BIL_01_01_19")
        } else {
            logEnrollClick("Click_Cancel_OpenAutoPaymentPage", "BIL_01_04_17")
            goBack()
        }
    }

    fun updateStepper() {
        (binding.stepperContainer.stepper as SCMStepper)
            .setCurrentStateNumber(CommonUtils.toRoundingMode(stepNumber))
    }

    override fun onNext() {
        // The account id is read before the step changes, and the review screen is built from the
        // current draft. The payment method step must therefore have filled the draft before
        // calling onNext.
        accountId = enrollmentDraft.paymentMethod?.accountNumber?.toIntOrNull() ?: 0
        stepNumber++
        val moduleId = "ENROLL_AUTO_PAY"
        val reviewScreen = buildReviewItems()
        val payFragment = ApiResponseParser.newReviewFragment(moduleId, reviewScreen)
        AppUtils.replaceFragment(
            childFragmentManager, R.id.fragmentContainer, payFragment, "ReviewDetailsFragment", true, true)
        updateStepper()
        logEnrollClick("Click_Next_OpenReview&ConfirmPage_AutoPayment", "BIL_01_01_18")
    }

    override fun onBackClicked() = navigateBack()

    /**
     * Any button id other than ENROLL_AUTOPAY is ignored.
     */
    fun onEnrollmentEvent(buttonId: String?) {
        if (buttonId == "ENROLL_AUTOPAY") {
            dismissKeyboard()
            // Unlike submitEnrollment, this needs a payment method already set, or !! throws.
            viewModel.enrollAutoPay(
                paymentType = enrollmentDraft.paymentMethod?.accountNumber!!.toInt(),
                recurringDate = enrollmentDraft.payDate,
                paymentSubType = enrollmentDraft.paymentMethod?.methodId.toString(),
                tokenId = enrollmentDraft.token
            )
        }
    }

    /**
     * Uses the accountId saved by onNext, so it sends 0 if onNext never ran or the number was
     * non-numeric. With no payment method set, paymentSubType becomes the string "null", because
     * calling toString on a null value gives that text.
     */
    override fun submitEnrollment() {
        maskedAccount = StringUtils.mask(enrollmentDraft.paymentMethod?.bankNumber)
        dismissKeyboard()
        viewModel.enrollAutoPay(
            paymentType = accountId,
            recurringDate = enrollmentDraft.payDate,
            paymentSubType = (enrollmentDraft.paymentMethod?.methodId).toString(),
            tokenId = enrollmentDraft.token
        )
    }

    override fun showTermsDialog() {
        AutopayTermsDialogFragment()
            .show(childFragmentManager,"AutoPayTermsConditionDialogFragment")
    }

    fun logEnrollClick(actionId: String, actionValue: String) =
        trackUserBehavior("Billing", "Auto Payment", actionId, actionValue, "", "")

    /**
     * Builds two review rows: the pay date, then the payment method chosen by its type. "CARD" and
     * "BANK" get their own label. A null or any other type falls to the last branch, which shows
     * the masked number as the label. accountName becomes "null" when there is no payment method.
     */
    fun buildReviewItems(): ArrayList<ReviewItem> {
        val reviewList = ArrayList<ReviewItem>()
        reviewList.add(ReviewItem(
            getString(R.string.scm_calendar),
            ResourceStrings.getString(R.string.ML_Billing_lbl_PayDate),
            enrollmentDraft.payDate
        ))
        val accountName = enrollmentDraft.paymentMethod?.label(false).toString()
        reviewList.add(when (enrollmentDraft.paymentMethod?.type) {
            "CARD" -> ReviewItem(
                getString(R.string.scm_payment_method_card),
                ResourceStrings.getString(R.string.ML_card),
                accountName
            )
            "BANK" -> ReviewItem(
                getString(R.string.scm_payment_method_bank),
                ResourceStrings.getString(R.string.ml_account_lbl_bankname),
                accountName
            )
            else -> ReviewItem(
                getString(R.string.scm_payment_method_card),
                StringUtils.mask(enrollmentDraft.paymentMethod?.maskedNumber()),
                accountName
            )
        })
        return reviewList
    }

    override fun getStepperData(): Any = enrollmentDraft

    override fun initViewModel() {
        viewModel = ViewModelLoader(this).get(
            AutoPayViewModel::class.java
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
