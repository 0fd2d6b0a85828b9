package base

import android.app.Dialog
import android.view.View

/** Closes [dialog] when its cancel control is tapped ([mode] is the merged listener's kind). */
class DismissClickListener(private val dialog: Dialog, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
