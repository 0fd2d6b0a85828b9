package app.network.request

import network.request.BaseApiClient

/** POST of [params] under [requestCode] (the named-argument form view models call). */
fun BaseApiClient.requestWithOptions(url: String, requestCode: String?, params: Map<String, Any?> = mapOf()) =
    requestWithOptions(apiUrl = url, apimethod = requestCode, params = params)
