package app.billing2

import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/** A confirmation bottom sheet; cancelling it closes it as dismissed. */
open class ConfirmationSheet : BottomSheetDialogFragment() {

    /** Called when the sheet is cancelled: closes it. */
    open fun onDismissed() {
        if (isAdded) dismissAllowingStateLoss()
    }
}
