package com.pelnelio.scm.module.feedback.view

import android.os.Bundle
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/** The feedback screen; for now shows the base layout and hosts no screen yet. */
class FeedbackActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }
}
