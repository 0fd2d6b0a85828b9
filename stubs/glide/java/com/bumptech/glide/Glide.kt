// Small replacement for Glide written for this app (called members only).
package com.bumptech.glide

import android.content.Context

/** Entry point of the image loader: Glide.with(context) gives a [RequestManager]. */
object Glide {
    @JvmStatic
    fun with(context: Context): RequestManager = RequestManager(context.applicationContext ?: context)
}
