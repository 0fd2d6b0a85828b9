package registration

import app.base.BaseFragment
import app.callbacks.UiUtils
import notifications2.Attachment

/** Registration page 1: its help options (FAQ, video tutorial, bill sample) come from master settings. */
abstract class RegistrationFragment : BaseFragment() {

    /** The master setting [id], from the pre-login set when [preLogin]; null when there is none. */
    abstract fun getMasterSetting(id: String, preLogin: Boolean): MasterSetting?

    /** A user-behaviour event of the registration flow. */
    fun trackRegistrationEvent(pageName: String, actionType: String, code: String) {
        trackUserBehavior("Registration", pageName, actionType, code)
    }

    /** Plays the tutorial video at [url]. */
    fun openVideo(url: String) {
        val activity = activity ?: return
        val attachment = Attachment()
        attachment.mediaType = 2
        attachment.fileUrl = url
        UiUtils.openAttachment(attachment, activity, true)
    }
}
