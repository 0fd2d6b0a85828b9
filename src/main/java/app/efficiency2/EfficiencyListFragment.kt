package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The efficiency program list screen (retried from ActionTask type 24): a titled text body. */
class EfficiencyListFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.screen_title_efficiency_list
}
