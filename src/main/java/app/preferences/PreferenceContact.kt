package app.preferences

import android.content.Context

/**
 * One contact of a notification channel: an e-mail address ([isEmail]) or a mobile number, as typed; [error] is the
 * problem [validate] found (null when none).
 */
class PreferenceContact(var value: String, val isEmail: Boolean) {
    var error: String? = null

    /** A blank contact is allowed (the channel is then off); an e-mail needs an @ and a domain, a number 10 digits. */
    fun validate(context: Context): Boolean {
        val text = value.trim()
        error = when {
            text.isEmpty() -> null
            isEmail && !Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+").matches(text) -> context.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_LoginSupport_Invalidtxtbx_Email_ID)
            !isEmail && !Regex("\\d{10}").matches(text) -> context.getString(com.pelnelio.intellismart.dgvcl.R.string.ML_MyAccount_Msg_ValidPrimaryNo)
            else -> null
        }
        return error == null
    }
}
