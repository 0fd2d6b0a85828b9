package app.billing2

import android.content.Context
import android.util.TypedValue
import androidx.core.content.ContextCompat

/** Reads values of the current theme. */
object AppThemeUtils {

    /** The colour theme attribute [attr] resolves to in [context]'s theme (0 when unset). */
    @JvmStatic
    fun resolveColorAttribute(context: Context, attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }
}
