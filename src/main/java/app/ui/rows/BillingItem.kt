package app.ui.rows

import androidx.fragment.app.FragmentManager
import app.billing.ExtendedInfo

/** One account of the e-billing list (an ExtendedInfo entry), with the screen's child fragment manager. */
class BillingItem(entry: Any, val fragmentManager: FragmentManager) {
    val item: ExtendedInfo = entry as ExtendedInfo
}
