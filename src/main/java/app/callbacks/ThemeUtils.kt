package app.callbacks

import android.content.Context
import android.util.TypedValue
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import app.prefs.PreferenceHelper
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess

/** The app theme's colours: theme attributes, colour resources, the primary colour as text. */
object ThemeUtils {

    /** The colour the theme of [context] gives attribute [attr]; 0 when it gives none. */
    @JvmStatic
    fun resolveThemeColor(context: Context, @AttrRes attr: Int): Int {
        val value = TypedValue()
        if (!context.theme.resolveAttribute(attr, value, true)) return 0
        return if (value.resourceId != 0) ContextCompat.getColor(context, value.resourceId) else value.data
    }

    /** The colour of colour resource [id]. */
    @JvmStatic
    fun getColor(@ColorRes id: Int): Int = ContextCompat.getColor(GlobalAccess.getGlobalAppContext(), id)

    /** The app's theme colour as "#RRGGBB" (for Color.parseColor): the one the server set, else app_theme_color. */
    @JvmStatic
    fun getThemeColor(): String {
        val stored = PreferenceHelper.getPreference("com.pelnelio.scm.theme_color", "") as? String
        if (!stored.isNullOrEmpty()) return stored
        return String.format("#%06X", 0xFFFFFF and getColor(R.color.app_theme_color))
    }

    /**
     * Gives the app's context the app theme, so the colours the dashboard's toolbar reads from that context
     * (text and background attributes) come from it.
     */
    @JvmStatic
    fun applyDashboardTheme() {
        GlobalAccess.getGlobalAppContext().setTheme(R.style.AppTheme)
    }
}
