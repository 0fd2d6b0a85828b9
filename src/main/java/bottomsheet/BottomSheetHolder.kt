package bottomsheet

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** Holds a bottom sheet view and its behaviour, so a cancel can collapse it. */
class BottomSheetHolder(val sheet: View) {
    val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sheet)
}
