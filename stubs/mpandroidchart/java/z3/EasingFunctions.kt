// Small replacement for MPAndroidChart written for this app (called members only).
package z3

/** The easing curves under their readable name. */
typealias EasingFunctions = d_2
