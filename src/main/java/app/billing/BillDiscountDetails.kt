package app.billing

/** The bill's pop-up breakdown: discount, recurring-charge and usage rows (BillingDataParser.parseBillDiscounts). */
class BillDiscountDetails {
    var popupDiscountDetailsData: ArrayList<Any> = ArrayList()
    var popupRecurringDetailsData: ArrayList<Any> = ArrayList()
    var popupUsageDetailsData: ArrayList<Any> = ArrayList()
}
