package app.callbacks

import android.view.View
import android.widget.TextView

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

/** Styles the text view as a status heading (bold). */
fun TextView.applyStyle() = setTypeface(typeface, android.graphics.Typeface.BOLD)
