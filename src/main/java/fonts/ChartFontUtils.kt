package fonts

import android.content.Context
import android.graphics.Typeface
import androidx.core.content.res.ResourcesCompat

/** Typefaces for chart text (axis, values, legend) and for icon fonts kept under res/font. */
object ChartFontUtils {
    /** A font resource, or null when it cannot be loaded. */
    @JvmStatic
    fun getFont(context: Context, fontRes: Int): Typeface? =
        try {
            ResourcesCompat.getFont(context, fontRes)
        } catch (e: Exception) {
            null
        }

    /** Regular sans-serif text. */
    @JvmStatic
    fun getRegularTypeface(): Typeface = Typeface.create("sans-serif", Typeface.NORMAL)

    /** Bold sans-serif text, for values over bars. */
    @JvmStatic
    fun getBoldTypeface(): Typeface = Typeface.create("sans-serif", Typeface.BOLD)

    /** The system default typeface. */
    @JvmStatic
    fun getDefaultFont(): Typeface = Typeface.DEFAULT

    /** Legend text: light sans-serif. */
    @JvmStatic
    fun getLegendTypeface(): Typeface = Typeface.create("sans-serif-light", Typeface.NORMAL)
}
