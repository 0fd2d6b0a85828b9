package entities

/** The maintenance-window answer the app-config screen keeps. */
class MaintenanceDataEntity
