/*
 * Shows one account-related screen chosen by a module ID passed in the launching intent,
 * defaulting to SERVICE_ACCOUNTS when the extra is absent. onCreate resolves the ID and hands it,
 * with the intent extras, to navigate, which swaps a fragment into the container or, for unknown
 * IDs, hands off to UiUtils.openModule. Only the accounts list replaces the container without a
 * back-stack entry; the detail, mailing-address and link screens are added to the back stack, so
 * back returns to what was shown before them.
 */
package com.pelnelio.scm.module.switch_account.view

import android.os.Bundle
import app.profile.AccountInformationFragment
import accounts.LinkAccountFragment
import app.profile.MailingAddressFragment as ScheduleDateActivity
import account.ui.dispatch.AccountInfoFragment as ServiceAccountsFragment
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator

class ServiceAccountActivity : BaseActivity(), Navigator {

    /**
     * Overwritten in onCreate only when the extra holds a non-null string; otherwise this default
     * stays.
     */
    private var moduleId: String =
        "SERVICE_ACCOUNTS" // Default when no ID is provided


    override fun initViewModel() {

    }

    override fun setObservers() {

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_service_account)

        // Retrieve the moduleId from the intent extras
        intent.extras?.let { bundle ->
            moduleId = bundle.getString("com.pelnelio.scm.KEY_MODULE_ID")?: moduleId
        }

        // Navigate to the appropriate fragment based on moduleId
        navigate(intent.extras, moduleId)
    }
    /**
     * Works from the moduleId parameter, which shadows the field, so it can route to any screen
     * without changing the ID stored at launch.
     */
    override fun navigate(bundle: Bundle?, moduleId: String) {
        when (moduleId) {

            "SERVICE_ACCOUNTS" -> {
                // Manually replace the fragment
                val fragment = ServiceAccountsFragment()
                fragment.arguments = bundle
                // No back-stack entry is added here, so this transaction gives back nothing to
                // pop.
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "ServiceAccountsFragment",
                    false,
                    addToBackStack = false
                )
            }

            "SERVICE_ACCOUNT_DETAIL" -> {
                trackEvent("Account","Account Information","Load_PageLoad_OpenAccounInformationPage","ACC_01_01_79")
                // Manually replace the fragment
                val fragment = AccountInformationFragment()
                fragment.arguments = bundle
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "ServiceAccountDetailFragment",
                    false,
                    addToBackStack = true
                )
            }
            "SERVICE_MAILING_ADDRESS" -> {
                val fragment = ScheduleDateActivity()
                fragment.arguments = bundle
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    "MailingAddressFragment",
                    false,
                    addToBackStack = true
                )
            }

            "SERVICE_ACCOUNT_NEW" -> {
                // Unlike the other branches, the incoming bundle is not attached, so this fragment
                // starts with no arguments.
                trackEvent("Account","Account Information","Click_LinkAccountHyperlink_OpenLinkAccountPopup","ACC_01_01_80")
                val fragment = LinkAccountFragment()
                AppUtils.replaceFragment(
                    supportFragmentManager,
                    R.id.fragmentContainer,
                    fragment,
                    LinkAccountFragment.fragmentTag(),
                    false,
                    addToBackStack = true
                )
            }



            else -> {
                // Fallback to UiUtils to open the module if not a specific fragment
                UiUtils.openModule(this, moduleId, bundle)
            }
        }
    }

    companion object {
    }
}
