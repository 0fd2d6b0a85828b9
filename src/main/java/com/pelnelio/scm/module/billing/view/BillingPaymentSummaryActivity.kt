/*
 * Shows one prepaid recharge taken from the launching intent. onCreate inflates the layout and
 * sets a localized title, then reads the RechargeDetails parcel and fills three label and value
 * pairs. Nothing is fetched from the network. The companion's factory is what callers use to build
 * the intent.
 */
package com.pelnelio.scm.module.billing.view

import android.os.Bundle
import android.widget.TextView
import app.base.BaseActivity
import app.billing.RechargeDetails
import app.billing5.BillingDataParser
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/** The summary of one prepaid recharge (extra "prepaidRechargeData"): its date, amount and payment mode. */
class BillingPaymentSummaryActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_billing_payment_summary)
        title = ResourceStrings.getString(R.string.ML_Payment)
        // The typed form of getParcelableExtra is deprecated on newer API levels, so the warning
        // is suppressed here.
        @Suppress("DEPRECATION")
        val recharge = intent.getParcelableExtra<RechargeDetails>("prepaidRechargeData") ?: RechargeDetails()
        findViewById<TextView>(R.id.tvRechargeDateLabel).text = ResourceStrings.getString(R.string.ML_Recharge_date_)
        // Each value is set as its RechargeDetails property holds it, with no formatting.
        findViewById<TextView>(R.id.tvRechargeDate).text = recharge.rechargeDate
        findViewById<TextView>(R.id.tvRechargeAmountLabel).text = ResourceStrings.getString(R.string.ML_Recharge_Amount)
        findViewById<TextView>(R.id.tvRechargeAmount).text = recharge.rechargeAmount
        findViewById<TextView>(R.id.tvPaymentModeLabel).text = ResourceStrings.getString(R.string.ML_Payment_Mode)
        findViewById<TextView>(R.id.tvPaymentMode).text = recharge.paymentMethod
    }

    /**
     * Kept static so callers can build this screen's intent before any instance exists.
     */
    companion object {
        /** Builds this screen's intent (module id and extras), see BillingDataParser.createModuleIntent. */
        @JvmField
        val intentFactory = BillingDataParser(24)
    }
}
