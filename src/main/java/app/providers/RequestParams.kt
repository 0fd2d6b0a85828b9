package app.providers

import network.request.BaseApiClient

/** A new, empty parameter map for one request of this client. */
fun BaseApiClient.getRequestParam(): HashMap<String, Any?> = HashMap()
