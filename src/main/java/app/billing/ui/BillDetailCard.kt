package app.billing.ui

import android.content.Context
import app.billing.SessionInfo
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse

/**
 * The bill card row: the account's current bill ([billingResponse]), its scheduled payments ([autoPayItems]),
 * the prepaid session data ([sessionInfo]), whether the saved card is expiring and whether the account is postpaid.
 */
class BillDetailCard(
    val billingResponse: UtilityBillingResponse,
    val context: Context,
    val autoPayItems: List<Any?>,
    val sessionInfo: SessionInfo?,
    val isCardExpiring: Boolean,
    val isPostpaid: Boolean
) {
    /** The card as the dashboard builds it; [variant] 2 is the home screen's card. */
    constructor(
        billingResponse: UtilityBillingResponse,
        context: Context,
        autoPayItems: List<Any?>,
        sessionInfo: SessionInfo,
        isCardExpiring: Boolean,
        isPostpaid: Boolean,
        variant: Int
    ) : this(billingResponse, context, autoPayItems, sessionInfo, isCardExpiring, isPostpaid) {
        this.variant = variant
    }

    /** Which screen's card this is (2: the home screen's); 0 when not given. */
    var variant: Int = 0
        private set
}
