package ui

import android.view.View

/**
 * The usage screen's rates link of utility [index] (10 power, 11 water, 12 gas): shows the rate of each period
 * of [host]'s chart.
 */
class MessagesFragment(private val host: UsageOverviewFragment, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) = host.updateUsageRatesChart()
}
