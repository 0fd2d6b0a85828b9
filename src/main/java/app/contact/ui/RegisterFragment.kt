package app.contact.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import app.base.BaseFragment
import app.ui.inputfield.InputFieldController
import com.pelnelio.scm.application.widget.text_input_layout.ExSCMEditText

/**
 * The sign-in help form: forgot username ([requestType] 1), forgot password (2) or a problem signing in (3),
 * with one input; its submission goes to the opener as a fragment result.
 */
class RegisterFragment : BaseFragment() {

    /** Which help request this form sends, from the argument [EXTRA_REQUEST_TYPE]. */
    val requestType: Int
        get() = arguments?.getInt(EXTRA_REQUEST_TYPE, 0) ?: 0

    /** The form's input (user name or e-mail); null until the view is created. */
    var inputField: InputFieldController? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = LinearLayout(inflater.context)
        root.orientation = LinearLayout.VERTICAL
        val field = ExSCMEditText(inflater.context)
        root.addView(field, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        inputField = InputFieldController(inflater.context, field)
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inputField = null
    }

    /** Reports the submit tap of the sign-in help page [pageTitle]. */
    fun trackSubmitEvent(pageTitle: String, actionType: String, eventCode: String) {
        trackUserBehavior("Login", pageTitle, actionType, eventCode)
    }

    companion object {
        const val EXTRA_REQUEST_TYPE = "EXTRA_REQUEST_TYPE"
        const val RESULT_KEY = "RegisterFragment"
        const val EXTRA_VALUE = "EXTRA_VALUE"
        const val EXTRA_MESSAGE = "EXTRA_MESSAGE"

        /** Hands the form's request (its type, [value] and [message]) to the opener as the fragment result [RESULT_KEY]. */
        @JvmStatic
        fun submitRequest(fragment: RegisterFragment, value: String, message: String) {
            fragment.dismissKeyboard()
            fragment.parentFragmentManager.setFragmentResult(
                RESULT_KEY,
                bundleOf(EXTRA_REQUEST_TYPE to fragment.requestType, EXTRA_VALUE to value, EXTRA_MESSAGE to message),
            )
        }
    }
}
