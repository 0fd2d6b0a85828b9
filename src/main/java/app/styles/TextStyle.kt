package app.styles

/** How a text is drawn: in the normal text font, or as an icon-font glyph. */
enum class TextStyle {
    NORMAL,
    ICON
}
