package app.billing

/** A payment-location search choice: a city and/or a zip code (either may be empty). */
data class SelectedLocation(val city: String, val zipCode: String) {
    /** The text shown in the search field. */
    override fun toString(): String = listOf(city, zipCode).filter { it.isNotEmpty() }.joinToString(", ")
}
