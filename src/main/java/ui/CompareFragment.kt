package ui

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The usage comparison screen (modules USAGE_COMPARE, USAGE_DEMAND_RESPONSE). */
class CompareFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_compare
}
