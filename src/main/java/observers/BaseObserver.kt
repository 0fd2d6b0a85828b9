package observers

import androidx.lifecycle.Observer
import app.base.BaseActivity
import app.callbacks.ProgressDialogHolder
import app.network.ApiError

/**
 * Shows a screen's request failures ([kind] 26: the sign-in screen): the server's message in a dialog; the
 * background maintenance check fails silently.
 */
class BaseObserver(private val activity: BaseActivity, private val kind: Int) : Observer<ApiError> {

    override fun onChanged(value: ApiError) {
        activity.hideLoader()
        if (kind == 26 && value.requestTag == "GET_MAINTAINANCE_TAG") return
        ProgressDialogHolder.showDialog(value.errorMessage, activity)
    }
}
