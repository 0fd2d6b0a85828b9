package app.billing2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import app.billing.ExtendedInfo
import app.ui.inputfield.InputFieldController
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.pelnelio.intellismart.dgvcl.R

/**
 * The bill delivery choice for one e-billing account (sheet over the e-billing list): paper or
 * e-billing to an e-mail address, for this account or all of them. Done validates the address
 * (not for paper) and BillActionHandler kind 0 sends the choice through [deliveryListener]'s screen.
 */
class IcvFragment : BottomSheetDialogFragment() {

    /** Gives the screen whose view model sends the choice. */
    interface DeliveryListener {
        val billDeliveryFragment: EBillingFragment2
    }

    /** The controls the submit reads: the paper choice and the all-accounts box. */
    class Views(val deliveryRadio: View, val selectAllCheckBox: View)

    lateinit var binding: Views
    lateinit var icvTextField: InputFieldController
    var selectedAccount: ExtendedInfo? = null
    var deliveryListener: DeliveryListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_ebilling_single_dialog, container, false)
        val paper = view.findViewById<RadioButton>(R.id.rb_Paper)
        val eBilling = view.findViewById<RadioButton>(R.id.rb_EBilling)
        binding = Views(paper, view.findViewById(R.id.checked))
        icvTextField = InputFieldController(requireContext(), view.findViewById(R.id.eltTextField))
        val account = selectedAccount
        view.findViewById<TextView>(R.id.tv_Address).text = account?.address.orEmpty()
        if (!account?.email.isNullOrBlank()) icvTextField.setText(account!!.email)
        // E-billing is the choice shown first; paper needs no address.
        eBilling.isChecked = true
        view.findViewById<View>(R.id.btnDone).setOnClickListener { v ->
            IcvInfoClickListener(this, if (paper.isChecked) 1 else 0).onClick(v)
        }
        view.findViewById<View>(R.id.cancel).setOnClickListener { dismissAllowingStateLoss() }
        return view
    }

    /** Sends the choice as it is (no address check). */
    fun submit() {
        BillActionHandler(this, 0).submit(ArrayList<Any>())
    }

    companion object {
        /** Opens the choice for [account] over [host], which sends it. */
        @JvmStatic
        fun show(host: EBillingFragment2, account: ExtendedInfo) {
            val sheet = IcvFragment()
            sheet.selectedAccount = account
            sheet.deliveryListener = object : DeliveryListener {
                override val billDeliveryFragment: EBillingFragment2 = host
            }
            sheet.show(host.childFragmentManager, "IcvFragment")
        }
    }
}
