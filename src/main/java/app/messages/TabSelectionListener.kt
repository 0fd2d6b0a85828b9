/*
 * Reacts to tab changes in the message type row by storing the tab's type as selectedTabType and
 * reloading messages for that type. Selecting a tab also shows the tab row, clears any
 * multi-selection, logs an event chosen by the fragment's selected notification type, and
 * refreshes the tabs; reselecting only stores the type and reloads.
 */
package app.messages

import com.braintreepayments.api.k_2
import com.google.android.material.tabs.TabLayout
import app.callbacks.StringUtils
import app.model.NotificationType

class TabSelectionListener(private val fragment: MessagesFragment) : TabLayout.OnTabSelectedListener {
    override fun onTabReselected(tab: TabLayout.Tab?) {
        val arrayList: NotificationType? = (tab?.tag as? NotificationType)
        k_2.j("MessagingFragment", "Tab ReSelected: " + (arrayList?.title))
        if (arrayList != null) {
            fragment.selectedTabType = arrayList
            fragment.loadMessages(arrayList)
        }
    }


    override fun onTabSelected(tab: TabLayout.Tab?) {
        // A tab without a NotificationType tag skips the load, but the rest of the handler still
        // runs.
        val arrayList: NotificationType? = (tab?.tag as? NotificationType)
        StringUtils.show(fragment.binding!!.tlMessageType)
        k_2.j("MessagingFragment", "Tab Selected: " + (arrayList?.title))
        if (arrayList != null) {
            fragment.selectedTabType = arrayList
            fragment.loadMessages(arrayList)
        }
        if (fragment.selectedMessages.isNotEmpty()) {
            fragment.selectedMessages.clear()
        }

        // The event follows selectedNotificationType, not the tapped tab, and that type must be
        // non-null; inbox, all and unknown keys share one event.
        when (fragment.selectedNotificationType!!.key) {
            "MESSAGE_INBOX" -> fragment.trackEvent("Click_AllMail_OpenAllMailfolder", "NOT_01_01_11")
            "MESSAGE_ALL" -> fragment.trackEvent("Click_AllMail_OpenAllMailfolder", "NOT_01_01_11")
            "MESSAGE_SENT" -> fragment.trackEvent("Click_Sent_Opensentfolder", "NOT_01_01_08")
            "MESSAGE_STARRED" -> fragment.trackEvent("Click_Saved_OpenSavedfolder", "NOT_01_01_09")
            "MESSAGE_TRASH" -> fragment.trackEvent("Click_Trash_OpenTrashfolder", "NOT_01_01_10")
            else -> fragment.trackEvent("Click_AllMail_OpenAllMailfolder", "NOT_01_01_11")
        }

        fragment.refreshTabs()
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
}
