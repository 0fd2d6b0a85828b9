package app.efficiency2

import android.view.View

/** Tap on the energy assistance form's mailing city field: the field is not typed into, and a tap changes nothing. */
class LocaleHelper : View.OnClickListener {
    override fun onClick(v: View?) {}
}
