package com.pelnelio.scm.module.common.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.faq.FaqListFragment
import com.pelnelio.intellismart.dgvcl.R
import utils.replaceFragmentSafely

/** Host of the common modules (e.g. contact us, FAQ): shows the module named by the intent's module id. */
class CommonActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState != null) return
        when (intent?.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID")) {
            "FAQ" -> supportFragmentManager.replaceFragmentSafely(
                fragment = FaqListFragment().apply { arguments = intent?.extras },
                shouldAdd = false, allowStateLoss = true, containerViewId = R.id.fragmentContainer, tag = "FaqListFragment"
            )
        }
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
