/*
 * Runs a two-step paperless billing enrollment in a child fragment container: a
 * ContactDetailsFragment for email and mobile, then a review fragment built from contactInfo.
 * stepCount tracks the shown step, rising in onNext and falling in navigateBack, and updateStepper
 * mirrors it on the stepper after each move. Calling onNext on the review step shows the success
 * confirmation instead, and its dismissal finishes the activity. onPrevious and onCancel pop the
 * child back stack or finish the activity when it is empty; handleBackPress does this only past
 * step 1.
 */
package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.base.ToolbarListener
import app.base.StepperCommunicationListener
import app.callbacks.AppUtils
import app.callbacks.UiUtils.setupStepper
import databinding.FragmentPaperlessBillingBinding
import app.dialog.MessageDialogBuilder
import app.efficiency.ConfirmationDialogs
import app.efficiency.ContactInfo
import app.efficiency.viewmodel.EfficiencyViewModel2
import validation.ValidationListener
import app.payment.ApiResponseParser
import app.listeners.ContentListener
import app.payment.PaymentNavigator
import app.stepper.StepperState
import localization.ResourceStrings
import store.UtilityDataStore
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMStepper
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.success.model.ReviewItem

class EnrollPaperlessBillingFragment : BaseFragment(), PaymentNavigator, ValidationListener, ContentListener, ToolbarListener, StepperCommunicationListener
{

    // Both items start as empty strings, so a review built before the contact step fills them
    // shows blanks rather than "null".
    val contactInfo: ContactInfo = ContactInfo()

    init
    {
        contactInfo.originalItem = ""
        contactInfo.currentItem = ""
    }

    override fun getStepperData() = contactInfo

    // 1 means the contact step is shown and 2 the review step; any value above 1 makes onNext
    // confirm.
    private var stepCount: Int = 1
    private lateinit var binding: FragmentPaperlessBillingBinding

    override fun getToolbarConfig(): ToolbarConfig
    {
        return createBackToolbar(this, getResourceString(R.string.ML_Enroll_Paperless_billing))

    }

    override fun initViewModel()
    {
        val viewModel = ViewModelProvider(this).get(EfficiencyViewModel2::class.java)
    }


    override fun onStepReady()
    {
    }

    override fun onPrevious()
    {
        navigateBack()
    }

    override fun onNext()
    {
        // The review is the last of the two steps: going on from it submits, and the confirmation shows.
        if (stepCount > 1)
        {
            showConfirmation()
            return
        }
        // The count rises before the replace and updateStepper, so the stepper moves to step 2
        // together with the review fragment.
        stepCount++
        val reviewFragment = ApiResponseParser.newReviewFragment("ENROLL_TEXT_TO_PAY", buildReviewItems())
        AppUtils.replaceFragment(childFragmentManager, R.id.fragmentContainer, reviewFragment, "ReviewDetailsFragment", true, true)
        updateStepper()
    }

    // Each call builds a fresh list from contactInfo's current values, so the review and the
    // confirmation dialog show the same email and mobile pair.
    private fun buildReviewItems(): ArrayList<ReviewItem>
    {
        val list = ArrayList<ReviewItem>().apply()
        {
            add(ReviewItem(getString(R.string.scm_mail),
                ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId), contactInfo.originalItem.toString()))
            add(ReviewItem(getString(R.string.scm_phone),
                ResourceStrings.getString(R.string.ML_MobileNumber), contactInfo.currentItem.toString()))
        }
        return list
    }

    private fun navigateBack()
    {
        // A non-empty child back stack means an entry can be popped, and the count drops with it;
        // with nothing to pop, leaving finishes the hosting activity.
        if (childFragmentManager.backStackEntryCount > 0)
        {
            stepCount--
            childFragmentManager.popBackStack()

            updateStepper()
        }
        else
        {
            activity?.finish()
        }
    }


    private fun updateStepper()
    {
        binding.stepper.setCurrentStateNumber(SCMStepper.getStateNumber(stepCount))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
    {
        binding = FragmentPaperlessBillingBinding.inflate(inflater, container)

        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        // The stepper is set up for two states before the first step is placed, and updateStepper
        // then marks step 1.
        setupStepper(view, StepperState.TWO, childFragmentManager)
        val initialFragment = ContactDetailsFragment().apply()
        {
            arguments = Bundle()
        }
        AppUtils.replaceFragment(childFragmentManager, R.id.fragmentContainer, initialFragment, "EnrollPaperlessBillingStepOneFragment", false, false)

        updateStepper()
    }

    override fun showConfirmation()
    {
        // Nothing shows once the fragment is detached; the dialog's closing callback finishes the
        // activity, ending the flow.
        context?.let()
        {
            val dialogBuilder = MessageDialogBuilder()
            dialogBuilder.items = buildReviewItems()
            dialogBuilder.reference = "Confirmation#: 0000888"
            dialogBuilder.title = getResourceString(R.string.ML_SUCCESS)
            dialogBuilder.message = getResourceString(R.string.ML_PaperlessEnrollSuccessMessage)
            ConfirmationDialogs.show(childFragmentManager, dialogBuilder.build())
            {
                requireActivity().finish()
            }
        }
    }


    override fun onCancel()
    {
        navigateBack()
    }

    override fun handleBackPress(): Boolean
    {
        // The back press is consumed only past the first step; returning false on step 1 leaves
        // the press to the host.
        if (stepCount > 1)
        {
            // Navigate to previous fragment
            navigateBack()
            return true
        }
        else
        {
            return false
        }


    }

    override fun showTerms()
    {
        // With no current data store or no terms URL, the browser opens with an empty URL.
        SCMBrowserActivity.openBrowser(requireContext(), UtilityDataStore.current?.getTermsUrl() ?: "", ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms))

    }


}
