/*
 * Handles the answer to a file request in one of two modes, set by which constructor built the
 * object. Mode 0 serves the registration fragment: it builds a secure URL from the returned name
 * and opens it either as a PDF, with a key that depends on login state, or in the in-app browser.
 * Mode 1 builds an Attachment and hands it to a media-picker listener. Both modes dismiss the
 * progress dialog first and do nothing more when the response is not a success.
 */
package registration2

import app.callbacks.AppUtils2
import app.adapterdelegates.ApiListener
import app.attachment.AttachmentViewHolder2
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.network.callback.Callback
import app.form.ServiceField
import servicesuccess.OpenMediaPickerListener
import notifications2.Attachment
import app.prefs.PreferenceHelper
import response.ApiResponse
import response.SuccessResponse
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity

/**
 * The fields are typed as Any, so type records which constructor ran and therefore which casts of
 * target, data and listener are valid in onResponse.
 */
class FileDownloadCallback : Callback {
    /**
     * 0 is set by the fragment constructor and 1 by the view-holder constructor; any value other
     * than 0 takes the else branch in onResponse.
     */
    val type: Int
    val fileName: String
    val data: Any
    val target: Any
    val listener:Any

    /**
     * The ServiceField's defaultType is later passed to openPdfFile, and the ApiListener's name is
     * used for the attachment and as the browser title.
     */
    constructor(fragment: RegisterPage2Fragment, fileName: String, field: ServiceField, listener: ApiListener) {
        type = 0
        target = fragment
        this.fileName = fileName
        this.data = field
        this.listener = listener
    }

    /**
     * data is used twice: to pick the attachment media type and as the first argument of
     * buildSecureUrl.
     */
    constructor(fileName: String, target: AttachmentViewHolder2, data: String, listener: OpenMediaPickerListener) {
        type = 1
        this.target = target
        this.fileName = fileName
        this.data = data
        this.listener = listener
    }

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when(type) {
            0->{
                val fragment = target as RegisterPage2Fragment
                // The dialog is dismissed before the response check, so failed responses also
                // clear it.
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*>) {
                    // The success payload is assumed to be a String; any other payload type throws
                    // ClassCastException.
                    val imageName = response.data as String
                    val url = AppUtils.buildSecureUrl(fileName, "Registration", imageName)
                    // The test is case-sensitive, so a name ending in ".PDF" goes to the browser
                    // branch.
                    if (fileName.endsWith(".pdf")) {
                        // Logged-in sessions read ENC_KEY and others read PRELOGIN_ENC_KEY, each
                        // with an empty default.
                        val key = if (UserSession.isLoggedIn())
                            PreferenceHelper.getPreference("ENC_KEY", "") as String
                        else
                            PreferenceHelper.getPreference("PRELOGIN_ENC_KEY", "") as String
                        AppUtils.openPdfFile(
                            fragment.requireContext(),
                            url,
                            (data as ServiceField).defaultType, key
                        )

                    }else{
                        val attachment = Attachment()
                        val apiListener = listener as ApiListener
                        attachment.fileName = apiListener.name
                        attachment.updateFilePath(url)
                        attachment.mediaType = 1
                        com.braintreepayments.api.k_2.n("RegistrationStep1Fragment", url)
                        SCMBrowserActivity.start(fragment.requireActivity(), url.orEmpty(), apiListener.name, true, true)
                    }
                }
            }
            else->{
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*>) {
                    val imageName = response.data as String
                    val attachment = Attachment()
                    // The path is cleared first and then set again below to the formatted secure
                    // URL, which is built with the "Notification" argument.
                    attachment.updateFilePath(null)
                    attachment.fileName = fileName
                    attachment.mediaType = AttachmentViewHolder2.getAttachmentType(data as String)
                    attachment.updateFilePath(StringUtils.formatUrl(AppUtils.buildSecureUrl(data, "Notification", imageName)))
                    (listener as OpenMediaPickerListener).onMediaPicked(attachment)
                }
            }
        }
    }
}
