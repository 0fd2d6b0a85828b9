package app.prepaid

import android.os.Parcelable

/**
 * The prepaid history summaries shown in the billing history tabs: billing summaries and payment
 * (recharge) summaries; [capacity] sizes the lists up front.
 */
class BillingPrepaidSummary(capacity: Int) {
    var billingSummaryList: List<Parcelable?>? = ArrayList(capacity)
    var paymentSummaryList: List<Parcelable?>? = ArrayList(capacity)
}
