package app.efficiency2

import android.view.View
import app.units.UnitSelector

/**
 * Click listener of the tip screen; kinds 0 and 1 pass the tip's value on, other kinds do nothing.
 */
class TipClickListener(val fragment: TipFragment, val kind: Int) : View.OnClickListener {
  override fun onClick(view: View) {
    // Kinds 0 and 1 run identical code, and any other kind ignores the click.
    when (kind) {
      0 -> {
        UnitSelector.select(fragment.efficiencyTip.value)
        return
      }
      1 -> {
        UnitSelector.select(fragment.efficiencyTip.value)
        return
      }
      else -> return
    }
  }
}
