// Small replacement for Glide written for this app (called members only).
package com.bumptech.glide

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.widget.ImageView
import java.io.File
import java.util.WeakHashMap
import java.util.concurrent.Executors

/**
 * One image request: a model (Drawable, Bitmap, resource id, File, Uri or Uri string) shown in an
 * ImageView. Files and content/file/resource Uris are decoded off the main thread, scaled down to
 * the requested size; http(s) models are not fetched, the placeholder stays.
 */
class RequestBuilder<T>(private val context: Context) {
    private var model: Any? = null
    private var placeholderId = 0
    private var width = -1
    private var height = -1

    fun load(model: Any?): RequestBuilder<T> = apply { this.model = model }

    fun placeholder(resId: Int): RequestBuilder<T> = apply { placeholderId = resId }

    /** Decodes to about [width] x [height] pixels (-1: the view's size). */
    fun override(width: Int, height: Int): RequestBuilder<T> = apply {
        this.width = width
        this.height = height
    }

    fun into(view: ImageView): ImageView {
        val token = Any()
        synchronized(latest) { latest[view] = token }
        if (placeholderId != 0) view.setImageResource(placeholderId)
        when (val m = model) {
            is Drawable -> view.setImageDrawable(m)
            is Bitmap -> view.setImageBitmap(m)
            is Int -> view.setImageResource(m)
            is File -> decodeInto(view, token) { opts -> BitmapFactory.decodeFile(m.path, opts) }
            is Uri -> loadUri(view, token, m)
            is String -> loadUri(view, token, if (m.contains("://")) Uri.parse(m) else Uri.fromFile(File(m)))
            null -> if (placeholderId == 0) view.setImageDrawable(null)
        }
        return view
    }

    private fun loadUri(view: ImageView, token: Any, uri: Uri) {
        when (uri.scheme) {
            ContentResolver.SCHEME_CONTENT, ContentResolver.SCHEME_FILE, ContentResolver.SCHEME_ANDROID_RESOURCE ->
                decodeInto(view, token) { opts ->
                    context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, opts) }
                }
            // http(s) and anything else: not fetched here, the placeholder stays
        }
    }

    /** Decodes twice with [decode]: bounds first, then scaled; shows the result if still wanted. */
    private fun decodeInto(view: ImageView, token: Any, decode: (BitmapFactory.Options) -> Bitmap?) {
        val w = if (width > 0) width else view.width
        val h = if (height > 0) height else view.height
        worker.execute {
            val bitmap = try {
                val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                decode(bounds)
                var sample = 1
                if (w > 0 && h > 0) {
                    while (bounds.outWidth / (sample * 2) >= w && bounds.outHeight / (sample * 2) >= h) sample *= 2
                }
                decode(BitmapFactory.Options().apply { inSampleSize = sample })
            } catch (e: Exception) {
                null
            }
            main.post {
                val current = synchronized(latest) { latest[view] }
                if (bitmap != null && current === token) view.setImageBitmap(bitmap)
            }
        }
    }

    private companion object {
        val worker = Executors.newFixedThreadPool(2) { r -> Thread(r, "image-decode").apply { isDaemon = true } }
        val main = Handler(Looper.getMainLooper())
        /** The newest request per view, so an older, slower decode does not overwrite it. */
        val latest = WeakHashMap<ImageView, Any>()
    }
}
