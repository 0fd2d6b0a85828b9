/*
 * Routes LiveData results for AccountInfoFragment by a fixed type, which also decides the cast of
 * each value. A wrong value type throws ClassCastException. Every branch first dismisses the
 * progress dialog. Type 0 fills the fragment's recycler view with a ServiceListAdapter. Types 1, 2
 * and 3 show the message in a dialog whose positive button runs AddressActionListener with action
 * 1, 2 and 0 respectively. Any other type handles an ApiError by error code.
 */
package account.ui.dispatch

import app.callbacks.AppUtils2
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.billing5.showSnackBarOnActivity
import app.billing5.DialogHelper
import app.callbacks.ProgressDialogHolder
import app.clicks2.ClickDispatcher
import app.model.AccountListResult
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R

internal class ResultObserver<T>(
    private val owner: AccountInfoFragment,
    private val type: Int
) : Observer<T> {

    override fun onChanged(value: T) {

        when (type) {
            0 -> {
                val r = value as AccountListResult
                AppUtils2.dismissProgressDialog()
                // If the fragment has no activity, no adapter is set, but the progress dialog is
                // still dismissed.
                r.items.let { items ->
                    owner.activity?.let { activity ->
                        val adapter = ServiceListAdapter(activity, items, ProfileEventHandler(owner))
                        (owner.binding!!.recyclerView as RecyclerView).adapter = adapter
                    }
                }
            }
            1 -> {
                val message = value as String
                AppUtils2.dismissProgressDialog()
                // Type 1 maps to action 1, which filters the stored addresses down to those unlike
                // the account.
                val l = AddressActionListener(owner, 1)
                owner.activity?.run {
                    DialogHelper.showDialog(
                        message,
                        this,
                        positiveListener = l
                    )
                }
                return
            }
            2 -> {
                val message = value as String
                AppUtils2.dismissProgressDialog()
                // Type 2 maps to the default action, which marks the account's matching address as
                // selected.
                val l = AddressActionListener(owner, 2)
                owner.activity?.run {
                    DialogHelper.showDialog(
                        message,
                        this,
                        positiveListener = l
                    )
                }

            }
            3 -> {
                val message = value as String
                AppUtils2.dismissProgressDialog()
                // Type 3 maps to action 0, which only reloads customer info.
                val l = AddressActionListener(owner, 0)
                owner.activity?.run {
                    DialogHelper.showDialog(
                        message,
                        this,
                        positiveListener = l
                    )
                }

            }
            else -> {
                val error = value as ApiError
                AppUtils2.dismissProgressDialog()
                when (error.errorCode) {
                    // Codes 102 and 103 offer a retry snackbar. Its action hands the owner and
                    // error to a ClickDispatcher built with 4.
                    102, 103 -> {
                        owner.activity?.run {
                            showSnackBarOnActivity(
                                this,
                                error.errorMessage,
                                -2,
                                owner.getResourceString(R.string.ML_Retry),
                                ClickDispatcher(4, owner, error)
                            )
                        }
                    }
                    // Code 105 shows a bottom sheet built from the error instead of a dialog.
                    105 -> owner.showBottomSheet(ActionTask(owner, error, 0))
                    else -> owner.activity?.run {
                        // Every other code shows the error message in a plain dialog with no
                        // positive listener.
                        DialogHelper.showDialog(
                            error.errorMessage,
                            this
                        )
                    }
                }
            }
        }
    }
}
