package app.efficiency

/** The details of a demand response event passed to the event detail screen, with the year's and month's savings. */
class DrEventDetail {
    var eventId: String = ""
    var manufacturer: String = ""
    var model: String = ""
    var licensePlateNumber: Double = 0.0
    var countDown: String = ""
    var optStatus: String = ""
    var eventDuration: String = ""
    var savedUnits: String = ""
    var savedAmount: String = ""
    var incentiveEarned: String = ""
    var currentYearPassed: String = ""
    var totalOptIn: String = ""
    var totalOptOut: String = ""
    var yearlySavedUnits: String = ""
    var yearlySavedAmount: String = ""
    var yearlyIncentiveEarned: String = ""
    var monthlyIncentiveEarned: String = ""
    var monthlySavedAmount: String = ""
    var monthlySavedUnits: String = ""
}
