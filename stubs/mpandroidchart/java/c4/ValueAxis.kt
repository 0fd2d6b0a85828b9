// Small replacement for MPAndroidChart written for this app (called members only).
package c4

/** The y (value) axis; a set [axisMinimum]/[axisMaximum] overrides the range taken from the data. */
class ValueAxis : a_2() {
    var axisMinimum = Float.NaN
    var axisMaximum = Float.NaN

    /** Span of the axis as last drawn. */
    var axisRange = 0f
        internal set
}
