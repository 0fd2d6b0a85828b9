package app.model

/** The maintenance-window answer (whether and when the service is down for maintenance). */
open class MaintenanceData
