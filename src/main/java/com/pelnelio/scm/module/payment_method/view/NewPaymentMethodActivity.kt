/*
 * Decides from the launching intent's extras which payment-method form to put into the fragment
 * container, and then reacts to the type chooser and the forms through callbacks.
 * showPaymentMethodContent picks the first screen. If the extras carry a payment method, its type
 * decides. Without one, the sub action, method visibility and payment type extras decide. A type
 * picked later goes through onPaymentMethodTypeSelected, which either adds a form or passes
 * pre-login handling off to openCardDetail/openBankDetail. A selected or newly added method leaves
 * through returnPaymentMethod. Both content paths read the activity's current intent, which
 * onNewIntent keeps up to date.
 */
package com.pelnelio.scm.module.payment_method.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.base.BaseFragment
import app.billing5.BillParser
import app.billing5.CardDetailArgsFactory
import app.callbacks.AppUtils
import com.pelnelio.intellismart.dgvcl.R
import app.efficiency.BankDetailArgsFactory
import efficiency.PaymentMethodArgs
import payment2.ServiceFactory
import listeners.PaymentSelectionCallback
import app.billing.model.PaymentMethod
import payment2.PaymentBaseActivity
import com.pelnelio.scm.module.payment_method.callback.PaymentMethodActionListener
import payment2.PaymentMethodTypeFragment

class NewPaymentMethodActivity : PaymentBaseActivity(), PaymentSelectionCallback, PaymentMethodActionListener {
    companion object {
        /**
         * Extras are copied into the intent only when a bundle is given; a null bundle yields an
         * intent with no extras.
         */
        fun newIntent(context: Context, extras: Bundle?): Intent {
            val intent = Intent(context, NewPaymentMethodActivity::class.java)
            if (extras != null) intent.putExtras(extras)
            return intent
        }
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Replacing the stored intent makes later reads of intent.extras here, such as those in
        // onPaymentMethodTypeSelected, see the new launch's extras instead of the first one's.
        this.intent=intent
    }
    override fun showPaymentMethodContent() {
        val paymentMethod = PaymentMethodArgs.getPaymentMethod(intent?.extras)
        // sub action 4: opened from history details, 5: opened from the transaction list
        val fromHistoryDetails = intent?.extras?.getInt(
            "com.pelnelio.scm.EXTRA_SUB_ACTION",
            3
        ) == 4
        // Both flags read the same extra with default 3, so at most one can be true. When extras
        // are null, the comparison is null == 5, which is false.
        val fromTransactionsList = intent?.extras?.getInt(
            "com.pelnelio.scm.EXTRA_SUB_ACTION",
            3
        ) == 5
        val isPreLoginUser = intent.getIntExtra("PRE_LOGIN_PAYMENT_STRING",0) == 2
        var fragmentClassName: String? = null
        var fragment: BaseFragment? = null
        // A missing key gives Bundle.getInt's default 0, and null extras fall back to 0 through
        // the elvis. Either way the branches below show the card form.
        val paymentPreference= intent?.extras?.getInt("com.pelnelio.scm.PAYMENT_TYPE") ?: 0
        // The cases are tried in order. With no method and neither sub action 4 nor 5, the
        // visibility extra decides. With no method but sub action 4 or 5, only the payment type
        // decides. Otherwise the method's type decides.
        if (paymentMethod == null && !fromHistoryDetails && !fromTransactionsList) {
            // A missing key or null extras gives 3. A value outside 1 to 4 matches no branch, so
            // fragment stays null and nothing is shown.
            val paymentMethodVisibility = intent?.extras?.getInt("com.pelnelio.scm.METHOD_VISIBILITY",3) ?: 3
            when (paymentMethodVisibility) {
                1 -> { // bank only
                    fragment = BankDetailArgsFactory.create(intent?.extras)
                    fragmentClassName =
                        "BankDetailFragment"
                }
                2 -> { // card only
                    fragment = CardDetailArgsFactory.create(intent?.extras)
                    fragmentClassName =
                        "CardDetailFragment"
                }
                3 -> { // card and bank: chosen by the payment type extra
                    // Example: visibility 3 with payment type 1 opens the bank form, type 0 opens
                    // the card form, and type 2 opens the type chooser.
                    when (paymentPreference) {
                        0 -> {
                            fragment = CardDetailArgsFactory.create(intent.extras)
                            fragmentClassName =
                                "CardDetailFragment"
                        }
                        1 -> {
                            fragment = BankDetailArgsFactory.create(intent.extras)
                            fragmentClassName =
                                "BankDetailFragment"
                        }
                        else -> {
                            fragment = PaymentMethodTypeFragment()
                                .apply {
                                    arguments = intent?.extras
                                }
                            fragmentClassName =
                                "PaymentMethodTypeFragment"
                        }
                    }
                }
                4 -> { // payment method type chooser
                    fragment = PaymentMethodTypeFragment()
                        .apply {
                            arguments = intent?.extras
                        }
                    fragmentClassName =
                        "PaymentMethodTypeFragment"
                }

            }

        } else if (paymentMethod == null) {

            // Here any non-zero payment type, such as 1 or 2, opens the bank form, whereas the
            // visibility-3 branch above sends 2 to the chooser.
            when (paymentPreference) {
                0 -> {
                    fragment = CardDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "CardDetailFragment"
                }
                else -> {
                    fragment = BankDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "BankDetailFragment"
                }
            }
        } else if (paymentMethod != null) {
            // A type string not listed below leaves fragment null, so the container is left
            // unchanged.
            when (paymentMethod.type) {
                "PAYPAL",
                "GOOGLE_PAY",
                "VENMO",
                "APPLE_PAY" -> {
                    fragmentClassName =
                        "OtherPaymentMethodFragment"
                    // ServiceFactory receives the type string, so all four types share the one tag
                    // "OtherPaymentMethodFragment".
                    fragment = ServiceFactory.create(intent?.extras,paymentMethod.type)
                }
                "WALLET" -> {
                    fragmentClassName =
                        "PlaceholderFragment"
                    // The wallet case uses a titled dialog fragment with the title "Wallet",
                    // stored under the tag "PlaceholderFragment".
                    fragment = BillParser.createTitledDialog(intent?.extras, "Wallet")
                }
                "CARD" -> {
                    fragment =
                    CardDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "CardDetailFragment"
                }
                "BANK" -> {
                    fragment =
                    BankDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "BankDetailFragment"
                }
            }
        }
        // Every branch above sets both values together, so this check only fails when no branch
        // matched.
        if (fragment != null && fragmentClassName != null)
            // The first screen is placed with both flags false, while forms opened later from the
            // chooser use true, true.
            AppUtils.replaceFragment(
                supportFragmentManager,
                R.id.fragmentContainer,
                fragment,
                fragmentClassName,
                false,
                false
            )
    }
    /**
     * Called by the type chooser and also by onWalletTypeSelected. "WALLET", "APPLE_PAY" and
     * unknown types set nothing, so the container stays as it is.
     */
    override fun onPaymentMethodTypeSelected(paymentMethodType: String) {
        var fragment: BaseFragment? = null
        var fragmentClassName: String? = null
        when (paymentMethodType) {
            "PAYPAL",
            "GOOGLE_PAY",
            "VENMO" -> {
                fragmentClassName =
                    "OtherPaymentMethodFragment"
                fragment = ServiceFactory.create(intent.extras,paymentMethodType)
            }
            "WALLET" -> {

            }
            "CARD" -> {
                // Only a pre-login value of 2 places the card form from here. Otherwise
                // openCardDetail handles it and fragment stays null, so the replace below is
                // skipped.
                if (intent.getIntExtra("PRE_LOGIN_PAYMENT_STRING",0) == 2) {
                    fragment = CardDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "CardDetailFragment"
                } else {
                    openCardDetail()
                }
            }
            "BANK" -> {
                // Same rule as the card branch: pre-login value 2 places the bank form here, any
                // other value goes to openBankDetail.
                if (intent.getIntExtra("PRE_LOGIN_PAYMENT_STRING",0) == 2) {
                    fragment = BankDetailArgsFactory.create(intent.extras)
                    fragmentClassName =
                        "BankDetailFragment"
                } else {
                    openBankDetail()
                }

            }
        }
        if (fragment != null && fragmentClassName != null)
            AppUtils.replaceFragment(
                supportFragmentManager,
                R.id.fragmentContainer,
                fragment,
                fragmentClassName,
                true,
                true
            )
    }
    /**
     * The chosen method is handed to returnPaymentMethod with true; onPaymentMethodAdded forwards
     * added methods here too.
     */
    override fun onPaymentMethodSelected(paymentMethod: PaymentMethod) {
        returnPaymentMethod(paymentMethod, true)
    }

    // The bank and wallet forms' host: a cancelled form closes the screen, a saved method goes back to the caller,
    // another wallet type opens that wallet's form.
    override fun cancel() = finish()

    override fun onPaymentMethodAdded(paymentMethod: PaymentMethod) = onPaymentMethodSelected(paymentMethod)

    /**
     * Only the method's type string is used, so a "WALLET" type reaches the empty branch and
     * nothing happens.
     */
    override fun onWalletTypeSelected(paymentMethod: PaymentMethod) = onPaymentMethodTypeSelected(paymentMethod.type)

    /** A wallet's billing address is kept by the wallet itself: there is nothing to edit here. */
    override fun onEditAddress(view: android.view.View?, paymentMethod: PaymentMethod) {}
}
