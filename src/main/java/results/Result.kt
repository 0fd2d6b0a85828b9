package results

/** A result handed to a [Callback]. */
open class Result
