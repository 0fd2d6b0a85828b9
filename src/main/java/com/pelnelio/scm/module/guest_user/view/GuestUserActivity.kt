package com.pelnelio.scm.module.guest_user.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.clicks.GuestUsersFragment
import com.pelnelio.intellismart.dgvcl.R

/** The guest users module (GUEST_USER): the account's guest list, from which guests are invited and edited. */
class GuestUserActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "GUEST_USER" -> GuestUsersFragment()
            else -> return
        }
        fragment.arguments = bundle
        val transaction = supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment, moduleId)
        if (supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null) transaction.addToBackStack(moduleId)
        transaction.commit()
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, GuestUserActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
