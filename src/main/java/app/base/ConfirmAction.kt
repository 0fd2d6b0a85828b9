package app.base

import android.view.View
import app.navigation.NavigationIntents
import app.prefs.PreferenceHelper

/**
 * A dialog or screen button's action, picked by [kind]: 1 opens the screen that links another service account
 * to the user; 2 and 3 are Proceed and Cancel of the profile's forget-me question; 14 is "Not now" on the offer to turn on touch login (it stays off); 18 is Continue of a payment method list. [owner] is the screen or
 * handler the action belongs to, where the caller gives one.
 */
class ConfirmAction(val owner: Any?, val kind: Int) : View.OnClickListener {

    constructor(kind: Int) : this(null, kind)

    override fun onClick(v: View?) {
        when (kind) {
            1 -> {
                val context = v?.context ?: return
                context.startActivity(NavigationIntents.serviceAccountIntent(null, context, "SERVICE_ACCOUNT_NEW"))
            }
            2, 3 -> (owner as? app.profile.ProfileFragment)?.let { app.profile.ProfileActionListener(it, kind).onClick(v ?: return) }
            14 -> PreferenceHelper.setPreference("TOUCHENABBLED", false)
            // Continue of a payment method list: auto pay's first step moves on with the method and date picked.
            18 -> (androidx.fragment.app.FragmentManager.findFragment<androidx.fragment.app.Fragment>(v ?: return) as? payment2.PaymentMethodFragment)
                ?.let { app.billing2.PaymentMethodClickListener(it, 0).onClick(v) }
        }
    }
}
