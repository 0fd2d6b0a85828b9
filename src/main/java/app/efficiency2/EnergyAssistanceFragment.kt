package app.efficiency2

import com.pelnelio.intellismart.dgvcl.R

/**
 * The energy assistance start screen (EnergyAssistanceActivity): eligibility check before the
 * application form. Holds the master lists (assistance options, rebates, programs) that
 * EnergyAssistanceObserver fills as dialog tags.
 */
class EnergyAssistanceFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_energy_assistance

    val assistanceItems: ArrayList<Any> = ArrayList()
    val rebateItems: ArrayList<Any> = ArrayList()
    val programItems: ArrayList<Any> = ArrayList()
}
