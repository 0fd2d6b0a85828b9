package ui

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The usage history screen (module USAGE_HISTORY). */
class UsageHistoryFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_usage_history
}
