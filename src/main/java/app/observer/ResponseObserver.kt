package app.observer

import androidx.lifecycle.Observer
import app.base.BaseFragment
import app.network.ApiError

/** Shows a request error of [fragment]'s view model on that fragment. */
class ResponseObserver(private val fragment: BaseFragment) : Observer<ApiError?> {
    override fun onChanged(value: ApiError?) {
        value ?: return
        app.callbacks.AppUtils2.dismissProgressDialog()
        fragment.showError(value)
    }
}
