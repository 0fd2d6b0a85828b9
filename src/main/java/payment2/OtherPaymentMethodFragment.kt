/*
 * Lets the user add a wallet payment method (PayPal, Google Pay or Venmo) through Braintree, with
 * the wallet chosen by the fragment's arguments. onCreateView inflates the layout and keeps a
 * binding. onViewCreated reads the arguments into flowType, subAction and paymentType, fills
 * walletData, sets up the checkbox, summary field and buttons, builds the Braintree client and the
 * client for the chosen wallet, then starts that wallet's flow at once. onWalletApproved puts the
 * account and nonce into walletData, and the primary button sends walletData to PaymentViewModel.
 * The observed responses then either return walletData to the target fragment or show an error, so
 * initViewModel must run before observeViewModel and before any button press.
 */
package payment2

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.support.v4.media.e_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.model.PaymentMethod
import app.callbacks.AppUtils
import app.callbacks.UserSession
import app.callbacks.hide
import app.callbacks.show
import app.efficiency.ArgumentsHelper
import app.features.FeatureFlags
import app.handlers.PaymentClientCallback
import app.databinding.ButtonBarBinding
import localization.ResourceStrings
import app.payment.PaymentViewModel
import app.prefs.CryptoConfig
import app.ui.inputfield.InputFieldController
import views.ViewFinder
import app.views.ProfileItemBinding
import b9.b_2
import com.braintreepayments.api.d1_2
import com.braintreepayments.api.f_2
import com.braintreepayments.api.s0_2
import com.braintreepayments.api.t_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.module.payment_method.callback.PaymentMethodActionListener
import j.q_2
import network.request.BaseApiClient

class OtherPaymentMethodFragment : BaseFragment() {

    companion object {
        @JvmField
        val ZERO_VALUE = 0
        /**
         * Hides the wallet row if the view exists; before onCreateView or after the view is
         * destroyed, nothing happens.
         */
        fun hideWallet(fragment: OtherPaymentMethodFragment) {
            fragment.view?.findViewById<LinearLayout>(R.id.llWallet)?.let {
                it.hide()
            }
        }
    }

    /** The payment method chosen on this screen. */
    val paymentRequest = app.paymentdata.PaymentRequest()

    /** Told when a method is chosen: the parent fragment or the activity, if it listens. */
    val selectionListener: app.paymentdata.PaymentRequest.SelectionListener?
        get() = parentFragment as? app.paymentdata.PaymentRequest.SelectionListener
            ?: activity as? app.paymentdata.PaymentRequest.SelectionListener

    /** Shows the chosen payment method's name on the form. */
    fun onMethodApplied() {
        // If there is no view yet, or it has been destroyed, the name is not shown and nothing
        // fails.
        view?.findViewById<android.widget.TextView>(R.id.tvPaymentMethodName)?.text = paymentRequest.paymentMethodName
    }

    /**
     * Replaced from the arguments in onViewCreated. While it is 2, getToolbarConfig shows the
     * other-payment-method title whatever subAction is.
     */
    var flowType: Int = 2
    var actionListener: PaymentMethodActionListener? = null
    /**
     * Set in initViewModel; observeViewModel or addWalletProfile before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: PaymentViewModel

    /**
     * Only "PAYPAL", "GOOGLE_PAY" and "VENMO" get a client and a flow; any other value from the
     * arguments leaves startPaymentFlow doing nothing and maps to type code 1.
     */
    var paymentType = "PAYPAL"
    /**
     * Values 3, 4 and 5 pick the add, edit and delete titles in getToolbarConfig, and 3 and 4 also
     * hide the checkbox in onViewCreated.
     */
    private var subAction = 3

    /**
     * Created in onViewCreated, so onWalletApproved must not run before the view exists.
     */
    lateinit var summaryField: InputFieldController
    val walletData: PaymentMethod = PaymentMethod()
    /**
     * Holds the last nonce from onWalletApproved, and that text is what the API_ERROR branch
     * shows.
     */
    var pendingText: String = ""
    /**
     * Set in onCreateView and cleared in onDestroyView so no view outlives its fragment view; the
     * non-null assertions in onViewCreated depend on that order.
     */
    private var _binding: e_2? = null


    // Payment

    private lateinit var payPalClient: t_2
    /**
     * Only the client matching paymentType is created in onViewCreated; the other two stay
     * uninitialised and would throw if read.
     */
    private lateinit var googlePayClient: t_2
    private lateinit var venmoClient: b_2
    private lateinit var braintreeClient: f_2
    /**
     * Lazy, so each listener is built only when its wallet branch in onViewCreated reads value.
     */
    private val payPalListener = lazy { PayPalResultListener(this) }
    private val googlePayListener = lazy { GooglePayResultListener(this) }
    private val venmoListener = lazy { VenmoResultListener(this) }

    override fun getToolbarConfig(): ToolbarConfig {
        // Example: subAction 4 with flowType 1 gives the edit title, while subAction 4 with
        // flowType 2 gives the other-payment-method title, because the let below replaces the
        // first choice.
        val title = when (subAction) {
            3 -> getResourceString(R.string.ml_add_payment_method)
            4 -> getResourceString(R.string.ML_Edit_payment_method)
            5 -> getResourceString(R.string.ML_Delete_payment_method)
            else -> getResourceString(R.string.ML_Payment_Mode)
        }.let {
            if (flowType == 2)
                getResourceString(R.string.ML_Other_payment_method)
            else
                it
        }

        // A logged-out user always sees the payment-mode title, whatever subAction and flowType
        // gave.
        return if (UserSession.isLoggedIn()) {
            createBackToolbar(title = title)
        } else {
            createBackToolbar(title = ResourceStrings.getString(R.string.ML_Payment_Mode))
        }
    }

    override fun observeViewModel() {
        viewModel.paymentState.observe(this, Observer(::onPaymentListener))
        viewModel.baseState.observe(this, Observer(::processResponse))
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(PaymentViewModel::class.java)
    }

    private fun onPaymentListener(action: PaymentViewModel.PaymentAction?) {
        // A null action or any other value is ignored, so only these two outcomes change the
        // screen.
        when (action) {
            PaymentViewModel.PaymentAction.API_SUCCESS -> {
                showToast(getResourceString(R.string.ML_Msg_SuccessReqProcess))
                returnResult()
            }
            PaymentViewModel.PaymentAction.API_ERROR -> {
                showMessage(pendingText)
            }
            else -> {

            }
        }
    }

    private fun processResponse(response: BaseApiClient.BaseApiResponse?) {
        // The loader is hidden for every response, including actions this fragment does not handle
        // and null responses.
        hideLoader()
        when (response?.action) {
            "ADD_WALLET_PROFILE" -> {
                // On success, the result goes to the target fragment first, and then the listener
                // gets the same walletData; on failure the server message is shown.
                if (response?.isSuccess() == true) {
                    returnResult()
                    actionListener?.onPaymentMethodAdded(walletData)
                } else {
                    showMessage(response?.responseMsg)
                }
            }

        }
    }

    fun startPaymentFlow() {
        // Uses the same strings as the client setup in onViewCreated, so each flow method finds
        // its client already created.
        when (paymentType) {
            "PAYPAL" -> performPayPalFlow()
            "GOOGLE_PAY" -> performGooglePayFlow()
            "VENMO" -> performVenmoFlow()
        }
    }

    /** The wallet approved [account] with the one-time [nonce]: shown in the summary field and kept for the profile to add. */
    fun onWalletApproved(account: String, nonce: String) {
        // The nonce is stored three times (message text, token, nonce) and the account becomes the
        // visible summary text.
        pendingText = nonce
        walletData.token = nonce
        walletData.setNonce(nonce)
        walletData.email = account
        summaryField.setTextInternal(account)
    }

    fun addWalletProfile() {
        dismissKeyboard()
        // The type code comes from paymentType, e.g. "VENMO" sends 7 with walletData.
        viewModel.addWalletProfile(getPaymentMethodType(), walletData)
    }

    fun returnResult() {
        // Action mode 2 builds the result intent with true, any other mode with false. With no
        // target fragment, no result is delivered.
        val intent = if (ArgumentsHelper.getActionMode(arguments) == 2)
            ArgumentsHelper.buildResultIntent(walletData, true)
        else
            ArgumentsHelper.buildResultIntent(walletData, false)
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
    }

    private fun getPaymentMethodType(): Int {
        // Example: "GOOGLE_PAY" gives 6; an unknown type gives 1.
        return when (paymentType) {
            "GOOGLE_PAY" -> 6
            "PAYPAL" -> 5
            "VENMO" -> 7
            else -> 1
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A listening parent fragment wins over the host activity. If neither listens,
        // actionListener stays null and every call to it is skipped.
        when {
            parentFragment is PaymentMethodActionListener -> {
                actionListener = parentFragment as PaymentMethodActionListener
            }
            context is PaymentMethodActionListener -> {
                actionListener = context
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Each required view is looked up and a missing one throws a NullPointerException naming
        // its resource, so a layout mismatch fails here rather than at first use.
        val view = inflater.inflate(R.layout.fragment_other_payment_method_detail, container, false)
        val cbRememberMe = ViewFinder.findChildViewById(view, R.id.cbRememberMe) as SCMCheckBox?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cbRememberMe))
        val root = view as CoordinatorLayout
        val ivWallet = ViewFinder.findChildViewById(view, R.id.ivWallet) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivWallet))
        // The name, address, city, state and zip fields are looked up inside this block, not the
        // whole layout.
        val llBillingAddress = ViewFinder.findChildViewById<View>(view, R.id.llBillingAddress)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llBillingAddress))
        val eltAddress = ViewFinder.findChildViewById(llBillingAddress, R.id.eltAddress) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltAddress))
        val eltCity = ViewFinder.findChildViewById(llBillingAddress, R.id.eltCity) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltCity))
        val eltFirstName = ViewFinder.findChildViewById(llBillingAddress, R.id.eltFirstName) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltFirstName))
        val eltLastName = ViewFinder.findChildViewById(llBillingAddress, R.id.eltLastName) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltLastName))
        val eltState = ViewFinder.findChildViewById(llBillingAddress, R.id.eltState) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltState))
        val eltZipCode = ViewFinder.findChildViewById(llBillingAddress, R.id.eltZipCode) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + llBillingAddress.resources.getResourceName(R.id.eltZipCode))
        val billingAddress = ProfileItemBinding(
            llBillingAddress as LinearLayout,
            eltAddress,
            eltCity,
            eltFirstName,
            eltLastName,
            eltState,
            eltZipCode,
            2
        )
        val llButtonLayout = ViewFinder.findChildViewById<View>(view, R.id.llButtonLayout)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llButtonLayout))
        val buttonBar = ButtonBarBinding.bind(llButtonLayout)
        val llWallet = ViewFinder.findChildViewById(view, R.id.llWallet) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.llWallet))
        val tvEmail = ViewFinder.findChildViewById(view, R.id.tvEmail) as ExSCMEditText?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvEmail))
        val newBinding = e_2(root, cbRememberMe, root, ivWallet, billingAddress, buttonBar, llWallet, tvEmail, 13)
        // Kept so onViewCreated and later code can reach the views; onDestroyView clears it.
        _binding = newBinding
        return newBinding.b()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bundle = arguments
        flowType = ArgumentsHelper.getPaymentFlow(bundle)
        // With no arguments or no key, subAction falls back to 3, the add case.
        subAction = arguments?.getInt("com.pelnelio.scm.EXTRA_SUB_ACTION", 3) ?: 3
        paymentType = arguments?.getString("com.pelnelio.scm.PAYMENT_METHOD_TYPE", paymentType) ?: paymentType
        // Runs after paymentType is read from the arguments, so the stored type and its code match
        // the wallet actually used.
        walletData.apply {
            type = this@OtherPaymentMethodFragment.paymentType
            paymentMethodType = getPaymentMethodType()
        }

        // Two rules set the checkbox in turn. Example: action mode 2 with subAction 3 is hidden by
        // the first rule, then shown by the second if the feature flag and role access both pass;
        // if either fails, it is hidden whatever the first rule chose.
        if (ArgumentsHelper.getActionMode(arguments) != 1
            && subAction != 4
            && subAction != 3
        ) {

            (_binding!!.c as SCMCheckBox).show()
        } else
            (_binding!!.c as SCMCheckBox).hide()
        if ((FeatureFlags.isEnabled("MyAccount.PaymentInfo") && AppUtils.hasRoleAccess("MyAccount.PaymentInformation.Access"))) {
            if (ArgumentsHelper.getActionMode(arguments) == 2) {
                (_binding!!.c as SCMCheckBox).show()
            }

        } else
            (_binding!!.c as SCMCheckBox).hide()

        // Wraps an edit text from the binding; with its input layout disabled below, its text
        // comes only from onWalletApproved.
        summaryField = InputFieldController(requireContext(), _binding!!.i as ExSCMEditText)
        // The hint names the wallet account for the chosen type, falling back to a generic wallet
        // label.
        val accountName = when (paymentType) {
            "PAYPAL" -> ResourceStrings.getString(R.string.ML_PaypalAccount)
            "VENMO" -> ResourceStrings.getString(R.string.ML_VenmoAccount)
            "GOOGLE_PAY" -> ResourceStrings.getString(R.string.ML_GooglePayAccount)
            else -> ResourceStrings.getString(R.string.ML_Wallet)
        }
        summaryField.setHintText(accountName)
        summaryField.configureInputType(10, 1)
        // The info icon passes its argument and walletData to the listener's address edit.
        summaryField.setInfoIcon({ actionListener?.onEditAddress(it, walletData) }, R.string.scm_edit)
        summaryField.inputLayout.isEnabled = false

        ((_binding!!.g as ButtonBarBinding).primaryButton as SCMButton).setOnClickListener { addWalletProfile() }
        ((_binding!!.g as ButtonBarBinding).secondaryButton as SCMButton).setOnClickListener(PaymentOptionClickListener2(this, 1))
        (_binding!!.h as LinearLayout).setOnClickListener {
            // Tapping the wallet row hands the current walletData to the listener, if there is
            // one.
            actionListener?.onWalletTypeSelected(walletData)
        }

        // Initialize Braintree
        braintreeClient = f_2(requireContext(), CryptoConfig.clientToken)
        // Only the branch for paymentType runs, and each assigns its listener before
        // startPaymentFlow below can use the client.
        when (paymentType) {
            "PAYPAL" -> {
                //Create a PayPalClient
                val client = t_2(this, braintreeClient, 9)
                payPalClient = client
                client.r = payPalListener.value
                (client.s as g0.d_2?)?.let {
                    client.f(it)
                }
            }
            "GOOGLE_PAY" -> {
                googlePayClient = t_2(this, braintreeClient, 1)
                googlePayClient.r = googlePayListener.value
            }
            "VENMO" -> {
                //Create a VenmoClient
                venmoClient = b_2(this, braintreeClient)
                venmoClient.t = venmoListener.value
            }
        }
        // The wallet flow starts as soon as the view is set up, without a button press.
        startPaymentFlow()
    }

    private fun performPayPalFlow() {
        dismissKeyboard()
        val payPalRequest = s0_2()
        // The request carries the configured PayPal profile id before the analytics branch runs.
        payPalRequest.v = CryptoConfig.payPalProfileId
        val client = payPalClient
        val activity = requireActivity()
        val callback = q_2(client, 22)
        // Single payment requests and billing agreements report different analytics events
        if ((payPalRequest as Any) is com.braintreepayments.api.j0_2) {
            val checkoutRequest = (payPalRequest as Any) as com.braintreepayments.api.j0_2
            val braintree = client.p as f_2
            // Both branches report a selected event, then an offer event only when the request's
            // flag is set, and then pass client, callback, activity and request on, differing only
            // in the request and last argument.
            braintree.c("paypal.single-payment.selected")
            if (checkoutRequest.D) {
                braintree.c("paypal.single-payment.paylater.offered")
            }
            braintree.b(t_2(client, callback, activity, checkoutRequest, 2))
        } else {
            val braintree = client.p as f_2
            braintree.c("paypal.billing-agreement.selected")
            if (payPalRequest.y) {
                braintree.c("paypal.billing-agreement.credit.offered")
            }
            braintree.b(t_2(client, callback, activity, payPalRequest, 3))
        }
    }

    private fun performGooglePayFlow() {
        dismissKeyboard()
        val client = googlePayClient
        val activity = requireActivity()
        val readyCallback = PaymentClientCallback(this, 4)
        // Report "not ready" when the Google Pay wallet classes are not available
        try {
            // A missing class shows up as either exception, depending on how it is absent. Both
            // report not ready and return before the readiness request is sent.
            Class.forName(r5.d_2::class.java.name)
        } catch (e: ClassNotFoundException) {
            readyCallback.b(false)
            return
        } catch (e: NoClassDefFoundError) {
            readyCallback.b(false)
            return
        }
        (client.p as f_2).b(t_2(client, readyCallback, activity, null, 8))
    }

    private fun performVenmoFlow() {
        dismissKeyboard()
        val request = d1_2()
        // The request takes the configured Venmo profile id and fixed values before the selected
        // event is reported.
        request.p = CryptoConfig.venmoProfileId
        request.q = "Example Utility"
        request.o = true
        val client = venmoClient
        val activity = requireActivity()
        val callback = q_2(client, 23)
        (client.p as f_2).c("pay-with-venmo.selected")
        (client.p as f_2).b(t_2(client, callback, activity, request, 6))
    }
}
