package loginhelp

import app.base.BaseFragment
import com.google.android.material.textfield.TextInputLayout

/** Forgot user id: consumer number, phone and e-mail; [submit] sends them. */
abstract class RecoverUsernameFragment : BaseFragment() {
    var consumerNumberInput: TextInputLayout? = null
    var phoneNumberInput: TextInputLayout? = null
    var emailInput: TextInputLayout? = null

    abstract fun submit(consumerNumber: String, phoneNumber: String, email: String)
}
