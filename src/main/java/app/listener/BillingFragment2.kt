package app.listener

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import browser.BrowserWebClient

/**
 * An in-app web page: a WebView that loads the [KEY_URL] argument; its BrowserWebClient (mode 3)
 * shows the progress dialog while a page loads and opens PDFs, phone numbers and other links outside.
 */
class BillingFragment2 : Fragment() {

    var webView: WebView? = null

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WebView(requireContext())
        view.settings.javaScriptEnabled = true
        view.settings.domStorageEnabled = true
        view.webViewClient = BrowserWebClient(this, 3)
        webView = view
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val url = arguments?.getString(KEY_URL)
        if (!url.isNullOrEmpty()) webView?.loadUrl(url)
    }

    override fun onDestroyView() {
        webView = null
        super.onDestroyView()
    }

    companion object {
        const val KEY_URL = "URL"
    }
}
