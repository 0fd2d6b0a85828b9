@file:Suppress("ClassName")

package ql

import okhttp3.Headers

/** OkHttp Headers under its obfuscated name: iterable name/value pairs, `size`, `d()` = newBuilder. */
class u_2(val headers: Headers) : Iterable<Pair<String, String>> by headers {
    val size: Int get() = headers.size

    fun d(): Headers.Builder = headers.newBuilder()
}
