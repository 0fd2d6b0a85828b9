package registration2

import androidx.fragment.app.Fragment

/** The screen that verifies a new contact with an MFA code; it stops the cell's resend countdown when its view goes. */
open class MfaVerificationFragment : Fragment() {
    /** Stops the resend countdown of the code cell. */
    var timerCallback: Runnable? = null

    override fun onDestroyView() {
        timerCallback?.run()
        timerCallback = null
        super.onDestroyView()
    }
}
