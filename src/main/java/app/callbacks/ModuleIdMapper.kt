package app.callbacks

import app.model.NotificationType
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import utils.MenuRegistry

/**
 * The title of a module by its id (e.g. "LEGAL", "ACCOUNT_INFO"), as screens put it in their toolbar: the
 * module's label where the app has one (a server label wins), else the id in words ("ENERGY_USAGE_DATA" gives
 * "Energy Usage Data").
 */
object ModuleIdMapper {

    @JvmStatic
    fun getLabel(moduleId: String): String {
        val res = when (moduleId) {
            "LEGAL" -> R.string.ML_Legal
            "ACCOUNT_INFO" -> R.string.ML_My_Account_Info
            "SERVICES", "CONNECT_ME" -> R.string.ML_Navigation_ConnectMe
            else -> MenuRegistry.getTitleRes(moduleId)
        }
        return if (res != 0) ResourceStrings.getString(res) else NotificationType(moduleId.removePrefix("USAGE_").removePrefix("EFFICIENCY_")).title
    }
}
