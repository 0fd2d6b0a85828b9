package app.report

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The energy efficiency report screen (retried from ActionTask type 17): a titled text body. */
class EnergyReportFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_energy_report
}
