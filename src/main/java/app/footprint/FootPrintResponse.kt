package app.footprint

import de.FootprintLocationType

/** The footprint answer: the location types (Table) and the locations (Table1). */
class FootPrintResponse {
    var locationTypes: List<FootprintLocationType> = ArrayList()
    var locations: List<Any?> = ArrayList()
}
