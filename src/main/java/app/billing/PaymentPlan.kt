package app.billing

import app.billing5.Invoice

/** A customer's payment (instalment) plan: its status, dates, invoices and instalment schedule. */
class PaymentPlan {
    /** Plan code; "A" marks the primary (active) plan (ItemList.findPrimary). */
    @JvmField
    var code: String = ""
    var status: String = ""
    var statusStartDate: String = ""
    var startDate: String = ""
    var endDate: String = ""
    var cancelReason: String = ""
    var instalmentFrequency: String = ""
    var invoices: ArrayList<Invoice> = ArrayList()
    /** The instalments: date, amount, paid date and status of each. */
    var contactList: ArrayList<ContactInfo> = ArrayList()
}
