package app.billing

import android.content.DialogInterface
import android.view.KeyEvent
import app.billing2.OptionSelectDialog

/** The option picker's key listener: back closes [dialog] and tells its dismiss callback ([kind] 2, the picker's). */
class OptionKeyListener(private val dialog: OptionSelectDialog, private val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(d: DialogInterface?, keyCode: Int, event: KeyEvent?): Boolean {
        if (kind != 2 || keyCode != KeyEvent.KEYCODE_BACK) return false
        // Back is handled once, when the key is released.
        if (event?.action == KeyEvent.ACTION_UP) {
            dialog.dismiss()
            dialog.optionCallback?.onDismiss()
        }
        return true
    }
}
