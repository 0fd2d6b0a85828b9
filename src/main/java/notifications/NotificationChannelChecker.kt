package notifications

import androidx.core.app.NotificationManagerCompat

/** Whether the user lets the app show notifications. */
object NotificationChannelChecker {

    @JvmStatic
    fun areNotificationsEnabled(manager: NotificationManagerCompat): Boolean = manager.areNotificationsEnabled()
}
