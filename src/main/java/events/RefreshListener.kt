package events

/** Told to reload or re-route once a setting (language, session) has changed. */
interface RefreshListener {
    fun refresh()
}
