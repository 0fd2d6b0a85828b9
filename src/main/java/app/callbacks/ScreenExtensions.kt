package app.callbacks

import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import localization.ResourceStrings

// Short forms the billing screens use on views, texts and the theme.

/** Takes the view off the screen (GONE). */
fun View.hideView() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.showView() {
    visibility = View.VISIBLE
}

/** Shows the text view while it has text to show, hides it (GONE) while its text is empty. */
fun TextView.refreshVisibility() {
    visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Hides the soft keyboard this view's window shows. */
fun View.hideKeyboard() {
    StringUtils.hideKeyboard(this)
}

/** True when the text is neither null nor empty. */
fun String?.isNotNullOrEmpty(): Boolean = !isNullOrEmpty()

/** The theme's primary colour as a "#RRGGBB" text (as [ThemeUtils.getThemeColor]). */
fun getThemeColor(): String = ThemeUtils.getThemeColor()

/** The text of a string resource in the selected language (as [ResourceStrings.getString]). */
fun stringResource(@StringRes resId: Int): String = ResourceStrings.getString(resId)

/** Styles the text view as a status heading (bold). */
fun TextView.applyStyle() = setTypeface(typeface, android.graphics.Typeface.BOLD)
