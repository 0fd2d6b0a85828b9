package images

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.model.GlideUrl
import com.bumptech.glide.load.model.LazyHeaders

/** Shows the image at [uri] in [view], [placeholder] until it is loaded; [headers] are the request's auth headers. */
fun load(uri: Uri, headers: Map<String, String?>, view: ImageView, placeholder: Int) {
    val scheme = uri.scheme?.lowercase()
    val model: Any = if (scheme == "http" || scheme == "https") {
        val builder = LazyHeaders.Builder()
        for ((key, value) in headers) if (value != null) builder.addHeader(key, value)
        GlideUrl(uri.toString(), builder.build())
    } else uri
    Glide.with(view.context).`as`(Drawable::class.java).load(model).placeholder(placeholder).into(view)
}
