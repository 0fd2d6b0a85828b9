package app.messages

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** State callback of the reply sheet; mode 1: a sheet that is collapsed or hidden has no pending update left. */
class SheetStateCallback(private val sheet: AttachmentSheet, private val mode: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (mode == 1 && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN)) {
            sheet.hasPendingUpdate = false
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
