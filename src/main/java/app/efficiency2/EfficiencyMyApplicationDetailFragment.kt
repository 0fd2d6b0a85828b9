package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** One efficiency program application (module EFFICIENCY_MY_APPLICATION_DETAIL). */
class EfficiencyMyApplicationDetailFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_my_application_detail
}
