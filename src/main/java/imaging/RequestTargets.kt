package imaging

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.RequestBuilder
import com.pelnelio.scm.application.widget.SCMProgressBar

/** Runs an image request into a view, at a given size and with an optional progress bar. */
object RequestTargets {
    /**
     * Shows [request]'s image in [view], decoded at [width] x [height] when both are positive
     * (else at the view's size); [progressBar] is hidden once the request is handed to the view.
     */
    @JvmStatic
    fun into(request: RequestBuilder<*>, width: Int, height: Int, view: ImageView, progressBar: SCMProgressBar?) {
        if (width > 0 && height > 0) request.override(width, height)
        request.into(view)
        progressBar?.visibility = View.GONE
    }
}
