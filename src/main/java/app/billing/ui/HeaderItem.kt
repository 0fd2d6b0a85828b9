package app.billing.ui

/** A list row holding a section heading: its [title] and the [message] under it ([text] where one line is shown). */
class HeaderItem {
    var title: String = ""
    var message: String = ""
    var text: String = ""
}
