package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.StepperCommunicationListener
import app.base.ToolbarConfig
import app.billing.PaymentRecord
import app.callbacks.AppUtils
import app.payment.PaymentNavigator
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.callback.IPageTitle
import databinding.FragmentPaperlessBillingBinding

/**
 * The pre-login pay-bill flow (with IS_RECHARGE set, a prepaid recharge): step 1 finds the account
 * ([PreLoginPaymentStepOneFragment]), step 2 takes the payment ([PreLoginMakePaymentFragment]), shown in
 * its child container under the stepper. The account step's record is the steps' stepper data.
 */
class BillingDetailFragment : BaseFragment(), PaymentNavigator, StepperCommunicationListener {

    private lateinit var binding: FragmentPaperlessBillingBinding
    private var currentFragment: BaseFragment? = null
    private var step = 1

    /** The payment being made (a PaymentRecord): the account step puts the account it found in it, the payment step reads it. */
    private var payBillData: Any? = PaymentRecord()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar("Pay Bill")

    override fun getStepperData(): Any? = payBillData

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentPaperlessBillingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (savedInstanceState == null) showStep(PreLoginPaymentStepOneFragment(), "PreLoginPaymentStepOneFragment", false)
    }

    override fun goToNextStep(data: Any?) {
        payBillData = data
        onNext()
    }

    override fun onNext() {
        if (step != 1) return
        step = 2
        showStep(PreLoginMakePaymentFragment(), "PreLoginMakePaymentFragment", true)
    }

    override fun onPrevious() {
        // Back pops the payment step; on the account step it leaves the flow.
        if (childFragmentManager.backStackEntryCount > 0) {
            step--
            childFragmentManager.popBackStack()
            currentFragment = childFragmentManager.findFragmentByTag("PreLoginPaymentStepOneFragment") as? BaseFragment
            refreshStepper()
        } else {
            activity?.finish()
        }
    }

    /** Retries the request of the error [tag] on the step shown (the account step's PRE_LOGIN_BILLING_AUTH). */
    fun handleBillingEvent(tag: String?) {
        (currentFragment as? PreLoginPaymentStepOneFragment)?.handleAuthEvent(tag)
    }

    /** Shows [fragment] as the current step, with this flow's arguments (IS_RECHARGE...). */
    private fun showStep(fragment: BaseFragment, tag: String, addToBackStack: Boolean) {
        fragment.arguments = Bundle(arguments ?: Bundle())
        AppUtils.replaceFragment(childFragmentManager, R.id.fragmentContainer, fragment, tag, addToBackStack, addToBackStack)
        currentFragment = fragment
        refreshStepper()
    }

    private fun refreshStepper() {
        val page = currentFragment
        if (page is IPageTitle) {
            binding.stepperLayout.txtStepperTitle.text = "${getResourceString(R.string.ML_Step)} $step: ${page.getTitle()}"
        }
    }
}
