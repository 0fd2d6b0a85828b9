package com.pelnelio.scm.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.obtalor.ByteArrayHolder
import app.obtalor.ObtaLorFragment
import com.pelnelio.intellismart.dgvcl.R

/** Host of the common modules: app settings (APP_SETTING) and the real-time meter read (REAL_TIME_READ). */
class CommonActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "APP_SETTING" -> ByteArrayHolder()
            "REAL_TIME_READ" -> ObtaLorFragment()
            else -> return
        }
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, moduleId)
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) transaction.addToBackStack(moduleId)
        transaction.commit()
    }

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
