package app.efficiency2

import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R

/** The saving tips screen (module SAVING_TIPS): the ways-to-save cards under the saving tips title. */
class SavingTipsFragment : WaysToSaveFragment() {
    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(R.string.eff_title_saving_tips))
}
