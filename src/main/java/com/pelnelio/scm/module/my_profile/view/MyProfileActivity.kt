package com.pelnelio.scm.module.my_profile.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.profile.ProfileFragment
import utils.replaceFragmentSafely
import com.pelnelio.intellismart.dgvcl.R

/** The my-profile module's screen: hosts ProfileFragment with the extras it was opened with. */
class MyProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) {
            supportFragmentManager.replaceFragmentSafely(
                fragment = ProfileFragment().apply { arguments = intent.extras }, tag = "ProfileFragment", containerViewId = R.id.fragmentContainer
            )
        }
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, MyProfileActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
