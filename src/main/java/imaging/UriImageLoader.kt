package imaging

import android.graphics.drawable.Drawable
import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.pelnelio.scm.application.widget.SCMProgressBar

/** Loads an image by Uri into a view. */
object UriImageLoader {
    /**
     * Shows the image at [uri] in [view] at [width] x [height] (-1: the view's size). [headers] are
     * the request headers of a web image; the image loader here does not fetch web images.
     */
    @JvmStatic
    fun load(uri: Uri, headers: Map<*, *>?, view: ImageView, width: Int, height: Int, progressBar: SCMProgressBar?) {
        val request = Glide.with(view.context).`as`(Drawable::class.java).load(uri)
        RequestTargets.into(request, width, height, view, progressBar)
    }
}
