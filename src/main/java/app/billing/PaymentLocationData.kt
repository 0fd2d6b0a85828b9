package app.billing

/**
 * Locations paired with city names; the internal constructor limits creation to this module.
 */
data class PaymentLocationData internal constructor(val paymentLocations: ArrayList<PaymentLocation>, val cities: ArrayList<String>)
