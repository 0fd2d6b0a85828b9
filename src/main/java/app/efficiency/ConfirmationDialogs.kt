package app.efficiency

import org.json.JSONArray
import org.json.JSONObject

/** Parsing of a smart-home device's state answer. */
object ConfirmationDialogs {
    /** Shows the confirmation (message) dialog built from [args]; [onDismiss] runs when it closes. */
    @JvmStatic
    fun show(fragmentManager: androidx.fragment.app.FragmentManager, args: android.os.Bundle, onDismiss: () -> Unit) =
        common.DialogLauncher.showDialog(fragmentManager, args, onDismiss)

    /** The device state: the first row of Table, empty when there is none. */
    @JvmStatic
    fun parseDeviceState(table: JSONArray): JSONObject = table.optJSONObject(0) ?: JSONObject()

    /** The view-count answer of a saving tip (the model carries no fields yet). */
    @JvmStatic
    fun parseViewsData(json: JSONObject): com.pelnelio.scm.module.efficiency.model.ViewsData =
        com.pelnelio.scm.module.efficiency.model.ViewsData()
}
