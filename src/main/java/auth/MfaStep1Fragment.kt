package auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.RadioButton
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.ProgressDialogHolder
import app.config.MfaData
import app.layout.MfaStepsBinding
import app.ui.clicks.BillingFragment2
import app.ui.clicks.MfaAuthenticationViewModel
import app.ui.clicks.MfaResultLambda
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import navigation.Navigator

/**
 * First multi-factor sign-in step: shows where the code can go (the user's masked phone and e-mail), the user
 * picks one, accepts the terms and asks for the code; once it is sent the host opens the code entry step
 * (MULTI_FACTOR_AUTH_OTP).
 */
class MfaStep1Fragment : BaseFragment() {

    private val viewModel: MfaAuthenticationViewModel by lazy {
        ViewModelProvider(this)[MfaAuthenticationViewModel::class.java]
    }

    lateinit var binding: MfaStepsBinding

    /** The user's code channels, once loaded. */
    var mfaData: MfaData? = null

    /** The user signing in, from the sign-in screen's EXTRA_USERNAME. */
    private val loginId: String get() = arguments?.getString("EXTRA_USERNAME").orEmpty()

    /** The channel the code was asked on ("1" mobile, "2" email). */
    private var channel: String = "1"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mfa_step_1, container, false)
        binding = MfaStepsBinding(view, view as LinearLayout)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val email = view.findViewById<RadioButton>(R.id.itvEmail)
        val terms = view.findViewById<CheckBox>(R.id.chkTermsAndCond)
        view.findViewById<Button>(R.id.btnSubmit).setOnClickListener {
            if (!terms.isChecked) {
                ProgressDialogHolder.showDialog(
                    ResourceStrings.getString(R.string.ML_Agree_Terms_Cond), requireActivity()
                )
                return@setOnClickListener
            }
            channel = if (email.isChecked) "2" else "1"
            AppUtils2.showProgressDialog(requireActivity())
            viewModel.requestCode(loginId, channel, false)
        }
        viewModel.contactsResult.observe(viewLifecycleOwner) { MfaResultLambda(this, 1).invoke(it as MfaData) }
        viewModel.sendResult.observe(viewLifecycleOwner) {
            val data = it as MfaData
            if (data.isSuccess) MfaResultLambda(this, 2).invoke(data) else {
                AppUtils2.dismissProgressDialog()
                activity?.let { a -> ProgressDialogHolder.showDialog(data.message, a) }
            }
        }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            AppUtils2.dismissProgressDialog()
            activity?.let { ProgressDialogHolder.showDialog(error.errorMessage.orEmpty(), it) }
        }
        AppUtils2.showProgressDialog(requireActivity())
        viewModel.loadContacts(loginId)
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(ResourceStrings.getString(R.string.ML_2_Factor_Auth), showBackButton = true)

    /** The user's channels arrived: each choice shows where its code goes. */
    fun handleMfaData(data: MfaData) {
        mfaData = data
        val view = view ?: return
        view.findViewById<RadioButton>(R.id.itvPhone).append(" " + data.primaryContact)
        view.findViewById<RadioButton>(R.id.itvEmail).append(" " + data.secondaryContact)
    }

    /** The code was sent: opens the code entry step for the same user and channel. */
    fun proceedToNextStep() {
        val args = Bundle(arguments ?: Bundle())
        args.putInt(BillingFragment2.KEY_FLOW_TYPE, 1)
        args.putString(BillingFragment2.KEY_LOGIN_ID, loginId)
        args.putString(BillingFragment2.KEY_CHANNEL, channel)
        (activity as? Navigator)?.showModule(args, "MULTI_FACTOR_AUTH_OTP")
    }
}
