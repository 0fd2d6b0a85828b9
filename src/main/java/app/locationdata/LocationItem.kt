package app.locationdata

/** A location in a list; [x] is its latitude and [y] its longitude. */
data class LocationItem(val x: Double, val y: Double, val name: String = "", val address: String = "")
