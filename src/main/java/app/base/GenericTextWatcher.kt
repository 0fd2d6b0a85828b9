package app.base

import android.text.Editable
import android.text.TextWatcher

/** Watches a text field of [fragment] and hands each changed text to [onTextChanged]. */
class GenericTextWatcher(
    val fragment: BaseFragment,
    private val onTextChanged: (String) -> Unit
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        onTextChanged(s?.toString().orEmpty())
    }
}
