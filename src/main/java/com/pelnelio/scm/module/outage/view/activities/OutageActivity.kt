package com.pelnelio.scm.module.outage.view.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.listener.LocationSearchFragment
import app.listener.OutageFragment
import app.outage.ReportOutageFragment
import com.pelnelio.intellismart.dgvcl.R

/** The outage module: the outages on the map and in the list (OUTAGE), reporting an outage (OUTAGE_REPORT), a ZIP code's outage details (OUTAGE_DETAIL). */
class OutageActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "OUTAGE" -> LocationSearchFragment()
            "OUTAGE_REPORT" -> ReportOutageFragment()
            "OUTAGE_DETAIL" -> OutageFragment()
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
            Intent(context, OutageActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
