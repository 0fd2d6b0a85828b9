package entities

import app.model.MaintenanceData

/** The maintenance-window answer the app-config screen keeps; the parser makes this kind. */
class MaintenanceDataEntity : MaintenanceData()
