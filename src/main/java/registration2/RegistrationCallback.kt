package registration2

import android.os.Bundle
import app.auth.MultiFactorAuthDialog

/** The code channel dialog of the registration screen; [kind] 1 (after too many wrong codes): a new code on the chosen channel. */
class RegistrationCallback(val fragment: RegisterPage2Fragment, val kind: Int) : MultiFactorAuthDialog.Listener {
    override fun onChannelSelected(channel: String, args: Bundle) {
        if (kind == 1) fragment.requestCode(channel)
    }
}
