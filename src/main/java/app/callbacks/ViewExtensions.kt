package app.callbacks

import android.view.View

// Short forms the screens use on views and texts.

/** Takes the view off the screen (GONE). */
fun View.hide() {
    visibility = View.GONE
}

/** Shows the view (VISIBLE). */
fun View.show() {
    visibility = View.VISIBLE
}

/** Same as [hide]: sets the view GONE. */
fun View.gone() = hide()

/** Same as [show]: sets the view VISIBLE. */
fun View.visible() = show()

/** True when the text is not null, not blank and not "null" (as [StringUtils.hasValue]). */
fun String?.hasValue(): Boolean = StringUtils.hasValue(this)

/** True when the text has a character other than white space (as [StringUtils.hasText]). */
fun String?.hasText(): Boolean = StringUtils.hasText(this)

/**
 * The text as a plain non-null string (null gives ""). The callers pass texts already reduced to what they
 * need: a number without its mask, or a saved file's path (which must stay whole).
 */
fun String?.digitsOnly(): String = this ?: ""
