/*
 * A function object that, when invoked, returns a value picked by its type code: a new
 * CopyPasteCallback for 0, the 8dp margin in pixels for 1, and the 150dp margin otherwise. The
 * shared companion instances can be passed straight to lazy, as the popup does.
 */
package app.adapterdelegates

import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.UiUtils
import app.ui.inputfield.CopyPasteCallback

class FactorySupplier(val type: Int) : () -> Any {
    override fun invoke(): Any {
        return when (type) {
            _CARD_FACTORY -> CopyPasteCallback()
            // Code 2 and any unknown code fall to the else branch and get the 150dp margin.
            _MARGIN_8DP -> UiUtils.getDimensionPixels(R.dimen.margin_8dp)
            else -> UiUtils.getDimensionPixels(R.dimen.margin_150dp)
        }
    }

    companion object {
        private const val _CARD_FACTORY = 0
        private const val _MARGIN_8DP = 1
        private const val _MARGIN_150DP = 2

        val CARD_FACTORY = FactorySupplier(_CARD_FACTORY)
        val MARGIN_8DP = FactorySupplier(_MARGIN_8DP)
        val MARGIN_150DP = FactorySupplier(_MARGIN_150DP)

        /** Builds a fresh menu row module on each call. */
        val MENU_ITEM: () -> Any = { MenuItemModule() }
    }
}
