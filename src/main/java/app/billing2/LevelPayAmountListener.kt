package app.billing2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Listener of a level pay bottom sheet; [kind] picks the job: 0 the terms link (opens the level pay
 * terms dialog), 2 the sheet's state (a collapsed or hidden sheet is dropped by its screen).
 */
class LevelPayAmountListener(
    private val sheet: LevelPayBottomSheet,
    private val kind: Int
) : BottomSheetBehavior.BottomSheetCallback(), () -> Unit {

    override fun invoke() {
        if (kind == 0) {
            val fragment = sheet.callback ?: return
            if (fragment.isAdded) {
                TermsDialogFragment().show(fragment.childFragmentManager, "LevelPayTCDialogFragment")
            }
        }
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (kind == 2 && (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN)) {
            val fragment = sheet.callback ?: return
            if (fragment.adapter === sheet) fragment.adapter = null
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {}
}
