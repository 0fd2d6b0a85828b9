package payment2

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import app.base.BaseActivity
import com.pelnelio.intellismart.dgvcl.R

/**
 * Base of the payment-method screens: a plain fragment host (activity_base) that fills itself through
 * showPaymentMethodContent on first creation and hands the chosen payment method back to its caller.
 */
abstract class PaymentBaseActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base)
        // After a re-creation the fragment manager restores the content itself.
        if (savedInstanceState == null) showPaymentMethodContent()
    }

    /** Shows the screen's first fragment in R.id.fragmentContainer. */
    abstract fun showPaymentMethodContent()

    /** Returns [paymentMethod] to the caller as this screen's result ([isNew]: just added) and closes. */
    fun returnPaymentMethod(paymentMethod: Parcelable?, isNew: Boolean) {
        val data = Intent()
            .putExtra(EXTRA_PAYMENT_METHOD, paymentMethod)
            .putExtra(EXTRA_IS_NEW_PAYMENT_METHOD, isNew)
        setResult(RESULT_OK, data)
        finish()
    }

    companion object {
        const val EXTRA_PAYMENT_METHOD = "com.pelnelio.scm.PAYMENT_METHOD_DATA"
        const val EXTRA_IS_NEW_PAYMENT_METHOD = "com.pelnelio.scm.IS_NEW_PAYMENT_METHOD"
    }
}
