package app.ui

import android.view.View

/**
 * Click listener of the usage filter sheet, by [kind]: 3 is the toolbar's back icon, which closes the
 * sheet; 0, 1 and 2 are the sheet's meter, date and usage listeners, which have no click action of their own.
 */
class UsageFilterListener(private val sheet: UsageFilterBottomSheet, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 3) sheet.closeDialog()
    }
}
