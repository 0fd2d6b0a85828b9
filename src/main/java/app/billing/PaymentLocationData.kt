package app.billing

/**
 * Locations paired with one location of each city (the city search's suggestions); the internal constructor limits
 * creation to this module.
 */
data class PaymentLocationData internal constructor(val paymentLocations: ArrayList<PaymentLocation>, val cities: ArrayList<PaymentLocation>)
