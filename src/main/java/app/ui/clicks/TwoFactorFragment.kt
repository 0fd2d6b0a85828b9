package app.ui.clicks

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The two-step verification settings screen (retried from ActionTask type 13): a titled text body. */
class TwoFactorFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_two_factor

    /** The token of the two-step verification being set up; null until one is created. */
    var twoFactorToken: String? = null

    /** Shows the verification status again (retry of GetUserTwoFactorAuthentication). */
    fun loadTwoFactorStatus() {
        reloadBody()
    }

    /** Shows the screen again for the held token (retry of CreateUserTwoFactorAuthenticationToken). */
    fun createTwoFactorToken() {
        reloadBody()
    }
}
