/*
 * Shows the billing history filter as a single-choice AlertDialog whose four rows map to range
 * codes 2 to 5, checking the row that matches the filter in the arguments. The first three rows
 * report a filter at once; the custom row opens a MaterialDatePicker and reports only after its
 * positive button. Every result passes through apply to listener.
 */
package ed

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.core.util.Pair
import androidx.fragment.app.DialogFragment
import app.billing2.BillingFilterData
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.gson.Gson
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import java.util.Date

/**
 * The billing history filter: last 1, 2 or 3 years (ranges 2, 3, 4) or a custom date range (5).
 * The current filter comes as JSON under SELECTED_FILTER_DATA_KEY; the choice goes to [listener].
 */
class BillingHistoryFilterDialog : DialogFragment() {

    /** Told the filter the user chose. */
    fun interface Listener {
        fun onFilterApplied(filter: BillingFilterData)
    }

    var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Unparsable JSON is caught by runCatching and treated like no saved filter.
        val current = arguments?.getString("SELECTED_FILTER_DATA_KEY")?.let {
            runCatching { Gson().fromJson(it, BillingFilterData::class.java) }.getOrNull()
        }
        val labels = arrayOf<CharSequence>(
            ResourceStrings.getString(R.string.ML_BillHistory_Filter_OneYear),
            ResourceStrings.getString(R.string.ML_BillHistory_Filter_TwoYears),
            ResourceStrings.getString(R.string.ML_BillHistory_Filter_ThreeYears),
            ResourceStrings.getString(R.string.ML_BillHistory_Filter_Custom)
        )
        // Turns the saved code into a row index: selectedRange 3 gives row 1 and 5 gives row 3,
        // while a code such as 1 or 6, or no filter, gives -1 and no row is checked.
        val checked = current?.selectedRange?.minus(2)?.takeIf { it in labels.indices } ?: -1
        return AlertDialog.Builder(requireContext())
            .setTitle(ResourceStrings.getString(R.string.ML_History_Lbl_Filter))
            .setSingleChoiceItems(labels, checked) { dialog, which ->
                dialog.dismiss()
                // Row 3 opens the custom range; rows 0 to 2 map to codes 2 to 4, so row 1 sends
                // selectedRange 3.
                if (which == 3) pickCustomRange() else apply(BillingFilterData().apply { selectedRange = which + 2 })
            }
            .setNegativeButton(ResourceStrings.getString(R.string.ML_Common_Navigation_cancel), null)
            .create()
    }

    /** Asks for the custom range's dates. */
    private fun pickCustomRange() {
        val manager = parentFragmentManager
        val picker = MaterialDatePicker.Builder.dateRangePicker().build()
        picker.addOnPositiveButtonClickListener { range: Pair<Long, Long> ->
            apply(BillingFilterData().apply {
                selectedRange = 5
                // A null end of the selection leaves that date null; otherwise the value is taken
                // as epoch milliseconds.
                fromDate = range.first?.let { Date(it) }
                toDate = range.second?.let { Date(it) }
            })
        }
        picker.show(manager, "BillingHistoryDateRange")
    }

    private fun apply(filter: BillingFilterData) {
        // With no listener set, the chosen filter is dropped.
        listener?.onFilterApplied(filter)
    }
}
