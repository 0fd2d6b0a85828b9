package utils

import app.model.NotificationType
import com.pelnelio.intellismart.dgvcl.R

/** The dashboard bar's tabs: each module id's title and icon, and the entry for a module the user has. */
object MenuRegistry {

    /** String resource of the tab title for [key] (0 for an unknown id). */
    @JvmStatic
    fun getTitleRes(key: String): Int = when (key) {
        "HOME" -> R.string.ML_Home
        "BILLING" -> R.string.ML_Navigation_Billing
        "USAGE" -> R.string.ML_Navigation_Usage
        "CONNECT_ME" -> R.string.ML_Navigation_ConnectMe
        "OUTAGE" -> R.string.ML_Navigation_Outage
        "MENU" -> R.string.ML_Navigation_Menu
        // The billing tabs: each screen's own title.
        "BILLING_UTILITY_BILL" -> R.string.ML_BILLING_Navigation_BillDashboard
        "BILLING_AUTO_PAY" -> R.string.ML_RecurringPayments
        "BILLING_TEXT_TO_PAY" -> R.string.ML_TextToPay_Title
        else -> 0
    }

    /** Drawable of the tab icon for [key] (0 for an unknown id). */
    @JvmStatic
    fun getIconRes(key: String): Int = when (key) {
        "HOME" -> R.drawable.ic_tab_home
        "BILLING" -> R.drawable.ic_tab_billing
        "USAGE" -> R.drawable.ic_tab_usage
        "CONNECT_ME" -> R.drawable.ic_tab_connect_me
        "OUTAGE" -> R.drawable.ic_tab_outage
        "MENU" -> R.drawable.ic_tab_menu
        else -> 0
    }

    /** The bar entry for [key] when [modules] (the modules the user may open) holds it, else null. */
    @JvmStatic
    fun getMenuItem(key: String, modules: List<String>): NotificationType? =
        if (modules.contains(key)) NotificationType(key, getIconRes(key), getTitleRes(key)) else null
}
