package utils

import app.callbacks.UiStrings

/** This text in the user's language: the label of the string resource it names, or the text itself when it names none. */
val String.localized: String
    get() = UiStrings.get(this)
