package app.callbacks

import android.net.Uri

/** Builds a URL from a base address and query parameters added one by one (values are URL-encoded). */
class UrlQueryBuilder(private val baseUrl: String) {
    private val params = ArrayList<Pair<String, String>>()

    /** Adds [name]=[value]; a null value is sent as empty. */
    fun addParam(name: String, value: Any?): UrlQueryBuilder {
        params.add(name to (value?.toString() ?: ""))
        return this
    }

    /** The base URL followed by the parameters in the order added. */
    fun build(): String {
        val builder = Uri.parse(baseUrl).buildUpon()
        for ((name, value) in params) builder.appendQueryParameter(name, value)
        return builder.build().toString()
    }
}
