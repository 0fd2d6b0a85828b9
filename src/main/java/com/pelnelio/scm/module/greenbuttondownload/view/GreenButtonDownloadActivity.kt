/*
 * Puts AutoPayFragment, tagged "AutoPayFragment", into the base layout's fragment container;
 * createIntent builds the starting intent with the module id and the caller's extras, which
 * onCreate does not read and the fragment is not given.
 */
package com.pelnelio.scm.module.greenbuttondownload.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.usage.AutoPayFragment
import com.pelnelio.intellismart.dgvcl.R

/** The Green Button usage-download screen: hosts the download ([AutoPayFragment]). */
class GreenButtonDownloadActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // Only on a fresh start: after a restore the fragment manager brings the fragment back
        // itself, and replacing here again would build a second, new copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, AutoPayFragment(), "AutoPayFragment").commit()
        }
    }

    companion object {
        /** An intent opening this screen at module [moduleId], with [bundle]'s extras. */
        @JvmStatic
        fun createIntent(context: Context, moduleId: String, bundle: Bundle?): Intent =
            Intent(context, GreenButtonDownloadActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
