package app.items

import app.model.NotificationType

/** The entries of the ways-to-save hub. */
object EfficiencyItems {
    /** Appends the entry for module [key] (e.g. "ANNUAL_GOAL") to [types]. */
    @JvmStatic
    fun addItem(key: String, types: ArrayList<NotificationType>) {
        types.add(NotificationType(key))
    }
}
