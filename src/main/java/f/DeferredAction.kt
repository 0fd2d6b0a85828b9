package f

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import b9.CellBinding

/**
 * Work posted to a view to run after layout. [kind] 20: focus the MFA code field of [binding] and
 * open the keyboard for it; [callback] is the listener the code is reported to.
 */
class DeferredAction(
    private val kind: Int,
    private val binding: Any?,
    private val callback: Any?
) : Runnable {
    override fun run() {
        if (kind == 20) {
            val codeView: View = (binding as CellBinding).markerTextOrPassCode
            codeView.requestFocus()
            val imm = codeView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.showSoftInput(codeView, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}
