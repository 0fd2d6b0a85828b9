package app.otp

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.bindings.Handler2
import app.registration.OtpViewModel
import com.pelnelio.intellismart.dgvcl.R

/**
 * The one-time code screen: the code typed in is checked for [referenceId]. [mode] 4 (a sign-in
 * check) may still wait for its reference id; then the check runs a second later.
 */
open class OtpVerificationFragment : BaseFragment() {

    lateinit var viewModel: OtpViewModel
    var binding: Handler2? = null
    /** What the code is for (from the arguments); 4 is the sign-in check. */
    var mode: Int = 0
    /** The id of the code request the server gave; empty until it is known. */
    var referenceId: String = ""
    /** The user's attributes the code request was made for. */
    var mainAttrs: String = ""

    override fun getToolbarConfig(): ToolbarConfig? =
        if (parentFragment == null) createBackToolbar(getResourceString(R.string.ML_OTP_Btn_Submit)) else null

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        mode = arguments?.getInt(KEY_MODE, 0) ?: 0
        referenceId = arguments?.getString(KEY_REFERENCE_ID).orEmpty()
        mainAttrs = arguments?.getString(KEY_MAIN_ATTRS).orEmpty()
    }

    override fun initViewModel() {
        viewModel = ViewModelProvider(this).get(OtpViewModel::class.java)
    }

    override fun observeViewModel() {
        viewModel.otpVerified.observe(this) {
            hideLoader()
            getCommListener()?.navigate(arguments, MODULE_OTP_VERIFIED) ?: goBack()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = Handler2.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        // The field's IME action submits the code through the shared click dispatcher.
        binding.passCodeView.setOnEditorActionListener { v, _, _ ->
            app.clicks2.ClickDispatcher(SUBMIT_ACTION, binding, this).onClick(v)
            true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /** Sends the typed code for checking. */
    fun verifyOtp() {
        val code = binding?.passCodeView?.text?.toString().orEmpty()
        showLoader()
        viewModel.getRepository().verifyOtp(code, referenceId, mainAttrs)
    }

    companion object {
        const val KEY_MODE = "com.pelnelio.scm.OTP_MODE"
        const val KEY_REFERENCE_ID = "com.pelnelio.scm.OTP_REFERENCE_ID"
        const val KEY_MAIN_ATTRS = "com.pelnelio.scm.OTP_MAIN_ATTRS"
        const val MODULE_OTP_VERIFIED = "OTP_VERIFIED"
        /** The click dispatcher's OTP submit branch (any index past its last case). */
        const val SUBMIT_ACTION = 29
    }
}
