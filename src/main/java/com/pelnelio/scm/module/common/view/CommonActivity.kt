package com.pelnelio.scm.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.UiUtils
import app.contact.ContactUsFragment
import app.obtalor.LegalFragment
import com.pelnelio.intellismart.dgvcl.R
import utils.replaceFragmentSafely

/** Host of the common modules: the screen of the module id it was opened with (legal links, contact us), with its extras. */
class CommonActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        val moduleId = intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty()
        val fragment = when (moduleId) {
            "LEGAL" -> LegalFragment()
            "CONTACT_SUPPORT" -> ContactUsFragment()
            else -> null
        }
        if (savedInstanceState == null && fragment != null) {
            fragment.arguments = intent.extras
            supportFragmentManager.replaceFragmentSafely(fragment = fragment, tag = moduleId, containerViewId = R.id.fragmentContainer)
        }
    }

    /** A module its screens open goes to its own screen. */
    override fun showModule(bundle: Bundle?, moduleId: String) = UiUtils.openModule(this, moduleId, bundle)

    companion object {
        /** Builds this screen's intents: [IntentFactory.h] is [createIntent]. */
        object IntentFactory {
            fun h(context: Context, moduleId: String, bundle: Bundle?): Intent = createIntent(context, moduleId, bundle)
        }

        @JvmField
        val intentFactory = IntentFactory

        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, CommonActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
