/*
 * Shows a pre-login demand-response event's device, countdown status and duration as description
 * lines, taken from the serialized event in the arguments.
 */
package app.efficiency2

import android.os.Bundle
import app.efficiency.DemandResponseData
import com.pelnelio.intellismart.dgvcl.R

/** One demand-response event before login (DRActivity, DR_DETAIL): the "DEMANDRESPONSEDATASET" event. */
class DemandResponseDetailsFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_dr_event_detail

    override fun onCreate(bundle: Bundle?) {
        val event = (arguments?.getSerializable("DEMANDRESPONSEDATASET") as? DemandResponseData)?.event
        // When the argument is absent, is not a DemandResponseData or has no event, the
        // description argument is left as it was.
        if (event != null) arguments?.putString(ARG_DESCRIPTION, listOf(
            getResourceString(R.string.eff_dr_device) + ": " + event.manufacturer + " " + event.model,
            getResourceString(R.string.eff_dr_status) + ": " + event.countDown,
            getResourceString(R.string.eff_dr_duration) + ": " + event.eventDuration
        ).joinToString("\n"))
        // Called after the description is set, so the description is in place when the base setup
        // runs.
        super.onCreate(bundle)
    }
}
