package app.help.faq

/** A row of the FAQ list: the name shown for it and its icon glyph. */
interface FaqItem {
    fun getDisplayName(): String
    fun getTitle(): String
}
