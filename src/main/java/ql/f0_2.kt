@file:Suppress("ClassName")

package ql

import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.RequestBody

/**
 * OkHttp Request.Builder's state under its obfuscated name (R8-merged, [kind] picks the merged
 * class): `a` url, `b` method, `c` headers, `d` body, `e` tags.
 */
class f0_2(val kind: Int) {
    var a: HttpUrl? = null
    var b: String = "GET"
    var c: Headers.Builder = Headers.Builder()
    var d: RequestBody? = null
    var e: MutableMap<Class<*>, Any> = LinkedHashMap()
}
