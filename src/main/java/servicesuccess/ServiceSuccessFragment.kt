/*
 * Shows a full-screen result dialog with a colored status icon, a status label, a service request
 * ID, a message, a Done button and a copy button. The caller sets listener and supplies text and
 * colors through arguments. onCreateView binds the layout's views by hand, and onStart makes the
 * dialog fill the window and ignore back presses and outside taps. onViewCreated lays the argument
 * values over the field defaults and attaches SuccessDialogClickListener to both buttons. The
 * fields take their defaults from app resources when the fragment is constructed, so the global
 * context must exist by then.
 */
package servicesuccess

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.base.BaseDialogFragment
import app.callbacks.applyStyle
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import databinding.ProfileItemBinding
import app.shapes.ShapeDrawableBuilder
import app.shapes.ShapeDrawableBuilder.Params as ShapeParams
import listener.ActionListener
import localization.ResourceStrings
import java.util.Locale

class ServiceSuccessFragment : BaseDialogFragment() {

    companion object {
        /**
         * These are the action codes passed to SuccessDialogClickListener. Its onClick compares
         * against the literal 0, so DISMISS_ACTION must stay 0.
         */
        const val DISMISS_ACTION: Int = 0
        const val COPY_ACTION: Int = 1
    }

    /**
     * Set in onCreateView; later code dereferences it with !!, so it must not be read before the
     * view exists.
     */
    var binding: ProfileItemBinding? = null

    var statusColor: Int = GlobalAccess.getGlobalAppContext().getColor(R.color.icon_color_green)

    var statusIconCode: String = GlobalAccess.getGlobalAppContext().getString(R.string.scm_check)

    var transactionStatusLabel: String = ""

    var transactionId: String = ""

    var transactionMessage: String = ""

    var actionLabel: String = ResourceStrings.getString(R.string.ML_Common_Done)

    var listener: ActionListener? = null

    /** The hosting activity stays open when the dialog's request fails (LogoutCallback); else it is finished. */
    var keepOpen: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(com.pelnelio.intellismart.dgvcl.R.style.AppTheme)
        // Made again by the fragment manager (a rotation), the dialog has lost the caller's listener: it closes rather than
        // offer a Done that skips the caller's action.
        if (savedInstanceState != null && showsDialog) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_service_success, container, false)
        // missingId always holds the ID about to be checked, so the exception names the first
        // absent view. For example, if tvMessage is missing, the nesting stops with missingId =
        // R.id.tvMessage.
        var missingId = R.id.btnCopyRequestId
        val btnCopyRequestId = view.findViewById<IconTextView?>(R.id.btnCopyRequestId)
        if (btnCopyRequestId != (null)) {
            missingId = R.id.btnDone
            val btnDone = view.findViewById<SCMButton?>(R.id.btnDone)
            if (btnDone != null) {
                missingId = R.id.icStatus
                val icStatus = view.findViewById<IconTextView?>(R.id.icStatus)
                if (icStatus != (null)) {
                    missingId = R.id.tvMessage
                    val tvMessage = view.findViewById<SCMTextView?>(R.id.tvMessage)
                    if (tvMessage != (null)) {
                        missingId = R.id.tvStatus
                        val tvStatus = view.findViewById<SCMTextView?>(R.id.tvStatus)
                        if (tvStatus != (null)) {
                            missingId = R.id.tvTransactionID
                            val tvTransactionID = view.findViewById<SCMTextView?>(R.id.tvTransactionID)
                            if (tvTransactionID != (null)) {
                                // Casting the root to ConstraintLayout throws ClassCastException
                                // if the layout root is any other view type.
                                val binding = ProfileItemBinding(
                                    view as ConstraintLayout,
                                    btnCopyRequestId,
                                    btnDone,
                                    icStatus,
                                    tvMessage,
                                    tvStatus,
                                    tvTransactionID
                                )
                                this.binding = binding
                                return binding.getRoot()
                            }
                        }
                    }
                }
            }
        }
        val name = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $name")
    }

    override fun onStart() {
        super.onStart()
        val dialog = getDialog()
        if (dialog != null) {
            // With both cancel flags off, back presses and outside taps do not close the dialog.
            // The dialog closes through Done's dismiss or through the dismissal on recreation in
            // onCreate.
            dialog.setCanceledOnTouchOutside(false)
        }
        if (dialog != null) {
            dialog.setCancelable(false)
        }
        if (dialog != null) {
            val window = dialog.getWindow()
            if (window != null) {
                // -1 is MATCH_PARENT for both width and height, so the dialog window fills the
                // screen.
                window.setLayout(-1, -1)
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        binding!!.icStatus.contentDescription = "${ResourceStrings.getString(R.string.ML_Image).lowercase(Locale.getDefault())}"

        val args = arguments

        if (args != null) {
            // The containsKey checks matter because getInt returns 0 for a missing key, which
            // would replace the green default. The icon string keeps its default the same way.
            if (args.containsKey("com.pelnelio.scm_STATUS_COLOR")) {
                statusColor = args.getInt("com.pelnelio.scm_STATUS_COLOR")
            }
            if (args.containsKey("com.pelnelio.scm_STATUS_ICON_CODE")) {
                statusIconCode = args.getString("com.pelnelio.scm_STATUS_ICON_CODE", statusIconCode)
            }
            // A missing label, ID or message becomes an empty string, while actionLabel keeps the
            // localized Done text. Example: arguments holding only TRANSACTION_ID "123" show an
            // empty status, "<request ID label>: 123" and a blank message.
            transactionStatusLabel = args.getString("com.pelnelio.scm_TRANSACTION_STATUS_LABEL", "")
            transactionId = args.getString("com.pelnelio.scm_TRANSACTION_ID", "")
            transactionMessage = args.getString("com.pelnelio.scm_TRANSACTION_MESSAGE", "")
            actionLabel = args.getString("com.pelnelio.scm_ACTION_LABEL", actionLabel)
        }


        val builder = ShapeDrawableBuilder()
        val params: ShapeParams = builder.params
        // The shape and fill are set before build(), so the drawable takes statusColor after any
        // override from the arguments.
        params.shapeType = 1
        params.fillColor = statusColor
        val backgroundDrawable = builder.build()

        binding!!.let { holder ->
            holder.icStatus.background = backgroundDrawable
            holder.icStatus.text = statusIconCode

            holder.tvStatus.applyStyle()

            holder.tvStatus.text = transactionStatusLabel
            holder.tvTransactionID.text = "${ResourceStrings.getString(R.string.ML_Service_Request_ID)}: $transactionId"
            holder.tvMessage.text = transactionMessage
            holder.btnDone.text = actionLabel
            holder.btnDone.setOnClickListener(SuccessDialogClickListener(this,DISMISS_ACTION));
            holder.btnCopyRequestId.setOnClickListener(SuccessDialogClickListener(this,COPY_ACTION));
        }

    }

    /** The request named by [tag] is sent again by the screen that submitted it: the listener is told, as on Done. */
    fun retryRequest(tag: String?) {
        // tag is not read, and unlike the Done button this does not dismiss the dialog.
        listener?.onAction()
    }
}
