package app.billing2

import android.text.Editable
import android.text.TextWatcher

/**
 * Budget my bill: an amount typed into the manual field moves the budget slider to it, kept within
 * the slider's range.
 */
class ManualEditWatcher(private val fragment: BudgetMyBillFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val slider = fragment.seekBar ?: return
        val amount = s?.toString()?.replace(",", "")?.toFloatOrNull() ?: return
        val value = amount.toInt().toFloat().coerceIn(slider.valueFrom, slider.valueTo)
        if (slider.value != value) slider.value = value
    }
}
