package app.messages

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** The messages screen's folder sheet: its bottom-sheet behaviour, and whether a picked folder asked it to collapse. */
class MessageFilterSheet(val sheetBehavior: BottomSheetBehavior<View>) {

    /** Set when a folder was picked; cleared once the sheet has collapsed. */
    var collapseRequested: Boolean = false

    init {
        sheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                    collapseRequested = false
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
    }
}
