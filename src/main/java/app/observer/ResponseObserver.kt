package app.observer

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R

/**
 * Observer of a screen's failed requests (its view model's error LiveData): closes the progress dialog and
 * shows the error, no connection or time-out (102, 103) in a snack bar kept until closed, any other error in
 * a failure dialog with the server's message. [owner] is the fragment or activity showing it; the number
 * some callers pass is the adapter's kind.
 */
class ResponseObserver(private val owner: Any) : Observer<Any?> {

    constructor(owner: Any, @Suppress("UNUSED_PARAMETER") kind: Int) : this(owner)

    override fun onChanged(value: Any?) {
        AppUtils.dismissProgressDialog()
        // Any other value is a stream's data: closing the progress dialog is all it needs here.
        val error = value as? ApiError ?: return
        val activity = (owner as? Fragment)?.activity ?: owner as? Activity ?: return
        when (error.errorCode) {
            102, 103 -> AppUtils.showSnackBarOnActivityCallError(activity, error.errorMessage)
            else -> DialogHelper.showDialog(
                error.errorMessage, activity, title = AppUtils.getLabelText(R.string.ML_FAILURE)
            )
        }
    }
}
