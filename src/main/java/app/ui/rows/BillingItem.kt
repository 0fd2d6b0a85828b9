package app.ui.rows

import androidx.fragment.app.FragmentManager
import app.billing.ExtendedInfo

/** One account of the e-billing list, with the screen's child fragment manager. */
class BillingItem(val item: ExtendedInfo, val fragmentManager: FragmentManager)
