package z4

import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/** Loads images into image views. */
object ImageLoader {
    /**
     * Shows the image at [uri] in [view], decoded to [width] x [height] (0 or less: the view's size).
     * [headers] are the request's auth headers; [progress], when given, is hidden once the request is
     * started. [scaleMode] and [flags] are the caller's load options.
     */
    @JvmStatic
    fun load(
        uri: Uri,
        headers: Map<String, String?>?,
        view: ImageView,
        width: Int,
        height: Int,
        progress: View?,
        scaleMode: Int,
        flags: Int
    ) {
        Glide.with(view.context)
            .`as`(Drawable::class.java)
            .load(source(uri, headers))
            .override(if (width > 0) width else -1, if (height > 0) height else -1)
            .into(view)
        progress?.visibility = View.GONE
    }

    private fun source(uri: Uri, headers: Map<String, String?>?): Any {
        val scheme = uri.scheme
        if (headers.isNullOrEmpty() || (scheme != "http" && scheme != "https")) return uri
        val builder = LazyHeaders.Builder()
        for ((key, value) in headers) if (value != null) builder.addHeader(key, value)
        return GlideUrl(uri.toString(), builder.build())
    }
}
