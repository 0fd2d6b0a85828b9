// Small replacement for Glide written for this app (called members only).
package com.bumptech.glide.load.model

/** A web image's address with its request headers; like any http(s) model here, it is not fetched. */
class GlideUrl(private val url: String, val headers: LazyHeaders) {
    override fun toString(): String = url
}
