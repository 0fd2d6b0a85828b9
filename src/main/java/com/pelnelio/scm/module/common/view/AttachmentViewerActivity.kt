package com.pelnelio.scm.module.common.view

import android.os.Bundle
import app.base.BaseActivity
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.databinding.ActivityBrowserBinding
import browser.BrowserWebClient
import com.pelnelio.intellismart.dgvcl.R
import notifications2.Attachment

/**
 * Shows one attachment (extra "com.pelnelio.scm.ATTACHMENT"): an image in a web view, a PDF through the
 * document download (the web view cannot show PDFs). Links in the page go through BrowserWebClient mode 1.
 */
class AttachmentViewerActivity : BaseActivity() {

    private lateinit var binding: ActivityBrowserBinding

    /** The attachment shown; null when the extra is missing. */
    var attachment: Attachment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        @Suppress("DEPRECATION")
        attachment = intent.getParcelableExtra("com.pelnelio.scm.ATTACHMENT")
        val item = attachment
        title = item?.fileName.orEmpty()
        val source = item?.fileUri?.toString()?.takeIf { it.isNotEmpty() } ?: item?.fileUrl.orEmpty()
        if (item == null || StringUtils.isEmpty(source)) {
            finish()
            return
        }
        if (item.mediaType == 2) {
            AppUtils.downloadFileAsync(this, source, item.fileName, "")
            finish()
            return
        }
        val settings = binding.webView.settings
        settings.loadWithOverviewMode = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        settings.allowContentAccess = true
        settings.allowFileAccess = true
        binding.webView.setBackgroundColor(AppUtils2.getColor(this, R.attr.uiBackgroundColor))
        binding.webView.webViewClient = BrowserWebClient(this, 1)
        binding.webView.loadUrl(source)
    }
}
