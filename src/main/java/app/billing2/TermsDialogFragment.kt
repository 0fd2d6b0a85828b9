/*
 * Shows the terms text in a dialog that fills the screen, ignores outside taps and has a
 * back-arrow toolbar that dismisses it. The body joins two localized paragraphs, with the app name
 * put in for {Utility}, and renders them as HTML.
 */
package app.billing2

import localization.ResourceStrings
import android.app.Activity
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseDialogFragment
import app.base.ToolbarConfig
import app.billing5.applyToolbarConfigToView
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.intellismart.dgvcl.databinding.LevelPayTcDialogFragmentBinding
import com.pelnelio.scm.application.GlobalAccess

class TermsDialogFragment:BaseDialogFragment() {


    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        applyTheme(R.style.AppTheme)
    }

    private lateinit var binding:LevelPayTcDialogFragmentBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        binding=LevelPayTcDialogFragmentBinding.inflate(inflater)
        return binding.root


    }

    /**
     * The size and outside-touch settings go here because the dialog and its window exist once
     * super.onStart has run.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
       var title=ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)
       val toolBar=ToolbarConfig().apply {
           setLeftIcon(
               GlobalAccess.getGlobalAppContext().getString(R.string.scm_arrow_left),
               View.OnClickListener { dismiss() },
               1,
               ResourceStrings.getString(R.string.go_back)
           )
           setMainTitle(2, title)
           setSubTitle(title)
       }
        // The toolbar is applied only when the context is an Activity; otherwise the view gets no
        // toolbar setup.
        if (context is Activity) {
            (context as Activity).applyToolbarConfigToView(toolBar,view)
        }
        var m1=ResourceStrings.getString(R.string.ML_LevelPay_Para_Terms1)
       // Replaces every {Utility} with the app name, matching case exactly.
       var utilityReplaced= m1.replace("{Utility}", getString(R.string.app_name),false)
        var m2=ResourceStrings.getString(R.string.ML_LevelPay_Para_Terms2)
        var t=utilityReplaced+"<br>"+m2
        // Flag 0 is legacy mode, and the <br> puts the second paragraph on a new line.
        var model=Html.fromHtml(t, 0)
        binding.tvTC.text = model
    }

}
