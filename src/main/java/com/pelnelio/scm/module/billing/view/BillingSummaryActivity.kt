package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.base.BaseActivity
import app.billing.BillDetails2
import app.billing2.BillingSummaryClickListener
import com.pelnelio.intellismart.dgvcl.R

/** One prepaid bill's summary (extra "prepaidBillingData", a BillDetails2): its fields under their labels, and the full-bill download button. */
class BillingSummaryActivity : BaseActivity() {

    /** The bill's date as the server sends it (read by the full-bill download). */
    var billingDate: String = ""

    private lateinit var rows: LinearLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        rows = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(32, 32, 32, 32)
        }
        setContentView(ScrollView(this).apply { addView(rows) })
        title = getLabelText(R.string.ML_BillSummary_Title)
        loadBillSummary()
    }

    /** Shows the bill of the launching intent (again): each field under its label, then the full-bill button. */
    fun loadBillSummary() {
        @Suppress("DEPRECATION")
        val bill = intent?.getParcelableExtra<BillDetails2>("prepaidBillingData") ?: BillDetails2()
        billingDate = bill.billDate
        rows.removeAllViews()
        listOf(
            R.string.ML_BillSummary_BillDate to bill.billDate,
            R.string.ML_BillSummary_BillAmount to bill.billAmount,
            R.string.ML_BillSummary_CurrentBalance to bill.currentBalance,
            R.string.ML_BillSummary_CurrentReading to bill.currentReading,
            R.string.ML_BillSummary_Consumption to bill.consumption,
            R.string.ML_BillSummary_FixedCharges to bill.fixedCharges,
            R.string.ML_BillSummary_ElectricityCharges to bill.electricityCharges,
            R.string.ML_BillSummary_MeterRent to bill.meterRent,
            R.string.ML_BillSummary_CreditDebitDeferment to bill.creditDebitDeferment,
            R.string.ML_BillSummary_Arrears to bill.arrears
        ).forEach { (labelRes, value) ->
            rows.addView(TextView(this).apply { text = getLabelText(labelRes) })
            rows.addView(TextView(this).apply {
                text = value
                setPadding(0, 0, 0, 24)
            })
        }
        // The full bill is fetched as a PDF after a pre-login token request (BillDownloadCallback).
        rows.addView(Button(this).apply {
            text = getLabelText(R.string.ML_BILLING_Lbl_ViewFullBill)
            setOnClickListener(BillingSummaryClickListener(this@BillingSummaryActivity, 0))
        })
    }
}
