package app.prepaid

import android.os.Parcelable

/**
 * The prepaid history summaries shown in the billing history tabs: billing summaries and payment
 * (recharge) summaries; [capacity] sizes the lists up front.
 */
class BillingPrepaidSummary(capacity: Int) {
    var prepaidBillingSummaries: ArrayList<*>? = ArrayList<Any>(capacity)
    var prepaidPaymentSummaries: ArrayList<*>? = ArrayList<Any>(capacity)

    @Suppress("UNCHECKED_CAST")
    val billingSummaryList: List<Parcelable?>? get() = prepaidBillingSummaries as List<Parcelable?>?

    @Suppress("UNCHECKED_CAST")
    val paymentSummaryList: List<Parcelable?>? get() = prepaidPaymentSummaries as List<Parcelable?>?
}
