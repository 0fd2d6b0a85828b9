package app.efficiency2

import android.view.View

/** Tap on the energy assistance form's service city field: the field is not typed into, and a tap changes nothing. */
class PaymentClickListener : View.OnClickListener {
    override fun onClick(v: View?) {}
}
