// Small replacement for MPAndroidChart written for this app (called members only).
package c4

/** The x (category) axis under its readable name. */
typealias CategoryAxis = h_2
