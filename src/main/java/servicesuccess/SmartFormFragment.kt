package servicesuccess

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.ModuleIdMapper
import app.navigation.NavigationIntents
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity

/**
 * A smart form (service request, About My Home...): the form page in a web view. The page is the form URL
 * given in the arguments, else the utility's form page for the form id (and sub-form and request type) given.
 */
class SmartFormFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(title())

    private fun title(): String = arguments?.getString(SmartFormActivity.KEY_TITLE).takeUnless { it.isNullOrEmpty() }
        ?: ModuleIdMapper.getLabel(arguments?.getString(NavigationIntents.KEY_MODULE_ID) ?: "DYNAMIC_FORM_CONNECT_ME")

    /** The page to show: the given form URL, else the form page for the given form id. */
    fun formUrl(): String {
        val args = arguments
        val given = args?.getString(SmartFormActivity.KEY_FORM_URL)
        if (!given.isNullOrEmpty()) return given
        return Uri.parse(FORM_PAGE).buildUpon()
            .appendQueryParameter("FormId", args?.getString(NavigationIntents.KEY_FORM_ID).orEmpty())
            .appendQueryParameter("SubFormId", args?.getString(NavigationIntents.KEY_SUB_FORM_ID).orEmpty())
            .appendQueryParameter("RequestTypeId", (args?.getInt(SmartFormActivity.KEY_REQUEST_TYPE_ID) ?: 0).toString())
            .appendQueryParameter("LanguageCode", AppUtils2.getLanguageCode())
            .appendQueryParameter("mobilerequest", "1")
            .build().toString()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_smart_form, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = view.findViewById<View>(R.id.pbSmartForm)
        view.findViewById<WebView>(R.id.wvSmartForm).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progress.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progress.visibility = View.GONE
                }
            }
            loadUrl(formUrl())
        }
    }

    companion object {
        /** The utility's form page, opened with the form's id. */
        const val FORM_PAGE = "https://web.service.example/portal/SmartForm.aspx"
    }
}
