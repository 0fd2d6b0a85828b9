/*
 * Shows either the payment-method chooser or, in the autopay flow, a card or bank form directly in
 * the fragment container. Adding a new method starts NewPaymentMethodActivity through a result
 * launcher. When that activity succeeds, this one passes the result data to its own caller and
 * closes. A method picked in the chooser goes back through returnPaymentMethod.
 */
package com.pelnelio.scm.module.payment_method.view

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.billing5.CardDetailArgsFactory
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import app.efficiency.AutoCompleteItemParser
import app.efficiency.BankDetailArgsFactory
import common.LazyProvider
import app.payment.ui.PaymentMethodListener
import listeners.PaymentSelectionCallback
import app.billing.model.PaymentMethod
import navigation.Navigator
import payment2.PaymentBaseActivity
import payment2.PaymentMethodFragment

class PaymentMethodActivity : PaymentBaseActivity(),PaymentMethodListener,Navigator,PaymentSelectionCallback{
    /**
     * Registered as a field initializer because AndroidX requires result launchers to be
     * registered before the activity starts. Only RESULT_OK forwards the data and finishes; a
     * cancelled result leaves this screen open.
     */
    val newMethodLauncher: ActivityResultLauncher<Intent> =
            registerForActivityResult(
                ActivityResultContracts.StartActivityForResult(),
                ActivityResultCallback { result: ActivityResult ->
                    if (result.resultCode == RESULT_OK) {
                        setResult(RESULT_OK, result.data)
                        finish()
                    }
                }
            )
    fun launchNewPaymentMethod () {
        val extras=intent?.extras
        // The payment-method data entry is removed from the extras passed on, so the new screen
        // does not start with it.
        extras?.remove("com.pelnelio.scm.PAYMENT_METHOD_DATA")
        val intent= NewPaymentMethodActivity.newIntent(this,extras)
        newMethodLauncher.launch(intent)
    }
    /**
     * The picked method is handed to returnPaymentMethod with true, as NewPaymentMethodActivity
     * does.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        returnPaymentMethod(paymentMethod,true)
    }
    override fun showPaymentMethodContent() {
        // The chooser is shown unless the autopay flag is true; getBoolean returns false for a
        // missing key. A null intent or null extras also falls to the else branch. There a
        // non-zero payment type opens the bank form, and 0 or a missing value opens the card form.
        // Both forms get a bundle built with request code 1, customer type (default 2), payment
        // type 0 and mode 1.
        if (intent != null && intent.extras != null && !intent.extras!!
                .getBoolean("com.pelnelio.scm.KEY_PAYMENT_IS_FROM_AUTOPAY"))/*choose payment method screen*/ {
            val fragment= PaymentMethodFragment().apply {
                this@PaymentMethodActivity.intent?.extras?.let { arguments = it }
            }
            AppUtils.replaceFragment(
                supportFragmentManager, R.id.fragmentContainer,
                fragment, "ChoosePaymentMethodFragment", false, false
            )
        } else
            when {
                (intent?.extras?.getInt("com.pelnelio.scm.PAYMENT_TYPE") ?: 0) != 0 ->
                    showPaymentDetailFragment(
                        AutoCompleteItemParser.createBundle(
                            mRequestCode = 1,
                            customerType = intent?.extras?.getInt(
                                "com.pelnelio.scm.CUSTOMER_TYPE",
                                2
                            ) ?: 2,
                            paymentType = 0,
                            mode = 1
                        ),
                        "BANK"
                    )
                else ->
                    showPaymentDetailFragment(
                        AutoCompleteItemParser.createBundle(
                            mRequestCode = 1,
                            customerType = intent?.extras?.getInt(
                                "com.pelnelio.scm.CUSTOMER_TYPE",
                                2
                            ) ?: 2,
                            paymentType = 0,
                            mode = 1
                        ),
                        "CARD"
                    )
            }
    }
    override fun showPaymentDetailFragment(
        bundle: Bundle?,
        moduleId: String
    ) {
        // Any moduleId other than "CARD" or "BANK" does nothing. Both forms are placed with true,
        // true flags, like the forms opened later in NewPaymentMethodActivity.
        when (moduleId) {
            "CARD" -> {
                AppUtils.replaceFragment(supportFragmentManager, R.id.fragmentContainer, CardDetailArgsFactory.create(bundle), "CardDetailFragment", true, true)
            }

            "BANK" -> {
                AppUtils.replaceFragment(supportFragmentManager, R.id.fragmentContainer, BankDetailArgsFactory.create(bundle), "BankDetailFragment", true, true)
            }
            else -> {}
        }
    }
}
