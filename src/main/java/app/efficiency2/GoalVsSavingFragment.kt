/*
 * Shows a yearly goal versus saving chart. On view creation it builds request parameters from the
 * session and the default service address and passes them to the view model's repository. The
 * yearlyGoal and error LiveData are observed by two GoalObserver instances, told apart by the
 * flags 0 and 1. The target and saving fields feed getData, which builds the pair of chart
 * entries, and addLegendItem adds colour-dot legend rows. The binding exists only between
 * onCreateView and onDestroyView, so helpers that use it are valid only in that window.
 */
package app.efficiency2

import android.app.Activity
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore as ServiceAddressProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing2.ChartStyleMapper
import app.shapes.ShapeDrawableBuilder
import app.efficiency.DoubleValueItem
import app.efficiency.viewmodel.EfficiencyViewModel
import views.ViewFinder
import app.callbacks.AppUtils
import app.callbacks.UserSession as SessionManager
import app.viewbinding.ObtaLorBinding
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import com.pelnelio.scm.application.widget.SCMTextView

// -----------------------------------------------------------------------------
// GoalVsSavingFragment — yearly goal vs saving
// -----------------------------------------------------------------------------
// Requests the yearly goal for the current account and builds the saving and
// target entries and legend items for the chart.
// -----------------------------------------------------------------------------
class GoalVsSavingFragment : BaseFragment() {

    /**
     * This is null outside the view's lifetime: it is set in onCreateView and cleared in
     * onDestroyView so the fragment does not keep the destroyed view hierarchy.
     */
    var binding: ObtaLorBinding? = null
    /**
     * It is assigned in initViewModel, and both observeViewModel and onViewCreated read it, so
     * initViewModel must run first or the lateinit access throws.
     */
    lateinit var viewModel: EfficiencyViewModel

    val chartColors = ChartStyleMapper(6)

    /**
     * Both values start at 0.0, so getData yields zero-valued entries until something assigns
     * them.
     */
    var target: Double = 0.0
    var saving: Double = 0.0

    // ──────────────────────────────────────────────────────────────────────
    // Initialization / Lifecycle
    // ──────────────────────────────────────────────────────────────────────

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun initViewModel() {
        // The provider is scoped to this fragment, so the view model survives configuration
        // changes but is not shared with the host activity or with other fragments.
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.yearlyGoal.observe(this, GoalObserver(this, 0))
        viewModel.error.observe(this, GoalObserver(this, 1))
    }

    // ──────────────────────────────────────────────────────────────────────
    // UI helpers
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Adds a legend item to the layout.
     * @param color The color of the legend circle
     * @param title The title of the legend item
     */
    fun addLegendItem(color: Int, title: String) {
        // Re-use the activity layout inflater
        val inflater = (context as Activity).layoutInflater
        // The view is inflated with a null parent, so it gets no layout params from a parent until
        // addView attaches it to layLegends.
        val v = inflater.inflate(
            R.layout.cell_item_usage_history_legend,
            null
        )

        val legendTextView = v.findViewById(R.id.tvLegendText) as TextView
        legendTextView.text = title

        // Create colour dot with ShapeDrawableBuilder
        val shape = ShapeDrawableBuilder().apply {
            // Each legend item gets its own new oval drawable filled with the given colour.
            shape = GradientDrawable.OVAL
            fillColor = color
        }
        v.findViewById<View>(R.id.tvLegendColor)
            .background = shape.build()

        // Each call appends another row and nothing removes earlier ones, so calling again with
        // the same title adds a duplicate entry.
        binding!!.layLegends.addView(v)
    }

    // ──────────────────────────────────────────────────────────────────────
    // Chart data
    // ──────────────────────────────────────────────────────────────────────

    /**
     * Creates the saving and target entries for the chart
     **/
    fun getData(): ArrayList<DoubleValueItem> {
        // The list always holds exactly two items, with the saving entry first and the target
        // entry second.
        val res = ArrayList<DoubleValueItem>(2)

        val savingItem = DoubleValueItem(getResourceString(R.string.ML_BudgetBill_Saving), saving)
        // rank carries a colour here. Saving resolves the theme attribute listIconColor against
        // the activity, and target uses a fixed colour resource.
        savingItem.rank = AppUtils.getAttrColor(requireActivity(), R.attr.listIconColor)

        val targetItem = DoubleValueItem(getResourceString(R.string.ML_BILLING_Label_Target), target)
        targetItem.rank = AppUtils.resolveColor(R.color.previous_usage)

        res.add(savingItem)
        res.add(targetItem)

        return res
    }

    /* ──────────────────────────────────────────────────────────────────────
     * Fragment lifecycle hooks
     * ----------------------------------------------------------------------
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v = inflater.inflate(R.layout.goal_vs_saving_fragment, parent, false)

        // Each required child is looked up in turn, and a missing one throws NullPointerException
        // carrying that id's resource name.
        val rId = ViewFinder.findChildViewById<View>(v, R.id.goalYearChart) as CombinedChart?
            ?: return null.also {
                throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.goalYearChart)}"
                )
            }

        val lId = ViewFinder.findChildViewById<View>(v, R.id.layLegends) as FlexboxLayout?
            ?: return null.also {
                throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.layLegends)}"
                )
            }

        val rAnnualActual = ViewFinder.findChildViewById<View>(v, R.id.tvAnnualVsActual) as SCMTextView?
            ?: return null.also {
                throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.tvAnnualVsActual)}"
                )
            }

        val rGoal = ViewFinder.findChildViewById<View>(v, R.id.tvNoGoalData) as SCMTextView?
            ?: return null.also {
                throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.tvNoGoalData)}"
                )
            }

        val rPeriod = ViewFinder.findChildViewById<View>(v, R.id.tvPeriod) as SCMTextView?
            ?: return null.also {
                throw NullPointerException(
                    "Missing required view with ID: ${v.resources.getResourceName(R.id.tvPeriod)}"
                )
            }

        // The root must be a LinearLayout, or the cast throws ClassCastException before the
        // binding is stored.
        binding = ObtaLorBinding(
            v as LinearLayout,
            rId,
            lId,
            rAnnualActual,
            rGoal,
            rPeriod,
            20
        )
        return binding!!.root
    }

    override fun onViewCreated(v: View, b: Bundle?) {
        dismissKeyboard()
        val repository = viewModel.getRepository()
        val params = HashMap<String, String>()
        // Logged-in users send their account; otherwise "0" placeholders are sent
        if (SessionManager.isLoggedIn()) {
            val address: ServiceAddress? = ServiceAddressProvider.getDefaultServiceAddress()
            params["AccountNumber"] = address?.accountNumber ?: ""
            val address1: ServiceAddress? = ServiceAddressProvider.getDefaultServiceAddress()
            params["UserId"] = address1?.userId ?: ""
        } else {
            params["AccountNumber"] = "0"
            params["UserId"] = "0"
        }
        // This runs on every onViewCreated, so recreating the view sends the request again.
        repository.requestWithOptions(
            "https://api.portal.example/API/Efficiency/GetMyYearlyGoal",
            "GetMyYearlyGoal",
            params
        )
    }

    // ──────────────────────────────────────────────────────────────────────
    // Constants
    // ──────────────────────────────────────────────────────────────────────

    companion object {
        const val _INIT = 0
    }
}
