package app.callbacks

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.DimenRes
import androidx.annotation.StringRes
import com.pelnelio.scm.application.GlobalAccess
import localization.ResourceStrings

// Resource and text helpers called as plain functions (no receiver object).

/** Dimension resource [id] in whole pixels. */
fun getDimensionPixels(@DimenRes id: Int): Int =
    GlobalAccess.getGlobalAppContext().resources.getDimensionPixelSize(id)

/** The app's language code (e.g. "EN"). */
fun getLanguageCode(): String = AppUtils2.getLanguageCode()

/** The label of string resource [id] (a server label when one is loaded). */
fun getResourceString(@StringRes id: Int): String = ResourceStrings.getString(id)

/** The text of string resource [id]. */
fun getStringResource(@StringRes id: Int): String = ResourceStrings.getString(id)

/** [value], or "" for null. */
fun nullToEmpty(value: String?): String = value.orEmpty()

/** The colour the theme gives attribute [attr]. */
fun Context.resolveThemeColor(@AttrRes attr: Int): Int = AppUtils2.getColor(this, attr)
