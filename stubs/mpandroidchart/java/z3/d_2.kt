// Small replacement for MPAndroidChart written for this app (called members only).
package z3

/** Easing curves for chart animations. */
object d_2 {
    /** Ease in and out (quadratic): slow start, fast middle, slow end. */
    @JvmField
    val b: EasingFunction = EasingFunction { t ->
        if (t < 0.5f) 2f * t * t else 1f - 2f * (1f - t) * (1f - t)
    }

    /** The standard curve (same as [b]), under the names the callers use. */
    @JvmField
    val STANDARD: EasingFunction = b

    @JvmField
    val defaultEasing: EasingFunction = b

    @JvmField
    val DEFAULT_EASING: EasingFunction = b
}
