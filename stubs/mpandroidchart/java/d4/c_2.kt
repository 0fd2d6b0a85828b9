// Small replacement for MPAndroidChart written for this app (called members only).
package d4

/** A bar entry; with [yVals] the bar is stacked from those parts and y is their sum. */
class c_2 : l_2 {
    @JvmField var yVals: FloatArray? = null

    @JvmOverloads constructor(x: Float, y: Float, data: Any? = null) : super(x, y, data)

    @JvmOverloads constructor(x: Float, yVals: FloatArray, data: Any? = null) : super(x, yVals.sum(), data) {
        this.yVals = yVals
    }
}
