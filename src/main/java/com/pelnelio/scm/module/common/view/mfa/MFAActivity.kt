/*
 * Hosts the multi-factor sign-in screens in one fragment container and picks which one to show
 * from a module id carried in the launching intent. createIntent stores that id under
 * "com.pelnelio.scm.KEY_MODULE_ID" next to any caller extras. onCreate reads the id back and, on
 * first creation only, passes it with the intent extras to showModule. showModule maps each known
 * id to a fragment, gives it a copy of the extras as arguments and swaps it into
 * R.id.fragmentContainer; any other id goes to UiUtils.openModule.
 */
package com.pelnelio.scm.module.common.view.mfa

import android.content.Intent
import android.content.Context
import android.os.Bundle
import app.contact.ui.RegisterFragment
import app.ui.clicks.MfaFailedFragment
import auth.MfaStep1Fragment
import app.ui.clicks.BillingFragment2 as MfaStep2Fragment
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R
import navigation.Navigator
import app.callbacks.AppUtils
import app.callbacks.UiUtils

class MFAActivity : BaseActivity(), Navigator {

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, MFAActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_base)

        // The fallback "CONTACT_SUPPORT" matches no branch in showModule, so an intent without an
        // id ends up in UiUtils.openModule.
        val mModuleName =  intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")?: "CONTACT_SUPPORT"
        val extras = intent.extras
        // After recreation the fragment manager restores the shown fragment by itself, and
        // replacing it again here would rebuild it and lose its saved state.
        if (savedInstanceState == null) {
            showModule(extras, mModuleName)
        }
    }


    override fun showModule(bundle: Bundle?, moduleId: String) {
        when (moduleId) {
            "MULTI_FACTOR_AUTH" -> {
                val navController = supportFragmentManager
                val mfaFragment = MfaStep1Fragment()
                // A fresh Bundle takes a shallow copy of the extras, so the fragment's arguments
                // are a separate Bundle object from the intent's; a null bundle leaves the
                // arguments empty.
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }
                mfaFragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    mfaFragment,
                    "MFAStep1Fragment",
                    false,
                    false
                )
            }
            "MULTI_AUTH_FAILED" -> {
                val navController = supportFragmentManager
                val mfaAuthFailedFragment = MfaFailedFragment()
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }
                mfaAuthFailedFragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    mfaAuthFailedFragment,
                    "MFAAuthFailed",
                    false,
                    false
                )
            }
            "MULTI_FACTOR_AUTH_OTP" -> {
                val navController = supportFragmentManager
                val mfaStep2Fragment = MfaStep2Fragment()
                val bun = Bundle()
                if (bundle != null) {
                    bun.putAll(bundle)
                }
                mfaStep2Fragment.setArguments(bun)
                AppUtils.replaceFragment(
                    navController,
                    com.pelnelio.intellismart.dgvcl.R.id.fragmentContainer,
                    mfaStep2Fragment,
                    "MFAStep2Fragment",
                    false,
                    false
                )

            }
            // The sign-in help form (forgot user ID / password, problem signing in), its request type in the bundle.
            "LOGIN_HELP" -> AppUtils.replaceFragment(
                supportFragmentManager, R.id.fragmentContainer,
                RegisterFragment().apply { arguments = Bundle(bundle ?: Bundle()) }, "LoginHelp", false, false
            )
            else -> UiUtils.openModule(this, moduleId, bundle)
        }
    }

    override fun onDetachHook() {
    }

    override fun onStopHook() {
    }

}
