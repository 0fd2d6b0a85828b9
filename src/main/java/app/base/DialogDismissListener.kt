package app.base

import android.app.Dialog
import android.view.View

/** Click listener of a dialog's cancel button: closes [dialog]. [kind] 0 is the only use. */
class DialogDismissListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
