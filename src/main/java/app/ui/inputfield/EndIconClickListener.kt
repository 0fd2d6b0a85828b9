/*
 * Flips the owner's endIconEnabled flag and swaps the edit text's transformation to match. It then
 * rebuilds the icon through setupEndIcon and reports the new state to the callback.
 */
package app.ui.inputfield

import android.text.method.HideReturnsTransformationMethod
import android.view.View
import callback.ValueCallback
import icons.PasswordTransformation

/** Click on a password field's eye icon: shows or hides the text and swaps the icon. */
class EndIconClickListener(
    private val text: String?,
    private val controller: InputFieldController,
    private val owner: InputFieldController,
    private val originalMasked: Boolean,
    private val iconClickListener: ValueCallback?
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // true means the text is now shown in plain form.
        val shown = !owner.endIconEnabled
        owner.endIconEnabled = shown
        val et = controller.editText
        et.transformationMethod =
            if (shown) HideReturnsTransformationMethod.getInstance() else PasswordTransformation()
        et.text?.let { et.setSelection(it.length) }
        // Falls back to the text given at construction when the field holds none.
        val current = et.text?.toString() ?: text
        owner.setupEndIcon(controller, current, shown, originalMasked, iconClickListener)
        iconClickListener?.onValue(shown)
    }
}
