package com.pelnelio.scm.module.menu

import android.os.Bundle
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/** The my-account menu screen; for now shows the base layout and hosts no screen yet. */
class MyAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
    }
}
