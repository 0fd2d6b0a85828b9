/*
 * Runs a three-step payment plan flow inside a child fragment container. The step counter picks
 * the child that is shown: PaymentPlanFragment3, then ReviewPlanFragment, then
 * PaymentMethodStepThreeFragment. refreshStepper writes the matching stepper title, description
 * and state. advanceStep, reached through onNext, raises the counter before switching. goBack2
 * pops the child back stack and lowers the counter. planData is shared through getStepperData, and
 * step 2 reads its selected instalments.
 */
package app.billing2

import serialization.ReviewJsonEncoder
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.base.ToolbarListener
import app.billing.SelectionInfo
import app.billing3.PaymentPlanViewModel
import app.stepper.StepperState
import app.callbacks.AppUtils
import app.listeners.ContentListener
import app.payment.PaymentNavigator
import app.callbacks.reformatDate
import app.callbacks.UiUtils
import app.callbacks.refreshVisibility
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.callback.IPageTitle
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.module.success.model.ReviewItem
import databinding.FragmentPaperlessBillingBinding

internal class PaymentPlanFragment2 : BaseFragment(), PaymentNavigator,
    StepperDataProvider, ContentListener,
    ToolbarListener {
    /**
     * The child currently shown; refreshStepper takes the step title from it when it implements
     * IPageTitle.
     */
    private var currentFragment: BaseFragment? = null
    private lateinit var binding: FragmentPaperlessBillingBinding
    /**
     * Returned by getStepperData. Step 2 builds its review items and amount from the selection and
     * label held here.
     */
    private val planData = SelectionInfo()
    /**
     * Starts at 1 to match the child shown by onViewCreated; each advanceStep raises it before
     * choosing a screen.
     */
    private var step = 1

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar("Payment Plan")
    }

    override fun onWalletClicked() {}

    /** A step's next (PaymentNavigator.onNext) moves the flow on. */
    override fun onNext() = advanceStep()

    override fun onPreviousClicked() {
        goBack2()
    }

    override fun initViewModel() {
        val vm = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    @Override
    override fun advanceStep() {
        // From 1 this gives 2, the review screen. A value above 3 matches no branch and only
        // refreshes the stepper, leaving the current child in place.
        step++
        when (step) {
            1 -> {
                showPlanStep()
            }

            2 -> {
                // Capacity equals the instalment count, or 0 when nothing is selected. With no
                // selection the review list stays empty.
                val list = ArrayList<ReviewItem>(planData.selected?.instalments?.size ?: 0)
                // Each instalment becomes one row. Index 0 is labelled "Instalment 1" and shows
                // the currency symbol with instalment.phone, then instalment.name reformatted from
                // yyyy-MM-dd to dd/MM/yyyy.
                planData.selected?.instalments?.forEachIndexed { index, instalment ->
                    list.add(
                        ReviewItem(
                            getString(R.string.scm_payment_method_bank),
                            "Instalment ${index + 1}",
                            "${AppUtils.currencyFormat}${instalment.phone} due on ${
                                reformatDate(instalment.name, "yyyy-MM-dd", "dd/MM/yyyy", false)
                            }"
                        )

                    )
                }

                val reviewFragment = ReviewPlanFragment().apply {
                    arguments = Bundle().apply {

                        // The review rows travel as one JSON string, and the plan's label goes
                        // under the amount key.
                        putString("com.pelnelio.scm.REVIEW_ITEMS", ReviewJsonEncoder.encode(list))
                        putString("com.pelnelio.scm.KEY_AMOUNT", planData.label)
                    }
                }

                // Steps 2 and 3 pass true, true here, while showPlanStep passes false, false.
                AppUtils.replaceFragment(
                    childFragmentManager, R.id.fragmentContainer,
                    reviewFragment, tagName = "ReviewPaymentPlanDetailsFragment", true, true
                )
                currentFragment = reviewFragment
            }

            3 -> {
                val reviewFragment = PaymentMethodStepThreeFragment().apply {
                    arguments = Bundle()
                }
                AppUtils.replaceFragment(
                    childFragmentManager,
                    R.id.fragmentContainer,
                    reviewFragment,
                    tagName = "ReviewPaymentPlanDetailsFragment",
                    true,
                    true
                )
                currentFragment = reviewFragment
            }
        }
        refreshStepper()
    }

    private fun showPlanStep() {
        // Shows the first step. It is called from onViewCreated and from advanceStep when the
        // counter is 1.
        val reviewFragment = PaymentPlanFragment3().apply {
            arguments = Bundle()
        }
        AppUtils.replaceFragment(
            childFragmentManager,
            R.id.fragmentContainer,
            reviewFragment,
            tagName = "EnrollPaymentPlanStepOneFragment",
            false,
            false
        )
        currentFragment = reviewFragment

        refreshStepper()
    }

    private fun goBack2() {
        // With entries on the child back stack, pop back one step. Otherwise leave the flow
        // through BaseFragment.goBack.
        if (childFragmentManager.backStackEntryCount > 0) {
            step--
            childFragmentManager.popBackStackImmediate()
            // Read again after the pop, because the container now holds the previous step. as?
            // gives null for a child that is not a BaseFragment, and the title then stays
            // unchanged.
            currentFragment = childFragmentManager.findFragmentById(R.id.fragmentContainer) as? BaseFragment
            refreshStepper()
        } else {
            goBack()
        }


    }

    private fun refreshStepper() {
        val stepperBinding = binding.stepperLayout
        stepperBinding.layoutStepper.setBackgroundColor(Color.WHITE)

        // A child without IPageTitle leaves the previous title text in place.
        if (currentFragment is IPageTitle) {
            stepperBinding.txtStepperTitle.text =
                "${(getResourceString(R.string.ML_Step))} ${(step)}: ${(currentFragment as IPageTitle).getTitle()}"
        }
        when (step) {
            1 -> stepperBinding.txtStepperDescription.text = "Complete the details below so we can set up a payment plan that suits your needs."
            2 -> stepperBinding.txtStepperDescription.text =
                "We’ve worked out your payment plan schedule. Review the amounts below and don’t forget to add the instalment dates (and reminders) to your calendar."

            3 -> {
                val text = "Paying by direct debit saves time and hassle. Payments are taken from the bank account or credit card you nominate on the instalment dates outlined in your plan details. You can also choose to pay manually online."
                val spannable = SpannableString(text)
                try {
                    // The link runs from the start of "pay manually online." to the fixed offset
                    // 213. If the phrase is missing, indexOf returns -1 and setSpan throws
                    // IndexOutOfBoundsException. That is caught here, so the description shows
                    // without the link.
                    spannable.setSpan(LinkSpan(this@PaymentPlanFragment2), text.indexOf("pay manually online."), 213, 0)
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
                // LinkMovementMethod is needed for taps on the span to reach LinkSpan.onClick.
                stepperBinding.txtStepperDescription.movementMethod = LinkMovementMethod.getInstance()
                stepperBinding.txtStepperDescription.text = spannable
            }

            else -> {
                stepperBinding.txtStepperDescription.text = ""
            }

        }
        stepperBinding.txtStepperTitle.refreshVisibility()
        // SCMStepper.getStateNumber maps the step counter to the stepper's own state number.
        stepperBinding.stepper.setCurrentStateNumber(SCMStepper.getStateNumber(step))
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPaperlessBillingBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stepper is set up with three states before the first child is shown.
        UiUtils.setupStepper(
            view,
            StepperState.THREE,
            childFragmentManager
        )
        showPlanStep()
    }

    override fun handleBackPress(): Boolean {
        // The back press is consumed only past step 1. At step 1, false leaves the press to the
        // caller.
        return if (step > 1) {
            goBack2()
            true
        } else {
            false
        }
    }

    override fun getStepperData(): Any {
        return planData
    }
}
