/*
 * Each footer click first logs a login analytics event, then asks the browser helper to open a URL
 * taken from the stored utility data.
 */
package loginlisteners

import android.view.View
import app.billing5.CommonUtils
import com.pelnelio.scm.module.login.view.LoginActivity
import layoutbinding.ChoosePaymentMethodBinding
import store.UtilityDataStore

/** The sign-in screen's footer links: [kind] 0 opens the terms of service, 1 the privacy policy, titled by the link. */
class ContentClickListener(
    private val content: ChoosePaymentMethodBinding,
    private val activity: LoginActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The data is read on every click, so the latest utility data is used; when it is null, an
        // empty URL is passed to the browser helper.
        val data = UtilityDataStore.current
        when (kind) {
            0 -> {
                activity.logLoginEvent("Click_TermsandConditions_OpenT&CPage_Pre", "FOO_00_01_06")
                CommonUtils.openBrowser(activity, data?.getTermsUrl() ?: "", content.tvTOS.text.toString())
            }
            1 -> {
                activity.logLoginEvent("Click_PrivacyPolicy_OpenPrivacyPolicyPage_Pre", "FOO_00_01_08")
                CommonUtils.openBrowser(activity, data?.getPrivacyPolicyUrl() ?: "", content.tvPrivacyPolicy.text.toString())
            }
        }
    }
}
