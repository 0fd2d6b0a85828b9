package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import formdata.EnergyAssistanceFormData

/**
 * The energy assistance form's second step ("FORM_TWO"): the household's yes/no housing answers and its monthly
 * rent, utilities and insurance. Next keeps the answers on the activity and opens "FORM_THREE".
 */
class HousingForm : BaseFragment() {

    /** The application being filled in: the activity's, when it holds one. */
    @JvmField var housingData = EnergyAssistanceFormData()

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(
        getResourceString(R.string.ML_Registration)
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.energy_assistance_form_two, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? EnergyAssistanceFormActivity)?.contentHelper?.let { housingData = it }

        bindAnswer(view, R.id.rgSubsidizedHousing, housingData.subsidizedHousing.value,
            R.id.radioSubsidizedHousingYes, R.id.radioSubsidizedHousingNo, 0)
        bindAnswer(view, R.id.rgLowIncomeAssistance, housingData.lowIncomeAssistance.value,
            R.id.radioLowIncomeAssistanceYes, R.id.radioLowIncomeAssistanceNo, 1)
        bindAnswer(view, R.id.rgResidentialHealth, housingData.residentialHealth.value,
            R.id.radioResidentialHealthYes, R.id.radioResidentialHealthNo, 2)

        bindExpense(view, R.id.edtRentExpense, housingData.rentExpense.value, 0)
        bindExpense(view, R.id.edtUtilitiesExpense, housingData.utilitiesExpense.value, 1)
        bindExpense(view, R.id.edtInsuranceExpense, housingData.insuranceExpense.value, 2)

        view.findViewById<View>(R.id.btnHousingNext).setOnClickListener {
            (activity as? EnergyAssistanceFormActivity)?.contentHelper = housingData
            getCommListener()?.navigate(null, "FORM_THREE")
        }
    }

    // Shows the stored "Yes"/"No" answer, then records each change through AssistanceCheckedListener.
    private fun bindAnswer(view: View, groupId: Int, answer: String, yesId: Int, noId: Int, kind: Int) {
        val group = view.findViewById<RadioGroup>(groupId)
        when (answer) {
            "Yes" -> group.check(yesId)
            "No" -> group.check(noId)
        }
        group.setOnCheckedChangeListener(AssistanceCheckedListener(this, kind))
    }

    // Shows the stored amount, then records each edit through ExpenseTextWatcher.
    private fun bindExpense(view: View, fieldId: Int, amount: String, index: Int) {
        val field = view.findViewById<EditText>(fieldId)
        field.setText(amount)
        field.addTextChangedListener(ExpenseTextWatcher(this, index))
    }
}
