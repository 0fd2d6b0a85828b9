/*
 * Shows the contact step of paperless billing enrollment. onAttach runs first and takes the
 * navigator and any ContactInfo from the stepper data. onCreateView inflates the layout and builds
 * the binding object from three required child views. onViewCreated labels the fields, fills them
 * through updateContactFields and attaches one ContactClickListener per control, and onDestroyView
 * drops the binding. mobileNumber and email are the values updateContactFields shows, so they must
 * be set before it runs for text, rather than hints, to appear.
 */
package app.efficiency2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.databinding.InputFieldBinding
import app.efficiency.ContactInfo
import app.databinding.ButtonBarBinding
import localization.ResourceStrings
import app.map.HttpPoster
import app.navigation.EfficiencyHost
import app.payment.PaymentNavigator
import app.provider.ViewModelLocator
import views.ViewFinder
import app.efficiency.viewmodel.EfficiencyViewModel2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton

/**
 * ContactDetailsFragment
 *
 * Shows the mobile number and e-mail address for paperless billing enrollment.
 *
 * - [contactInfo] – [ContactInfo] data taken from the stepper data
 * - [mobileNumber] / [email] – currently displayed field values
 * - [callbacks] – navigator supplied by the base fragment
 */
class ContactDetailsFragment : BaseFragment(), EfficiencyHost {

    /**
     * Value shown in the mobile field; an empty string makes updateContactFields show the mask
     * pattern as a hint instead.
     */
    var mobileNumber: String = ""
    var email: String        = ""
    var callbacks: PaymentNavigator? = null
    var contactInfo: ContactInfo? = null
    var binding: HttpPoster? = null

    // -------------------------------------------------------------------------
    // BaseFragment overrides
    // -------------------------------------------------------------------------
    override fun getTitle(): String = getResourceString(R.string.ML_Contact_Details)

    override fun getToolbarConfig(): ToolbarConfig? = null

    override fun onLoadData() {}

    override fun initViewModel() {
        ViewModelLocator(this).get(EfficiencyViewModel2::class.java)
    }

    // -------------------------------------------------------------------------
    // updateContactFields – populate UI from current field values
    // -------------------------------------------------------------------------
    fun updateContactFields() {
        // Requires a live view: binding is only set between onCreateView and onDestroyView, so
        // calling this outside that window throws.
        val binding = binding!!

        // Mobile number
        if (StringUtils.isNotEmpty(mobileNumber)) {
            // The number goes through a ten-placeholder mask; when there is no number, the same
            // pattern becomes the hint, so the expected length is still visible.
            binding.mobileDetail.input.setText(
                UiUtils.applyMaskToText(mobileNumber, "##########"))
        } else {
            binding.mobileDetail.input.hint = "##########"
        }

        // Email address
        if (StringUtils.isNotEmpty(email)) {
            binding.emailDetail.input.setText(email)
        } else {
            // With no e-mail, a localized prompt is shown as the hint rather than as text, so the
            // field stays empty for input.
            binding.emailDetail.input.hint = ResourceStrings.getString(R.string.ML_Enter_Email_Address)
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is fetched on attach, which the fragment lifecycle runs before
        // onCreateView and onViewCreated.
        callbacks = stepNavigator()
        val data = getStepperData()
        // Only null or a ContactInfo is stored; stepper data of any other type leaves contactInfo
        // as it was instead of failing a cast.
        if (data == null || data is ContactInfo) contactInfo = data as ContactInfo?
    }

    override fun onCreateView(
        inflater: LayoutInflater, group: ViewGroup?, bundle: Bundle?
    ): View {
        val view = inflater.inflate(
            R.layout.fragment_enroll_paperless_billing_step_one, group, false
        )
        // missingId follows each lookup in order (email, mobile, buttons), so the exception below
        // names the first child that was not found; for example, a layout without the mobile row
        // reports clMobileDetail.
        var missingId = R.id.clEmailDetail
        val emailDetail  = ViewFinder.findChildViewById<View>(view, R.id.clEmailDetail)
        if (emailDetail != null) {
            val emailBinding = InputFieldBinding.bind(emailDetail)
            missingId = R.id.clMobileDetail
            val mobileDetail = ViewFinder.findChildViewById<View>(view, R.id.clMobileDetail)
            if (mobileDetail != null) {
                val mobileBinding = InputFieldBinding.bind(mobileDetail)
                // The inflated root must be a ScrollView, or this cast throws; it is passed in two
                // argument positions of the binding constructor.
                val baseView = view as ScrollView
                missingId = R.id.llButtonLayout
                val buttonLayout = ViewFinder.findChildViewById<View>(view, R.id.llButtonLayout)
                if (buttonLayout != null) {
                    val buttonBinding = ButtonBarBinding.bind(buttonLayout)
                    val baseBinding = HttpPoster(baseView, emailBinding, mobileBinding, baseView, buttonBinding, 14)
                    binding = baseBinding
                    return baseBinding.root
                }
            }
        }
        // Reached only when a lookup failed; the resource name makes the crash message identify
        // the missing view.
        val missingName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + missingName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed view hierarchy is not held; the binding!! calls in this class
        // then fail until onCreateView runs again.
        binding = null
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        // Every binding!! here relies on onCreateView having set the binding, which the fragment
        // lifecycle does before this callback.
        StringUtils.setupField(binding    !!.emailDetail.root)
        StringUtils.setupField(binding    !!.mobileDetail.root)
        (binding !!.buttons.primaryButton as SCMButton).setMLKey(
            R.string.ML_UserRegistration_Btn_Next
        )
        binding    !!.emailDetail.label.text = ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId)
        binding    !!.mobileDetail.label.text = ResourceStrings.getString(R.string.ML_MobileNumber)

        // Fields are filled only after both labels and the Next key are set.
        updateContactFields()

        // Next button
        val nextButton = binding    !!.buttons.primaryButton as SCMButton
        // Each control gets its own ContactClickListener with this fragment and a distinct index:
        // 0 for Next, 1 for the secondary button, 2 for the e-mail row and 3 for the mobile row.
        nextButton.setOnClickListener(ContactClickListener(this, 0))

        // Secondary button
        (binding    !!.buttons.secondaryButton as SCMButton).setOnClickListener(ContactClickListener(this, 1))

        // E-mail field
        binding    !!.emailDetail.root.setOnClickListener(ContactClickListener(this, 2))

        // Mobile field
        binding    !!.mobileDetail.root.setOnClickListener(ContactClickListener(this, 3))

        updateContactFields()
    }

    // -------------------------------------------------------------------------
    // Constants
    // -------------------------------------------------------------------------
    companion object {
        const val DEFAULT_VALUE = 0
    }
}
