package app.clicks2

import android.app.Activity
import android.content.ContextWrapper
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.adapterdelegates.MenuItemClickListener
import app.adapterdelegates.MenuItemData
import app.billing2.EBillCallback
import app.ui.rows.EBillDetailData
import app.ui.rows.PaymentLocationData
import navigation.Navigator

/**
 * Click listener of the list rows: [caseIndex] says what a tap does with [target] (the row's
 * listener) and [payload] (the row's item).
 */
class ClickDispatcherAlt(
    val caseIndex: Int,
    val target: Any?,
    val payload: Any?
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (caseIndex) {
            // A menu row
            3 -> (target as MenuItemClickListener).onMenuItemClick(payload as MenuItemData)
            // Edit on an e-bill enrollment row
            20 -> (target as EBillCallback).onEditEBill(payload as EBillDetailData)
            // A payment location row opens its detail screen
            22 -> {
                val location = (payload as PaymentLocationData).location
                val bundle = Bundle()
                bundle.putParcelable("EXTRA_PAYMENT_LOCATION", location)
                navigatorOf(view)?.navigate(bundle, "PAYMENT_LOCATION_DETAIL")
            }
            // A one-line list row
            28 -> ClickDispatcher(28, target, payload).onClick(view)
        }
    }

    /** The screen hosting [view]: the nearest fragment or activity that opens modules. */
    private fun navigatorOf(view: View): Navigator? {
        var fragment: Fragment? = try {
            FragmentManager.findFragment<Fragment>(view)
        } catch (_: IllegalStateException) {
            null
        }
        while (fragment != null) {
            if (fragment is Navigator) return fragment
            fragment = fragment.parentFragment
        }
        var context = view.context
        while (context is ContextWrapper) {
            if (context is Navigator) return context
            if (context is Activity) break
            context = context.baseContext
        }
        return context as? Navigator
    }
}
