package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** One efficiency tip (module EFFICIENCY_TIP_DETAIL). */
class TipDetailFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_tip_detail
}
