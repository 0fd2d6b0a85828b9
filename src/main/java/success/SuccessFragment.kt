package success

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.base.BaseDialogFragment
import com.pelnelio.intellismart.dgvcl.R
import listener.ActionListener
import localization.ResourceStrings

/**
 * The success screen: title, subtitle and message from a SuccessScreenConfig bundle, closed by Done.
 * Shown as a full-screen dialog (show) or hosted in SuccessActivity, which it then finishes.
 */
class SuccessFragment : BaseDialogFragment() {

    /** Told when Done is pressed, before the screen closes. */
    var listener: ActionListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
        // Made again by the fragment manager (a rotation), the dialog has lost the caller's listener: it closes rather than
        // offer a Done that skips the caller's action. Hosted in SuccessActivity it has no listener and stays.
        if (savedInstanceState != null && showsDialog) dismissAllowingStateLoss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = SuccessScreenConfig.fromBundle(arguments)
        view.findViewById<TextView>(R.id.tvSuccessTitle).text =
            config.title.ifEmpty { ResourceStrings.getString(R.string.ML_SUCCESS) }
        view.findViewById<TextView>(R.id.tvSuccessSubtitle).apply {
            text = config.subtitle
            visibility = if (config.subtitle.isEmpty()) View.GONE else View.VISIBLE
        }
        view.findViewById<TextView>(R.id.tvSuccessMessage).text = config.message
        view.findViewById<TextView>(R.id.btnSuccessDone).apply {
            text = ResourceStrings.getString(R.string.ML_Common_Done)
            setOnClickListener { close() }
        }
    }

    /** Tells the listener, then dismisses the dialog, or finishes the host activity when embedded. */
    private fun close() {
        listener?.onAction()
        if (showsDialog) dismissAllowingStateLoss() else activity?.finish()
    }

    companion object {
        /** Shows the success screen with [arguments] (SuccessScreenConfig.toBundle) over the current screen. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager?, arguments: Bundle?, listener: ActionListener?): SuccessFragment? {
            if (fragmentManager == null) return null
            val fragment = SuccessFragment()
            fragment.arguments = arguments
            fragment.listener = listener
            fragment.show(fragmentManager, "SuccessFragment")
            return fragment
        }
    }
}
