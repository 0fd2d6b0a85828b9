/*
 * Budget screen for a bill amount. When the view model delivers payment details, it rebuilds the
 * colour legend, fills the amount field and Notify box from the saved budget, and asks the view
 * model for a type based on the latest month. It then sends the slider's value back as the budget.
 * onViewCreated picks a maximum per address type, which sets the slider's top and the amount
 * filter, and it starts the first load. handleBudgetEvent is the one entry for loading and saving.
 * statusData reports a save as a toast or as an error, and buildGraphDescription turns the same
 * history into one readable text.
 */
package app.billing2

import localization.ResourceStrings
import app.address.AddressStore
import app.shapes.ShapeDrawableBuilder
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.PaymentDetails
import app.billing.SummaryInfo
import app.billing3.BudgetBillViewModel
import app.callbacks.AppUtils
import app.callbacks.reformatDate
import app.callbacks.StringUtils
import app.ui.inputfield.InputFieldController
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet
import com.google.android.material.slider.Slider
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.intellismart.dgvcl.databinding.FragmentBudgetMyBillBinding
import com.pelnelio.scm.application.widget.SCMCheckBox
import inputfilter.SpecialCharsFilter
import store.UtilityDataStore
import validators.MessageValidator

class BudgetMyBillFragment : BaseFragment() {
    var viewModel: BudgetBillViewModel? = null
    private lateinit var binding: FragmentBudgetMyBillBinding
    var notificationCheckBox: SCMCheckBox? = null


    var seekBar: Slider? = null

    private val seriesMap: HashMap<Int, BarLineScatterCandleBubbleDataSet<*>> = HashMap()
    private val legendInfoList = ArrayList<LegendInfo>()

    /** The chart's bar labels: each history month as (month, year), from count and pageSize. */
    val items: List<Pair<String, String>>
        get() = chartData?.history?.map { Pair(it.count.toString(), it.pageSize.toString()) } ?: emptyList()


    /**
     * Id from the last loaded details; it must be set before a save event, because the save path
     * dereferences it with !!.
     */
    var budgetId: Int? = null

    private var chartData: PaymentDetails? = null
    /**
     * Upper bound for the slider and the amount filter; it stays 0 until onViewCreated picks it.
     */
    private var maxLimit: Int = 0
    var manualSetEt: InputFieldController? = null

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(ResourceStrings.getString(R.string.ML_Title_Budget_My_Bill))
    }

    override fun observeViewModels() {
        // Observers are tied to the fragment's lifecycle, not the view's, and null emissions are
        // ignored.
        viewModel?.budgetMessageData?.observe(this, Observer {
            it?.let {
                handleBudgetEvent(it)
            }
        })

        viewModel?.myBudgetBillData?.observe(this, Observer {
            it?.let {
                chartData = it
                // The legend of the bars (my usage, my budget, zip average) in their colours.
                buildLegend()
                try {
                    // Both values come from the last history entry: its maxValue becomes current
                    // and its average becomes predicted, truncated by toInt (149.9 becomes 149). A
                    // null or empty history throws here, and the catch below then skips every
                    // later step in this block.
                    val current = (chartData!!.history!![chartData!!.history!!.size - 1].maxValue).toInt()
                    val predicted = (chartData!!.history!![chartData!!.history!!.size - 1].average).toInt()
                    budgetId = chartData!!.id
                    // The saved budget and its Notify choice show (the amount field moves the slider).
                    manualSetEt?.setText(chartData!!.amount?.value?.toInt()?.toString().orEmpty())
                    // Notify is checked only when the budget id equals 1.
                    notificationCheckBox?.isChecked = budgetId == 1
                    viewModel?.fetchGetType(current, predicted)
                    // Right after loading, this sends the slider's value at that moment as the
                    // budget through the save event.
                    handleBudgetEvent("SET_BUDGET_MY_BILL_DATA")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })

        viewModel?.statusData?.observe(this, Observer {
            it?.let {
                // A Boolean of either value counts as a successful save; any other value is cast
                // to Exception and passed to the handler.
                if (it is Boolean) {
                    toast(getResourceString(R.string.ML_Budget_My_SuccessMsg))
                } else {
                    val e = it as Exception
                    ExceptionHandler.handleException(requireContext(), e)
                }
            }
        })
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(BudgetBillViewModel::class.java)
    }

    /**
     * Dispatches on a string event name, and null or any other name does nothing. Both branches
     * hide the keyboard before calling the view model.
     */
    fun handleBudgetEvent(enum: String?) {
        when (enum) {
            "GET_BUDGET_MY_BILL_DATA" -> {
                dismissKeyboard()
                viewModel?.fetchMyBudgetBill()
            }
            "SET_BUDGET_MY_BILL_DATA" -> {
                dismissKeyboard()
                // Saves the slider's value as text, so a value of 250 is sent as "250.0". budgetId
                // must be non-null here or this throws.
                viewModel?.setBudgetBill(
                    budgetId!!,
                    seekBar?.value.toString()
                )
            }
        }
    }


    /**
     * Starts from the graph prefix string and appends, for each history entry, its month and then
     * the usage (minValue), budget (maxValue) and zip average values, each after its label. With
     * no history, only the prefix is returned.
     */
    fun buildGraphDescription():String{
        var graphDescription =getResourceString(R.string.ML_Values_on_graph_are)
        var monthModeList: List<SummaryInfo>? = chartData?.history
        var graphDescriptionCompare=StringBuilder()
        if (monthModeList != null) {
            for (i in monthModeList.indices) {
                // count and pageSize are joined with a space, read as "MM yyyy" and rewritten as
                // "MMM yyyy", so a count of 3 yields a three-letter month name before the full
                // stop.
                graphDescriptionCompare.append(reformatDate(
                    monthModeList[i].count.toString() + " " + monthModeList[i].pageSize.toString(),
                    "MM yyyy",
                    "MMM yyyy",
                    false
                )).append(".")
                // For minValue 40, maxValue 50 and average 45, an entry adds the usage label and
                // 40, the budget label and 50, then the zip label and 45, each followed by a
                // space.
                graphDescriptionCompare.append(
                    getResourceString(R.string.ML_Budget_My_Lbl_My_Usage) + " " + monthModeList[i].minValue)
                graphDescriptionCompare.append(" ")
                graphDescriptionCompare.append(
                    getResourceString(R.string.ML_Budget_My_Lbl_My_Budget) + " " + monthModeList[i].maxValue)
                graphDescriptionCompare.append(" ")
                graphDescriptionCompare.append(
                    getResourceString(R.string.ML_Compare_Spending_Lbl_Zip_Avg) + " " + monthModeList[i].average
                )
                graphDescriptionCompare.append(" ")

            }

            graphDescription+=graphDescriptionCompare

        }
        return graphDescription
    }

    /**
     * Rebuilds the legend from scratch as one horizontal row per label: a 12×10 dp oval in the
     * label's colour, then 12 sp text. chartData.methods must hold colour strings at indices 0 to
     * 2, and only Resources.NotFoundException is caught here.
     */
    fun buildLegend() {
        val items = chartData?.methods
        try {
            // Clearing first keeps repeated loads from stacking duplicate rows.
            binding.usagelegendlayout.removeAllViews()
            val legendArr = ArrayList<String>()
            val rangeColor = ArrayList<Int>()
            legendArr.add(ResourceStrings.getString(R.string.ML_Budget_My_Lbl_My_Usage))
            legendArr.add(ResourceStrings.getString(R.string.ML_Budget_My_Lbl_My_Budget))
            legendArr.add(ResourceStrings.getString(R.string.ML_Compare_Spending_Lbl_Zip_Avg))
            // Colour entries are stored as usage, zip average, budget
            rangeColor.add(Color.parseColor(items?.get(0)?.value))
            rangeColor.add(Color.parseColor(items?.get(2)?.value))
            rangeColor.add(Color.parseColor(items?.get(1)?.value))
            for (i in legendArr.indices) {
                val legendInfo = LinearLayout(activity)
                legendInfo.orientation = LinearLayout.HORIZONTAL
                legendInfo.gravity = Gravity.CENTER_VERTICAL
                var lparams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                lparams.gravity = Gravity.CENTER
                lparams.bottomMargin = 10
                legendInfo.layoutParams = lparams
                lparams = LinearLayout.LayoutParams(dpToPx(12f), dpToPx(10f))
                // rangeColor[i] lines up with legendArr[i] because of the reordered adds above.
                val colorCode = rangeColor[i]
                val color = ShapeDrawableBuilder()
                    .solidColor(colorCode).setShape(GradientDrawable.OVAL)
                    .build()
                lparams.leftMargin = dpToPx(10f)
                val imageView = ImageView(activity)
                imageView.setBackgroundDrawable(color)
                imageView.layoutParams = lparams
                legendInfo.addView(imageView)
                val legendText =  LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                legendText.leftMargin = dpToPx(3f)
                val txtview = TextView(activity)
                txtview.layoutParams = legendText
                // The text colour comes from a theme attribute, so it follows the current theme.
                txtview.setTextColor(
                    AppThemeUtils.resolveColorAttribute(
                        requireContext(),
                        R.attr.scmTextColorBlack
                    )
                )
                txtview.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                txtview.text = legendArr[i]
                legendInfo.addView(txtview)
                binding.usagelegendlayout.addView(legendInfo)
            }
        } catch (ex: Resources.NotFoundException) {
            ex.printStackTrace()
        }
    }

    companion object {
        /**
         * Converts dp to whole pixels with the system display metrics, truncating the result: at
         * density 2.625, 10 dp gives 26.25 and returns 26.
         */
        fun dpToPx(dp: Float): Int {
            return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                dp,
                Resources.getSystem().displayMetrics
            ).toInt()
        }


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without a parent; the binding must exist before buildLegend or any other
        // binding access runs.
        binding = FragmentBudgetMyBillBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Address type "1" selects maxLimitA, and any other or missing type selects maxLimitB; a
        // missing store value gives 0.
        maxLimit = if (AddressStore.getServiceAddress()?.type.equals("1")) UtilityDataStore.current?.maxLimitA?:0 else UtilityDataStore.current?.maxLimitB?:0


        manualSetEt=InputFieldController(requireActivity(),binding.manualSet).apply {
            setHint(ResourceStrings.getString(R.string.ML_BudgetBill_Lbl_ManualSet) + " (" + AppUtils.currencyFormat + ")")
            addValidations(MessageValidator(4,ResourceStrings.getString(R.string.ml_budget_amount_error)))
            configureInputType(3, 1)
            // The filter is built from maxLimit, so maxLimit has to be set first, and
            // refreshFilters then applies the filter.
            specialCharsFilter=SpecialCharsFilter(maxLimit)
            refreshFilters()
        }

        // this.view is the root returned from onCreateView, which is already set when
        // onViewCreated runs.
        seekBar = this.view?.findViewById(R.id.budgetSeekBar)
        seekBar?.valueTo = maxLimit.toFloat()

        binding.tvMaxLimit.setText(AppUtils.currencyFormat + maxLimit.toString())
        binding.tvMinLimit.setText(AppUtils.currencyFormat+"1")
        notificationCheckBox = this.view?.findViewById(R.id.budgetNotificationChecked)

        // Role checks: the amount field is hidden without its edit role, and the slider, Notify
        // box and set button get show2 when their roles are missing.
        if (!AppUtils.hasRoleAccess("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            manualSetEt?.setVisibility(View.GONE)
        }
        if (!AppUtils.hasRoleAccess("Billing.BudgetMyBill.Slider.EditOnly")) {
            seekBar?.show2()
        }

        dismissKeyboard()
        // Starts the load whose result arrives in the myBudgetBillData observer; the listeners
        // below are attached after the call is made.
        viewModel?.fetchMyBudgetBill()

        // Slider changes, slider touches and edits of the amount field go to listeners; the change
        // and edit listeners are given this fragment.
        seekBar?.addOnChangeListener(MessagesFragment(this))
        seekBar?.addOnSliderTouchListener(ErrorWatcher())
        manualSetEt?.addWatcher(ManualEditWatcher(this))


        if (!AppUtils.hasRoleAccess("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            notificationCheckBox?.show2()
        }
        if (!AppUtils.hasRoleAccess("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            binding.btnSetBudget.show2()
        }
        // Set-budget clicks go to a listener built with this fragment and 0.
        binding.btnSetBudget.setOnClickListener(BillBudgetClickListener(this, 0))


    }

}
