package app.response

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment

/** The dialog shown over a screen while the user's session is checked; [sessionHandler] is the screen that opened it. */
class SessionDialog : DialogFragment() {
    /** The screen whose activity restarts the login when the session has ended. */
    var sessionHandler: Fragment? = null
}
