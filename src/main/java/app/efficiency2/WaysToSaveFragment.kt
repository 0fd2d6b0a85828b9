package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The ways-to-save programs screen (module WAYS_TO_SAVE). */
class WaysToSaveFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_ways_to_save
}
