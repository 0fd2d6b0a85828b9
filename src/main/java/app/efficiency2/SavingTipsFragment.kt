package app.efficiency2

import app.efficiency2.ModuleScreenFragment
import com.pelnelio.intellismart.dgvcl.R

/** The saving tips screen (module SAVING_TIPS). */
class SavingTipsFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_saving_tips
}
