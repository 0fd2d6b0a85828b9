package pe

/** An electric vehicle row: the vehicle it shows. */
class EvItemData(val vehicle: Vehicle) {

    /** A vehicle: its id, battery level in percent (as text), model name and image path. */
    class Vehicle(val vehicleId: String?, val batteryLevel: String?, val model: String?, val imagePath: String?)
}
