package app.callbacks

import localization.ResourceStrings
import androidx.annotation.IntegerRes
import androidx.annotation.StringRes

/** Resource values by id: localized strings, integers and the theme colour. */
object ResourceUtils {

    /** The localized text of [resId]. */
    @JvmStatic
    fun getStringResource(@StringRes resId: Int): String = ResourceStrings.getString(resId)

    /** The integer resource [resId]. */
    @JvmStatic
    fun getInteger(@IntegerRes resId: Int): Int = AppUtils.getIntegerResource(resId)

    /** The app's theme colour as "#RRGGBB". */
    @JvmStatic
    fun getThemeColor(): String = ThemeUtils.getThemeColor()
}
