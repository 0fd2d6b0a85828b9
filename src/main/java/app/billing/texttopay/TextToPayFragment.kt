package app.billing.texttopay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.OptionsInfo
import app.billing.databinding.FragmentTextToPayBinding
import app.billing.model.PaymentMethod
import app.billing3.TextToPayViewModel
import app.callbacks.AppUtils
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
        var phoneNumber: String = ""
        var paymentReminder: Int = 0
        var paymentToken: String = ""
        var profileId: Int = 0
    }

    lateinit var viewModel: TextToPayViewModel
    lateinit var binding: FragmentTextToPayBinding
    var textToPayProfile: Profile = Profile()
    var optionsInfo: OptionsInfo? = null
    var utilityBillingResponse: UtilityBillingResponse? = null
    var paymentMethod: PaymentMethod? = null

    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment != null) null else createBackToolbar(ResourceStrings.getString(R.string.ML_TextToPay_Title))

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[TextToPayViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val root = FrameLayout(context)
        val enrolled = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val unenrolled = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        val enroll = Button(context)
        unenrolled.addView(enroll)
        root.addView(enrolled)
        root.addView(unenrolled)
        binding = FragmentTextToPayBinding(
            root,
            FragmentTextToPayBinding.Enrolled(enrolled),
            FragmentTextToPayBinding.Unenrolled(unenrolled, enroll)
        )
        enroll.setOnClickListener { UiUtils.openModule(requireContext(), "ENROLL_TEXT_TO_PAY", Bundle()) }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The unenrol answer (a message) is shown by TextToPayCallback kind 1.
        val unenrolled = TextToPayCallback(this, 1)
        viewModel.unEnrolledTextToPayLiveData.observe(viewLifecycleOwner) { unenrolled(it) }
        refreshUi(this)
    }

    /** Asks the server to end the account's text-to-pay enrolment (UN_ENROLLED_TEXT_TO_PAY). */
    fun unenroll() {
        showLoader()
        val params = HashMap<String, Any?>()
        params["UserId"] = UserSession.getUserId()
        params["AccountNumber"] = AddressStore.getSelectedAddress()?.accountNumber ?: ""
        params["ProfileId"] = textToPayProfile.profileId
        params["LanguageCode"] = AppUtils.getLanguageCode()
        viewModel.paymentRequest.makeRequest(
            "https://api.utility.example/API/Billing/UnEnrollTextToPay",
            "UN_ENROLLED_TEXT_TO_PAY",
            params
        )
    }

    companion object {
        /** Shows the enrolled or the not-enrolled part, by whether a profile is known. */
        @JvmStatic
        fun refreshUi(fragment: TextToPayFragment) {
            if (!fragment.isAdded) return
            val enrolled = fragment.textToPayProfile.profileId != 0 || fragment.optionsInfo != null
            if (enrolled) {
                StringUtils.show(fragment.binding.enrolled.llEnrolled)
                StringUtils.hide(fragment.binding.unenrolled.clUnEnrolledTextToPay)
            } else {
                StringUtils.hide(fragment.binding.enrolled.llEnrolled)
                StringUtils.show(fragment.binding.unenrolled.clUnEnrolledTextToPay)
            }
        }
    }
}
