// Small replacement for Glide written for this app (called members only).
package k3

import android.net.Uri
import java.io.File

/** Loader for text models: turns a Uri string or a file path into a Uri and asks [uriLoader]. */
class f0_2(private val uriLoader: v_2, @JvmField val kind: Int) : v_2 {
    override fun a(model: Any): Any? {
        val uri = when (model) {
            is Uri -> model
            is File -> Uri.fromFile(model)
            else -> model.toString().let { if (it.startsWith("/")) Uri.fromFile(File(it)) else Uri.parse(it) }
        }
        return uriLoader.a(uri)
    }
}
