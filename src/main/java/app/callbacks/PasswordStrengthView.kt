package app.callbacks

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.inputfield.InputFieldController
import com.pelnelio.intellismart.dgvcl.R
import password.validation.PasswordValidator

/**
 * Shows the password rules (PasswordValidator's hints) in [container] under the password [field], each ticked
 * once the typed text meets it, refreshed as the user types; with [hideWhenEmpty] the hints show only once
 * something is typed.
 */
fun AppUtils.setupPasswordStrengthView(field: InputFieldController?, container: LinearLayout, hideWhenEmpty: Boolean) {
    val editText = field?.editText ?: return
    fun refresh(text: String) {
        container.removeAllViews()
        container.visibility = if (hideWhenEmpty && text.isEmpty()) View.GONE else View.VISIBLE
        val inflater = LayoutInflater.from(container.context)
        for (hint in PasswordValidator.createIndicators(text)) {
            val row = inflater.inflate(R.layout.password_hint_item_view, container, false)
            val icon = row.findViewById<TextView>(R.id.ivHintIcon)
            icon.setText(R.string.scm_check)
            icon.visibility = if (hint.isMet) View.VISIBLE else View.INVISIBLE
            icon.setTextColor(AppUtils2.resolveColor(R.color.dark_green_color))
            row.findViewById<TextView>(R.id.tvHint).text = hint.label
            container.addView(row)
        }
    }
    refresh(editText.text?.toString().orEmpty())
    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) = refresh(s?.toString().orEmpty())
    })
}
