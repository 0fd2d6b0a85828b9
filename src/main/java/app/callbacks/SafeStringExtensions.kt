package app.callbacks

/** The text, or "" for null or the literal "null" (as [StringUtils.toSafeString]). */
fun String?.toSafeString(): String = StringUtils.toSafeString(this)
