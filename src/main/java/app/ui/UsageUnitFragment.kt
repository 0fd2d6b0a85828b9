/*
 * Builds the compare filter's view in code: a vertical column with a unit radio group, then a
 * compare radio group, then an Apply button. Both groups take their first checked button from
 * compareFilterData, read once here, so that field must be set before the view is created. If no
 * selection is set, consumption and me are checked. Apply passes both groups, bundled in one
 * binding, to ClickDispatchListener together with this fragment.
 */
package app.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import app.listeners.ClickDispatchListener
import localization.ResourceStrings
import model.ServiceSelection
import ui.ConsumptionChartFragment
import usage.databinding.CompareFilterBinding
import java.util.Date

/**
 * The compare filter of the consumption chart: the unit (dollars, consumption, gallons) and whom to compare
 * with (me, ZIP code, utility, all); Apply writes them into [compareFilterData] and refreshes the chart of
 * [listener] (ClickDispatchListener action 23).
 */
class UsageUnitFragment : Fragment() {

    /** The chart screen the applied filter goes back to. */
    class UnitListener(val fragment: ConsumptionChartFragment)

    var utilityType: Int = 0
    var compareFilterData: ServiceSelection? = null
    var selectedDate: Date? = null
    var listener: UnitListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Null when no filter data was set, so each when below falls to its else branch.
        val filter = compareFilterData?.getSelection()
        // Unit codes map "D" to dollars and "G" to gallons; any other code, null included, checks
        // consumption.
        val units = group(root, listOf(
            R.id.rbUsageUnitType1 to R.string.ML_Unit_Dollar,
            R.id.rbUsageUnitType2 to R.string.ML_Unit_Consumption,
            R.id.rbUsageUnitType3 to R.string.ML_Unit_Gallon
        ), when (filter?.unitType) {
            "D" -> R.id.rbUsageUnitType1
            "G" -> R.id.rbUsageUnitType3
            else -> R.id.rbUsageUnitType2
        })
        // Compare codes map "3" to ZIP, "4" to utility and "1" to all; anything else checks me.
        val compare = group(root, listOf(
            R.id.rbCompareMe to R.string.ML_Compare_Me,
            R.id.rbCompareZip to R.string.ML_Compare_Spending_Lbl_Zip_Avg,
            R.id.rbCompareUtility to R.string.ML_Compare_Utility,
            R.id.rbCompareAll to R.string.ML_Compare_All
        ), when (filter?.compareType) {
            "3" -> R.id.rbCompareZip
            "4" -> R.id.rbCompareUtility
            "1" -> R.id.rbCompareAll
            else -> R.id.rbCompareMe
        })
        val binding = CompareFilterBinding(root, units, compare)
        root.addView(Button(context).apply {
            text = ResourceStrings.getString(R.string.ML_Apply)
            setOnClickListener(ClickDispatchListener(23, binding, this@UsageUnitFragment))
        })
        return root
    }

    /** A radio group of [buttons] (id to label) added to [root], with [checkedId] checked. */
    private fun group(root: LinearLayout, buttons: List<Pair<Int, Int>>, checkedId: Int): FlexBoxRadioGroup {
        val group = FlexBoxRadioGroup(root.context)
        for ((id, label) in buttons) {
            group.addView(RadioButton(root.context).apply {
                this.id = id
                text = ResourceStrings.getString(label)
                // Each when above returns one of the listed ids, so exactly one button per group
                // starts checked.
                isChecked = id == checkedId
            })
        }
        // Groups are added in call order, which places units above compare and leaves Apply last.
        root.addView(group)
        return group
    }
}
