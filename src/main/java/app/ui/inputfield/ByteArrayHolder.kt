/*
 * Keeps the last seen text in a reference cell shared with its creator and, after each edit,
 * compares only whether the old and new texts are empty. A flip between empty and non-empty
 * rebuilds the end icon through the owner, passing the owner's visibility flag and the field's
 * masking.
 */
package app.ui.inputfield

import android.text.Editable
import android.text.TextWatcher
import callback.ValueCallback
import kotlin.jvm.internal.Ref

/** Watches a password field's text and refreshes its eye icon when the text turns empty or non-empty. */
class ByteArrayHolder(
    private val previousText: Ref.ObjectRef<String>,
    private val controller: InputFieldController,
    private val owner: InputFieldController,
    private val iconClickListener: ValueCallback?
) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val now = s?.toString() ?: ""
        val before = previousText.element ?: ""
        previousText.element = now
        // E.g. "" to "a" rebuilds the icon, but "a" to "ab" does not.
        if (before.isEmpty() != now.isEmpty()) {
            owner.setupEndIcon(controller, now, owner.endIconEnabled, controller.masked, iconClickListener)
        }
    }
}
