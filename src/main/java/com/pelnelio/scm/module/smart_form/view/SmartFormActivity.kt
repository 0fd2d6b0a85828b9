/*
 * Hosts a form screen. onCreate puts a SmartFormFragment into the base layout's container and
 * hands it the launching intent's extras unchanged as its arguments. The companion builds those
 * extras in one of two ways: from a form id, title and request type, or from a page URL and title.
 * Back presses are checked against the same intent extras, so guest users leaving two particular
 * modules go home instead of getting the default back behaviour.
 */
package com.pelnelio.scm.module.smart_form.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.callbacks.UiUtils
import app.callbacks.replaceFragment
import com.pelnelio.intellismart.dgvcl.R
import servicesuccess.SmartFormFragment

class SmartFormActivity : BaseActivity() {

    /**
     * Read fresh from the intent on each access; falls back to DYNAMIC_FORM_CONNECT_ME when there
     * are no extras or the key is absent.
     */
    private val moduleId: String
        get() {
            val extras = intent?.extras
            return extras?.getString("com.pelnelio.scm.KEY_MODULE_ID", "DYNAMIC_FORM_CONNECT_ME") ?: "DYNAMIC_FORM_CONNECT_ME"
        }

    /**
     * False unless the launching intent sets the pre-login flag.
     */
    private val isPreLogin: Boolean
        get() {
            val extras = intent?.extras
            return extras?.getBoolean("com.pelnelio.scm.IS_PRE_LOGIN", false) ?: false
        }

    override fun observeData() {}

    override fun initViewModel() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)

        // Start with SmartFormFragment by default
        val navExtras = intent?.extras
        val frag : Fragment = SmartFormFragment()
        // The whole extras bundle becomes the fragment's arguments, so keys written by getBundle
        // or createBundle reach it directly; with no extras its arguments stay unset.
        navExtras?.let {
            frag.arguments = it
        }
        // No back stack entry is kept, so back closes the activity rather than popping the form.
        supportFragmentManager.replaceFragment(
            containerId = R.id.fragmentContainer,
            fragment = frag,
            tag = "SmartFormFragment",
            addToBackStack = false,
            animate = false
        )
    }

    override fun onBackPressed() {
        val isPreLogin = isPreLogin
        val moduleId = moduleId

        // Navigate to home for guest user if module is ABOUT_MY_HOME or ABOUT_MY_BUSINESS
        if (isPreLogin && (moduleId == "ABOUT_MY_HOME" || moduleId == "ABOUT_MY_BUSINESS")) {
            UiUtils.navigateToHome(this)
        } else {
            super.onBackPressed()
        }
    }

    companion object {
        const val INITIAL_FLAG = 0

        /** Extras keys of a form: its page URL, title and request type (form ids: NavigationIntents). */
        const val KEY_FORM_URL = "com.pelnelio.scm.FORM_URL"
        const val KEY_TITLE = "com.pelnelio.scm.FORM_TITLE"
        const val KEY_REQUEST_TYPE_ID = "com.pelnelio.scm.REQUEST_TYPE_ID"

        /** The extras opening form [formId] (request type [formType]) under [title]. */
        @JvmStatic
        fun getBundle(formId: String, title: String?, formType: Int = 0): Bundle = Bundle().apply {
            putString(app.navigation.NavigationIntents.KEY_FORM_ID, formId)
            putString(KEY_TITLE, title)
            putInt(KEY_REQUEST_TYPE_ID, formType)
        }

        /** The extras opening the form at [formUrl] under [title]. */
        @JvmStatic
        fun createBundle(formUrl: String, title: String): Bundle = Bundle().apply {
            putString(KEY_FORM_URL, formUrl)
            putString(KEY_TITLE, title)
        }
    }
}
