package app.callbacks

/** The text, or "" for null or the literal "null" (as [StringUtils.sanitize]). */
fun String?.toSafeString(): String = StringUtils.sanitize(this)

/** True when the text is not null, not blank and not "null" (as [StringUtils.hasValue]). */
fun String?.isValid(): Boolean = StringUtils.hasValue(this)

/** The text, or "" for null or the literal "null" (as [StringUtils.sanitize]). */
fun String?.sanitize(): String = StringUtils.sanitize(this)

/** The text as a Double, or [default] when it is not a number (as [StringUtils.toDoubleOrDefault]). */
fun String?.toDoubleOrDefault(default: Double): Double = StringUtils.toDoubleOrDefault(this, default)
