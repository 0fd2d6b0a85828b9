package app.billing2

import android.widget.CheckBox
import android.widget.TextView
import app.base.BaseFragment
import app.billing.PaymentRecord
import app.ui.inputfield.InputFieldController

/**
 * The pre-login payment step with the payment disclaimer: amount, contact and e-mail, and the terms
 * check box (DialogClickListener validates it, BillActionHandler kind 5 submits it).
 */
abstract class DisclaimerFragment : BaseFragment() {

    /** The views the disclaimer and the submit read. */
    class Views(val agreeCheckBox: CheckBox, val disclaimerText: TextView?)

    lateinit var binding: Views
    var paymentRequest: PaymentRecord? = null
    var amountField: InputFieldController? = null
    var contactField: InputFieldController? = null
    var emailField: InputFieldController? = null
    var phoneField: InputFieldController? = null
}
