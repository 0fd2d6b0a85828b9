package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The energy budget screen (retried from ActionTask type 19): a titled text body. */
class EnergyBudgetFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_energy_budget
}
