// Small replacement for MPAndroidChart written for this app (called members only).
package z3

import android.animation.TimeInterpolator

/** Maps animation progress 0..1 to eased progress 0..1. */
fun interface EasingFunction : TimeInterpolator
