package icons

/** Shared sizes for the icon-font glyphs shown at the end of input fields. */
object IconStyle {
    /** The glyph size, in px, the fields use unless told otherwise (the same as [EyeIcon.DEFAULT_SIZE]). */
    @JvmField
    val defaultSize: Int = EyeIcon.DEFAULT_SIZE
}
