/*
 * Routes one network response to one of many screens, choosing the handler by the kind number and
 * casting target and payload to the types that kind expects. Kinds 0, 2, 3 and 6 to 9 form a retry
 * path: when the response is a success for the "USERLOGIN_GETID" key, the new pre-login token is
 * stored and the errorMessage carried in the ApiError payload tells the screen what to run again.
 * Kinds 1 and 5 send a successful response to a fresh login task. Kind 4, kind 10 and every other
 * kind pass the response data as a string to AppUtils.buildSecureUrl and load an attachment image
 * with auth parameters built from stored preferences and the user session.
 */
package app.ui.search

import android.app.Activity
import android.content.Intent
import android.net.Uri
import app.network.ApiError
import response.ApiResponse
import app.network.callback.Callback
import response.SuccessResponse
import app.attachment.AttachmentViewHolder
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.address.AddressStore
import app.callbacks.UserSession as AuthenticationStore
import app.efficiency2.EfficiencyDetailFragment
import app.efficiency2.EfficiencyFragment
import notifications2.Attachment as RegistrationEntry
import app.listeners.LoginListener
import app.listeners.ServiceListener
import app.listeners.TrackingListener
import app.map.HttpPoster
import app.model.PreLoginToken
import app.password.ChangePasswordFragment
import binding.FragmentPaymentMethodBinding
import app.prefs.PreferenceHelper
import com.pelnelio.scmimageloadinglib.view.SCMImageView.Companion.loadUri
import app.profile.ProfileFragment
import com.pelnelio.scm.module.login.view.LoginActivity
import notifications2.Attachment
import servicesuccess.ServiceSuccessFragment

/**
 * Constructor arguments are untyped, so the caller must pair kind, target and payload correctly; a
 * wrong pairing fails with ClassCastException only when the response arrives.
 */
class NotificationCallback(private val kind: Int, private val target: Any?, private val payload: Any) : Callback {
    /**
     * Handles the response of a request. For most kinds a refreshed pre-login token is stored
     * and the pending action named by the payload is run again.
     *
     * @param cacheKey The key of the request.
     * @param response The api response.
     */
    override fun onResponse(cacheKey: String?, response: ApiResponse?) {
        when (kind) {
            0 -> {
                val fragment = target as PaymentLocationFragment
                // The progress dialog is dismissed for every response, success or not; a failure
                // or a different cache key leaves the screen without a retry.
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    fragment.onLocationResult(data1.errorMessage)
                }
                return
            }
            1 -> {
                val fragment = target as ChangePasswordFragment
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*>) {
                    // After a successful response the payload Activity starts the login screen
                    // with NEW_TASK and CLEAR_TASK, which clears the existing task, then finishes
                    // itself.
                    val activity = payload as Activity
                    val intent = LoginActivity.createIntent(activity, null)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    activity.finish()
                }
                return
            }
            2 -> {
                val fragment = target as EfficiencyDetailFragment
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    // errorMessage is matched as an action tag; a tag not listed here is ignored
                    // after the token is stored.
                    when (data1.errorMessage) {
                        "VIEW_EFFICIENCY" -> {
                            fragment.viewEfficiency()
                        }
                        "UNENROLL_EFFICIENCY" -> {
                            fragment.unenrollEfficiency()
                        }
                        "LIKE_EFFICIENCY" -> {
                            fragment.likeEfficiency()
                        }
                        "ADD_SAVING_TIP" -> {
                            fragment.addSavingTip()
                        }
                    }
                }
                return
            }
            3 -> {
                val fragment = target as EfficiencyFragment
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    when (data1.errorMessage) {
                        "GET_EFFICIENCY" -> {
                            fragment.loadEfficiency()
                        }
                        "ADD_SAVING_TIP" -> {
                            // A missing service address or tip data falls back to an empty premise
                            // number and id 0 instead of skipping the call.
                            fragment.viewModel.addSavingTip(AddressStore.getServiceAddress()?.premiseNumber ?: "", fragment.waysToSaveData?.id ?: 0)
                        }
                    }
                }
                return
            }
            4 -> {
                // In this kind the payload is an HttpPoster whose ivAttachmentFile receives the
                // image, and target must be an Attachment.
                val context = payload as HttpPoster
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*>) {
                    val url = response.data as String
                    val attachment = target as Attachment
                    // The attachment path, the literal "Notification" and the returned data are
                    // combined by buildSecureUrl before the attachment's path is updated.
                    val secureUrl = StringUtils.nullToEmpty(AppUtils.buildSecureUrl(attachment.attachmentPath, "Notification", url))
                    // The image is loaded from attachment.fileUrl after this update, not
                    // from the local secureUrl.
                    attachment.updateFilePath(secureUrl)
                    // AUTH_TOKEN comes from the ENC_KEY secure preference when a user is logged in
                    // and from PRELOGIN_ENC_KEY otherwise.
                    val parameters = hashMapOf<String, Any>(
                        "AUTH_TOKEN" to if (AuthenticationStore.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String
                    )
                    // UserId, AccountNumber and isMobile are added only for a logged-in user, so a
                    // pre-login request carries AUTH_TOKEN alone.
                    if (AuthenticationStore.isLoggedIn()) {
                        parameters["UserId"] = AuthenticationStore.getUserId()
                        parameters["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
                        parameters["isMobile"] = true
                    }
                    context.ivAttachmentFile.loadUri(Uri.parse(attachment.fileUrl), parameters)
                }
                return
            }
            5 -> {
                val fragment = target as ProfileFragment
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*>) {
                    val activity = payload as Activity
                    val intent = LoginActivity.createIntent(activity, null)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                    activity.startActivity(intent)
                    // Same logout path as kind 1, here reached from ProfileFragment.
                    activity.finish()
                }
                return
            }
            6 -> {
                val listener = target as ServiceListener
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    // ServiceListener decides what to resend from the tag; no filtering happens
                    // here.
                    listener.retryRequest(data1.errorMessage)
                }
                return
            }
            7 -> {
                val listener = target as TrackingListener
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    // Only the tracking-details tag triggers a reload; any other tag stores the
                    // token and stops.
                    if (data1.errorMessage == "SERVICE_TRACKING_DETAILS_TAG") {
                        listener.loadTrackingDetails()
                    }
                }
                return
            }
            8 -> {
                val listener = target as LoginListener
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    listener.retryRequest((payload as ApiError).errorMessage)
                }
                return
            }
            9 -> {
                val fragment = target as ServiceSuccessFragment
                AppUtils2.dismissProgressDialog()
                if (response is SuccessResponse<*> && cacheKey == "USERLOGIN_GETID") {
                    val data = response.data as PreLoginToken
                    AuthenticationStore.storePreLoginToken(data)
                    val data1 = payload as ApiError
                    fragment.retryRequest(data1.errorMessage)
                }
                return
            }
            10 -> {
                // Unlike most kinds, kind 10 does not dismiss the progress dialog, and it ignores
                // non-success responses entirely.
                val viewHolder = payload as AttachmentViewHolder
                if (response is SuccessResponse<*>) {
                    val url = response.data as String
                    val parameters = hashMapOf<String, Any>(
                        "AUTH_TOKEN" to if (AuthenticationStore.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String
                    )
                    if (AuthenticationStore.isLoggedIn()) {
                        parameters["UserId"] = AuthenticationStore.getUserId()
                        parameters["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
                        parameters["isMobile"] = true
                    }
                    // target is cast as nullable, so a null target yields an empty attachment path
                    // while the payload view holder still receives the image.
                    val secureUrl = StringUtils.nullToEmpty(AppUtils.buildSecureUrl((target as RegistrationEntry?)?.attachmentPath ?: "", "Notification", url))
                    // The built URL is loaded directly here, whereas kind 4 loads
                    // attachment.fileUrl.
                    viewHolder.binding.ivAttachmentFile.loadUri(Uri.parse(secureUrl), parameters)
                }
                return
            }
            else -> {
                // Every kind not matched above lands here: payload must be a
                // FragmentPaymentMethodBinding and target a nullable String path.
                val binding = payload as FragmentPaymentMethodBinding
                if (response is SuccessResponse<*>) {
                    val secureUrl = response.data as String
                    val parameters = hashMapOf<String, Any>(
                        "AUTH_TOKEN" to if (AuthenticationStore.isLoggedIn()) PreferenceHelper.getSecurePreference("ENC_KEY", "") as String else PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String
                    )
                    if (AuthenticationStore.isLoggedIn()) {
                        parameters["UserId"] = AuthenticationStore.getUserId()
                        parameters["AccountNumber"] = StringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
                        parameters["isMobile"] = true
                    }
                    // The response data goes in as the third buildSecureUrl argument and the
                    // target string as the first, the same order as kinds 4 and 10.
                    val url = target as String?
                    binding.ivAttachmentFile.loadUri(Uri.parse(StringUtils.nullToEmpty(AppUtils.buildSecureUrl(url, "Notification", secureUrl))), parameters)
                }
            }
        }
    }
}
