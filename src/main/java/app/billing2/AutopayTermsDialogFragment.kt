/*
 * Shows autopay terms and conditions in a full-screen dialog. onCreateView inflates the layout and
 * builds the binding, onStart stretches the dialog window, and onViewCreated sets up the toolbar
 * and fills the terms text. The binding must exist before onViewCreated reads it.
 */
package app.billing2

import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.google.android.material.datepicker.q_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import e0.ResourceHelper
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.viewbinding.ViewBindingUtils
import app.billing5.AppHelper
import localization.ResourceStrings
import vc.TermsDialogBinding
import app.callbacks.AppUtils

class AutopayTermsDialogFragment : BaseDialogFragment() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    /**
     * Assigned only in onCreateView; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: TermsDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With no parent, the root's layout params are not applied here, so sizing happens through
        // the window in onStart.
        val view = inflater.inflate(R.layout.autopay_terms_condn_dialog_fragment, null, false)
        val tvTermsAndConditions =
            ViewBindingUtils.findChildViewById(view, R.id.tvTermsAndConditions) as SCMTextView?
        if (tvTermsAndConditions == null) {
            // Puts the resource name in the error so a layout lacking the terms view fails fast
            // with a readable message.
            val resourceName = view.resources.getResourceName(R.id.tvTermsAndConditions)
            throw NullPointerException("Missing required view with ID: ".plus(resourceName))
        }
        // The cast requires the layout root to be a LinearLayout, otherwise it throws
        // ClassCastException.
        binding = TermsDialogBinding(view as LinearLayout, tvTermsAndConditions)
        return view
    }

    override fun onStart() {
        super.onStart()
        if (dialog != null) {
            // Runs in onStart because the dialog window exists by then; the dialog fills the
            // screen both ways.
            dialog!!.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val title = ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)
        val toolbarConfig = ToolbarConfig().apply {
            setLeftIcon(
                ResourceHelper.getString(
                    R.string.scm_arrow_left,
                    "GlobalAccess.getGlobalAp\u2026 R.string.scm_arrow_left)"
                ),
                q_2(this@AutopayTermsDialogFragment, 7),
                1,
                ResourceStrings.getString(R.string.go_back)
            )
            setMainTitle(2, title)
            setSubTitle(title)
        }

        // When the context is not an Activity, the toolbar setup is skipped without any error.
        if(context is Activity){
            AppHelper.applyToolbarConfigToView(context as Activity, toolbarConfig, view)
        }
        // The placeholder is replaced before HTML parsing, since the parser would otherwise treat
        // "<Max_Payment_Limit>" as a tag and drop it.
        binding.tvTermsAndConditions.text = Html.fromHtml(
            ResourceStrings.getString(R.string.ML_RecurringBill_Para_Terms1).replace(
                "<Max_Payment_Limit>", "100000"
            ), 0
        )
    }
}
