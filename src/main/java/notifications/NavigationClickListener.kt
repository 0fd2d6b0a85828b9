/*
 * Sends each click on the alert settings screen to a destination chosen by the action code fixed
 * at construction. Action 0 opens the quiet hours module through the communication listener and
 * passes the current preference data in a bundle when there is any. Actions 1 to 9 each open one
 * named alert category, and any other code goes back.
 */
package notifications

import android.os.Bundle
import android.view.View

internal class NavigationClickListener(private val fragment: AlertSettingsFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    // When getCommListener returns null, this click does nothing.
                    getCommListener()?.let { listener ->
                        val bundle = Bundle()
                        preferenceData?.let { bundle.putParcelable("com.pelnelio.scm.PREFERENCE_DATA", it) }
                        listener.showModule(bundle, "PREF_QUIET_HOURS")
                    }
                }
                1 -> {
                    openCategory("Billing")
                }
                2 -> {
                    openCategory("Outage")
                }
                3 -> {
                    openCategory("Budget")
                }
                4 -> {
                    openCategory("DR")
                }
                5 -> {
                    openCategory("ConnectMe")
                }
                6 -> {
                    openCategory("Service")
                }
                7 -> {
                    openCategory("LeakAlert")
                }
                8 -> {
                    openCategory("HighUsage")
                }
                9 -> {
                    openCategory("ProgramProduct")
                }
                else -> {
                    // Any code outside 0 to 9, negatives included, ends up here.
                    goBack()
                }
            }
        }
    }
}
