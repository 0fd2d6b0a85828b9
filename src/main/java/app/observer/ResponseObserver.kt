package app.observer

import app.callbacks.AppUtils2
import localization.ResourceStrings
import android.app.Activity
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.billing5.DialogHelper
import app.callbacks.AppUtils
import app.menu.MyAccountFragment
import app.network.ApiError
import app.password.ChangePasswordFragment
import app.password.LogoutCallback
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity

/**
 * Observer of a screen's failed requests (its view model's error LiveData): closes the progress dialog and
 * shows the error, no connection or time-out (102, 103) in a snack bar kept until closed, any other error in
 * a failure dialog with the server's message. [owner] is the fragment or activity showing it; the number
 * some callers pass is the adapter's kind.
 */
class ResponseObserver(private val owner: Any) : Observer<Any?> {

    constructor(owner: Any, @Suppress("UNUSED_PARAMETER") kind: Int) : this(owner)

    override fun onChanged(value: Any?) {
        AppUtils2.dismissProgressDialog()
        // My Account's About My Home template id: the picked row's form opens with it.
        if (owner is MyAccountFragment && value is String) {
            owner.selectedMenuItem?.let { owner.getCommListener()?.showModule(SmartFormActivity.getBundle(value, it.title), it.key) }
            return
        }
        // Any other value is a stream's data: closing the progress dialog is all it needs here.
        val error = value as? ApiError ?: return
        val activity = (owner as? Fragment)?.activity ?: owner as? Activity ?: return
        when (error.errorCode) {
            102, 103 -> AppUtils.showSnackBarOnActivityCallError(activity, error.errorMessage)
            // The password dialog's OK signs out after error 110 (LogoutCallback).
            else -> DialogHelper.showDialog(
                error.errorMessage, activity, title = ResourceStrings.getString(R.string.ML_FAILURE),
                positiveListener = (owner as? ChangePasswordFragment)?.let { View.OnClickListener { LogoutCallback(error, owner, 0).onAction() } }
            )
        }
    }
}
