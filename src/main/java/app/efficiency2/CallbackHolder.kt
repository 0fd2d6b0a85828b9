package app.efficiency2

import android.view.View

/** Tap on the energy assistance form's service country field: the field is not typed into, and a tap changes nothing. */
class CallbackHolder : View.OnClickListener {
    override fun onClick(v: View?) {}
}
