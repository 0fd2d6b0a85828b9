// Small replacement for Glide written for this app (called members only).
package com.bumptech.glide.load.model

/** The headers of a web image request, built once by [Builder]. */
class LazyHeaders private constructor(val headers: Map<String, String>) {
    class Builder {
        private val headers = LinkedHashMap<String, String>()

        fun addHeader(key: String, value: String): Builder = apply { headers[key] = value }

        fun build(): LazyHeaders = LazyHeaders(LinkedHashMap(headers))
    }
}
