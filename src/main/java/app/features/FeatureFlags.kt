package app.features

import android.content.Context
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.data.database.entities.HideShowData

/**
 * The utility's feature switches (GetSetFeature): which modules and features the app shows. Kept in their own
 * preferences file, by feature name; a feature the server did not list is off.
 */
object FeatureFlags {

    private const val FILE = "com.pelnelio.scm.features"

    /** Whether the feature or module [name] (e.g. "Billing", "Billing.PayBill") is switched on. */
    @JvmStatic
    fun isEnabled(name: String?): Boolean {
        if (name.isNullOrBlank()) return false
        return prefs().getBoolean(name.trim().lowercase(), false)
    }

    /** Replaces the stored switches with [features] (the server's full list; items other than [HideShowData] are skipped). */
    @JvmStatic
    fun save(features: List<*>) {
        val editor = prefs().edit().clear()
        for (item in features) {
            val feature = item as? HideShowData ?: continue
            val name = feature.featureName?.trim()
            if (!name.isNullOrEmpty()) editor.putBoolean(name.lowercase(), feature.status)
        }
        editor.commit()
    }

    private fun prefs() = GlobalAccess.getGlobalAppContext().getSharedPreferences(FILE, Context.MODE_PRIVATE)
}
