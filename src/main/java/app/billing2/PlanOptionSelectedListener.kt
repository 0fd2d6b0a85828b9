package app.billing2

import app.dialog.SingleChoiceDialog
import ib.DialogTags

/** The payment plan's pick of a duration ([kind] 0) or a frequency (any other kind): stores it on [owner] and shows it. */
class PlanOptionSelectedListener(private val owner: PaymentPlanFragment3, private val kind: Int) :
    SingleChoiceDialog.ChoiceListener {
    override fun onChoiceSelected(item: DialogTags) {
        if (kind == 0) owner.selectedDuration = item else owner.selectedFrequency = item
        owner.refreshFields()
    }
}
