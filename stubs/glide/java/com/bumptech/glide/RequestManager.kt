// Small replacement for Glide written for this app (called members only).
package com.bumptech.glide

import android.content.Context

/** Starts load requests for one context. */
class RequestManager(private val context: Context) {
    /** A request whose result is shown as [type] (images are always shown in an ImageView). */
    fun <T> `as`(type: Class<T>): RequestBuilder<T> = RequestBuilder(context)
}
