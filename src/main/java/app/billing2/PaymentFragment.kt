package app.billing2

import android.widget.CheckBox
import app.base.BaseFragment
import app.ui.inputfield.InputFieldController

/**
 * The signed-in payment step before the hosted payment page: the amount and the terms check box
 * (BillActionHandler kind 4 submits it).
 */
abstract class PaymentFragment : BaseFragment() {

    /** The views the submit reads. */
    class Views(val agreeCheckBox: CheckBox)

    lateinit var binding: Views
    var amountField: InputFieldController? = null
}
