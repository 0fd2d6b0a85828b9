package com.pelnelio.scm.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.UiUtils
import app.contact.ContactUsFragment
import app.faq.FaqListFragment
import app.obtalor.LegalFragment
import app.obtalor.ByteArrayHolder
import app.obtalor.ObtaLorFragment
import com.pelnelio.intellismart.dgvcl.R
import utils.replaceFragmentSafely

/** Host of the common modules: the screen of the module id it was opened with (legal links, contact us, FAQ, app settings, the real-time meter read, registration), with its extras. */
class CommonActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "LEGAL" -> LegalFragment()
            "CONTACT_SUPPORT" -> ContactUsFragment()
            "FAQ" -> FaqListFragment()
            "APP_SETTING" -> ByteArrayHolder()
            "REAL_TIME_READ" -> ObtaLorFragment()
            "REGISTRATION" -> registration2.RegisterPage2Fragment()
            else -> return
        }
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, moduleId)
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) transaction.addToBackStack(moduleId)
        transaction.commit()
    }

    /** A module its screens open goes to its own screen. */
    override fun showModule(bundle: Bundle?, moduleId: String) = UiUtils.openModule(this, moduleId, bundle)

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, CommonActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
