package app.electricvehicle.ui

/** Holds the charging stations screen that station rows and the filter act on. */
class ChargingStationHost(val fragment: ChargingStationFragment)
