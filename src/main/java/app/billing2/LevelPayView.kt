package app.billing2

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/** A level pay screen: the one that handles its enrollment sheet's actions (terms link, enroll, unenroll). */
interface LevelPayView {
    /** The screen handling the sheet's actions: the level pay screen itself. */
    val listener: LevelPayView?
        get() = this

    /** The behavior of the level pay sheet now shown (collapsed when the sheet is cancelled). */
    val behavior: BottomSheetBehavior<*>

    /** The sheet's header and overlay views whose click handlers are cleared on cancel; none by default. */
    val headerView: View?
        get() = null
    val overlayView: View?
        get() = null
}
