// Small replacement for MPAndroidChart written for this app (called members only).
package f4

/** A highlighted (tapped) entry: its data-set index, entry index and value. */
class d_2(
    @JvmField val dataSetIndex: Int,
    @JvmField val entryIndex: Int,
    @JvmField val x: Float,
    @JvmField val y: Float,
)
