package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** One demand-response event (module DR_EVENT_DETAIL). */
class DREventDetailFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_dr_event_detail
}
