/*
 * Shows a yearly energy-saving goal screen with two tabs, the goal and the enlisted tips, backed
 * by an EfficiencyViewModel. Each time the view is created, and when an activity started through
 * goalLauncher returns, callGoalApi2 asks the service for the goal. The goalData observer passes
 * the result to ResponseHandler, and the delete result goes through the same handler with a
 * different type. The tab listener and the handlers share this fragment's public fields, such as
 * tipList, budgetMyBillList, budgetMyBill and selectedTab. The two setup methods swap the list's
 * adapter to match the chosen view.
 */
package app.efficiency2

import java.util.Locale
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.adapterdelegates.DelegateAdapter
import app.address.AddressStore
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.intellismart.dgvcl.databinding.AnnualGoalFragmentLayoutBinding
import app.ui.decoration.SpacingItemDecoration
import form.EnergyFormData
import app.efficiency.EfficiencyData
import items.BudgetMyBillItemWrapper
import items.EnergyTipItem
import items.SavingTipsItem
import items.SurveyItem
import model.BudgetMyBill
import observers.ApiErrorObserver
import app.ui.rows.PlaceholderItem
import app.efficiency2.GoalTabListener as TabSelectionListener
import app.callbacks.AppUtils
import utils.LocalizedStrings
import app.callbacks.UserSession
import utils.createTabsWithSpacing
import app.callbacks.getDimensionPixels
import app.efficiency.viewmodel.EfficiencyViewModel
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.ArrayList
import java.util.HashMap

class AnnualGoalFragment : BaseFragment() {

    /**
     * Cleared to zero by callGoalApi2 before each goal request.
     */
    var goalTotal: Double = 0.0
    var goalAmount: Double = 0.0
    var goalProgress: Double = 0.0
    var energyForm: EnergyFormData? = null

    private lateinit var recyclerViewAdapter: DashboardAdapter

    val tipList = ArrayList<Any>()

    /**
     * Decides which tab starts selected when onViewCreated builds the tabs; it defaults to the
     * annual goal tab.
     */
    var selectedTab = GoalTab.ANNUAL

    lateinit var viewModel: EfficiencyViewModel
    var budgetMyBill: BudgetMyBill? = null

    /**
     * Non-null only between onCreateView and onDestroyView, so the !! uses elsewhere throw if
     * reached outside that window.
     */
    private var binding: AnnualGoalFragmentLayoutBinding? = null
    var budgetMyBillList: ArrayList<BudgetMyBill>? = null

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(
            title = LocalizedStrings.get("ANNUAL_GOAL")
        ).apply { shadowSize = 0f }

    /**
     * Always formats with a dot and two decimals whatever the device locale. For example, 1234.5
     * becomes 1234.50 and 0.456 becomes 0.46.
     */
    val decimalFormat = DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.ENGLISH))

    /**
     * Any result, whatever its result code, reloads the goal.
     */
    private val goalLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        callGoalApi2()
    }

    init {
        // A second launcher is registered as well; it is not kept.
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            callGoalApi2()
        }
    }

    override fun observeViewModel() {
        // The goal's saving to date against the enlisted tips' yearly savings, and the tips (ResponseHandler 0).
        viewModel.goalData.observe(this) { result ->
            if (result != null) ResponseHandler(this, 0)(EfficiencyData(result, EnergyFormData(result.amount, result.date), result.budgetMyBillList))
        }

        // The delete result: the removed tip leaves the list and the server's message shows (ResponseHandler 1).
        viewModel.savingTipResult.observe(this) { data ->
            if (data != null) ResponseHandler(this, 1)(data)
        }

        viewModel.errorLiveData.observe(this, ApiErrorObserver(this, 19))
    }

    override fun initViewModel() {
        // Scoped to this fragment, so the same view model instance survives configuration changes
        // while the fragment lives.
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    fun callGoalApi2() {
        goalTotal = 0.0
        dismissKeyboard()
        val params = HashMap<String, String>()
        // Logged-in users send the stored service address's account number and user id, or empty
        // strings when no address is stored; guests send "0" for both.
        if (UserSession.isLoggedIn()) {
            params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
            params["UserId"] = AddressStore.getServiceAddress()?.userId ?: ""
        } else {
            params["AccountNumber"] = "0"
            params["UserId"] = "0"
        }
        // The GET_GOAL tag names this request, and onApiEvent maps the same tag back to this
        // method.
        viewModel.getService().requestWithOptions("https://api.utility.example/API/Efficiency/GetMyYearlyGoal", "GET_GOAL", params)
    }

    /**
     * Routes named events. A delete uses the selected budgetMyBill's savingTipId, or "0" when none
     * is selected or it has no id. GET_GOAL repeats the goal request, and any other event is
     * ignored.
     */
    fun onApiEvent(event: String?) {
        when (event) {
            "AddDeleteSavingTips" -> viewModel.deleteSavingTip(budgetMyBill?.savingTipId ?: "0")
            "GET_GOAL" -> callGoalApi2()
            else -> {}
        }
    }

    fun setupBudgetMyBillAdapter() {
        // Wraps each BudgetMyBill in its own row, and a null list yields an empty adapter. The new
        // adapter replaces whatever setupTipsAdapter installed, and the reverse also holds.
        val items = ArrayList<Any>()
        budgetMyBillList?.forEach {
            items.add(BudgetMyBillItemWrapper().apply { item = it })
        }
        val adapterBuilder = AdapterBuilder()
        adapterBuilder.addDelegate(2, DelegateAdapter(BudgetMyBillListener(this)))
        recyclerViewAdapter = DashboardAdapter(items, adapterBuilder)
        binding!!.rcvWaysToSaveList.adapter = recyclerViewAdapter
    }

    fun setupTipsAdapter() {
        val items = ArrayList<Any>()
        // Builds two fixed rows: the tips row, which is given tipList, and a survey row.
        items.add(EnergyTipItem().apply { tips = tipList })
        items.add(SurveyItem())

        val adapterBuilder = AdapterBuilder()
        adapterBuilder.addDelegate(1, PlaceholderItem(9))
        adapterBuilder.addDelegate(3, SavingTipsItem(childFragmentManager, 0))
        recyclerViewAdapter = DashboardAdapter(items, adapterBuilder)

        binding!!.rcvWaysToSaveList.adapter = recyclerViewAdapter
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AnnualGoalFragmentLayoutBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding!!.rcvWaysToSaveList.setHasFixedSize(true)
        binding!!.rcvWaysToSaveList.layoutManager = LinearLayoutManager(context)
        binding!!.rcvWaysToSaveList.itemAnimator = DefaultItemAnimator()
        binding!!.rcvWaysToSaveList.addItemDecoration(SpacingItemDecoration(getDimensionPixels(R.dimen.margin_8dp), 1))

        // Each tab's tag carries its GoalTab, and the second addTab argument selects the tab that
        // matches selectedTab.
        binding!!.tlWaysToSaveList.apply {
            addTab(newTab().apply {
                text = getResourceString(R.string.ML_ANNUAL_GOAL_Navigation_goal)
                contentDescription = getResourceString(R.string.ML_ANNUAL_GOAL_Navigation_goal)
                tag = GoalTab.ANNUAL
            }, selectedTab == GoalTab.ANNUAL)

            addTab(newTab().apply {
                text = getResourceString(R.string.ML_ANNUAL__GOAL_Enlisted_tips)
                contentDescription = getResourceString(R.string.ML_ANNUAL__GOAL_Enlisted_tips)
                tag = GoalTab.TIP
            }, selectedTab == GoalTab.TIP)

            tabMode = TabLayout.MODE_FIXED

            createTabsWithSpacing(binding!!.tlWaysToSaveList)

            // Added after both tabs exist, so the initial selection made by addTab does not reach
            // this listener.
            addOnTabSelectedListener(TabSelectionListener(this@AnnualGoalFragment, binding!!, 1))
        }

        // Loads the goal every time the view is created or re-created.
        callGoalApi2()
    }

    companion object {
        const val INITIAL_TAB = 0
    }
}
