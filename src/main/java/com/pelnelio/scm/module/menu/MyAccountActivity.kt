package com.pelnelio.scm.module.menu

import android.os.Bundle
import app.callbacks.UiUtils
import app.base.BaseActivity
import app.menu.MyAccountFragment
import com.pelnelio.intellismart.dgvcl.R
import utils.replaceFragmentSafely

/** The my-account menu screen: hosts MyAccountFragment (its rows: profile, addresses, payment methods...) with the extras it was opened with. */
class MyAccountActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) {
            val fragment = MyAccountFragment().apply { arguments = intent.extras }
            supportFragmentManager.replaceFragmentSafely(fragment = fragment, tag = "MyAccountFragment", containerViewId = R.id.fragmentContainer)
        }
    }

    /** A row's module opens on its own screen. */
    override fun showModule(bundle: Bundle?, moduleId: String) = UiUtils.openModule(this, moduleId, bundle)
}
