package images

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide

/** Shows the image at [uri] in [view], [placeholder] until it is loaded; [headers] are the request's auth headers. */
fun load(uri: Uri, headers: Map<String, String?>, view: ImageView, placeholder: Int) {
    Glide.with(view.context).`as`(Drawable::class.java).load(uri).placeholder(placeholder).into(view)
}
