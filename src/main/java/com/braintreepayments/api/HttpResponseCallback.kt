package com.braintreepayments.api

/** Braintree's HTTP result callback (not public in braintree-core 4.45): the body, or the error. */
fun interface HttpResponseCallback {
    fun onResult(response: String?, error: Exception?)
}
