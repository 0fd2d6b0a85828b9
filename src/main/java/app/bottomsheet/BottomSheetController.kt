package app.bottomsheet

import android.view.View
import androidx.cardview.widget.CardView
import androidx.viewbinding.ViewBinding

/** Controls a screen's bottom sheet [sheet] (a card in the layout of [binding]). */
class BottomSheetController(val binding: ViewBinding, val sheet: CardView) {
    /** Puts the sheet back in its closed state (hidden). */
    fun reset() {
        sheet.visibility = View.GONE
    }
}
