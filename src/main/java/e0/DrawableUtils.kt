/*
 * Gives Java callers a static DrawableUtils.getDrawable that fetches a drawable resource for a
 * context, returning it as nullable.
 */
package e0

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat

/** ContextCompat.getDrawable under a readable name. */
object DrawableUtils {
    @JvmStatic
    fun getDrawable(context: Context, id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
