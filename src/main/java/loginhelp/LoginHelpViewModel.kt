package loginhelp

import androidx.lifecycle.ViewModel

/** Sends a sign-in help request: forgotten password (type 0) or user id, with the identifiers given. */
abstract class LoginHelpViewModel : ViewModel() {
    abstract fun requestHelp(type: Int, userName: String, email: String, accountNumber: String)
}
