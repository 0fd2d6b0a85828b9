/*
 * Offers five buttons, one per kind of payment method, each labelled through ResourceStrings and
 * tied to a fixed type string. A tap passes that string to the hosting activity when it implements
 * PaymentSelectionCallback. The fragment keeps no state; all wiring happens in onViewCreated.
 */
package payment2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R
import listeners.PaymentSelectionCallback
import localization.ResourceStrings

/**
 * Lets the user pick the kind of payment method to add (card, bank account, PayPal, Google Pay, Venmo) and
 * hands the choice ("CARD", "BANK", "PAYPAL", "GOOGLE_PAY", "VENMO") to the host's PaymentSelectionCallback.
 */
class PaymentMethodTypeFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig? =
        createBackToolbar(ResourceStrings.getString(R.string.ML_SelectPaymentMethod))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_payment_method_type, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind(view, R.id.btnTypeCard, R.string.ML_card, "CARD")
        bind(view, R.id.btnTypeBank, R.string.ML_BankAccount, "BANK")
        bind(view, R.id.btnTypePayPal, R.string.ML_PaypalAccount, "PAYPAL")
        bind(view, R.id.btnTypeGooglePay, R.string.ML_GooglePayAccount, "GOOGLE_PAY")
        bind(view, R.id.btnTypeVenmo, R.string.ML_VenmoAccount, "VENMO")
    }

    /**
     * label is a string resource id, resolved through ResourceStrings rather than the view's own
     * text.
     */
    private fun bind(root: View, id: Int, label: Int, type: String) {
        val button = root.findViewById<Button>(id)
        button.text = ResourceStrings.getString(label)
        // The activity is checked at tap time; if it does not implement the callback, the tap does
        // nothing.
        button.setOnClickListener { (activity as? PaymentSelectionCallback)?.onPaymentMethodTypeSelected(type) }
    }
}
