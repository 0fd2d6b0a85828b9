package app.billing

import app.billing5.Invoice

/**
 * A customer's payment (instalment) plan or plan record: its code, type, status, dates, invoices and
 * instalment schedule.
 */
class PaymentPlan {
    /** Plan code; "A" marks the primary (active) plan (ItemList.findPrimary). */
    @JvmField
    var code: String = ""
    /** Record type (e.g. "D"), with [code] ("002"/"003") and [dateString] (yyyy-MM-dd) marking past arrangements. */
    var type: String = ""
    var dateString: String = ""
    var createdDate: String? = null
    var status: String = ""
    var statusStartDate: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var cancelReason: String = ""
    /** "1" monthly, "2" weekly, "4" fortnightly. */
    var instalmentFrequency: String = ""
    var invoices: ArrayList<Invoice> = ArrayList()
    /** The instalments: date, amount, paid date and status of each. */
    var instalments: ArrayList<ContactInfo> = ArrayList()
}
