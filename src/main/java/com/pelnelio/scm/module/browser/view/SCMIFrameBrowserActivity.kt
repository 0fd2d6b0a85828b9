package com.pelnelio.scm.module.browser.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import app.base.BaseActivity
import browser.IFrameWebClient
import com.pelnelio.intellismart.dgvcl.R

/**
 * A browser screen for a hosted (iframe) page such as a payment-details form: it loads
 * KEY_LAUNCH_URL under the title KEY_TITLE and closes once the page has followed a link and finished.
 */
class SCMIFrameBrowserActivity : BaseActivity() {

    /** The screen's views: the web view and the loading spinner. */
    class Binding(val root: View, val webView: WebView, val progressBar: ProgressBar) {
        companion object {
            fun inflate(inflater: LayoutInflater): Binding {
                val root = inflater.inflate(R.layout.activity_iframe_browser, null, false)
                return Binding(root, root.findViewById(R.id.webView), root.findViewById(R.id.progressBar))
            }
        }
    }

    lateinit var binding: Binding

    /** The title the screen was opened with. */
    var screenTitle: String = ""

    var launchUrl: String = ""

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = Binding.inflate(layoutInflater)
        setContentView(binding.root)
        intent.extras?.let {
            launchUrl = it.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "")
            screenTitle = it.getString("com.pelnelio.scm.KEY_TITLE", "")
        }
        title = screenTitle
        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.webViewClient = IFrameWebClient(this)
        if (launchUrl.isNotEmpty()) binding.webView.loadUrl(launchUrl)
    }

    override fun onBackPressed() {
        if (binding.webView.canGoBack()) binding.webView.goBack() else super.onBackPressed()
    }
}
