package common

import network.request.BaseApiClient

/** A fresh, empty parameter map for one request of this client; the caller puts every key it sends. */
fun BaseApiClient.newParams(): HashMap<String, Any?> = HashMap()
