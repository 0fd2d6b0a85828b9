/*
 * Builds the text-to-pay screen in code as one frame holding two stacked parts: an enrolled part
 * (a details line and a Manage button) and a not-enrolled part (a message and an Enroll button).
 * refreshUi leaves only one of the two visible. Each onResume shows the loader and asks the view
 * model for the enrolment, and the observers set up in onViewCreated pass the answers to
 * TextToPayCallback. refreshUi rebuilds textToPayProfile and the details text from optionsInfo.
 * unenroll then sends that profile's id with the user, account and language.
 */
package app.billing.texttopay

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import app.billing2.ActionDispatcher
import app.observer.ResponseObserver
import app.popup.OptionsPopup
import models.OptionItem
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.OptionsInfo
import app.billing.databinding.FragmentTextToPayBinding
import app.billing.model.PaymentMethod
import app.billing3.TextToPayViewModel
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.callbacks.UiUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.network.UtilityBillingResponse
import localization.ResourceStrings

/**
 * Text to pay (billing tab): shows the enrolled profile (edit / unenroll) or, when not enrolled,
 * the enrol button.
 */
class TextToPayFragment : BaseFragment() {

    /** The enrolled text-to-pay profile shown and edited here. */
    class Profile {
        /**
         * The empty string and zero defaults are what the profile holds when refreshUi runs with
         * no enrolment known.
         */
        var phoneNumber: String = ""
        var paymentReminder: Int = 0
        var paymentToken: String = ""
        var profileId: Int = 0
    }

    /**
     * Assigned in initViewModel and read by onResume, unenroll and the observers in onViewCreated.
     */
    lateinit var viewModel: TextToPayViewModel
    /**
     * Set in onCreateView; refreshUi reads it, so it must run only after the view has been built.
     */
    lateinit var binding: FragmentTextToPayBinding
    /**
     * Replaced as a whole on every refreshUi call; unenroll reads its profileId, which is 0 while
     * no enrolment is known.
     */
    var textToPayProfile: Profile = Profile()
    /**
     * refreshUi treats null as "not enrolled" and non-null as the enrolment to show.
     */
    var optionsInfo: OptionsInfo? = null
    var utilityBillingResponse: UtilityBillingResponse? = null
    var paymentMethod: PaymentMethod? = null
    /** The enrolment's details line (phone, payment method, reminder). */
    var details: TextView? = null

    /**
     * Nested inside another fragment, the screen sets no toolbar of its own; shown alone, it gets
     * a back toolbar with the title.
     */
    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment != null) null else createBackToolbar(ResourceStrings.getString(R.string.ML_TextToPay_Title))

    override fun initViewModel() {
        // ViewModelProvider(this) scopes the view model to this fragment, so its live data
        // outlives the fragment's view.
        viewModel = ViewModelProvider(this)[TextToPayViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // Both parts are added to one FrameLayout, so they overlap; only the visibility toggling
        // in refreshUi keeps one of them hidden.
        val root = FrameLayout(context)
        val enrolled = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val unenrolled = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        // Kept as a field so that refreshUi can rewrite the enrolment text later without going
        // through the binding.
        details = TextView(context)
        val options = Button(context).apply { text = ResourceStrings.getString(R.string.ML_TextToPay_Manage) }
        enrolled.addView(details)
        enrolled.addView(options)
        val enroll = Button(context).apply { text = ResourceStrings.getString(R.string.ML_Enroll) }
        unenrolled.addView(TextView(context).apply { text = ResourceStrings.getString(R.string.ML_TextToPay_NotEnrolled) })
        unenrolled.addView(enroll)
        root.addView(enrolled)
        root.addView(unenrolled)
        binding = FragmentTextToPayBinding(
            root,
            FragmentTextToPayBinding.Enrolled(enrolled),
            FragmentTextToPayBinding.Unenrolled(unenrolled, enroll)
        )
        // The enrolment module gets an empty bundle; the screen picks up the new enrolment when
        // onResume fetches it again on return.
        enroll.setOnClickListener { UiUtils.openModule(requireContext(), "ENROLL_TEXT_TO_PAY", Bundle()) }
        // The enrolment's menu: Edit and Unenroll (ActionDispatcher mode 1).
        options.setOnClickListener { v ->
            OptionsPopup(v.context, v).apply {
                // The ids "EDIT" and "UNENROLL" are the values ActionDispatcher receives in the
                // clicked OptionItem.
                setItems(listOf(
                    OptionItem("EDIT", ResourceStrings.getString(R.string.ML_Edit)),
                    OptionItem("UNENROLL", ResourceStrings.getString(R.string.ML_Msg_UnEnroll))
                ))
                onItemClickListener = OptionsPopup.OnItemClickListener { ActionDispatcher(this@TextToPayFragment, 1).handleItem(it as OptionItem) }
            }.show(Gravity.END)
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The enrolment (kind 0), its payment profile (kind 4) and the unenrol answer (kind 1).
        val enrolment = TextToPayCallback(this, 0)
        val profile = TextToPayCallback(this, 4)
        val unenrolled = TextToPayCallback(this, 1)
        // Observing with viewLifecycleOwner drops these observers when the view is destroyed, so a
        // rebuilt view does not get duplicate deliveries.
        viewModel.textToPayLiveData.observe(viewLifecycleOwner) { enrolment(it) }
        viewModel.paymentProfileLiveData.observe(viewLifecycleOwner) { profile(it) }
        viewModel.unEnrolledTextToPayLiveData.observe(viewLifecycleOwner) { unenrolled(it) }
        // A failed request shows its message; a payment profile not found leaves the enrolment's own account text.
        val errors = ResponseObserver(this)
        viewModel.errorLiveData.observe(viewLifecycleOwner) { if (it.requestTag == "GET_PAYMENT_PROFILE_BY_TOKEN") hideLoader() else errors.onChanged(it) }
        // optionsInfo belongs to the fragment, not the view, so a rebuilt view at once shows the
        // last known enrolment. On first creation it is null and the not-enrolled part shows.
        refreshUi(this)
    }

    /** Loads the enrolment each time the screen shows (also after an enrolment or edit closes). */
    override fun onResume() {
        super.onResume()
        // The loader is shown before the fetch and hidden by the answer's or the error's handling.
        showLoader()
        viewModel.fetchTextToPay()
    }

    /** Asks the server to end the account's text-to-pay enrolment (UN_ENROLLED_TEXT_TO_PAY). */
    fun unenroll() {
        showLoader()
        val params = HashMap<String, Any?>()
        params["UserId"] = UserSession.getUserId()
        // With no service address, the request goes out with an empty account number rather than
        // failing locally.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["ProfileId"] = textToPayProfile.profileId
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        // "UN_ENROLLED_TEXT_TO_PAY" is the request tag, so an error for this call can be told
        // apart in errorLiveData by its requestTag.
        viewModel.paymentRequest.requestWithOptions(
            "https://api.utility.example/API/Billing/UnEnrollTextToPay",
            "UN_ENROLLED_TEXT_TO_PAY",
            params
        )
    }

    companion object {
        /** Shows the enrolled part (phone, payment method, reminder) or the not-enrolled part, by whether an enrolment is known. */
        @JvmStatic
        fun refreshUi(fragment: TextToPayFragment) {
            // Answers may arrive after the fragment is detached; returning early avoids touching
            // views that are gone.
            if (!fragment.isAdded) return
            val info = fragment.optionsInfo
            // A fresh Profile on each call keeps no values from an earlier enrolment; with info
            // null, all four fields fall back to their defaults.
            fragment.textToPayProfile = Profile().apply {
                if (info != null) {
                    phoneNumber = info.hint
                    paymentReminder = info.endIndex
                    paymentToken = info.title
                    profileId = info.width
                }
            }
            if (info != null) {
                // For example, a hint of "5550100", a subtitle of "Visa 1234" and an endIndex of 3
                // give three lines ending in ": 5550100", ": Visa 1234" and ": 3".
                fragment.details?.text = listOf(
                    ResourceStrings.getString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone) + ": " + info.hint,
                    ResourceStrings.getString(R.string.ML_TextToPay_PayWith) + ": " + info.subtitle,
                    ResourceStrings.getString(R.string.ML_TextToPay_Reminder) + ": " + info.endIndex
                ).joinToString("\n")
                StringUtils.show(fragment.binding.enrolled.llEnrolled)
                StringUtils.hide(fragment.binding.unenrolled.clUnEnrolledTextToPay)
            } else {
                StringUtils.hide(fragment.binding.enrolled.llEnrolled)
                StringUtils.show(fragment.binding.unenrolled.clUnEnrolledTextToPay)
            }
        }
    }
}
