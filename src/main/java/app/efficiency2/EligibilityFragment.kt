/*
 * Collects three number answers on a screen built in code and asks for confirmation before they
 * are sent. Submit wraps each non-blank answer in an Answer and opens an AppDialog, whose positive
 * button goes through ClickDispatcher action 20 with the dialog and this fragment. The view
 * model's eligibilityResult message is then shown in a progress dialog, and errorLiveData as an
 * error; both observers hide the loader first. initViewModel must run before observeViewModel,
 * since viewModel is lateinit and reading it earlier throws.
 */
package app.efficiency2

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.dialog.AppDialog
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The energy assistance eligibility check: household size, income and monthly bill; confirming
 * the dialog (ui ClickDispatcher action 20) sends them for validation.
 */
open class EligibilityFragment : BaseFragment() {

    /** An answer of the form; [result] is the value sent. */
    class Answer(private val value: String) {
        fun result(): String = value
    }

    lateinit var viewModel: EfficiencyViewModel
    /**
     * These three are set only when submit is tapped, so they hold that tap's values; a field left
     * blank gives null.
     */
    var householdSizeResult: Answer? = null
    var incomeResult: Answer? = null
    var monthlyBillResult: Answer? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Eligibility))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.eligibilityResult.observe(this) { message ->
            hideLoader()
            // A null message is shown as an empty one, and nothing is shown while the fragment has
            // no activity.
            activity?.let { app.callbacks.ProgressDialogHolder.showDialog(message = message.orEmpty(), activity = it) }
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val household = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; hint = getResourceString(R.string.eff_household_size); id = R.id.etHouseholdSize }
        val income = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; hint = getResourceString(R.string.ML_lowincome_Householdinc); id = R.id.etHouseholdIncome }
        val bill = EditText(context).apply { inputType = InputType.TYPE_CLASS_NUMBER; hint = getResourceString(R.string.eff_monthly_bill); id = R.id.etMonthlyBill }
        val submit = Button(context).apply { text = getResourceString(R.string.ML_OTP_Btn_Submit); id = R.id.btnCheckEligibility }
        submit.setOnClickListener {
            // Blank or whitespace-only text becomes null rather than an Answer: "  " gives null,
            // and "4" gives Answer("4").
            householdSizeResult = household.text.toString().takeIf { it.isNotBlank() }?.let { Answer(it) }
            incomeResult = income.text.toString().takeIf { it.isNotBlank() }?.let { Answer(it) }
            monthlyBillResult = bill.text.toString().takeIf { it.isNotBlank() }?.let { Answer(it) }
            val dialog = AppDialog(
                getResourceString(R.string.ML_Are_You_Sure),
                getResourceString(R.string.ML_EFFICIENCY_Yes),
                getResourceString(R.string.ML_Not_Now)
            )
            // Inside this listener lambda, this is the fragment, not the button, so action 20
            // receives the fragment.
            dialog.positiveListener = app.ui.clicks.ClickDispatcher(20, dialog, this)
            // The dialog is shown under the tag "EligibilityConfirm" in the child fragment
            // manager.
            dialog.show(childFragmentManager, "EligibilityConfirm")
        }
        // The fields appear from top to bottom in the order they are added here.
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(household)
            addView(income)
            addView(bill)
            addView(submit)
        }
    }
}
