/*
 * Handles taps on the messages screen; each instance runs the one action picked by the integer it
 * is given. Every branch works through the owning MessagesFragment. It rewrites its selection list
 * and message flags, calls its save, delete or refresh helpers, or builds the bulk request itself
 * through the view model's repository. The filter branch packs the owner's filter options into a
 * Bundle and opens the filter module, which reads them back under the same key.
 */
package app.messages

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.billing5.AppHelper
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import com.pelnelio.intellismart.dgvcl.R
import notifications2.CategoryList
import notifications2.FilterOption
import org.json.JSONArray

/**
 * actionType codes: 0 refresh, 1 toggle select-all, 2 and 3 save, 4 and 5 delete, 6 open the
 * filter, and any other value sends the bulk trash or delete request. Branch 1 dereferences the
 * owner's binding with !!, so it must run while the owner's view exists.
 */
class FilterClickListener(
    private val owner: MessagesFragment,
    private val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (actionType) {

            0 -> {
                owner.notifyMessagesChanged()
            }

            1 -> {
                val selected = owner.selectedMessages
                // Select-all is judged by counts alone. With 3 messages and 3 selected, the tap
                // clears everything; with 2 of 3 selected, it selects all 3.
                val allSelected = selected.size == owner.messages.size
                owner.trackEvent("Click_Allcheckbox_selectallitems", "NOT_01_01_12")
                val shouldSelectAll = !allSelected
                // The list is cleared first so addAll cannot leave duplicates, and each message's
                // own selected flag is set to match the list.
                selected.clear()
                owner.messages.forEach { it.selected = shouldSelectAll }
                if (shouldSelectAll) selected.addAll(owner.messages)
                (owner.binding!!.rvMessages as RecyclerView).adapter?.notifyDataSetChanged()
                // Runs after the list and flags are final, so the toolbar and selection state see
                // the new count.
                owner.applyToolbar()
                owner.refreshSelectionState()
            }

            2 -> {
                val selected = owner.selectedMessages
                // With nothing selected, no save is made; the snackbar text starts with the count,
                // which is 0 here.
                if (selected.isEmpty()) {
                    val msg = "${selected.size} ${owner.getResourceString(R.string.ML_Message_Added)}"
                    AppHelper.showSnackBarOnActivity(owner.requireActivity(), msg, -1)
                } else {
                    owner.trackEvent("Click_Staricon_SaveEmail", "NOT_01_01_17")
                    owner.saveMessages()
                }
            }

            // Takes exactly the same path as action 2, as 5 does with 4.
            3 -> {
                val selected = owner.selectedMessages
                if (selected.isEmpty()) {
                    val msg = "${selected.size} ${owner.getResourceString(R.string.ML_Message_Added)}"
                    AppHelper.showSnackBarOnActivity(owner.requireActivity(), msg, -1)
                } else {
                    owner.trackEvent("Click_Staricon_SaveEmail", "NOT_01_01_17")
                    owner.saveMessages()
                }
            }

            4 -> {
                val selected = owner.selectedMessages
                if (selected.isEmpty()) {
                    val msg = "${selected.size} ${owner.getResourceString(R.string.ML_Message_Trash_Move)}"
                    AppHelper.showSnackBarOnActivity(owner.requireActivity(), msg, -1)
                } else {
                    owner.trackEvent("Click_Deleteicon_DeletesEmails", "NOT_01_03_16")
                    owner.deleteMessages()
                }
            }

            5 -> {
                val selected = owner.selectedMessages
                if (selected.isEmpty()) {
                    val msg = "${selected.size} ${owner.getResourceString(R.string.ML_Message_Trash_Move)}"
                    AppHelper.showSnackBarOnActivity(owner.requireActivity(), msg, -1)
                } else {
                    owner.trackEvent("Click_Deleteicon_DeletesEmails", "NOT_01_03_16")
                    owner.deleteMessages()
                }
            }

            6 -> {
                // The CategoryList is made on first use and kept on the owner; its categories are
                // replaced by the current filterOptions on every open.
                if (owner.categoryList == null) {
                    owner.categoryList = CategoryList()
                }
                val list = java.util.ArrayList<FilterOption>()
                owner.categoryList?.categories = owner.filterOptions
                val filter = owner.categoryList
                val bundle = Bundle()
                if (filter != null) {
                    // MessageFilterFragment.onViewCreated reads the list back under this key.
                    bundle.putParcelable("com.pelnelio.scm.FILTER", filter)
                }
                // Assigned before the filter screen opens so it finds it when it starts.
                MessageFilterFragment.activeFragment = owner
                // If navigator() returns null, nothing opens, but the event below is still
                // tracked.
                owner.navigator()?.showModule(bundle, "MESSAGE_FILTER")
                owner.trackEvent("Click_Categorydropdown_ViewCatogories", "NOT_01_01_06")
            }

            else -> {
                val ids = JSONArray()
                // An empty selection still sends a request, with an empty MessageId array.
                owner.selectedMessages.forEach { ids.put(it.id) }
                // In the trash folder, messages are marked deleted (IsDelete "1", IsSaved "0").
                // Elsewhere they are only marked trashed. bulkAction records which request was
                // sent.
                if (owner.selectedNotificationType.key == "MESSAGE_TRASH") {
                    owner.bulkAction = "delete"
                    owner.dismissKeyboard()
                    val repository = owner.viewModel.repository
                    val params = HashMap<String, Any?>()
                    params["LanguageCode"] = AppUtils2.getLanguageCode()
                    params["UserID"] = UserSession.getUserId()
                    val serviceAddress = AddressStore.getServiceAddress()
                    // The account number of the current service address goes through
                    // StringUtils.normalize, even when the address is null.
                    params["AccountNumber"] = StringUtils.normalize(serviceAddress?.accountNumber)
                    params["MessageId"] = ids
                    params["IsDelete"] = "1"
                    params["IsSaved"] = "0"
                    // Both branches post to the same endpoint with the same tag; they differ only
                    // in bulkAction and in the flag fields.
                    repository.requestWithOptions(
                        "https://api.utility.example/Services/Notification/UpdateMessageDetails",
                        "UPDATE_NOTIFICATIONS_DETAIL",
                        params
                    )
                } else {
                    owner.bulkAction = "trash"
                    owner.dismissKeyboard()
                    val repository = owner.viewModel.repository
                    val params = HashMap<String, Any?>()
                    params["LanguageCode"] = AppUtils2.getLanguageCode()
                    params["UserID"] = UserSession.getUserId()
                    val serviceAddress = AddressStore.getServiceAddress()
                    params["AccountNumber"] = StringUtils.normalize(serviceAddress?.accountNumber)
                    params["MessageId"] = ids
                    // The trash request carries only IsTrashed and leaves IsSaved out.
                    params["IsTrashed"] = "1"
                    repository.requestWithOptions(
                        "https://api.utility.example/Services/Notification/UpdateMessageDetails",
                        "UPDATE_NOTIFICATIONS_DETAIL",
                        params
                    )
                }
            }
        }
    }
}
