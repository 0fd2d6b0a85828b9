/*
 * Hosts a single SuccessFragment that receives the launching intent's extras as its arguments,
 * restyles the status bar on every resume, and does not let the back button leave the screen.
 */
package com.pelnelio.scm.module.success.view

import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import success.SuccessFragment

class SuccessActivity : BaseActivity() {
    override fun initViewModel() {
        // This activity does not use a view model.
    }


    override fun setObservers() {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success)
        val fragment = SuccessFragment()
        fragment.arguments = intent.extras
        AppUtils.replaceFragment(
            supportFragmentManager,
            R.id.fragmentContainer,
            fragment,
            "SuccessFragment",
            false,
            addToBackStack = false
        )
    }
    /**
     * Leaves out the super call, so a system back press neither pops a fragment nor finishes the
     * activity.
     */
    override fun onBackPressed() {

    }

    override fun onResume() {
        super.onResume()
        UiUtils.setTransparentStatusBar(this, R.color.toolbar_background_color)
    }
}
