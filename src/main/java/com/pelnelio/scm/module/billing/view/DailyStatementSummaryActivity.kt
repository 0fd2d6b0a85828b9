/*
 * Lists one day of a prepaid daily statement, built entirely in code with no layout file. onCreate
 * walks FIELDS in order. For each entry it adds a localized label, then the string extra of that
 * key taken from the launching intent. It wraps the column in a ScrollView and sets the title. No
 * data is loaded or computed, so each value shows exactly as the caller passed it.
 */
package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/** One day of a prepaid daily statement, read from the launching intent's string extras; nothing is loaded here. */
class DailyStatementSummaryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The 32-pixel padding is in raw pixels, not dp, so it looks smaller on dense screens.
        val rows = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        // Each extra is shown under its label; a missing extra shows as empty.
        FIELDS.forEach { (key, labelRes) ->
            rows.addView(TextView(this).apply { text = getString(labelRes) })
            rows.addView(TextView(this).apply {
                // A null intent gives an empty value too, through the safe call and orEmpty.
                text = intent?.getStringExtra(key).orEmpty()
                // Only bottom padding is set, which separates each value from the next label.
                setPadding(0, 0, 0, 24)
            })
        }
        // The ScrollView lets all sixteen label and value pairs stay reachable on short screens.
        setContentView(ScrollView(this).apply { addView(rows) })
        title = getString(R.string.ML_Daily_Statement)
    }

    /**
     * The order of FIELDS is the order on screen, and each key must match the extra name the
     * launching caller used.
     */
    companion object {
        /** The intent extras shown, in order, with their labels. */
        private val FIELDS = listOf(
            "chargeDate" to R.string.ML_DailyStatement_ChargeDate,
            "dayEndReading" to R.string.ML_DailyStatement_DayEndReading,
            "dayConsumption" to R.string.ML_DailyStatement_DayConsumption,
            "totalElectricityCharges" to R.string.ML_DailyStatement_TotalCharges,
            "fixedCharges" to R.string.ML_DailyStatement_FixedCharges,
            "energyCharges" to R.string.ML_DailyStatement_EnergyCharges,
            "fuelCharges" to R.string.ML_DailyStatement_FuelCharges,
            "reactiveCharges" to R.string.ML_DailyStatement_ReactiveCharges,
            "electricityDuty" to R.string.ML_DailyStatement_ElectricityDuty,
            "foaAmount" to R.string.ML_DailyStatement_FoaAmount,
            "adjustmentAmount" to R.string.ML_DailyStatement_Adjustment,
            "totalDeduction" to R.string.ML_DailyStatement_TotalDeduction,
            "remainingFoaAmount" to R.string.ML_DailyStatement_RemainingFoa,
            "remainingBalance" to R.string.ML_DailyStatement_RemainingBalance,
            "totalRechargeAmount" to R.string.ML_DailyStatement_TotalRecharge,
            "noofbilldays" to R.string.ML_DailyStatement_BillDays
        )
    }
}
