package watchers

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/** Clears a field's shown error as soon as its text changes; mode 1 also hides the error area. */
class ErrorWatcher(private val inputLayout: TextInputLayout, private val mode: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (inputLayout.error == null) return
        inputLayout.error = null
        if (mode == 1) inputLayout.isErrorEnabled = false
    }
}
