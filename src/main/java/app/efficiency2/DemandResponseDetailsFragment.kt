package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** One demand-response event before login (DRActivity, DR_DETAIL). */
class DemandResponseDetailsFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_dr_event_detail
}
