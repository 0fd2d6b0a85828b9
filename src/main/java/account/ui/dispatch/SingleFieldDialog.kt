/*
 * Full-screen dialog fragment for choosing between e-billing and paper delivery, with an email
 * field for e-billing. onAttach finds the listener, and onCreateView inflates the layout and
 * builds the binding or throws if a view is missing. onViewCreated then reads the arguments, sets
 * up the toolbar and email controller, sets the radio state from accountData, and hands
 * AddressRadioListener this fragment so it can share emailField, binding and accountData. Done
 * reports the email value and whether e-billing is checked, and cancel calls onExit; binding is
 * valid only between onCreateView and onDestroyView.
 */
package account.ui.dispatch

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.billing5.applyToolbarConfigToView
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.billing.AccountData
import localization.ResourceStrings
import app.ui.inputfield.InputFieldController
import views.ViewFinder
import com.braintreepayments.api.g_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMRadioButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

internal class SingleFieldDialog : BaseDialogFragment() {

    /**
     * Public so AddressRadioListener can read the email and address. It is null when the arguments
     * carry no account data.
     */
    var accountData: AccountData? = null
    private var fieldType: FieldType = FieldType.TEXT
    private var label: String = ""
    private var hasValidation: Boolean = false
    private var dismissOnDone: Boolean = true

    /**
     * Set in onCreateView and cleared in onDestroyView; every !! read of it needs the view to
     * exist.
     */
    var binding: g_2? = null
    /**
     * Can be set from outside. onAttach keeps that value when neither the parent fragment nor the
     * context implements the interface.
     */
    var listener: SingleTextFieldListener? = null
    /**
     * Created in onViewCreated and driven both here and by AddressRadioListener.
     */
    var emailField: InputFieldController? = null
    private var checkBox: CheckBox? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The parent fragment wins over the host context when both implement the listener.
        listener = when {
            parentFragment is SingleTextFieldListener -> parentFragment as SingleTextFieldListener
            context is SingleTextFieldListener -> context
            else -> listener
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_ebilling_single_dialog, container, false)
        // Binds each required child view; the id of the first one missing is reported below
        var missingId = R.id.btnDone
        val btnDone = ViewFinder.findChildViewById(view, R.id.btnDone) as SCMButton?
        if (btnDone != null) {
            missingId = R.id.cancel
            val btnCancel = ViewFinder.findChildViewById(view, R.id.cancel) as SCMButton?
            if (btnCancel != null) {
                missingId = R.id.checked
                val checked = ViewFinder.findChildViewById(view, R.id.checked) as SCMCheckBox?
                if (checked != null) {
                    // The inflated root must be a CoordinatorLayout; any other root fails this
                    // cast instead of reaching the exception below.
                    val root = view as CoordinatorLayout
                    missingId = R.id.eltEmail
                    val eltEmail = ViewFinder.findChildViewById(view, R.id.eltEmail) as SCMTextView?
                    if (eltEmail != null) {
                        missingId = R.id.eltTextField
                        val eltTextField = ViewFinder.findChildViewById(view, R.id.eltTextField) as ExSCMEditText?
                        if (eltTextField != null) {
                            missingId = R.id.rb_EBilling
                            val rbEBilling = ViewFinder.findChildViewById(view, R.id.rb_EBilling) as SCMRadioButton?
                            if (rbEBilling != null) {
                                missingId = R.id.rb_Paper
                                val rbPaper = ViewFinder.findChildViewById(view, R.id.rb_Paper) as SCMRadioButton?
                                if (rbPaper != null) {
                                    missingId = R.id.rg_address
                                    val rgAddress = ViewFinder.findChildViewById(view, R.id.rg_address) as RadioGroup?
                                    if (rgAddress != null) {
                                        missingId = R.id.tv_Address
                                        val tvAddress = ViewFinder.findChildViewById(view, R.id.tv_Address) as SCMTextView?
                                        if (tvAddress != null) {
                                            missingId = R.id.txtEmailHelperText
                                            val txtEmailHelperText =
                                                ViewFinder.findChildViewById(view, R.id.txtEmailHelperText) as SCMTextView?
                                            if (txtEmailHelperText != null) {
                                                // The also block stores the binding in the field
                                                // before the view is returned, so onViewCreated can
                                                // read it.
                                                return g_2(
                                                    root, btnDone, btnCancel, checked, root, eltEmail,
                                                    eltTextField, rbEBilling, rbPaper, rgAddress, tvAddress,
                                                    txtEmailHelperText, 7
                                                ).also { binding = it }.c()
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric id into its resource name so the message is readable.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no view references once the view is gone; later !! reads
        // would throw.
        binding = null
    }

    override fun onStart() {
        super.onStart()
        // Each start resizes the dialog window to fill the screen in both directions.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Without arguments, the fields keep their defaults: TEXT, empty label, dismissOnDone
        // true, null accountData.
        arguments?.let { bundle ->
            @Suppress("UNUSED_VARIABLE")
            val field = bundle.getString(ARG_FIELD, "")
            val labelText = bundle.getString(ARG_LABEL, "")
            label = labelText
            val value = bundle.getString(ARG_VALUE, "")
            val typeName = bundle.getString(ARG_TYPE, FieldType.TEXT.name)
            // valueOf throws IllegalArgumentException if the stored name is not a FieldType
            // constant.
            fieldType = FieldType.valueOf(typeName)
            // hasValidation defaults to false when the key is absent.
            hasValidation = bundle.getBoolean(ARG_HAS_VALIDATION)
            val hint = bundle.getString(ARG_HINT, "")
            val error = bundle.getString(ARG_ERROR, "")
            dismissOnDone = bundle.getBoolean(ARG_DISMISS_ON_DONE, true)
            accountData = bundle.getParcelable(ARG_ACCOUNT_DATA)
        }

        // The back arrow only dismisses; the label is used as both title and subtitle.
        ToolbarConfig().apply {
            setLeftIcon(
                GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
                View.OnClickListener {
                    dismiss()
                },
                1,
                ResourceStrings.getString(R.string.go_back)
            )
            setMainTitle(2, label)
            setSubTitle(label)
        }.let {
            // The toolbar is applied only when the context is an Activity; otherwise the config is
            // built and dropped.
            if (context is Activity) {
                applyToolbarConfigToView(context as Activity, it, view)
            }
        }

        // This runs after onCreateView, so the binding is set here.
        emailField = InputFieldController(view.context, binding!!.d as ExSCMEditText)

        emailField?.setHintRes(R.string.ML_MYACCOUNT_Txt_EmailId)

        emailField?.setHintString("Email Address")

        val dltPaper = view.findViewById<RadioButton>(R.id.rb_Paper)
        val dltEbilling = view.findViewById<RadioButton>(R.id.rb_EBilling)
        val tvAddress = view.findViewById<TextView>(R.id.tv_Address)
        checkBox = view.findViewById<CheckBox>(R.id.checked)
        // A null accountData or deliveryMethod compares as not equal, so it falls to the paper
        // branch. Only a case-insensitive "eBilling" selects e-billing.
        if (accountData?.deliveryMethod.equals("eBilling", ignoreCase = true)) {
            // In e-billing mode the paper button is hidden, so the user can't switch back to paper
            // in this dialog.
            dltPaper.visibility = View.GONE
            dltEbilling.visibility = View.VISIBLE
            tvAddress.visibility = View.GONE
            dltEbilling.isChecked = true
            dltPaper.isChecked = false
            emailField?.setVisibility(View.VISIBLE)
            StringUtils.show(binding!!.m as SCMTextView)
            emailField?.setTextInternal(accountData?.emailId.toString())
            emailField?.addValidationList(AppUtils.createEmailValidators())
        } else {
            // In paper mode both buttons are shown and the email field is hidden until e-billing
            // is clicked.
            dltPaper.visibility = View.VISIBLE
            dltEbilling.visibility = View.VISIBLE
            dltEbilling.isChecked = false
            dltPaper.isChecked = true
            tvAddress.visibility = View.VISIBLE
            emailField?.setVisibility(View.GONE)
            StringUtils.hide(binding!!.m as SCMTextView)
            tvAddress.text =
                ResourceStrings.getString(R.string.ML_Msg_CurrentAddres) + ": " + accountData?.address
        }

        // The listeners cross over. The e-billing button gets the mode-0 listener, which unchecks
        // paper, and the paper button gets the mode-1 listener, which unchecks e-billing.
        dltEbilling.setOnClickListener(
            AddressRadioListener(
                dltPaper,
                this,
                tvAddress
            )
        )
        dltPaper.setOnClickListener(
            AddressRadioListener(
                dltEbilling,
                tvAddress,
                this
            )
        )

        emailField?.editText?.requestFocus()
        // The keyboard is shown only if the controller exposes an edit text.
        emailField?.editText?.let {
            StringUtils.showKeyboard(
                context,
                it
            )
        }
        val btnDone: Button? = view.findViewById(R.id.btnDone)
        val btnCancel: Button? = view.findViewById(R.id.cancel)

        btnDone?.setOnClickListener {
            // The listener gets the controller's current value and whether e-billing is checked at
            // the moment of the click.
            listener?.onDoneClick(emailField?.getValue(), dltEbilling.isChecked)
            // With dismissOnDone false, the dialog stays open after reporting, and closing it is
            // left to the listener.
            if (dismissOnDone) {
                dismiss()
            }
        }

        btnCancel?.setOnClickListener {
            // Cancel always dismisses, whatever dismissOnDone says.
            listener?.onExit()
            dismiss()
        }
    }

    /**
     * Argument keys read in onViewCreated; ARG_FIELD is the same key as ARG_ITEM.
     */
    companion object {
        private const val ARG_ITEM = "com.pelnelio.scm.extra_item_type"
        private const val ARG_FIELD = ARG_ITEM
        private const val ARG_LABEL = "com.pelnelio.scm.extra_field_label"
        private const val ARG_VALUE = "com.pelnelio.scm.extra_field_value"
        private const val ARG_TYPE = "com.pelnelio.scm.extra_field_type"
        private const val ARG_HAS_VALIDATION = "com.pelnelio.scm.extra_has_validation"
        private const val ARG_HINT = "com.pelnelio.scm.extra_blank_message"
        private const val ARG_ERROR = "com.pelnelio.scm.extra_invalid_message"
        private const val ARG_DISMISS_ON_DONE = "com.pelnelio.scm.extra_dismiss_dialog"
        private const val ARG_ACCOUNT_DATA = "com.pelnelio.scm.extra_accountdata"
    }
}
