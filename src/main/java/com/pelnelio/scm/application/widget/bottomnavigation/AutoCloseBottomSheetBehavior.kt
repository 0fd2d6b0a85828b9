package com.pelnelio.scm.application.widget.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behavior that, when [shouldClose] is set, hides the sheet once it is dragged down to its
 * collapsed height, and reports state changes and slides to [bottomSheetCallback2].
 */
class AutoCloseBottomSheetBehavior<V : View> : BottomSheetBehavior<V> {
    constructor() : super()
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Told of every state change and slide of the sheet. */
    var bottomSheetCallback2: BottomSheetCallback? = null

    /** Whether a sheet collapsed by the user closes (hides) instead of resting at its peek height. */
    var shouldClose: Boolean = false

    init {
        addBottomSheetCallback(object : BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (shouldClose && newState == STATE_COLLAPSED) {
                    isHideable = true
                    state = STATE_HIDDEN
                }
                bottomSheetCallback2?.onStateChanged(bottomSheet, newState)
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                bottomSheetCallback2?.onSlide(bottomSheet, slideOffset)
            }
        })
    }
}
