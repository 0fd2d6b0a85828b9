/*
 * Handles two kinds of result for AnnualGoalFragment, chosen by the flag t set at construction. A
 * t of 0 means an EfficiencyData response, and any other t means a JSON status string. Both paths
 * dismiss the progress dialog first. The data path writes the energy form and bill list into the
 * fragment, sums the bill amounts into goalTotal, derives goalProgress and refreshes the adapter
 * for the selected tab. The status path removes the fragment's current budgetMyBill when Status is
 * 1, refreshes that adapter, and shows the server message in either case.
 */
package app.efficiency2

import app.callbacks.AppUtils2
import android.text.TextUtils
import app.efficiency.EfficiencyData
import app.callbacks.AppUtils
import app.callbacks.AppUtils as CurrencyUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils.toDoubleOrDefault
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONObject
import java.util.Locale

class ResponseHandler(private val h: AnnualGoalFragment, private val t: Int) : (Any) -> Unit {
    override fun invoke(o: Any) {
        when (t) {
            0 -> {
                val data = o as EfficiencyData

                AppUtils2.dismissProgressDialog()
                h.energyForm = data.energyForm
                if (h.budgetMyBillList != null) {
                    h.budgetMyBillList!!.clear()
                }
                h.budgetMyBillList = data.budgetMyBillList
                // goalTotal is reset before summing, but goalAmount is only overwritten when the
                // form has a non-empty amount, so otherwise it keeps its previous value.
                h.goalTotal = 0.0
                if (!TextUtils.isEmpty(h.energyForm?.amount)) h.goalAmount =
                    toDoubleOrDefault(h.energyForm?.amount, 0.0)

                if (h.budgetMyBillList != null) {
                    for (bill in h.budgetMyBillList!!) {
                        if (!TextUtils.isEmpty(bill.amount)) {
                            // Bills with empty amounts are skipped; for example, amounts "40", ""
                            // and "60.5" give a goalTotal of 100.5.
                            h.goalTotal = toDoubleOrDefault(bill.amount, 0.0) + h.goalTotal
                        }
                    }
                }
                // Progress is goalAmount as a percentage of goalTotal, so 50 against 200 gives
                // 25.0. A zero total or a negative amount yields 0.0, which also avoids dividing
                // by zero.
                h.goalProgress = if (h.goalAmount >= 0.0 && h.goalTotal > 0.0)
                    h.goalAmount / h.goalTotal * 100.0
                else
                    0.0
                // first tab shows the goal summary, second tab the bill list
                when (h.selectedTab.ordinal) {
                    0 -> {
                        // The list is cleared first so the three summary rows replace earlier rows
                        // instead of adding to them.
                        if (h.tipList.size > 0) {
                            h.tipList.clear()
                        }
                        h.tipList.add(
                            LevelPayClickListener(
                                h.getResourceString(R.string.ML_BudgetBill_Lbl_Goal).uppercase(Locale.ROOT),
                                if (h.goalProgress > 0.0) h.decimalFormat.format(h.goalProgress) + "%" else "NA"
                            )
                        )
                        h.tipList.add(
                            LevelPayClickListener(
                                h.getResourceString(R.string.ML_Budget_My_Lbl_Your_Current_Monthly_Saving_to_Date).uppercase(Locale.ROOT),
                                CurrencyUtils.currencyFormat + h.decimalFormat.format(h.goalAmount)
                            )
                        )
                        h.tipList.add(
                            LevelPayClickListener(
                                h.getResourceString(R.string.ML_BudgetBill_Total_annual_saving).uppercase(Locale.ROOT),
                                CurrencyUtils.currencyFormat + h.decimalFormat.format(h.goalTotal)
                            )
                        )
                        h.setupTipsAdapter()
                    }

                    1 -> {
                        h.setupBudgetMyBillAdapter()
                    }
                }
            }

            else -> {
                val s = o as String

                AppUtils2.dismissProgressDialog()
                // JSONObject throws JSONException if the string is not valid JSON, and that would
                // happen after the progress dialog has already been dismissed.
                val jsonObj = JSONObject(s)
                // optInt returns 0 when Status is absent or not numeric, which takes the else
                // branch.
                if (jsonObj.optInt("Status") == 1) {
                    if (h.budgetMyBillList != null) {
                        // remove matches by equals, so it drops the first equal element and leaves
                        // the list unchanged if none matches.
                        h.budgetMyBillList!!.remove(h.budgetMyBill)
                    }
                    h.setupBudgetMyBillAdapter()
                    ProgressDialogHolder.showDialog(jsonObj.optString("Message"), h.requireActivity())
                } else {
                    // On failure the same dialog is shown with the server's message, but the list
                    // and adapter are left untouched.
                    ProgressDialogHolder.showDialog(jsonObj.optString("Message"), h.requireActivity())
                }
            }
        }
    }
}
