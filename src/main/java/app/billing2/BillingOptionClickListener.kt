/*
 * Handles taps on the payment plan form, and the data value fixed at construction picks the
 * action: 0 opens a start date picker, 1 and 2 open single-choice dialogs for duration and
 * frequency, 3 validates four fields before generating a schedule, and any other value advances
 * the host. All current selections live in the owning PaymentPlanFragment3, and each picker
 * reports back through a listener built with that same owner.
 */
package app.billing2

import android.view.View
import app.callbacks.DateSelectionListener
import app.callbacks.showDatePickerWithDefaults
import ib.DialogTags
import app.dialog.SingleChoiceDialog
import password.validation.DataCallback
import password.validation.ValidationManager
import java.util.ArrayList
import java.util.Date

class BillingOptionClickListener(
    private val owner: PaymentPlanFragment3,
    private val data: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (data) {
            0 -> {
                // The earliest allowed date and the preselected date are both the moment of the
                // tap, and no upper limit is set; the result comes back through
                // DateSelectionListener with flag 3.
                showDatePickerWithDefaults(
                    owner.childFragmentManager,
                    DateSelectionListener(
                        owner, 3
                    ), "Start Date", minValue = Date(), maxValue = null, currentValue = Date()
                )
            }

            1 -> {
                // With no frequency chosen the tap does nothing, so frequency must be picked
                // before duration.
                if (owner.selectedFrequency != null) {
                    val displayItems = ArrayList<DialogTags>()
                    var selectedItem: DialogTags? = null

                    // Determine which list of duration options to display based on frequency
                    val optionsToDisplay = if (PaymentPlanFragment3.WEEKLY.id.equals(
                            owner.selectedFrequency?.id,
                            ignoreCase = true
                        )
                    ) {
                        owner.durationsUpToTwelveMonths
                    } else {
                        owner.allDurationOptions
                    }

                    // Populate the display list and find the currently selected item
                    optionsToDisplay.forEach { item ->
                        displayItems.add(item)
                        // Ids match ignoring case, and if several items match, the last one wins;
                        // with no match selectedItem stays null and the dialog opens with nothing
                        // preselected.
                        if (item.id.equals(
                                owner.selectedDuration?.id,
                                ignoreCase = true
                            )
                        ) {
                            selectedItem = item
                        }
                    }

                    // Initialize SingleChoiceDialog
                    val ft = SingleChoiceDialog()
                    ft.title = "Select Plan Duration"
                    // The duration dialog reports to PlanOptionSelectedListener with flag 0 and
                    // the frequency dialog with flag 1, so the flag tells that class which choice
                    // came back.
                    ft.setup(
                        displayItems,
                        PlanOptionSelectedListener(
                            owner, 0
                        ),
                        selectedItem
                    )
                    ft.show(owner.childFragmentManager)
                }
            }

            2 -> {
                val displayItems = ArrayList<DialogTags>()
                var selectedItem: DialogTags? = null
                owner.frequencyOptions.forEach { item ->
                    displayItems.add(item)
                    if (item.id.equals(
                            owner.selectedFrequency?.id,
                            ignoreCase = true
                        )
                    ) {
                        selectedItem = item
                    }
                }

                val ft = SingleChoiceDialog()
                ft.title = "Select Frequency"
                ft.setup(
                    displayItems,
                    PlanOptionSelectedListener(
                        owner, 1
                    ),
                    selectedItem
                )
                ft.show(owner.childFragmentManager)
            }

            3 -> {
                // With the four fields filled, the plan's schedule is generated.
                ValidationManager(owner.requireActivity()).apply {
                    // Only success triggers generateSchedule; the validated values are ignored,
                    // and no other callback is overridden.
                    listener = object : DataCallback {
                        override fun onValidationSuccess(values: ArrayList<String>) = owner.generateSchedule()
                    }
                    setValidationArray(
                        owner.icvAmountToPaid.validator,
                        owner.icvStartDate.validator,
                        owner.icvFrequency.validator,
                        owner.icvDuration.validator
                    )
                }
            }

            else -> {
                // Reached for any data value outside 0 to 3; if hostCallback is null, the tap does
                // nothing.
                owner.hostCallback?.onNext()
            }
        }
    }
}
