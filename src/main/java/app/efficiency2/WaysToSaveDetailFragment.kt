package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** One ways-to-save program (module WAYS_TO_SAVE_DETAIL). */
class WaysToSaveDetailFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_ways_to_save_detail
}
