package payment2

import android.text.Editable
import android.text.TextWatcher

/**
 * Watches the bank form's routing number fields ([kind] 0 the routing number, 1 its confirmation): a change
 * drops the looked-up bank; a complete 9-digit routing number (kind 0) is looked up again.
 */
class InputWatcher(private val owner: BankDetailFragment, private val kind: Int) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val text = s?.toString().orEmpty()
        when (kind) {
            0 -> {
                owner.bankRoutingData = null
                owner.setBankRoutingText()
                if (text.length == 9) owner.fetchRoutingNumber()
            }
            // The confirmation only drops the looked-up bank; the routing number field does the lookup.
            1 -> owner.bankRoutingData = null
        }
    }
}
