package app.model

/** The maintenance-window answer (whether and when the service is down for maintenance). */
open class MaintenanceData {
    /** 1 while the service is down for maintenance. */
    var status: Int = 0
    var message: String = ""
    var startTime: String = ""
    var endTime: String = ""
}
