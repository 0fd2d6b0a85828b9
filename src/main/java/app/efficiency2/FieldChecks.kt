package app.efficiency2

/** True when a required contact value was not given (empty or blank). */
fun String.isInvalid(): Boolean = isBlank()
