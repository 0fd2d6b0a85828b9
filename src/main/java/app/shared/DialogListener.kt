package app.shared

import com.braintreepayments.api.q0_2
import services.UpdateService

/** The connection to the store's update service ([service]; null when it is not available). */
class DialogListener(@JvmField val service: UpdateService?) {
    companion object {
        @JvmField
        val logger = q0_2("AppUpdateService")
    }
}
