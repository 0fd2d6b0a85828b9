package notifications

import android.content.Context
import androidx.core.app.NotificationManagerCompat

/** The app's notification manager for [context]. */
class NotificationManagerHolder(context: Context) {
    val notificationManager: NotificationManagerCompat = NotificationManagerCompat.from(context)
}
