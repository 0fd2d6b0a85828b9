package com.google.android.material.datepicker

import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.billing2.CurrentBillFragment
import app.billing2.ScheduledPaymentsListFragment
import app.prefs.PreferenceHelper
import dashboard.DashboardBillingActions

/**
 * A click on a dialog button or link, acted on [owner] by [mode]: 7 closes the terms dialog, 8 reloads the current bill,
 * 9 leaves the screen, 11 reloads the scheduled payments, 25 turns on touch login (the offer's Enable), 26 is the
 * dashboard card's secondary action (Get Started).
 */
class q_2(private val owner: Any, private val mode: Int) : View.OnClickListener, () -> Unit {

    /** The same action, for callers that take a plain callback. */
    override fun invoke() = onClick(null)


    override fun onClick(v: View?) {
        when (mode) {
            // 5: the Play services update was declined; the dialog closes itself.
            7 -> (owner as DialogFragment).dismiss()
            8 -> (owner as CurrentBillFragment).refreshBills()
            9 -> (owner as Fragment).activity?.onBackPressed()
            11 -> (owner as ScheduledPaymentsListFragment).viewModel.getScheduledPayments()
            25 -> PreferenceHelper.setPreference("TOUCHENABBLED", true)
            26 -> (owner as DashboardBillingActions).onSecondaryActionClick()
        }
    }
}
