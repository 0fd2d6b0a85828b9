/*
 * Shows the screen that follows failed verification, picking its text and back behaviour from the
 * MULTI_FACT_AUTH mode and the IS_RESEND flag read in onCreate. onCreateView binds three required
 * views into ButtonBarBinding, and onViewCreated fills them in. The back button and the system
 * back path both go through onBackPressed: mode 3 posts event 12 and pops the fragment, modes 2
 * and 5 finish the activity as cancelled, and any other mode returns to login.
 */
package app.ui.clicks

import app.callbacks.UserSession
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.binding.ButtonBarBinding
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.events.EventBus
import app.listeners.ContentListener
import views.ViewFinder
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView

class MfaFailedFragment : BaseFragment(), ContentListener {
    /**
     * Stays false unless the arguments carry IS_RESEND, since Bundle.getBoolean gives false for an
     * absent key.
     */
    private var isResend: Boolean? = false
    /**
     * Defaults to 1 when there are no arguments or no MULTI_FACT_AUTH entry, and 1 falls into the
     * else branches of onViewCreated and onBackPressed.
     */
    private var multiFactAuthMode = 1

    private lateinit var binding: ButtonBarBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isResend = it.getBoolean("IS_RESEND")
            multiFactAuthMode = it.getInt("MULTI_FACT_AUTH", 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_mfa_failed, null, false)
        // Tracks the id of the view being looked up, for the error message
        var missingId = R.id.btnBack
        // missingId is moved on before each lookup, so the exception names the first view not
        // found; a layout without tvMessage reports tvMessage.
        val btnBack = ViewFinder.findChildViewById(view, R.id.btnBack) as SCMButton?
        if (btnBack != null) {
            missingId = R.id.tvErrorMessage
            val tvErrorMessage = ViewFinder.findChildViewById(view, R.id.tvErrorMessage) as SCMTextView?
            if (tvErrorMessage != null) {
                missingId = R.id.tvMessage
                val tvMessage = ViewFinder.findChildViewById(view, R.id.tvMessage) as SCMTextView?
                if (tvMessage != null) {
                    binding = ButtonBarBinding(view as LinearLayout, btnBack, tvErrorMessage, tvMessage, 24)
                    return binding.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when {
            // Mode 3 sets the same texts as modes 2 and 5; the modes differ only in onBackPressed.
            multiFactAuthMode == 3 -> {
                (binding.tvMessage as SCMTextView).text = getResourceString(R.string.ML_VerificationAttemptsReached)
                StringUtils.hide(binding.tvErrorMessage as SCMTextView)
                (binding.btnBack as SCMButton).text = getResourceString(R.string.ML_Others_Span_TryAgain)
            }

            multiFactAuthMode == 2 || multiFactAuthMode == 5 -> {
                (binding.tvMessage as SCMTextView).text = getResourceString(R.string.ML_VerificationAttemptsReached)
                StringUtils.hide(binding.tvErrorMessage as SCMTextView)
                (binding.btnBack as SCMButton).text = getResourceString(R.string.ML_Others_Span_TryAgain)
            }

            else -> {
                (binding.tvMessage as SCMTextView).text =
                    if (isResend == true) getResourceString(R.string.ML_Exceed_Max_Attempts) else getResourceString(
                        R.string.ML_Exceed_Wrong_Attempts
                    )
                // The user id and masked mobile number are put in place of the [email] and [phone]
                // placeholders, and the same values are then passed to setClickableSpan so each
                // can be found in str and made clickable.
                val str = getResourceString(R.string.ML_Contact_After_Validation_Failed)
                    .replace("[email]", UserSession.getUserId(), false)
                    .replace("[phone]", AppUtils.getMaskedMobileNumber(), false)
                (binding.tvErrorMessage as SCMTextView).text = str
                // Contact listener mode 0 is attached to the email text and mode 1 to the phone
                // text.
                AppUtils.setClickableSpan(
                    binding.tvErrorMessage as SCMTextView,
                    str,
                    UserSession.getUserId(),
                    MfaContactClickListener(this, 0)
                )
                AppUtils.setClickableSpan(
                    binding.tvErrorMessage as SCMTextView,
                    str,
                    AppUtils.getMaskedMobileNumber(),
                    MfaContactClickListener(this, 1)
                )
            }
        }

        (binding.btnBack as SCMButton).setOnClickListener {
            // The Boolean result is dropped here, because only the navigation side effects matter
            // for the button.
            onBackPressed()
        }
    }


    override fun onContentLoaded() {
    }

    override fun onContentCleared() {
    }

    override fun onBackPressed(): Boolean {
        when (multiFactAuthMode) {
            3 -> {
                EventBus.post(12)
                parentFragmentManager.popBackStack()
            }

            2, 5 -> {
                activity?.setResult(Activity.RESULT_CANCELED)
                activity?.finish()
            }

            else -> {
                UiUtils.navigateToLogin(requireActivity(), null)
            }
        }

        // Returns true in every mode, so the back press is always reported as handled.
        return true
    }

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(getResourceString(R.string.ML_2_Factor_Auth), showBackButton = true)
    }
}
