package app.shared

import android.app.PendingIntent

/** The store's update info: the version on offer (0: none), the store page that starts the update, and whether an update flow is running. */
class LevelPayAmountListener(val availableVersionCode: Int, private val updatePage: PendingIntent?) {

    @JvmField
    var updateInProgress: Boolean = false

    /** Whether an update is on offer. */
    val isUpdateAvailable: Boolean get() = availableVersionCode > 0

    /** The store page that starts an update of [options]' type; null when none is on offer. */
    fun getPendingIntent(options: UpdateOptions): PendingIntent? = updatePage
}
