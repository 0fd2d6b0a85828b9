package com.pelnelio.scm.module.postLoginonboarding

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/** The tutorial shown after the first sign-in; for now shows the base layout and hosts no screen yet. */
class OnBoardingTutorial : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, OnBoardingTutorial::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
