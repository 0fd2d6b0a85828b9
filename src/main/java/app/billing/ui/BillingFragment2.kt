package app.billing.ui

import androidx.fragment.app.Fragment
import base.BaseModuleData
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings

/**
 * The paperless bill host of a module's switch bar (RegistrationCheckListener kind 0): the switch
 * announces [announceText] when toggled.
 */
class BillingFragment2 : Fragment(), BaseModuleData {

    /** What accessibility services read out when the paperless bill switch changes (the screen's title unless set). */
    var announceText: String? = null
        get() = field ?: ResourceStrings.getString(R.string.ML_Enroll_Paperless_billing)
}
