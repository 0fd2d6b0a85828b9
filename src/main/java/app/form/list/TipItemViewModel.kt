package app.form.list

import app.efficiency.EfficiencyTip

/** A tip card row of the tips list. */
class TipItemViewModel(val tip: EfficiencyTip)
