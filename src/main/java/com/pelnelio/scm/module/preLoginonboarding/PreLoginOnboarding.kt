package com.pelnelio.scm.module.preLoginonboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/** The onboarding shown before sign-in; for now shows the base layout and hosts no screen yet. */
class PreLoginOnboarding : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, PreLoginOnboarding::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
