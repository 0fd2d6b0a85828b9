package app.efficiency2

import androidx.lifecycle.ViewModel
import app.form.list.TipEventClickListener

/** The educational tips screen's view model; it also receives the tip cards' button taps. */
class TipsViewModel : ViewModel(), TipEventClickListener
