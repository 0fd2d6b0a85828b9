/*
 * Puts a ManagePaymentMethodFragment into the fragment container and passes it the launching
 * intent's extras.
 */
package com.pelnelio.scm.module.payment_method.view

import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import payment2.ManagePaymentMethodFragment
import payment2.PaymentBaseActivity

class ManagePaymentMethodActivity : PaymentBaseActivity() {
    override fun showPaymentMethodContent() {
        val fragment= ManagePaymentMethodFragment().apply {
            // Arguments are set only when the intent has extras; with none, the fragment keeps no
            // arguments.
            this@ManagePaymentMethodActivity.intent?.extras?.let { arguments = it }
        }
        val tag="ManagePaymentMethodFragment"
        AppUtils.replaceFragment(
            supportFragmentManager, R.id.fragmentContainer,
            fragment, tag, false, false
        )
    }
}
