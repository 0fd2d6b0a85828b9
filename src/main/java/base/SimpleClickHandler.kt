package base

import android.view.View
import app.callbacks.UiUtils

/** A click that opens a module by [mode]: 11 opens the energy assistance programmes. */
class SimpleClickHandler(private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (mode) {
            11 -> UiUtils.openModule(v.context, "ENERGY_ASSISTANCE", null)
        }
    }
}
