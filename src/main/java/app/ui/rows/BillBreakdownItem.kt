package app.ui.rows

import androidx.fragment.app.FragmentManager
import app.billing.SessionInfo
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

/** The current bill's breakdown row: the bill answer, the screen's child fragment manager and the prepaid summary. */
class BillBreakdownItem(
    val billHistoryData: UtilityBillingResponse,
    val fragmentManager: FragmentManager,
    val rechargeData: SessionInfo?,
)
