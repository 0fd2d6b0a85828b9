// Small replacement for MPAndroidChart written for this app (called members only).
package d4

/** Combined data under its readable name. */
typealias ChartLegend = j_2
