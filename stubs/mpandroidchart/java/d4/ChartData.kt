// Small replacement for MPAndroidChart written for this app (called members only).
package d4

/** Bar data under its readable name. */
typealias ChartData = a_2
