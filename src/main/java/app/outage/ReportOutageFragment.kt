/*
 * Builds the outage-report form: it inflates the layout, checks that each required child view
 * exists, and wraps the views in an HttpPoster binding. onViewCreated then builds the list of
 * address choices, sets up the three input field controllers with their validators, wires the
 * click handlers and shows the preselected address. The order matters: binding is set only in
 * onCreateView and is read in onViewCreated. The field controllers must exist before
 * bindSelectedAddress runs, or its null-safe setText calls silently do nothing.
 */
package app.outage

import android.content.Context
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMTextView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.map.HttpPoster
import app.ui.inputfield.InputFieldController
import navigation.Navigator
import app.listener.ClickListener2
import app.outage.model.AddressOption
import app.outage.model.OtherAddress
import app.databinding.ButtonBarBinding
import views.ViewFinder
import app.address.AddressSelectListener
import validators.MessageValidator
import localization.ResourceStrings
import app.callbacks.AppUtils2
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.address.AddressStore

class ReportOutageFragment : BaseFragment() {

    var addressOptions: ArrayList<AddressOption>? = null
    var selectedOption: AddressOption? = null

    lateinit var binding: HttpPoster

    var propertyAddressField: InputFieldController? = null
    var yourNameField: InputFieldController? = null
    var phoneField: InputFieldController? = null

    /**
     * Stores the option and shows its address in the property-address field, chosen by
     * option.type. A null option returns early, so the previous selection stays. Any type other
     * than 1 or 2 is stored but shows nothing.
     */
    fun bindSelectedAddress(option: AddressOption?) {
        option ?: return
        selectedOption = option

        val address = option.data
        when (option.type) {
            1 -> {
                // Type 1 options must carry a ServiceAddress as data; any other payload throws
                // ClassCastException here.
                propertyAddressField?.setText((address as ServiceAddress).toString())
            }

            2 -> {
                val other = address as OtherAddress
                // An OtherAddress with either line empty is still selected but leaves the field
                // text unchanged. A freshly built OtherAddress() therefore shows nothing until
                // both lines are filled.
                if (StringUtils.isNotEmpty(other.addressLine1) && StringUtils.isNotEmpty(other.addressLine2)) {
                    propertyAddressField?.setText(other.toString())
                }
            }
        }
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(this, ResourceStrings.getString(R.string.ML_Outage_span_Report_Outage))

    override fun onResumeHidden() {

    }

    override fun onPauseHidden() {

    }

    val resultCallback =
        ClickListener2(this, 3)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is Navigator) {
            val navigator: Navigator = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        val rootView =
            inflater.inflate(R.layout.report_outage_fragment, container, false)

        // missingId always holds the ID of the view checked last, so the exception below names the
        // first view that was absent. For example, if eltPhone is found but eltPropertyAddress is
        // not, missingId is eltPropertyAddress when the lookups stop.
        var missingId = R.id.eltPhone
        val eltPhone: ExSCMEditText? = ViewFinder.findChildViewById(rootView, R.id.eltPhone)
        if (eltPhone != null) {
            missingId = R.id.eltPropertyAddress
            val eltPropertyAddress: ExSCMTextView? =
                ViewFinder.findChildViewById(rootView, R.id.eltPropertyAddress)
            if (eltPropertyAddress != null) {
                missingId = R.id.eltYourName
                val eltYourName: ExSCMEditText? = ViewFinder.findChildViewById(rootView, R.id.eltYourName)
                if (eltYourName != null) {
                    missingId = R.id.llButtonLayout
                    val llButtonLayout: View? = ViewFinder.findChildViewById(rootView, R.id.llButtonLayout)
                    if (llButtonLayout != null) {
                        // The layout root must be a CoordinatorLayout; otherwise this cast throws
                        // before the binding is assigned.
                        binding = HttpPoster(
                            rootView as CoordinatorLayout,
                            eltPhone,
                            eltPropertyAddress,
                            eltYourName,
                            ButtonBarBinding.bind(llButtonLayout),
                            20
                        )

                        return binding.getCoordinatorLayout()
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {

        // Build addresses first
        addressOptions = ArrayList()

        var addressCount = 0

        if (UserSession.isLoggedIn()) {
            val addrList = AddressStore.getAddressList()
            for (serviceAddress in addrList) {
                // addressCount counts only service addresses. It decides whether the "other
                // address" entry starts out selected.
                addressCount++
                val isSelected = serviceAddress.isDefaultAddress()
                addressOptions?.add(
                    AddressOption(
                        1,
                        serviceAddress,
                        isSelected
                    )
                )
            }
        }

        // Add "Other Address" always
        addressOptions?.add(
            AddressOption(
                2,
                OtherAddress(),
                addressCount == 0
            )
        )

        val button: TextView =
            (binding.buttonLayout as ButtonBarBinding).primaryButton as SCMButton
        button.setText(ResourceStrings.getString(R.string.ML_UserRegistration_Btn_Next))

        propertyAddressField = InputFieldController(
            requireActivity(),
            binding.propertyAddress as ExSCMTextView
        ).apply {
            applyEndIconConfig(
                UiUtils.getStringResource(R.string.scm_arrow_right)
            )
            addValidations(
                AddressSelectListener(this@ReportOutageFragment)
            )
        }
        yourNameField = InputFieldController(
            requireActivity(),
            binding.yourName as ExSCMEditText
        ).apply {
            configureInputType(1, 1)
            addValidations(
                MessageValidator(4, "Please enter you name.")
            )
        }.also {

            // The cap-words flag is added to the value the EditText holds at this point, so the
            // input type set earlier stays in effect.
            it.editText?.let { e -> e.inputType = e.inputType or InputType.TYPE_TEXT_FLAG_CAP_WORDS }

        }

        phoneField = InputFieldController(
            requireActivity(),
            binding.phone as ExSCMEditText
        ).apply {
            configureInputType(6, 6)
            setMaxLength(AppUtils2.getPhoneMaxLength())
            setMask("##########")
            addValidationList(UiUtils.createPhoneValidators(true, false))
        }


        // Tapping the property-address field runs ReportOutageActions with code 0. The secondary
        // and primary buttons below use codes 1 and 2 on the same class.
        propertyAddressField?.let { fController ->

            fController.setClickAction(
                ReportOutageActions(this, 0)
            )
        }

        val buttonBar = binding.buttonLayout as ButtonBarBinding
        (buttonBar.secondaryButton as SCMButton).setOnClickListener(ReportOutageActions(this, 1))
        (buttonBar.primaryButton as SCMButton).setOnClickListener(ReportOutageActions(this, 2))

        // A selectedOption that already survives on this fragment instance takes priority.
        // Otherwise the first option flagged isSelected is used. If several addresses are flagged
        // default, the earliest in AddressStore order wins.
        bindSelectedAddress(
            selectedOption
                ?: addressOptions?.firstOrNull { it.isSelected }
        )
        // Input focus and accessibility focus both go to the property-address field, so the first
        // thing read or edited is the address.
        propertyAddressField?.editText?.requestFocus()
        AppUtils.requestAccessibilityFocus(
            propertyAddressField?.editText
        )
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
