@file:Suppress("ClassName")

package com.braintreepayments.api

import java.net.HttpURLConnection

/** Braintree's HttpResponseParser under its obfuscated name: `a(code, connection)` turns a response into its body. */
interface e0_2 {
    @Throws(Exception::class)
    fun a(response: Int, connection: HttpURLConnection): String?
}
