/*
 * Shows one demand-response event as labelled text lines built from the event JSON in the
 * arguments, and stores them as the base screen's description argument.
 */
package app.efficiency2

import android.os.Bundle
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONObject

/** One demand-response event (module DR_EVENT_DETAIL): the "com.pelnelio.scm.DR_EVENT" fields ClickDispatcher 4 gives. */
class DREventDetailFragment : ModuleScreenFragment() {
    override val titleRes: Int get() = R.string.eff_title_dr_event_detail

    override fun onCreate(bundle: Bundle?) {
        // A missing event string parses as an empty object, so each field shows as empty text
        // after its label.
        val event = JSONObject(arguments?.getString("com.pelnelio.scm.DR_EVENT") ?: "{}")
        // Each line is the label, a colon and the listed keys' values joined by spaces;
        // Manufacturer "A" and Model "B" give the label followed by ": A B".
        fun line(label: Int, vararg keys: String) = getResourceString(label) + ": " + keys.joinToString(" ") { event.optString(it) }
        arguments = (arguments ?: Bundle()).apply {
            putString(ARG_DESCRIPTION, listOf(
                line(R.string.eff_dr_device, "Manufacturer", "Model"), line(R.string.eff_dr_status, "optStatus", "CountDown"),
                line(R.string.eff_dr_duration, "KEY_EVENT_DURATION"), line(R.string.eff_dr_saved, "EVENTSAVINGDATA_SAVEDUNITS"),
                line(R.string.eff_dr_incentive, "EVENTSAVINGDATA_INCENTIVEEARNED"),
                line(R.string.eff_dr_year, "KEY_EVENT_CURRENTYEARPASSED", "KEY_EVENT_TOTALOPTIN", "KEY_EVENT_TOTALOPTOUT")
            ).joinToString("\n"))
        }
        // The description is written into the arguments first, so it is already there when
        // super.onCreate runs.
        super.onCreate(bundle)
    }
}
