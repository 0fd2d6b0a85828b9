package app.billing

/** The current bill's amounts and period as text, read from the bill details response. */
class BillDetails {
    var currentMonthBill: String = ""
    var paymentReceived: String = ""
    var previousArrears: String = ""
    var remainingBalance: String = ""
    var billPeriod: String = ""
    var previousBalance: String = ""
}
