/*
 * Shows the outage map page in a web view on the dashboard's Outage tab. The fragment inflates its
 * layout, then onViewCreated turns on JavaScript and DOM storage, ties a progress view to page
 * loading and loads the map address with the app's language code added. The load happens in
 * onViewCreated, so each time the view is rebuilt the page is fetched again.
 */
package outage

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import com.pelnelio.intellismart.dgvcl.R

/** The dashboard's Outage tab: the utility's outage map page in a web view, in the app's language. */
class OutageNewWebViewFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig = createAddressToolbar(false, true)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_outage_webview, container, false)

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The progress view is looked up once here; the client below captures it to show and hide
        // it.
        val progress = view.findViewById<View>(R.id.pbOutage)
        view.findViewById<WebView>(R.id.wvOutage).apply {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Each navigation inside the web view, not only the first load, shows the progress
            // view on start and hides it on finish.
            webViewClient = object : WebViewClient() {
                override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                    progress.visibility = View.VISIBLE
                }

                override fun onPageFinished(view: WebView?, url: String?) {
                    progress.visibility = View.GONE
                }
            }
            // The language code is plain string concatenation onto the address's last parameter,
            // e.g. a code of "en" makes the address end in LanguageCode=en.
            loadUrl(OUTAGE_MAP_URL + AppUtils2.getLanguageCode())
        }
    }

    companion object {
        /** The outage map page; the language code is appended. */
        const val OUTAGE_MAP_URL = "https://web.service.example/portal/Outages.aspx?mobilerequest=1&LanguageCode="
    }
}
