package app.efficiency2

/**
 * The energy assistance start screen (EnergyAssistanceActivity): the eligibility check before the application form,
 * whose answer EnergyAssistanceObserver 1 reads. Holds the master lists (assistance options, rebates, programs) that
 * EnergyAssistanceObserver 0 fills as dialog tags.
 */
class EnergyAssistanceFragment : EligibilityFragment() {

    val assistanceItems: ArrayList<Any> = ArrayList()
    val rebateItems: ArrayList<Any> = ArrayList()
    val programItems: ArrayList<Any> = ArrayList()

    override fun observeViewModel() {
        viewModel.eligibilityResult.observe(this, EnergyAssistanceObserver(this, 1))
        viewModel.energyAssistance.observe(this, EnergyAssistanceObserver(this, 0))
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }
}
