package app.adapterdelegates

/** A form's attachment row: its [name] titles the file it opens. */
interface ApiListener {
    val name: String
}
