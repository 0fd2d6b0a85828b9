package helpers

/** Builds the dashboard's list of module ids the user may open. */
object ResultFactory {

    /** Adds module id [key] to [modules] once. */
    @JvmStatic
    fun addTo(key: String, modules: MutableList<String>) {
        if (!modules.contains(key)) modules.add(key)
    }
}
