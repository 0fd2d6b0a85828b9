/*
 * Picks a follow-up action after a request, based on the ApiError's requestTag and on which
 * fragment the task was built with. For the messages list, GET_NOTIFICATIONS fetches notifications
 * again, and UPDATE_NOTIFICATIONS_DETAIL sends the ids of all listed messages to the view model as
 * one bulk save. For the detail screen, the tag is passed unchanged to its handleAction.
 */
package app.messages

import app.network.ApiError
import app.base.BaseFragment
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import app.response.ActionRunnable
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONArray

/**
 * The two constructors allow only these two fragment types as target, so the when in run can only
 * meet the two branches it handles.
 */
class ActionTask : ActionRunnable {

    val target : BaseFragment
    val event : ApiError

    constructor(event: ApiError, target: MessagesFragment) {
        this.event = event
        this.target = target
    }
    constructor(target: MessageDetailFragment, event: ApiError) {
        this.target = target
        this.event = event
    }

    override fun run() {
        when (target) {
            is MessagesFragment -> {
                val target = target as MessagesFragment
                if (event.requestTag == "GET_NOTIFICATIONS") {
                    target.fetchNotifications()
                    return
                }
                if (event.requestTag == "UPDATE_NOTIFICATIONS_DETAIL") {
                    val messages = target.messages
                    // With no messages there is nothing to save, so a dialog shows the resource
                    // error text and no update is sent.
                    if (messages.isEmpty()) {
                        val message =
                            target.getResourceString(R.string.ML_notifications_ErrMsg_Messages)
                        DialogHelper.showDialog(
                            ProgressDialogHolder, message, target.requireActivity(), null, false, null,
                            null, null, null, null, null, 0, 0, 0, 0, 0, 524284
                        )

                        return
                    }
                    val messageDataArray = JSONArray()
                    // Only ids are collected; for example, messages with ids 7 and 9 give the
                    // array [7, 9].
                    for (message2 in target.messages) {
                        messageDataArray.put(message2.id)
                    }
                    target.dismissKeyboard()
                    // bulkAction is set before updateSavedState is called, so it already holds
                    // "save" while that call runs.
                    target.bulkAction = "save"
                    val messagesViewModel = target.viewModel
                    messagesViewModel.updateSavedState(messageDataArray, false)
                }
            }

            is MessageDetailFragment -> {
                (target as MessageDetailFragment).handleAction(event.requestTag)
            }
        }
    }
}
