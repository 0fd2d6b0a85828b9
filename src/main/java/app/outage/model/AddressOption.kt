package app.outage.model

/** A choice of the outage address picker: type 1 a service address, 2 an other address; data is that address. */
data class AddressOption(
    var type: Int = 0,
    var data: Any? = null,
    var isSelected: Boolean = false
)
