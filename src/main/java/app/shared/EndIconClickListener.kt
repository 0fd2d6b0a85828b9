package app.shared

/** The activity an update flow is started from. */
class EndIconClickListener {
    @JvmField
    var activity: Any? = null
}
