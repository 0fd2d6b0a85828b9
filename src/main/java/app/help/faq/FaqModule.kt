/*
 * A FAQ entry for one module that shows its control text, or its module name when that text is
 * empty, and maps its module id to an icon string. Ids 19 and 20 use fixed resources. Ids 1, 2, 3,
 * 6, 15, 21 and 22 look up ModuleIcons by key. A missing key or any other id gives the generic
 * help icon.
 */
package app.help.faq

import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.AppUtils
import utils.ModuleIcons

data class FaqModule(
    val moduleId: Int,
    val moduleName: String,
    val controlText: String,
    val faqCount: Int
) : FaqItem {

    override fun getDisplayName(): String =
        controlText.ifEmpty { moduleName }

    override fun getTitle(): String {

        val labelMap = ModuleIcons.icons
        val defaultLabel = R.string.scm_help_icon

        // Modules without their own icon fall back to the generic help icon
        val resId = when (moduleId) {

            19 -> R.string.scm_icon_reg_faq
            20 -> R.string.scm_icon_connect_me_faq



            // For example, id 6 with no "USAGE" entry in the map resolves to scm_help_icon.
            6 -> labelMap["USAGE"] ?: defaultLabel


            3 -> labelMap["MENU_MY_ACCOUNT"] ?: defaultLabel

            2 -> labelMap["BILLING"] ?: defaultLabel


            15 -> labelMap["OUTAGE"] ?: defaultLabel

            22 -> labelMap["EFFICIENCY"] ?: defaultLabel

            21 -> labelMap["SERVICES"] ?: defaultLabel
            1 -> labelMap["HOME"] ?: defaultLabel
            else -> R.string.scm_help_icon
        }

        // The resource id chosen above is turned into the icon text returned as the title.
        return ResourceStrings.getString(resId)
    }
}
