package com.pelnelio.scm.module.message.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseActivity
import app.messages.MessageDetailFragment
import app.messages.MessageFilterFragment
import app.messages.MessagesFragment
import com.pelnelio.intellismart.dgvcl.R

/** The messaging module: the inbox (INBOX), a message (MESSAGE_DETAIL) and the inbox filter (MESSAGE_FILTER). */
class MessagingActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        if (savedInstanceState == null) showModuleFragment(intent.extras, intent.getStringExtra("com.pelnelio.scm.KEY_MODULE_ID").orEmpty())
    }

    /** Shows the fragment of [moduleId]; a later one goes on the back stack. */
    override fun showModuleFragment(bundle: Bundle?, moduleId: String) {
        val fragment = when (moduleId) {
            "INBOX" -> MessagesFragment()
            "MESSAGE_DETAIL" -> MessageDetailFragment()
            "MESSAGE_FILTER" -> MessageFilterFragment()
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
            Intent(context, MessagingActivity::class.java).putExtra("com.pelnelio.scm.KEY_MODULE_ID", moduleId)
                .apply { if (bundle != null) putExtras(bundle) }
    }
}
