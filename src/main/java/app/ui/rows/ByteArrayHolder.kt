/*
 * Holds the looked-up child views of one bill breakdown row. bindItemView must run before binding
 * is read, because reading the lateinit field earlier throws UninitializedPropertyAccessException.
 * Each call builds a fresh Views, so binding always refers to the latest row passed in. Views
 * finds every id once in its constructor. If the given view lacks one of these ids, construction
 * fails with a NullPointerException, because the properties are non-null.
 */
package app.ui.rows

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.pelnelio.intellismart.dgvcl.R

/** The views of a bill breakdown row (bill_breakdown_cell_item): [bindItemView] points [binding] at the row being bound. */
class ByteArrayHolder {

    lateinit var binding: Views

    fun bindItemView(view: View) {
        // The new Views simply replaces the previous one, and nothing from the earlier row is
        // cleared.
        binding = Views(view)
    }

    /**
     * Every property is resolved when the object is built, so later reads do no view search.
     */
    class Views(view: View) {
        val layMainContainerView: LinearLayout = view.findViewById(R.id.layMainContainerView)
        val txtNoBillData: TextView = view.findViewById(R.id.txtNoBillData)
        val tvScheduleNote: TextView = view.findViewById(R.id.tvScheduleNote)
        val tvScheduleNote2: TextView = view.findViewById(R.id.tvScheduleNote2)
        val tvDueDate: TextView = view.findViewById(R.id.tvDueDate)
        val tvBillDateValue1: TextView = view.findViewById(R.id.tvBillDateValue1)
        val tvDueDateValue: TextView = view.findViewById(R.id.tvDueDateValue)
        val tvInstaller: TextView = view.findViewById(R.id.tvInstaller)
        val tvFirstValue: TextView = view.findViewById(R.id.tvFirstValue)
        val tvUnitsAndConsumption: TextView = view.findViewById(R.id.tvUnitsAndConsumption)
        val tvUnitsAndConsumptionAmount: TextView = view.findViewById(R.id.tvUnitsAndConsumptionAmount)
        val tvPower: TextView = view.findViewById(R.id.tvPower)
        val tvGas: TextView = view.findViewById(R.id.tvGas)
        val tvWater: TextView = view.findViewById(R.id.tvWater)
        val tvSolidWaste: TextView = view.findViewById(R.id.tvSolidWaste)
        val llLatePaymentCharges: LinearLayout = view.findViewById(R.id.llLatePaymentCharges)
        val tvTotalBillText: TextView = view.findViewById(R.id.tvTotalBillText)
        val tvTotalRechargeAmount: TextView = view.findViewById(R.id.tvTotalRechargeAmount)
        val llTotalAmountDue: LinearLayout = view.findViewById(R.id.llTotalAmountDue)
        val tvDueDate2: TextView = view.findViewById(R.id.tvDueDate2)
        val tvDueDateAmount: TextView = view.findViewById(R.id.tvDueDateAmount)
        val tvDueDateAmount2: TextView = view.findViewById(R.id.tvDueDateAmount2)
        val tvTotalBalanceText: TextView = view.findViewById(R.id.tvTotalBalanceText)
        val txtViewPDF: TextView = view.findViewById(R.id.txtViewPDF)
        val txtPaymentExtension: TextView = view.findViewById(R.id.txtPaymentExtension)
    }
}
