package settings

import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R

/** The touch-id setting screen; a failed biometric enrolment is reported over it. */
class BiometricSettingsFragment : BaseFragment() {
    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Touch_Login))
}
