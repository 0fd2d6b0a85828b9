package app.messages

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Listener the auto-closing reply sheet reports to; mode 1: once hidden, the sheet's data is dropped. */
class SheetStateListener(private val sheet: AttachmentSheet, private val mode: Int) :
    BottomSheetBehavior.BottomSheetCallback() {

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (mode == 1 && newState == BottomSheetBehavior.STATE_HIDDEN) {
            sheet.messageData?.clear()
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
