/*
 * Routes profile-screen clicks by action code: 0 opens an options popup, 1 logs out, 2 requests
 * deletion of personal data, and any other code only records a cancel event. Clicks on popup items
 * go to ActionDispatcher with action 2, and the logout response goes to NotificationCallback with
 * action 5.
 */
package app.profile

import android.util.Base64
import android.view.View
import app.address.AddressStore
import models.OptionItem
import app.api.tags.TagRequestFactory
import app.billing2.ActionDispatcher
import app.callbacks.AppUtils2 as CommonUtils
import app.callbacks.UserSession
import app.features.FeatureFlags
import app.popup.OptionsPopup
import app.ui.search.NotificationCallback
import com.google.crypto.tink.internal.t_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess

class ProfileActionListener(val profileFragment: ProfileFragment, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val w = OptionsPopup(view.context, view)
                val arrayList = ArrayList<OptionItem>()
                // The download-data option is added only when its feature flag is on, so the popup
                // may hold only the forget-me option.
                if (FeatureFlags.isEnabled("MyAccount.Profile.DownloadMyData"))
                    arrayList.add(OptionItem("11", profileFragment.getResourceString(R.string.ML_DownloadData),
                        profileFragment.getString(R.string.scm_download_data), 8))
                arrayList.add(OptionItem("12", profileFragment.getResourceString(R.string.ML_ForgetMe),
                    profileFragment.getString(R.string.scm_delete_fill), 8))
                w.setItems(arrayList)
                w.itemClickListener = ActionDispatcher(profileFragment, 2)
                w.show(8388613)
            }

            1 -> {
                val activity = profileFragment.requireActivity()
                val hashMap = HashMap<String, String>()
                val headerMap2 = HashMap<String, String>()
                // Builds the Basic authorization value from "userId:authToken". NO_WRAP keeps line
                // breaks out of the header. For example, user u1 and token t give "u1:t", which
                // encodes to dTE6dA==.
                val nameBytes = "${UserSession.getUserId()}:${UserSession.getAuthToken()}".toByteArray(Charsets.UTF_8)
                val encodedAuthorization = Base64.encodeToString(nameBytes, Base64.NO_WRAP)
                headerMap2["SourceType"] = "1"
                headerMap2["Authorization"] = "Basic $encodedAuthorization"
                profileFragment.dismissKeyboard()
                // The logout request is sent only when both the global instance and its session
                // exist; otherwise the click does nothing beyond hiding the keyboard.
                GlobalAccess.instance?.session?.let { apiClient ->
                    t_2.r(
                        apiClient, "https://api.utility.example/API/UserLogin/Logout", hashMap,
                        NotificationCallback(5, profileFragment, activity),
                        "LOGOUT_TAG", TagRequestFactory(), 1, headerMap2, 524
                    )
                }
            }
            2 -> {
                profileFragment.dismissKeyboard()
                profileFragment.myProfileViewModel.repository.requestWithOptions(
                    "https://api.utility.example/API/Account/DeletePersonalData",
                    "TAG_FORGET_ME",
                    HashMap<String, Any?>().apply {
                        put("LanguageCode", CommonUtils.getLanguageCode())
                        // LanguageCode is always sent. UserId and both account numbers are added
                        // only when a service address is stored.
                        AddressStore.getServiceAddress()?.let {
                            put("UserId", UserSession.getUserId())
                            put("AccountNumber", it.accountNumber)
                            put("UtilityAccountNumber", it.utilityAccountNumber)
                        }
                    }
                )
            }
            else -> profileFragment.trackEvent("Click_CancelButton_OpenMyProfilePage_Deletemyprofile", "ACC_01_04_43", "")
        }
    }
}
