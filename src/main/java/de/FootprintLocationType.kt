package de

/** A kind of footprint (payment) location: LocationTypeId and Locationtype of the answer's Table. */
class FootprintLocationType {
    var locationTypeId: Int = 0
    var locationType: String = ""
}
