package app.callbacks

import com.pelnelio.scm.application.GlobalAccess
import localization.ResourceStrings

/** Labels looked up by name (a module id such as "EFFICIENCY_RANK" names its title string). */
object UiStrings {
    /** The label of the string resource named [key]; [key] itself when there is none. */
    @JvmStatic
    fun get(key: String): String {
        val context = GlobalAccess.getGlobalAppContext()
        val id = context.resources.getIdentifier(key, "string", context.packageName)
        return if (id != 0) ResourceStrings.getString(id) else key
    }
}
