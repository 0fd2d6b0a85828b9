/*
 * Handles the reply to the user-id request sent from the billing summary screen. When the reply is
 * a success carrying a PreLoginToken, the token goes to UserSession and its encryption key is
 * written to preferences. Whatever the reply, the bill PDF link is then built and downloaded. The
 * link takes its key from the "ENC_KEY" preference, its IV from CryptoConfig, the account and user
 * from the current service address, and the date from the activity, so all of these must be set
 * before the request returns. Both action types run the same steps.
 */
package app.billing2

import app.address.AddressStore
import app.billing5.BillingDataParser
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.prefs.CryptoConfig
import app.callbacks.reformatDate
import app.prefs.PreferenceHelper
import app.callbacks.StringUtils
import app.callbacks.UserSession
import store.UtilityDataStore
import app.model.PreLoginToken
import app.network.callback.Callback
import response.ApiResponse
import response.SuccessResponse
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity

class BillDownloadCallback(
    private val activity: BillingSummaryActivity,
    private val actionType: Int
) : Callback {

    /**
     * Runs on any reply, success or not. A failed or non-token reply skips only the token storage,
     * and the download still goes ahead with whatever key is already saved.
     */
    override fun onResponse(requestTag: String?, response: ApiResponse?) {
        when (actionType) {

            0 -> {
                AppUtils2.dismissProgressDialog()

                var cleanedKey: String? = null

                // Keep the returned pre-login token and its encryption key
                if (response is SuccessResponse<*>) {
                    val tokenResponse = response.data
                    if (tokenResponse is PreLoginToken) {
                        UserSession.storePreLoginToken(tokenResponse)
                        cleanedKey = tokenResponse.encryptionKey
                        // The token's key is stored under the pre-login preference name, which is
                        // separate from the "ENC_KEY" value that the link below is encrypted with.
                        PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", null)
                        PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", cleanedKey)
                    }
                }

                // The cast throws ClassCastException if the stored preference holds something
                // other than a String.
                val sessionKey = PreferenceHelper.getPreference("ENC_KEY", "") as String

                val baseUrl = StringUtils.nullToEmpty(UtilityDataStore.current?.viewBillUrl)
                val accountNumber = AddressStore.getServiceAddress()?.accountNumber
                // Turns the activity's timestamp in "yyyy-MM-dd'T'HH:mm:ss" form into
                // month/day/year, the form the query carries.
                val billingDate = reformatDate(
                    activity.billingDate,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "MM/dd/yyyy",
                    false
                )
                val userId = AddressStore.getServiceAddress()?.userId


                // The values go in by string template, so a missing service address puts the
                // literal text "null" in AccountNo and UserId instead of failing.
                val query =
                    "AccountNo=$accountNumber&BillingDate=$billingDate&UserId=$userId&ctype=inline"

                // The plain query is encrypted with the hex-decoded session key and IV and carried
                // Base64-encoded, so the account details never appear as plain text in the URL.
                val encryptedQuery =
                    BillingDataParser.encryptToBase64(
                        query,
                        BillingDataParser.hexToBytes(sessionKey),
                        BillingDataParser.hexToBytes(CryptoConfig.ivKey)
                    )
                // trim strips only leading and trailing CR/LF, so an encoder result of "xyz\n"
                // gives "...?EncQuery=xyz&EncpdfType=1". The Base64 text is appended without
                // URL-encoding.
                val pdfUrl = baseUrl.plus("?EncQuery=")
                    .plus(encryptedQuery.trim('\n', '\r'))
                    .plus("&EncpdfType=1")

                AppUtils.downloadFileAsync(
                    activity,
                    pdfUrl,
                    activity.getLabelText(R.string.ML_BILLING_Lbl_ViewFullBill),
                    sessionKey
                )
            }

            else -> {
                // Same steps as the branch above, used for every other action type, including the
                // 1 passed by BillingSummaryClickListener.
                AppUtils2.dismissProgressDialog()

                if (response is SuccessResponse<*>) {
                    val tokenResponse = response.data
                    if (tokenResponse is PreLoginToken) {
                        UserSession.storePreLoginToken(tokenResponse)
                        val cleanedKey = tokenResponse.encryptionKey
                        PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", null)
                        PreferenceHelper.setPreference("com.pelnelio.scm.PRELOGIN_ENCRYPTION_KEY", cleanedKey)
                    }
                }

                val sessionKey = PreferenceHelper.getPreference("ENC_KEY", "") as String

                val baseUrl = StringUtils.nullToEmpty(UtilityDataStore.current?.viewBillUrl)
                val accountNumber = AddressStore.getServiceAddress()?.accountNumber
                val billingDate = reformatDate(
                    activity.billingDate,
                    "yyyy-MM-dd'T'HH:mm:ss",
                    "MM/dd/yyyy",
                    false
                )
                val userId = AddressStore.getServiceAddress()?.userId

                val query =
                    "AccountNo=$accountNumber&BillingDate=$billingDate&UserId=$userId&ctype=inline"
                val encryptedQuery =
                    BillingDataParser.encryptToBase64(
                        query,
                        BillingDataParser.hexToBytes(sessionKey),
                        BillingDataParser.hexToBytes(CryptoConfig.ivKey)
                    )
                val pdfUrl = baseUrl.plus("?EncQuery=")
                    .plus(encryptedQuery.trim('\n', '\r'))
                    .plus("&EncpdfType=1")

                AppUtils.downloadFileAsync(
                    activity,
                    pdfUrl,
                    activity.getLabelText(R.string.ML_BILLING_Lbl_ViewFullBill),
                    sessionKey
                )
            }
        }
    }
}
