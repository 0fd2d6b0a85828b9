// Small replacement for Autocomplete (otaliastudios) written for this app (called members only).
package ab

import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import android.widget.EditText
import android.widget.PopupWindow
import com.otaliastudios.autocomplete.AutocompleteCallback
import com.otaliastudios.autocomplete.AutocompletePolicy
import com.otaliastudios.autocomplete.AutocompletePresenter

/**
 * Autocomplete for an EditText: as the text changes, the policy decides whether a popup with the
 * presenter's view shows under the field; a picked item goes to the callback.
 */
class c_2 private constructor(
    private val source: EditText,
    private val presenter: AutocompletePresenter<*>,
    private val policy: AutocompletePolicy,
    private val callback: AutocompleteCallback<*>?,
    background: Drawable?,
) {
    private val popup = PopupWindow(presenter.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

    init {
        popup.setBackgroundDrawable(background)
        popup.isOutsideTouchable = true
        popup.inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED
        popup.setOnDismissListener { callback?.onPopupVisibilityChanged(false) }
        presenter.clickListener = { item ->
            @Suppress("UNCHECKED_CAST")
            val done = (callback as AutocompleteCallback<Any?>?)?.onPopupItemClicked(source.text, item) ?: true
            if (done) dismissPopup()
        }
        source.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = onText(s)
        })
    }

    private fun onText(text: Editable) {
        val cursor = source.selectionEnd
        if (popup.isShowing && policy.shouldDismissPopup(text, cursor)) {
            dismissPopup()
        } else if (policy.shouldShowPopup(text, cursor)) {
            presenter.onQuery(policy.getQuery(text))
            if (!popup.isShowing && source.windowToken != null) {
                popup.width = source.width
                popup.showAsDropDown(source)
                callback?.onPopupVisibilityChanged(true)
            }
        }
    }

    fun isPopupShowing(): Boolean = popup.isShowing

    fun dismissPopup() {
        if (popup.isShowing) popup.dismiss()
    }

    /** Collects the parts; [a] builds and attaches the autocomplete. */
    class Builder internal constructor(private val source: EditText) {
        /** Presenter (required). */
        @JvmField var b: AutocompletePresenter<*>? = null
        /** Policy; default: at least one character. */
        @JvmField var c: AutocompletePolicy? = null
        /** Callback. */
        @JvmField var d: AutocompleteCallback<*>? = null
        /** Popup background. */
        @JvmField var e: Drawable? = null

        fun a(): c_2 = c_2(
            source,
            requireNotNull(b) { "Autocomplete needs a presenter" },
            c ?: f2.m_2(1),
            d,
            e,
        )
    }

    companion object {
        /** Starts building an autocomplete for [source]. */
        @JvmStatic
        fun b(source: EditText): Builder = Builder(source)
    }
}
