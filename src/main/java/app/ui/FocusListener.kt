package app.ui

import android.view.View
import app.base.BaseFragment
import app.footprint.FootprintCallbacks

/**
 * Focus listener of a payment screen's amount field: when the field loses focus the typed amount is
 * rewritten as a plain two-decimal number (FootprintCallbacks' amount handling). [kind] 5 is the
 * pre-login payment screen's field; any other kind the logged-in payment screen's.
 */
class FocusListener(private val owner: BaseFragment, private val kind: Int) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        FootprintCallbacks(owner, if (kind == 5) 1 else 0).onInputFocusChanged(hasFocus)
    }
}
