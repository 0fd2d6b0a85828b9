@file:Suppress("ClassName", "PropertyName")

package pc

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable

/**
 * A drawable builder under its obfuscated name (drawable-toolbox style): properties in [a] (`o` shape,
 * `N` fill colour, `Q` stroke colour, `P` stroke width in px), `b(radius)` sets the corner radius in px,
 * `a()` builds the GradientDrawable.
 */
class d_2 {
    /** The drawable's properties. */
    class Properties {
        /** GradientDrawable shape (0 = rectangle). */
        @JvmField var o: Int = GradientDrawable.RECTANGLE
        /** Fill colour. */
        @JvmField var N: Int = Color.TRANSPARENT
        /** Stroke colour. */
        @JvmField var Q: Int = Color.TRANSPARENT
        /** Stroke width in px (0 = no stroke). */
        @JvmField var P: Int = 0
        /** Corner radius in px. */
        @JvmField var cornerRadius: Int = 0
    }

    @JvmField
    val a = Properties()

    /** Sets the corner radius in px. */
    fun b(radius: Int): d_2 {
        a.cornerRadius = radius
        return this
    }

    /** Builds the drawable from the properties. */
    fun a(): Drawable = GradientDrawable().apply {
        shape = a.o
        cornerRadius = a.cornerRadius.toFloat()
        setColor(a.N)
        if (a.P > 0) setStroke(a.P, a.Q)
    }
}
