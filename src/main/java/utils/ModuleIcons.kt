package utils

import com.pelnelio.intellismart.dgvcl.R

/** The icon-font glyph (a string resource) of each app module, by module id. */
object ModuleIcons {
    @JvmField
    val icons: Map<String, Int> = mapOf(
        "HOME" to R.string.scm_icon_home,
        "BILLING" to R.string.scm_icon_billing,
        "USAGE" to R.string.scm_icon_usage,
        "MENU_MY_ACCOUNT" to R.string.scm_icon_my_account,
        "OUTAGE" to R.string.scm_icon_outage,
        "EFFICIENCY" to R.string.scm_icon_efficiency,
        "SERVICES" to R.string.scm_icon_services
    )
}
