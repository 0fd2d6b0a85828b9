/*
 * Shows the meters as a single-choice list: a tap only moves the checked meter, and Done hands
 * that meter to the listener. setItems must come before the dialog is built, because the list is
 * kept only in memory and an empty list makes the dialog dismiss itself.
 */
package picker

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import config.ActivityConfig
import listeners.TextToPayListener
import model.MeterDetailsFactory

/** The meter picker: the meters as a single-choice list; Done hands the one checked to the listener. */
class ThermostatActivityFragment : DialogFragment() {
    var title: String? = null
    var doneLabel: String? = null
    private var items: List<MeterDetailsFactory> = emptyList()
    private var listener: TextToPayListener? = null
    private var selected: MeterDetailsFactory? = null

    fun setItems(items: List<MeterDetailsFactory>, listener: TextToPayListener, selected: MeterDetailsFactory?, config: ActivityConfig) {
        this.items = ArrayList(items)
        this.listener = listener
        this.selected = selected
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (items.isEmpty()) dismissAllowingStateLoss()
        // Each row shows the meter's display name, or its meter number when the name is empty.
        // indexOf gives -1 when selected is null or not in the list, so no row starts checked, and
        // Done then sends nothing until a row is tapped.
        return AlertDialog.Builder(requireContext()).setTitle(title)
            .setSingleChoiceItems(items.map { it.displayName.ifEmpty { it.meterNumber } }.toTypedArray(), items.indexOf(selected)) { _, which -> selected = items[which] }
            .setPositiveButton(doneLabel) { _, _ -> selected?.let { listener?.onMeterSelected(it) } }
            .create()
    }

    fun show(manager: FragmentManager) = show(manager, "ThermostatActivityFragment")
}
