package password

import app.base.BaseFragment
import com.google.android.material.textfield.TextInputLayout

/** A set-password form: new password and its confirmation; [changePassword] sends them. */
abstract class PasswordFragment : BaseFragment() {
    var passwordInput: TextInputLayout? = null
    var confirmPasswordInput: TextInputLayout? = null

    abstract fun changePassword(password: String, confirmPassword: String)
}
