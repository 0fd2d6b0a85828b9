package app.ui.clicks

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The two-step verification code screen (retried from ActionTask type 14): a titled text body. */
class TwoFactorVerifyFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_two_factor_verify

    /** A retried request ([tag]) of this screen: it has no request of its own, so its body is shown again. */
    fun handleTwoFactorEvent(tag: String?) {
        reloadBody()
    }
}
