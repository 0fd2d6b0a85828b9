package texttopay

import app.base.BaseFragment
import app.billing.model.PaymentMethod
import com.google.android.material.textfield.TextInputLayout
import requests.TextToPayRequest

/** Text-to-pay enrolment, step 1: phone number, payment reminder and payment method. */
abstract class TextToPayEnrollFragment : BaseFragment() {

    /** Moves the enrolment on to its next step. */
    fun interface StepListener {
        fun next()
    }

    var enrollRequest: TextToPayRequest? = null
    var reminderOption: Int = 0
    var selectedPaymentMethod: PaymentMethod? = null
    var phoneInput: TextInputLayout? = null
    var stepListener: StepListener? = null
}
