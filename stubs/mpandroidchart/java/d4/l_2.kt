// Small replacement for MPAndroidChart written for this app (called members only).
package d4

/** A chart entry: x position (the category index), y value and an optional app payload. */
open class l_2 @JvmOverloads constructor(
    @JvmField var x: Float = 0f,
    @JvmField var y: Float = 0f,
    @JvmField var data: Any? = null,
)
