/*
 * Passes the colour to DrawableCompat.setTint, so the given drawable itself carries the tint
 * afterwards.
 */
package i0

import android.graphics.drawable.Drawable
import androidx.core.graphics.drawable.DrawableCompat

/** Tints drawables in place. */
object DrawableTinter {
    @JvmStatic
    fun tint(drawable: Drawable, color: Int) {
        DrawableCompat.setTint(drawable, color)
    }
}
