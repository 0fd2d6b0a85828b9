package com.pelnelio.scm.module.payment_method.view

import android.os.Bundle
import app.base.BaseFragment
import app.billing.model.PaymentMethod
import app.billing5.CardDetailArgsFactory
import app.callbacks.AppUtils
import app.efficiency.ArgumentsHelper
import app.efficiency.AutoCompleteItemParser
import app.efficiency.BankDetailArgsFactory
import app.payment.AddCardFragment
import com.pelnelio.intellismart.dgvcl.R
import payment2.BankDetailFragment
import payment2.PaymentBaseActivity

/** The card detail form (AddCardFragment) with [extras] as its arguments. */
fun CardDetailArgsFactory.create(extras: Bundle?): BaseFragment = AddCardFragment().apply { arguments = extras }

/** The bank account detail form (BankDetailFragment) with [extras] as its arguments. */
fun BankDetailArgsFactory.create(extras: Bundle?): BaseFragment = BankDetailFragment().apply { arguments = extras }

/** Opens the card detail form over the type chooser (back returns to it). */
fun NewPaymentMethodActivity.openCardDetail() {
    AppUtils.replaceFragment(
        supportFragmentManager, R.id.fragmentContainer, CardDetailArgsFactory.create(intent.extras),
        "CardDetailFragment", true, true
    )
}

/** Opens the bank account detail form over the type chooser (back returns to it). */
fun NewPaymentMethodActivity.openBankDetail() {
    AppUtils.replaceFragment(
        supportFragmentManager, R.id.fragmentContainer, BankDetailArgsFactory.create(intent.extras),
        "BankDetailFragment", true, true
    )
}

/**
 * The arguments that open the new/edit payment-method screen for [paymentMethod] (null: a new one) in
 * action mode [actionMode], for customer type [customerType] (AppUtils.getPaymentSource), sub action
 * [subAction] (3 add, 4 edit).
 */
fun NewPaymentMethodActivity.Companion.getBundle(
    paymentMethod: PaymentMethod?,
    actionMode: Int,
    customerType: Int,
    subAction: Int
): Bundle = Bundle().apply {
    putParcelable(PaymentBaseActivity.EXTRA_PAYMENT_METHOD, paymentMethod)
    putInt(ArgumentsHelper.KEY_ACTION_MODE, actionMode)
    putInt(KEY_CUSTOMER_TYPE, customerType)
    putInt("com.pelnelio.scm.EXTRA_SUB_ACTION", subAction)
}

/**
 * The arguments of a card or bank detail form opened directly: request code [mRequestCode], customer
 * type [customerType], payment type [paymentType] (0 card, else bank), action mode [mode].
 */
fun AutoCompleteItemParser.createBundle(mRequestCode: Int, customerType: Int, paymentType: Int, mode: Int): Bundle =
    Bundle().apply {
        putInt("com.pelnelio.scm.REQUEST_CODE", mRequestCode)
        putInt(KEY_CUSTOMER_TYPE, customerType)
        putInt("com.pelnelio.scm.PAYMENT_TYPE", paymentType)
        putInt(ArgumentsHelper.KEY_ACTION_MODE, mode)
    }

/** The customer type the payment screens read (2 when absent). */
const val KEY_CUSTOMER_TYPE = "com.pelnelio.scm.CUSTOMER_TYPE"
