/*
 * Handles results delivered to the messages screen, with the branch fixed by the callback ID given
 * at construction. ID 0 takes filter options, rebuilds the category model and the tab row, then
 * starts the first message load. ID 1 takes a page of messages, appends it and toggles the
 * empty-state view. Any other ID applies a pending single star action or the current bulk action
 * to the list. All state lives on the fragment: its item list, selection, selected tab and
 * notification type, and its binding, which must be non-null when a result arrives.
 */
package app.messages

import android.view.LayoutInflater
import android.widget.TextView
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.message.delegate.MessageItem
import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.R
import app.model.NotificationType
import notifications2.CategoryList
import notifications2.FilterOption
import notifications2.MessageData
import notifications2.MessagesResponse

/**
 * Instances act as plain one-argument functions, so the caller must pair each callback ID with the
 * matching payload type; each branch casts data without checking and throws on a mismatch.
 */
class MessagingCallback(
    private val fragment: MessagesFragment,
    private val callbackId: Int,
) : (Any?) -> Unit {
    override fun invoke(data: Any?): Unit {
        when (callbackId) {
            0 -> {
                val items = data as ArrayList<FilterOption>
                AppUtils2.dismissProgressDialog()
                // Clearing first means a later result replaces the earlier options instead of
                // adding to them.
                fragment.filterOptions.clear()
                fragment.filterOptions.addAll(items)


                // The category model is created once and then reused by later results.
                if (fragment.categoryList == null) {
                    fragment.categoryList = CategoryList()
                }

                // Populate category IDs, starting with 0
                val categoryIds = ArrayList<Int>()

                // A leading 0 sits before the real IDs, so categoryIds is one entry longer than
                // filterOptions; options with IDs 4 and 7 give [0, 4, 7].
                categoryIds.add(0)
                for (i in fragment.filterOptions.indices) {
                    categoryIds.add(fragment.filterOptions[i].id)
                }

                // Attach to model
                fragment.categoryList?.apply {
                    // categories holds the fragment's own list, not a copy, so later changes to
                    // filterOptions show through the model.
                    categories = fragment.filterOptions
                    this.categoryIds = categoryIds
                }



                // The tab set is always email, text and push, whatever filter options were
                // received.
                val tabTypes = ArrayList<NotificationType>()
                val type0 = NotificationType("MESSAGE_EMAIL")
                tabTypes.add(type0)

                val type1 = NotificationType("MESSAGE_TEXT")
                tabTypes.add(type1)
                val type2 = NotificationType("MESSAGE_PUSH")
                tabTypes.add(type2)

                // Falls back to the inbox type when no type is stored or its key matches none of
                // the three tabs; a stored MESSAGE_PUSH is kept, while MESSAGE_SENT becomes
                // MESSAGE_INBOX with the email type as selectedTabType.
                if (tabTypes.isNotEmpty()) {
                    if (fragment.selectedNotificationType != null) {
                        val has_inbox = tabTypes.firstOrNull { it.key == fragment.selectedNotificationType!!.key }
                        if (has_inbox == null) {
                            fragment.selectedNotificationType = NotificationType("MESSAGE_INBOX")
                            fragment.selectedTabType = tabTypes.first()
                        }
                    } else {
                        fragment.selectedNotificationType = NotificationType("MESSAGE_INBOX")
                        fragment.selectedTabType = tabTypes.first()
                    }
                }

                fragment.binding!!.apply {
                    tabTypes.forEach { notificationTabType ->
                        val tab = tlMessageType.newTab().apply {
                            text = notificationTabType.title
                            contentDescription = notificationTabType.title
                            tag = notificationTabType
                        }
                        // Passing tabCount == 0 makes only the first inserted tab selected on
                        // insertion.
                        tlMessageType.addTab(tab, tlMessageType.tabCount == 0)
                        // Selects the tab whose key matches the stored type; after the inbox
                        // fallback no tab key matches, so the first tab stays selected.
                        if (notificationTabType.key == fragment.selectedNotificationType!!.key) {
                            tab.select()
                        }
                    }

                    // Replaces tab 0's view with the custom layout showing the first type's title;
                    // on any failure the stack trace is printed and the tab keeps its default
                    // view.
                    try {
                        val customTabLayout = LayoutInflater.from(fragment.requireActivity()).inflate(R.layout.custom_tab_layout, null)
                        val textView = customTabLayout.findViewById<TextView>(R.id.tab)
                        textView.text = tabTypes[0].title

                        val tab = tlMessageType.getTabAt(0)
                        tab?.customView = customTabLayout
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                    }
                    StringUtils.setupTabLayout(tlMessageType)
                    // The listener is attached only after the tabs are added and selected, so
                    // those selections do not reach it; the single load below covers the initial
                    // state.
                    tlMessageType.addOnTabSelectedListener(fragment.tabListener)
                    tlMessageType.tabMode = if (tabTypes.size > 3) TabLayout.MODE_FIXED else TabLayout.MODE_FIXED
                    // selectedNotificationType is non-null here because the block above always
                    // sets it when it was null.
                    fragment.loadMessages(fragment.selectedNotificationType!!)
                }
            }

            1 -> {
                val data = data as MessagesResponse
                AppUtils2.dismissProgressDialog()
                // The page counter advances once per received page, and the loading flag is
                // cleared.
                fragment.pageNumber++
                fragment.isLoading = false
                val items = fragment.messageItems
                // Removes the item supplied by moduleProvider if it is in the list, and notifies
                // its old position before the new rows are appended.
                if (items.contains(fragment.moduleProvider.get())) {
                    val index = items.indexOf(fragment.moduleProvider.get())
                    if (index >= 0) {
                        fragment.messageItems.remove(fragment.moduleProvider.get())
                        fragment.binding!!.rvMessages.adapter?.notifyItemRemoved(index)
                    }
                }


                // Raw messages and their wrapped items are kept in two parallel lists; hasMore is
                // taken straight from the response.
                fragment.messages.addAll(data.messages)
                fragment.hasMore = data.hasMore

                for (i in data.messages.indices) {
                    // Each item pairs a message with the current selectedTabType, which must be
                    // set before this branch runs.
                    items.add(MessageItem(data.messages[i], fragment.selectedTabType!!))
                }
                fragment.binding!!.rvMessages.adapter?.notifyDataSetChanged()


                // The check covers the whole item list, not just this page, so an empty later page
                // keeps the existing rows visible.
                if (items.size > 0) {
                    StringUtils.show(fragment.binding!!.srlMessages)
                    StringUtils.hide(fragment.binding!!.tvNoData)
                } else {
                    StringUtils.hide(fragment.binding!!.srlMessages)
                    StringUtils.show(fragment.binding!!.tvNoData)
                }

            }

            else -> {
                // The response string is cast but never read; only the fragment's pending action
                // state decides what happens.
                val response = data as String
                AppUtils2.dismissProgressDialog()
                // A pending single-message star action takes priority over any bulk action; any
                // action other than save or unsave leaves the flag set and changes nothing.
                if (fragment.starActionPending) {
                    if (fragment.starAction == "save" || fragment.starAction == "unsave") {
                        fragment.starActionPending = false
                        fragment.isStarred = !fragment.isStarred
                        if (fragment.starAction == "save") {
                            val message = fragment.getResourceString(R.string.ML_Message_Added)
                            AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                        } else {
                            val message = fragment.getResourceString(R.string.ML_Message_Removed)
                            AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                        }
                        // In the starred folder the message leaves the list; in other folders its
                        // starred flag flips and the row at selectedIndex is replaced.
                        if (fragment.selectedNotificationType!!.key == "MESSAGE_STARRED") {
                            // Removal depends on MessageItem equality, so it succeeds only if an
                            // item built from the same message and tab type equals the stored one.
                            fragment.messageItems.remove(MessageItem(fragment.selectedMessage!!, fragment.selectedTabType!!))
                            fragment.binding!!.rvMessages.adapter?.notifyItemRemoved(fragment.selectedIndex)
                        } else {
                            fragment.selectedMessage?.apply {
                                starred = !starred
                            }
                            fragment.messageItems[fragment.selectedIndex] = MessageItem(fragment.selectedMessage!!, fragment.selectedTabType!!)
                            fragment.binding!!.rvMessages.adapter?.notifyDataSetChanged()
                        }
                    }

                } else {
                    // Bulk results announce how many messages were selected, then update rows
                    // using each message's position field; any other action value does nothing.
                    when (fragment.bulkAction) {
                        "save", "unsave" -> {
                            if (fragment.bulkAction == "save") {
                                val message = fragment.selectedMessages.size.toString() + " " + fragment.getResourceString(R.string.ML_Messages_added)
                                AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                            } else {
                                val message = fragment.selectedMessages.size.toString() + " " + fragment.getResourceString(R.string.ML_Messages_removed)
                                AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                            }
                            if (fragment.selectedNotificationType!!.key == "MESSAGE_STARRED") {
                                for (i in fragment.selectedMessages.indices) {
                                    fragment.messageItems.remove(MessageItem(fragment.selectedMessages[i] as MessageData, fragment.selectedTabType!!))
                                    fragment.binding!!.rvMessages.adapter?.notifyItemRemoved((fragment.selectedMessages[i]).position)
                                }
                            } else {
                                for (i in fragment.selectedMessages.indices) {
                                    (fragment.selectedMessages[i]).starred = fragment.bulkAction == "save"
                                    // The row at the message's recorded position is replaced with
                                    // a fresh item carrying the updated flag.
                                    fragment.messageItems[(fragment.selectedMessages[i]).position] = MessageItem(fragment.selectedMessages[i] as MessageData, fragment.selectedTabType!!)
                                }
                                fragment.binding!!.rvMessages.adapter?.notifyDataSetChanged()
                            }
                            // Runs only after the list and adapter have been updated for this
                            // action.
                            fragment.notifyMessagesChanged()
                        }

                        "trash_putback" -> {
                            // Restore, trash and delete all drop the selected messages from this
                            // view and differ only in the snackbar text.
                            val message = fragment.selectedMessages.size.toString() + " " + fragment.getResourceString(R.string.ML_Messages_restored)
                            AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                            for (i in fragment.selectedMessages.indices) {
                                fragment.messageItems.remove(MessageItem(fragment.selectedMessages[i] as MessageData, fragment.selectedTabType!!))
                                fragment.binding!!.rvMessages.adapter?.notifyItemRemoved((fragment.selectedMessages[i]).position)
                            }
                            fragment.notifyMessagesChanged()
                        }

                        "trash" -> {
                            val message = fragment.selectedMessages.size.toString() + " " + fragment.getResourceString(R.string.ML_Message_Trash_Move)
                            AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                            for (i in fragment.selectedMessages.indices) {
                                fragment.messageItems.remove(MessageItem(fragment.selectedMessages[i] as MessageData, fragment.selectedTabType!!))
                                fragment.binding!!.rvMessages.adapter?.notifyItemRemoved((fragment.selectedMessages[i]).position)
                            }
                            fragment.notifyMessagesChanged()

                        }

                        "delete" -> {
                            val message = fragment.selectedMessages.size.toString() + " " + fragment.getResourceString(R.string.ML_Messages_deleted)
                            AppHelper.showSnackBarOnActivity(activity = fragment.requireActivity(), message = message)
                            for (i in fragment.selectedMessages.indices) {
                                fragment.messageItems.remove(MessageItem(fragment.selectedMessages[i] as MessageData, fragment.selectedTabType!!))
                                fragment.binding!!.rvMessages.adapter?.notifyItemRemoved((fragment.selectedMessages[i]).position)
                            }
                            fragment.notifyMessagesChanged()
                        }
                    }
                }
            }
        }
    }
}
