/*
 * Routes WebView page, error and navigation callbacks according to an integer mode fixed at
 * construction, casting the untyped target to the host type that mode's branch expects. Mode 0
 * (MODE_DEFAULT) treats it as an SCMBrowserActivity and mode 1 as an AttachmentViewerActivity.
 * Mode 2 treats it as any Fragment, and in navigation every other mode treats it as a
 * BillingFragment2. A target of the wrong type throws ClassCastException only when a branch that
 * casts it runs. Modes 0 and 3 show a progress dialog in onPageStarted and dismiss it in
 * onPageFinished. Navigation picks a handler from the URL's suffix or scheme.
 */
package browser

import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.webkit.SslErrorHandler
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.listener.BillingFragment2
import app.ui.inputfield.CopyPasteCallback
import com.braintreepayments.api.k_2
import com.pelnelio.scm.module.browser.view.SCMBrowserActivity
import com.pelnelio.scm.module.common.view.AttachmentViewerActivity
import text.TextUtils2
import java.net.URISyntaxException

/**
 * target is typed Any, so nothing checks that it matches mode until a callback casts it.
 */
class BrowserWebClient(
    private val target: Any,
    private val mode: Int
) : WebViewClient() {

    companion object{
        /**
         * Only mode 0 has a name; the other modes appear as the literals 1, 2 and 3.
         */
        const val MODE_DEFAULT = 0
    }
    override fun onPageFinished(
        view: WebView?,
        url: String?
    ) {
        // The dismissal does not use target, so any mode-3 target works here; every other mode
        // only calls super.
        when (mode){
            MODE_DEFAULT->{
                super.onPageFinished(view, url)
                AppUtils2.dismissProgressDialog()
            }
            3->{
                super.onPageFinished(view, url)
                AppUtils2.dismissProgressDialog()
            }
            else->{
                super.onPageFinished(view, url)
            }
        }
    }

    override fun onPageStarted(
        view: WebView?,
        url: String?,
        favicon: Bitmap?
    ) {
        // Mode 0 passes the activity itself as the dialog context, while mode 3 passes the
        // fragment's host through requireActivity, which throws if the fragment is detached.
        when (mode){
            MODE_DEFAULT->{
                (target as SCMBrowserActivity).run{
                    super.onPageStarted(view, url, favicon)
                    AppUtils2.showProgressDialog(this)
                }
            }
            3->{
                (target as BillingFragment2).run{
                    super.onPageStarted(view, url, favicon)
                    AppUtils2.showProgressDialog(requireActivity())
                }
            }
            else->{
                super.onPageStarted(view, url, favicon)
            }
        }
    }


    override fun onReceivedError(
        view: WebView?,
        errorCode: Int,
        description: String?,
        failingUrl: String?
    ) {
        // Mode 0 first passes errorCode and description to k_2.j; handling is otherwise identical,
        // since both branches delegate to super.
        when (mode){
            MODE_DEFAULT->{
                k_2.j("SCMBrowserActivity", "WebView Received error [$errorCode][$description]")
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
            else->{
                super.onReceivedError(view, errorCode, description, failingUrl)
            }
        }
    }

    override fun onReceivedSslError(
        view: WebView?,
        handler: SslErrorHandler?,
        error: SslError
    ) {
        // Mode 0 replaces the default handling with its own message and cancels the load; every
        // other mode defers to super, whose default also cancels.
        when (mode){
            MODE_DEFAULT->{
                (target as SCMBrowserActivity).run{
                    // primaryError reports one error even when several apply; codes not listed
                    // fall to the generic text.
                    val errorType = when (error.primaryError) {
                        SslError.SSL_IDMISMATCH -> "Hostname mismatch"
                        SslError.SSL_DATE_INVALID -> "The date of the certificate is invalid"
                        SslError.SSL_EXPIRED -> "The certificate has expired"
                        SslError.SSL_INVALID -> "A generic error occurred"
                        SslError.SSL_NOTYETVALID -> "The certificate is not yet valid"
                        SslError.SSL_UNTRUSTED -> "The certificate authority is not trusted"
                        SslError.SSL_MAX_ERROR -> "The number of different SSL errors."
                        else->"Certificate error."
                    }
                    // Only the first part goes through TextUtils2.trimIndent, and the URL is appended
                    // afterwards. For example, SSL_EXPIRED on a page gives "SSL ERROR :The
                    // certificate has expired", then "URL :" and the URL on separate lines.
                    val message = "SSL ERROR :$errorType".let { TextUtils2.trimIndent(it) } + "\nURL :\n" + error.url
                    k_2.j("SCMBrowserActivity", message)
                    // Cancelling stops the page from loading. A null handler skips this, but the
                    // toast and dialog are still shown.
                    handler?.cancel()

                    AppUtils.showToast(this, message)

                    // The same message goes to both a toast and a dialog, so the user still sees
                    // it after the toast fades.
                    DialogHelper.showInformationDialog(
                        message,
                        this
                    )
                }
            }
            else->{
                super.onReceivedSslError(view, handler, error)
            }
        }
    }

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {
        // Each branch yields the Boolean: true means this client handled the URL and the WebView
        // must not load it itself.
        return when (mode) {
            MODE_DEFAULT -> {
                (target as SCMBrowserActivity).run {
                    val uri = request?.url
                    val currentUrl = uri?.toString() ?: ""
                    k_2.j("SCMBrowserActivity", currentUrl)
                    if (StringUtils.isNotEmpty(uri?.toString())) {
                        val url = uri.toString()
                        when {
                            // Returning true with no other action silently blocks this page.
                            url.endsWith("PrintPdf.aspx") -> return true
                            // Instead of loading the web dashboard, the user is sent to a native
                            // screen chosen by login state.
                            url.endsWith("Dashboard.aspx") -> {
                                if (UserSession.isLoggedIn()) {
                                    UiUtils.navigateToHome(this)
                                } else {
                                    UiUtils.navigateToLogin(this, null)
                                }
                                return true
                            }
                            url.endsWith(".pdf") -> {
                                // The activity's screenTitle is used as the download's name.
                                AppUtils.downloadFileAsync(this, url, screenTitle, "")
                                return true
                            }
                            // ACTION_DIAL only opens the dialer with the number filled in.
                            // runCatching discards any failure, such as no dialer being present,
                            // and the link is still consumed.
                            url.startsWith("tel:") -> {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                runCatching { startActivity(intent) }
                                return true
                            }
                            url.startsWith("upi://pay") || url.startsWith("bhim://upi") -> {
                                try {
                                    val context = view?.context
                                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)

                                    if (intent != null) {
                                        // Clearing component and selector means only the action,
                                        // data and categories, with browsable always added, decide
                                        // which app receives it.
                                        intent.component = null
                                        intent.selector = null
                                        intent.addCategory(Intent.CATEGORY_BROWSABLE)
                                        val packageManager = context?.packageManager

                                        // Check if there's an app that can handle the intent
                                        if (packageManager?.resolveActivity(
                                                intent,
                                                PackageManager.MATCH_DEFAULT_ONLY
                                            ) != null
                                        ) {
                                            context?.startActivity(intent)
                                            return true
                                        } else {
                                            // bhim links never use the fallback extra; they go
                                            // straight to a direct launch attempt.
                                            if (!url.startsWith("bhim://")) {
                                                // Try fallback URL if no app is available to handle the intent
                                                val fallbackUrl =
                                                    intent.getStringExtra("browser_fallback_url")
                                                if (!fallbackUrl.isNullOrEmpty()) {
                                                    view?.loadUrl(fallbackUrl)
                                                    return true
                                                } else {
                                                    // Handle fallback scenario or show an error message
                                                    k_2.j(
                                                        "SCMBrowserActivity",
                                                        "Fallback URL is null or empty"
                                                    )
                                                    // Confirming the dialog closes the whole activity,
                                                    // not just the page.
                                                    DialogHelper.showInformationDialog(
                                                        "No app available for payment.",
                                                        this,
                                                        positiveButtonClick = { finish() }
                                                    )
                                                    return true
                                                }
                                            } else {

                                                // Any launch failure, such as no app handling bhim
                                                // links, is caught here. The link is still consumed
                                                // at the return below.
                                                try {
                                                    val updatedUrl =
                                                        Regex("bhim://upi/").replace(
                                                            url,
                                                            "bhim://upi/"
                                                        )
                                                    val bhimIntent =
                                                        Intent.parseUri(
                                                            updatedUrl,
                                                            Intent.URI_INTENT_SCHEME
                                                        )
                                                    bhimIntent.component = null
                                                    bhimIntent.selector = null
                                                    bhimIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                                                    // With no context from the view, nothing is
                                                    // launched, yet the URL is still reported as
                                                    // handled.
                                                    context?.startActivity(bhimIntent)
                                                } catch (e: Exception) {
                                                    k_2.j(
                                                        "SCMBrowserActivity",
                                                        "Error handling BHIM intent: ${e.message}"
                                                    )
                                                }
                                                return true
                                            }
                                        }
                                    }
                                } catch (e: URISyntaxException) {
                                    // A malformed URL is printed and control drops to the default
                                    // handling below.
                                    e.printStackTrace()
                                }
                                // Reached only when parsing failed; this value becomes the branch
                                // result.
                                super.shouldOverrideUrlLoading(view, request)

                            }
                            else -> super.shouldOverrideUrlLoading(view, request)
                        }
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
            // Handles only PDFs and tel links and leaves all other URLs to super.
            1 -> {
                (target as AttachmentViewerActivity).run {
                    val uri = request?.url
                    val currentUrl = uri?.toString() ?: ""
                    k_2.j("SCMBrowserActivity", currentUrl)
                    if (StringUtils.isNotEmpty(uri?.toString())) {
                        val url = uri.toString()
                        when {
                            url.endsWith(".pdf") -> {
                                // attachment must be non-null whenever a PDF link is followed, or
                                // the !! throws.
                                AppUtils.downloadFileAsync(this, url, attachment!!.fileName, "")
                                return true
                            }
                            url.startsWith("tel:") -> {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                runCatching { startActivity(intent) }
                                return true
                            }
                            else -> super.shouldOverrideUrlLoading(view, request)
                        }
                    } else {
                        super.shouldOverrideUrlLoading(view, request)
                    }
                }
            }
            // None of these cases returns early, so after any of them control reaches the constant
            // true below. The WebView never navigates on its own in this mode, and an empty URL is
            // consumed with no action.
            2->{
                (target as androidx.fragment.app.Fragment).run {
                    val uri = request?.url
                    val currentUrl = uri?.toString() ?: ""
                    k_2.j("SCMBrowserActivity", currentUrl)
                    if (StringUtils.isNotEmpty(uri?.toString())) {
                        val url = uri.toString()
                        when {
                            url.endsWith(".pdf") -> {
                                // The download gets an empty name, unlike modes 0 and 1.
                                AppUtils.downloadFileAsync(requireActivity(), url, "", "")
                            }
                            url.startsWith("tel:") -> {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                runCatching { startActivity(intent) }
                            }
                            else -> {
                                // Every other non-empty URL goes to UiUtils.openUrl with the host
                                // activity instead of loading in this view.
                                UiUtils.openUrl(requireActivity(), url)
                            }
                        }
                    }
                }
                // Always true, whichever case ran.
                true

            }
            else -> {
                (target as BillingFragment2).run {
                    // Any mode other than 0, 1 and 2, including 3, is treated as a
                    // BillingFragment2 here. Behaviour otherwise mirrors mode 2.
                    val uri = request?.url
                    val currentUrl = uri?.toString() ?: ""
                    k_2.j("SCMBrowserActivity", currentUrl)
                    if (StringUtils.isNotEmpty(uri?.toString())) {
                        val url = uri.toString()
                        when {
                            url.endsWith(".pdf") -> {
                                AppUtils.downloadFileAsync(requireActivity(), url, "", "")
                            }
                            url.startsWith("tel:") -> {
                                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                                runCatching { startActivity(intent) }
                            }
                            else -> {
                                UiUtils.openUrl(requireActivity(), url)
                            }
                        }
                    }
                }
                // As in mode 2, every URL is consumed.
                true

            }
        }
    }

}
