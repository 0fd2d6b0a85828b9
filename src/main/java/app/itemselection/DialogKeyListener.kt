package app.itemselection

import android.content.DialogInterface
import android.view.KeyEvent
import app.obtalor.ItemSelectionFragment

/** The item selection dialog's keys ([kind] 5): Back closes it without a choice. */
class DialogKeyListener(private val fragment: ItemSelectionFragment, private val kind: Int) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (kind != 5 || keyCode != KeyEvent.KEYCODE_BACK || event?.action != KeyEvent.ACTION_UP) return false
        fragment.closeDialog()
        fragment.emptyStateAdapter?.onDismiss()
        return true
    }
}
