/*
 * Builds the auto pay screen's view tree in code, with no layout XML: a vertical column inside a
 * CoordinatorLayout holding the current-bill line, the enrolled part with its details list, the
 * "no auto pay" card and the inflated "not eligible" card. Each part except the bill line starts
 * hidden, and the screen decides later which one to reveal.
 */
package app.billing2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.EBillingBinding
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import b9.NoAutoPayBinding

/** The views of the auto pay screen, built in code: enrolled details (with the Update AutoPay word), "no auto pay" card (Enroll in AutoPay) and "not eligible" card. */
class AutoPayBinding private constructor(
    val root: CoordinatorLayout,
    val container: CoordinatorLayout,
    val tvCurrentBill: TextView,
    val llAutoPayEnrolled: LinearLayout,
    val rcvDirectDebitDetails: RecyclerView,
    val llNoAutoPay: NoAutoPayBinding,
    val llNotEligibleAutoPay: EBillingBinding,
) {
    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): AutoPayBinding {
            val context = inflater.context
            // The same CoordinatorLayout is passed as both root and container.
            val root = CoordinatorLayout(context)
            val column = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
            val bill = TextView(context)
            // Starts GONE, like the two cards below it, so only the bill line shows until the auto
            // pay answer arrives.
            val enrolled = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL; visibility = View.GONE }
            val details = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context) }
            enrolled.addView(TextView(context).apply { text = ResourceStrings.getString(R.string.ml_auto_pay_enrolled_message) })
            enrolled.addView(details)
            // Tapping the enrolled part opens its Edit / Unenroll menu.
            enrolled.addView(TextView(context).apply { text = ResourceStrings.getString(R.string.ML_Update_AutoPay) })
            // The card is wrapped in NoAutoPayBinding so that callers reach it through .root, like
            // the not-eligible card.
            val noAutoPay = NoAutoPayBinding(CardView(context).apply {
                visibility = View.GONE
                addView(TextView(context).apply { text = ResourceStrings.getString(R.string.ML_Enroll_AutoPay) })
            })
            // Inflated with attachToParent false and added to the column by hand below, so it
            // keeps the column's child order.
            val notEligible = EBillingBinding.inflate(inflater, column, false)
            notEligible.root.visibility = View.GONE
            // The add order fixes the top-to-bottom order: bill line, enrolled part, "no auto pay"
            // card, "not eligible" card.
            column.addView(bill)
            column.addView(enrolled)
            column.addView(noAutoPay.root)
            column.addView(notEligible.root)
            root.addView(column)
            return AutoPayBinding(root, root, bill, enrolled, details, noAutoPay, notEligible)
        }
    }
}
