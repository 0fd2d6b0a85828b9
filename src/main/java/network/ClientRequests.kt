package network

import base.BaseViewModel
import network.request.BaseApiClient

/**
 * POST of [param] through [api] under [event]. [showLoader] is the loader flag of the client's
 * view model (its [BaseViewModel.showLoader]); the response always reaches the view model.
 */
fun requestWithOptions(
    api: BaseApiClient,
    url: String,
    event: String?,
    param: Map<String, Any?>,
    showLoader: Boolean = false
) {
    (api.listener as? BaseViewModel)?.showLoader = showLoader
    api.requestWithOptions(apiUrl = url, apimethod = event, params = param)
}
