package app.preferences

import app.features.FeatureFlags

/** Which notification channels the utility offers for a notification category (feature switches Notification.Text / .IVR). */
object NotificationFeatures {
    @JvmStatic
    fun isTextEnabled(moduleId: String?): Boolean = FeatureFlags.isEnabled("Notification.Text")

    @JvmStatic
    fun isIvrEnabled(moduleId: String?): Boolean = FeatureFlags.isEnabled("Notification.IVR")
}
