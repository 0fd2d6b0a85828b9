package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.AddressFormItem
import app.ui.inputfield.InputFieldController
import bindings.IncomeViews
import com.pelnelio.intellismart.dgvcl.R

/**
 * The energy assistance form's income step ("FORM_THREE"): the household's earned and unearned income answers
 * ([income], IncomeCheckedListener shows each one's details for a yes, IncomeTextWatcher keeps the typed details,
 * WeeklyClickListener the pay frequency) and its list of income entries ([itemsState]); adding an entry is ui
 * ClickDispatcher action 19.
 */
class EligibilityForm : BaseFragment() {

    /** The income answers; the text answers hold the form items they are written into. */
    class Income {
        @JvmField var earnedIncome: Boolean = false
        @JvmField var unearnedIncome: Boolean = false
        @JvmField var payFrequency: Any? = AddressFormItem()
        @JvmField var employerName: Any? = AddressFormItem()
        @JvmField var employerPhone: Any? = AddressFormItem()
        @JvmField var otherIncomeSource: Any? = AddressFormItem()
    }

    /** The income entries shown in the form's list. */
    class ItemsState {
        val items = ArrayList<Any?>()
    }

    /** The pay frequency field (named after the address field it was copied from). */
    @JvmField var addressLineOneField: InputFieldController? = null
    @JvmField val income = Income()
    val itemsState = ItemsState()

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Eligibility))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.energy_assistance_form_three, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val entries = view.findViewById<RecyclerView>(R.id.rvIncomeEntries)
        val views = IncomeViews(view, view.findViewById(R.id.earnedIncomeDivider), view.findViewById(R.id.earnedIncomeLayout),
            view.findViewById(R.id.unearnedIncomeLayout), entries)
        entries.layoutManager = LinearLayoutManager(requireContext())
        entries.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(TextView(parent.context)) {}
            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                (holder.itemView as TextView).text = getString(R.string.eff_income_entry, position + 1)
            }
            override fun getItemCount() = itemsState.items.size
        }
        view.findViewById<RadioGroup>(R.id.rgEarnedIncome).setOnCheckedChangeListener(IncomeCheckedListener(this, views, 1))
        view.findViewById<RadioGroup>(R.id.rgUnearnedIncome).setOnCheckedChangeListener(IncomeCheckedListener(this, views, 0))
        listOf(R.id.edtEmployerName, R.id.edtEmployerPhone, R.id.edtOtherIncomeSource).forEachIndexed { index, id ->
            view.findViewById<EditText>(id).addTextChangedListener(IncomeTextWatcher(this, index))
        }
        addressLineOneField = InputFieldController(requireActivity(), view.findViewById(R.id.edtPayFrequency)).apply {
            setHint(getResourceString(R.string.eff_pay_frequency))
        }
        view.findViewById<View>(R.id.btnWeekly).setOnClickListener(WeeklyClickListener(this))
        view.findViewById<View>(R.id.btnAddIncome).setOnClickListener(app.ui.clicks.ClickDispatcher(19, this, views))
    }

    /** Adds one empty income entry at the end of the list. */
    fun loadItems() {
        itemsState.items.add(Income())
    }
}
