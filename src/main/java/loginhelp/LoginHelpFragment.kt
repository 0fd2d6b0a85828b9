package loginhelp

import app.base.BaseFragment
import com.google.android.material.textfield.TextInputLayout

/** Problem signing in: the user picks what was forgotten and gives an identifier and account number. */
abstract class LoginHelpFragment : BaseFragment() {

    /** One help option; [type] 0 is a forgotten password, others a forgotten user id. */
    class HelpOption(val type: Int, val title: String)

    var selectedOption: HelpOption? = null
    var identifierInput: TextInputLayout? = null
    var accountNumberInput: TextInputLayout? = null
    abstract val loginHelpViewModel: LoginHelpViewModel
}
