/*
 * Handles results for the message detail screen, with caseId choosing what invoke does with the
 * value it gets. Case 0 treats the value as the thread's message details and refreshes the saved
 * flag, the toolbar and the thread list. Every other caseId casts the value to a String and passes
 * it to handleAction. There, case 1 reacts to the fragment's saveStatus, case 2 renames the first
 * attachment before sending a reply, case 3 shows a dialog, case 4 opens or downloads the
 * attachment, and any other caseId uploads the last attachment's file.
 */
package app.messages

import android.os.Build
import app.billing5.AppHelper
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.prefs.PreferenceHelper
import com.pelnelio.intellismart.dgvcl.R
import app.address.AddressStore
import network.request.BaseApiClient
import collections.CollectionUtils3
import notifications2.Attachment
import notifications2.MessageDetail
import store.UtilityDataStore
import permissions.PermissionConstants
import permissions.PermissionRequester
import java.io.File

/**
 * Implementing Function1 lets an instance serve as a one-argument callback; each instance keeps to
 * the branch fixed by its caseId.
 */
class FragmentCallback(private val fragment: MessageDetailFragment, private val caseId: Int) :
    Function1<Any?, Unit> {

    /**
     * Cases 1 to 4 hide the loader first, while the upload branch does not.
     */
    fun handleAction(action: String) {
        when (caseId) {
            1 -> {
                fragment.hideLoader()

                // delete, trash and trash_putback each show their message, leave through goBack
                // and return; save and unsave fall through to the toggle below; any other status
                // returns without doing anything.
                when (fragment.saveStatus) {
                    "delete" -> {
                        AppHelper.showMessage(
                            fragment.requireActivity(),
                            fragment.getResourceString(R.string.ML_Message_Delete), -1, null, null, 248
                        )
                        fragment.goBack()
                        return
                    }

                    "unsave", "save" -> {
                    }

                    "trash" -> {
                        // The trash flag on the message is set before goBack, so the message
                        // object holds the new state when the screen is left.
                        fragment.message.isTrashed = true
                        AppHelper.showMessage(
                            fragment.requireActivity(),
                            fragment.getResourceString(R.string.ML_Message_Trash_Move), -1, null, null, 248
                        )
                        fragment.goBack()
                        return
                    }

                    "trash_putback" -> {
                        fragment.message.isTrashed = false
                        AppHelper.showMessage(
                            fragment.requireActivity(),
                            fragment.getResourceString(R.string.ML_Message_restored), -1, null, null, 248
                        )
                        fragment.goBack()
                        return
                    }

                    else -> return
                }

                // "save" and "unsave" both toggle the saved flag
                fragment.saved = !fragment.saved
                // The toggle has already run, so the text follows saveStatus, not the new flag:
                // save shows the added message, and unsave shows the removed one.
                if (fragment.saveStatus == "save") {
                    AppHelper.showMessage(
                        fragment.requireActivity(),
                        fragment.getResourceString(R.string.ML_Message_Added), -1, null, null, 248
                    )
                } else {
                    AppHelper.showMessage(
                        fragment.requireActivity(),
                        fragment.getResourceString(R.string.ML_Message_Removed), -1, null, null, 248
                    )
                }
                // starred copies the toggled flag before the toolbar is redrawn; for example,
                // saved false becomes true and starred becomes true.
                fragment.message.starred = fragment.saved
                fragment.applyToolbar()
            }

            2 -> {
                fragment.hideLoader()

                // Only the first attachment is renamed, to the action string; if there is no
                // detail or no attachment, nothing is renamed and the reply is still sent.
                var attachment: Attachment? = fragment.messageDetail?.attachments?.let { list ->
                    CollectionUtils3.first(list)
                }

                attachment?.apply {
                    fileName = action
                }

                fragment.sendReply()
            }

            3 -> {
                fragment.hideLoader()

                // The dialog text is the action string itself, and a DialogCallback with case 4 is
                // passed to it.
                val alertCallback = DialogCallback(fragment, 4)

                val dialog2 = ProgressDialogHolder

                val fragmentActivity = fragment.requireActivity()

                DialogHelper.showDialog(
                    dialog2, action, fragmentActivity, null, false, null, alertCallback, null,
                    null, null, null, 0, 0, 0, 0, 0, 524252
                )
            }

            4 -> {
                fragment.hideLoader()

                // The new path is built from the current title, the fixed Notification segment and
                // the action, and it is applied only when an attachment exists.
                fragment.attachment?.updateFilePath(
                    AppUtils.buildSecureUrl(
                        fragment.title,
                        "Notification",
                        action
                    )
                )

                if (fragment.attachment?.mediaType == 2) {
                    // The title is replaced by the file name only after the path was built from
                    // the old title, so these two steps must stay in this order.
                    fragment.title = fragment.attachment?.fileName ?: ""
                    val path = fragment.attachment?.fileUrl ?: ""

                    // From API level 29 the download starts at once; on older versions the storage
                    // permission is requested first, and DownloadPermissionCallback gets the path.
                    if (Build.VERSION.SDK_INT >= 29) {
                        fragment.downloadAttachment(path)
                    } else {
                        val storagePermission = PermissionConstants.storagePermission

                        val fragmentActivity = fragment.requireActivity()

                        val downloadPermissionCallback =
                            DownloadPermissionCallback(fragment, path)

                        PermissionRequester.request(
                            fragmentActivity,
                            storagePermission,
                            downloadPermissionCallback
                        )
                    }
                } else if (fragment.attachment != null) {
                    fragment.attachment?.let {
                        UiUtils.openAttachment(
                            it,
                            fragment.requireActivity(),
                            false
                        )
                    }
                }
            }

            else -> {
                val messagesViewModel = fragment.viewModel

                // Needs at least one attachment, and the last one must have a fileUrl; otherwise
                // the !! throws before any request is built.
                val attachment2 =
                    fragment.attachments?.let { CollectionUtils3.last(it) }
                val file = File(attachment2?.fileUrl!!)

                val baseApiRequests = messagesViewModel.repository
                val params: HashMap<String?, Any> = HashMap()

                // The AUTH_TOKEN value comes from the ENC_KEY secure preference when logged in and
                // from PRELOGIN_ENC_KEY otherwise.
                val encryptionKey: String = if (UserSession.isLoggedIn()) {
                    PreferenceHelper.getSecurePreference("ENC_KEY", "") as String?
                        ?: ""
                } else {
                    PreferenceHelper.getSecurePreference(
                        "PRELOGIN_ENC_KEY",
                        ""
                    ) as String? ?: ""
                }

                // The action string is sent as the q parameter, and the file is sent under the
                // attachment key.
                params["q"] = action
                val headers = HashMap<String?, Any>()
                headers["AUTH_TOKEN"] = encryptionKey
                val files: HashMap<String, Any> = HashMap<String, Any>()
                files["attachment"] = file
                // Logged-in requests also carry the user id, the service address's normalized
                // account number and an isMobile flag; anonymous ones send only AUTH_TOKEN.
                if (UserSession.isLoggedIn()) {
                    headers["UserId"] = UserSession.getUserId()
                    val serviceAddress = AddressStore.getServiceAddress()
                    headers["AccountNumber"] = StringUtils.normalize(serviceAddress?.getAccountNumber())
                    headers["isMobile"] = "true"
                }

                // This account comes from the current utility data, separate from the header
                // account, and is empty when no data is set.
                val account =
                    UtilityDataStore.current?.getAccountNumber() ?: ""

                BaseApiClient.requestWithOptions(
                    baseApiRequests, account, "UPLOAD_ATTACHMENT", null, params, files, false, headers, false,
                    null, false, 3812
                )
            }
        }
    }

    override fun invoke(p1: Any?) {
        // A nonzero caseId means the value must be a String; a value of any other type fails the
        // cast with ClassCastException.
        if (caseId != 0) {
            handleAction(p1 as String)
        } else {
            // The cast to a list of MessageDetail is unchecked, so element types are only checked
            // when items are read.
            val updated = p1 as List<MessageDetail>
            fragment.hideLoader()
            // An empty list leaves the saved flag and toolbar unchanged but still empties the
            // thread; otherwise saved comes from the last item, so items saved true then false
            // give false.
            if (updated.isNotEmpty()) {
                fragment.saved = (updated.lastOrNull() as MessageDetail?)?.saved ?: false
                fragment.applyToolbar()
            }
            // The list is cleared and refilled in place rather than replaced, and then the
            // adapter, if one is set, is notified.
            fragment.threadItems.apply {
                clear()
                addAll(updated)
            }
            fragment.threadAdapter?.notifyDataSetChanged()
        }
    }
}
