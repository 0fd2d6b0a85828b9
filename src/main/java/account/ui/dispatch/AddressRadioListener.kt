/*
 * Handles clicks on SingleFieldDialog's delivery radio buttons. The constructor's argument order
 * picks the mode: button, message, fragment gives 1 (paper), and button, fragment, message gives 0
 * (e-billing). The radio button passed in is the opposite choice, and each click unchecks it. The
 * click then swaps the email input and the current-address message.
 */
package account.ui.dispatch

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import localization.ResourceStrings
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView

internal class AddressRadioListener private constructor(
    private val mode: Int,
    private val radioButton: RadioButton,
    private val messageView: TextView,
    private val fragment: SingleFieldDialog
) : View.OnClickListener {

    /**
     * SingleFieldDialog builds this form for the paper button, passing the e-billing button to
     * uncheck.
     */
    constructor(
        radioButton: RadioButton,
        messageView: TextView,
        fragment: SingleFieldDialog
    ) : this(1, radioButton, messageView, fragment)

    /**
     * SingleFieldDialog builds this form for the e-billing button, passing the paper button to
     * uncheck.
     */
    constructor(
        radioButton: RadioButton,
        fragment: SingleFieldDialog,
        messageView: TextView
    ) : this(0, radioButton, messageView, fragment)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                // E-billing chosen: show the email field and hide the postal address
                radioButton.isChecked = false
                fragment.emailField?.setVisibility(View.VISIBLE)
                StringUtils.show(fragment.binding!!.m as SCMTextView)
                // The email is refilled from the account data on each click, replacing what was
                // typed.
                fragment.emailField?.setTextInternal(fragment.accountData?.emailId.toString())
                fragment.emailField?.addValidationList(AppUtils.createEmailValidators())
                fragment.emailField?.configureInputType(2, 1)
                fragment.emailField?.applyAllowedChars("_@.+-%")
                messageView.visibility = View.GONE
            }
            else -> {
                // Paper chosen: hide the email field and show the current postal address
                radioButton.isChecked = false
                messageView.visibility = View.VISIBLE
                fragment.emailField?.setVisibility(View.GONE)
                StringUtils.hide(fragment.binding!!.m as SCMTextView)
                // The message is rebuilt from the localized label and the account's address on
                // each click.
                messageView.text =
                    ResourceStrings.getString(R.string.ML_Msg_CurrentAddres) + ": " + fragment.accountData?.address
            }
        }
    }
}
