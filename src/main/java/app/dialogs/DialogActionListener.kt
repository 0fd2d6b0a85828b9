package app.dialogs

import android.view.View
import app.binding.CommonBinding

/** Button of an alert shown over a form field [binding]; [kind] 16 puts the cursor back in the field. */
class DialogActionListener(val binding: CommonBinding, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (kind == 16) binding.editField.requestFocus()
    }
}
