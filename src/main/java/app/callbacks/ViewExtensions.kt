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

/** True when the text is not null, not blank and not "null" (as [StringUtils.hasValue]). */
fun String?.hasValue(): Boolean = StringUtils.hasValue(this)
