package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The demand-response events list (module DEMAND_RESPONSE). */
class DREventListFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_dr_events
}
