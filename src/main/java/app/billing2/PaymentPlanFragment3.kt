/*
 * Runs the first step of enrolling in a payment plan. The amount owed is loaded from the view
 * model and shown read-only. The start date, duration and frequency fields use
 * PlanFieldClickListener actions, and the values held in startDate, selectedDuration and
 * selectedFrequency are sent to the view model by generateSchedule. When a schedule comes back,
 * its first item becomes the selection on the shared SelectionInfo and the PaymentNavigator moves
 * the flow on. The binding and the four field controllers are lateinit, so onCreateView must bind
 * the views and onViewCreated must build the controllers before refreshFields runs.
 */
package app.billing2

import app.billing.BillSummary
import app.billing.ItemList
import app.billing.SelectionInfo
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import androidx.lifecycle.ViewModelProvider
import app.payment.PaymentNavigator
import app.payment.PaymentPlanHost
import app.billing3.PaymentPlanViewModel
import ib.DialogTags
import validators.MessageValidator
import k.EBillingBinding
import m2.ButtonBarBinding
import views.ViewFinder
import icons.EyeIcon
import app.ui.inputfield.InputFieldController
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.formatDateUs
import app.callbacks.UiUtils
import localization.ResourceStrings
import app.callbacks.hideView
import java.util.Date
import app.billing.PaymentPlan
import app.observer.ResponseObserver

class PaymentPlanFragment3 : BaseFragment(), PaymentPlanHost {

    /**
     * Plan lengths up to twelve months; allDurationOptions is the same list extended with 18 and
     * 24 months.
     */
    val durationsUpToTwelveMonths = arrayListOf(THREE_MONTHS, SIX_MONTHS, TWELVE_MONTHS)

    val allDurationOptions = arrayListOf(THREE_MONTHS, SIX_MONTHS, TWELVE_MONTHS, EIGHTEEN_MONTHS, TWENTY_FOUR_MONTHS)

    /**
     * In each DialogTags the id is what generateSchedule sends, and the label is what the field
     * shows.
     */
    val frequencyOptions = arrayListOf(WEEKLY, FORTNIGHTLY, MONTHLY)

    /**
     * Created in onAttach; its onNext advances the flow once a schedule arrives.
     */
    var hostCallback: PaymentNavigator? = null

    /**
     * Shared selection state taken from the stepper data in onAttach; it receives the generated
     * plan and its label.
     */
    var paymentHost: SelectionInfo? = null

    /**
     * Unpaid-bill summary from the view model; its amountToPay fills the amount field and is sent
     * with the schedule request.
     */
    var billSummary: BillSummary? = null

    /**
     * Last generated schedule; a null result is stored too but does not advance the flow.
     */
    var billSummaryState: ItemList? = null

    var selectedFrequency: DialogTags? = null

    var selectedDuration: DialogTags? = null

    /**
     * Shown as dd/MM/yyyy in the field but sent as yyyy-MM-dd in the schedule request.
     */
    var startDate: Date? = null

    lateinit var viewModel: PaymentPlanViewModel

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: EBillingBinding

    /**
     * This controller and the three below are built in onViewCreated; refreshFields uses all four,
     * so it must not run before that.
     */
    lateinit var icvAmountToPaid: InputFieldController

    lateinit var icvStartDate: InputFieldController

    lateinit var icvDuration: InputFieldController

    lateinit var icvFrequency: InputFieldController

    // Click listener of the plan start date field
    val startDatePickerListener = PlanFieldClickListener(this, 0)

    // Click listener of the plan duration field
    val durationPickerListener = PlanFieldClickListener(this, 1)

    // Click listener of the frequency field
    val frequencyPickerListener = PlanFieldClickListener(this, 2)

    // --- BaseFragment Interface Implementation ---

    override fun getTitle(): String = "Set up your payment plan"

    override fun getToolbarConfig(): ToolbarConfig? {
        return null
    }

    // --- UI Setup and View Creation ---

    override fun initViewModels() {
        // The view model is scoped to this fragment as its owner.
        viewModel = ViewModelProvider(this).get(PaymentPlanViewModel::class.java)
    }

    override fun observeViewModels() {
        // Each new summary replaces the stored one and redraws every field.
        viewModel.unpaidBills.observe(this) { summary ->
            billSummary = summary
            refreshFields()
        }
        viewModel.generatedSchedule.observe(this) { bills ->
            billSummaryState = bills
            // A null schedule is kept in billSummaryState but triggers nothing else. The first
            // item must be a PaymentPlan or null, otherwise the cast below throws
            // ClassCastException.
            if (bills != null) {
                refreshFields()
                // The generated plan is the flow's selection; the host moves on to its review.
                val plan = bills.items?.firstOrNull() as PaymentPlan?
                paymentHost?.selected = plan
                // The label is the phone of the plan's first instalment, or empty when the plan,
                // its instalments or that phone is missing.
                paymentHost?.label = plan?.instalments?.firstOrNull()?.phone.orEmpty()
                // Called only after selected and label are set, so the next step sees the new
                // plan.
                hostCallback?.onNext()
            }
        }
        // Errors from the view model are handled by a ResponseObserver bound to this fragment.
        viewModel.errorLiveData.observe(this, ResponseObserver(this))
        // True shows the progress dialog; false or null dismisses it.
        viewModel.loadingState.observe(this) { isLoading ->
            if (isLoading == true) {
                AppUtils2.progressDialog(requireContext(), true)
            } else {
                AppUtils2.dismissProgressDialog()
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A new navigator is made on every attach, before the stepper data is read.
        hostCallback = createNavigator()

        val data = getStepperData()
        // Only a null or SelectionInfo value is accepted; any other type leaves paymentHost
        // unchanged.
        if (data == null || data is SelectionInfo) {
            paymentHost = data as SelectionInfo?
        }
    }

    /**
     * Copies fragment state into the inputs. Frequency and duration are cleared when nothing is
     * chosen, but a null startDate leaves the date field's current text in place.
     */
    fun refreshFields() {
        // Update amount to be paid field
        if (billSummary != null) {
            // The currency prefix is joined directly to the amount string with no separator.
            icvAmountToPaid.setText(AppUtils.currencyFormat + billSummary?.amountToPay)
        } else {
            icvAmountToPaid.setTextInternal("")
        }

        // Update frequency field
        icvFrequency.setTextInternal(selectedFrequency?.label ?: "")

        // Update plan duration field
        icvDuration.setTextInternal(selectedDuration?.label ?: "")

        // Update start date field
        startDate?.let {
            icvStartDate.setTextInternal(formatDateUs("dd/MM/yyyy", it))
        }
    }

    /**
     * Binds the views by hand. Each required child is looked up in turn, and the first one missing
     * throws NullPointerException naming its resource.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated with no parent and not attached; the returned view is added by the fragment
        // framework.
        val inflate = inflater.inflate(R.layout.fragment_enroll_payment_plan_step_one, null, false)
        val bottomCTA = ViewFinder.findChildViewById<View>(inflate, R.id.bottomCTA)
        if (bottomCTA != null) {
            val bottomCTABinding = ButtonBarBinding.bind(bottomCTA)

            // The layout root must be a ScrollView, or this cast throws ClassCastException.
            val scrollView = inflate as ScrollView

            val amountToPaid = ViewFinder.findChildViewById<View>(inflate, R.id.etAmountToPaid) as ExSCMEditText?
            if (amountToPaid != null) {

                val etFrequency = ViewFinder.findChildViewById<View>(inflate, R.id.etFrequency) as ExSCMTextView?
                if (etFrequency != null) {

                    val etPlanDuration = ViewFinder.findChildViewById<View>(inflate, R.id.etPlanDuration) as ExSCMTextView?
                    if (etPlanDuration != null) {

                        val etStartDate = ViewFinder.findChildViewById<View>(inflate, R.id.etStartDate) as ExSCMTextView?
                        if (etStartDate != null) {
                            // The same ScrollView fills both root slots of the binding.
                            binding = EBillingBinding(
                                scrollView,
                                bottomCTABinding,
                                scrollView,
                                amountToPaid,
                                etFrequency,
                                etPlanDuration,
                                etStartDate,
                                22
                            )
                            return scrollView
                        } else {
                            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.etStartDate)))
                        }
                    } else {
                        throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.etPlanDuration)))
                    }
                } else {
                    throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.etFrequency)))
                }
            } else {
                throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.etAmountToPaid)))
            }
        } else {
            throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.bottomCTA)))
        }
    }

    /**
     * Needs the binding from onCreateView. viewModel.getUnpaidBills is called last, after every
     * controller exists, because the summary observer calls refreshFields, which uses all of them.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Configure Amount to Paid field
        icvAmountToPaid = InputFieldController((binding.etAmountToPaid as ExSCMEditText).context, binding.etAmountToPaid as ExSCMEditText).apply {
            configureInputType(1, 1)
            setHintString("Amount to be paid")
            setHintText("Enter amount")
            addValidations(MessageValidator(4, "Please enter amount you currently owe"))
            // Disabled so the amount cannot be edited; it only comes from the unpaid-bill summary.
            this.inputLayout.isEnabled = false
        }

        // Configure Plan Start Date field
        icvStartDate = InputFieldController((binding.etStartDate as ExSCMTextView).context, binding.etStartDate as ExSCMTextView).apply {
            setClickAction(startDatePickerListener)
            // The calendar icon is tinted with the theme colour; Color.parseColor throws
            // IllegalArgumentException if UiUtils.getThemeColor returns an unparsable string.
            applyEndIconConfig(
                ResourceStrings.getString(R.string.scm_calendar),
                iconColor = Color.parseColor(UiUtils.getThemeColor()),
                iconStyle = EyeIcon.CALENDAR
            )

            setHintString("Plan start date")
            setHintText("Select Date")
            addValidations(MessageValidator(4, "Please select plan start date"))
        }

        // Configure Plan Duration field
        icvDuration = InputFieldController(requireActivity(), binding.etPlanDuration as ExSCMTextView).apply {
            // Built with the activity as its context, unlike the two fields above, which use their
            // view's context.
            configureInputType(1, 1)
            setClickAction(durationPickerListener)
            // Arrow icon in the primary text colour, not the theme colour used by the date field.
            applyEndIconConfig(ResourceStrings.getString(R.string.scm_arrow_right), iconColor = AppUtils2.getTextColorPrimary(requireContext()))
            setHintString("Length of plan")
            setHintText("Select Plan")
            addValidations(MessageValidator(4, "Please select plan"))
        }

        // Configure Frequency field
        icvFrequency = InputFieldController(requireActivity(), binding.etFrequency as ExSCMTextView).apply {
            configureInputType(1, 1)
            setClickAction(frequencyPickerListener)
            applyEndIconConfig(ResourceStrings.getString(R.string.scm_arrow_right), iconColor = AppUtils2.getTextColorPrimary(requireContext()))
            setHintString("Frequency")
            setHintText("Select Frequency")
            addValidations(MessageValidator(4, "Please select frequency"))
        }

        // Configure bottom CTA button ("View your plan") and hide the cancel button
        ((binding.bottomCTA as ButtonBarBinding).btnViewPlan as SCMButton).setText("View your plan")
        ((binding.bottomCTA as ButtonBarBinding).btnCancel as SCMButton).hideView()

        ((binding.bottomCTA as ButtonBarBinding).btnViewPlan as SCMButton).setOnClickListener(PlanFieldClickListener(this, 3))

        ((binding.bottomCTA as ButtonBarBinding).btnCancel as SCMButton).setOnClickListener(PlanFieldClickListener(this, 4))
        // The amount the plan covers: the account's unpaid bills.
        viewModel.getUnpaidBills()
    }

    /** Asks for the instalment schedule of the amount owed with the chosen start date, frequency and duration. */
    fun generateSchedule() {
        // Missing values become empty strings, for example no start date sends an empty date. With
        // SIX_MONTHS and FORTNIGHTLY chosen, the duration argument is "6" and the frequency
        // argument is "4": the ids, not the labels.
        viewModel.generateBillSchedule(
            billSummary?.amountToPay.orEmpty(),
            startDate?.let { formatDateUs("yyyy-MM-dd", it) }.orEmpty(),
            selectedFrequency?.id.orEmpty(),
            selectedDuration?.id.orEmpty()
        )
    }

    /**
     * Fixed choices shared by every instance. Duration ids equal the number of months, for example
     * TWELVE_MONTHS sends "12".
     */
    companion object {
        @JvmField
        val THREE_MONTHS = DialogTags("3", "3 Months")

        @JvmField
        val SIX_MONTHS = DialogTags("6", "6 Months")

        @JvmField
        val TWELVE_MONTHS = DialogTags("12", "12 Months")

        @JvmField
        val EIGHTEEN_MONTHS = DialogTags("18", "18 Months")

        @JvmField
        val TWENTY_FOUR_MONTHS = DialogTags("24", "24 Months")

        /**
         * Frequency ids do not follow list order: WEEKLY sends "2", FORTNIGHTLY "4" and MONTHLY
         * "1".
         */
        @JvmField
        val WEEKLY = DialogTags("2", "Weekly")

        @JvmField
        val FORTNIGHTLY = DialogTags("4", "Fortnightly")

        @JvmField
        val MONTHLY = DialogTags("1", "Monthly")
    }
}
