/*
 * Shows a web page inside a WebView screen whose toolbar title comes from the launching intent.
 * onCreate reads the URL, title and flags from the intent extras, sets up the WebView and attaches
 * a JavaScript bridge chosen by login state. It then loads the URL as given in track mode,
 * rewrites and loads it otherwise, or leaves the screen when no URL was given. When headers are
 * required, it sends a Basic Authorization header and an AUTH_TOKEN header built from stored
 * pre-login tokens or the current session. The companion's openBrowser packs the extras into the
 * intent, and back presses walk the page history before leaving.
 */
package com.pelnelio.scm.module.browser.view

import android.net.Uri
import android.os.Bundle
import android.util.Base64
import app.base.BaseActivity
import app.base.ToolbarConfig
import app.billing2.ReceiptJsBridge
import app.billing2.ReceiptJsBridge2
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UrlQueryBuilder
import app.callbacks.UserSession
import app.databinding.ActivityBrowserBinding
import app.prefs.PreferenceHelper
import results.ResultFactory
import browser.BrowserChromeClient as CopyPasteCallback
import browser.BrowserWebClient
import com.braintreepayments.api.k_2
import com.pelnelio.intellismart.dgvcl.R

class SCMBrowserActivity : BaseActivity() {

    private lateinit var binding: ActivityBrowserBinding
    /**
     * Holds the URL from the intent until onCreate replaces it with the rewritten URL that is
     * actually loaded; it stays empty when the intent has no URL.
     */
    var launchUrl: String = ""

    var headerRequired: Boolean = false
    /**
     * When true, the URL is loaded exactly as given, with no rewriting and no headers.
     */
    var forTrack: Boolean = false
    private var title: String = ""

    /** The page title given in the intent; downloads are saved under it. */
    val screenTitle: String get() = title
    /**
     * Defaults to true, so an intent without this extra still gets the language and theme
     * parameters.
     */
    private var addLanguageParams: Boolean = true

    override fun onSetupViews() {

    }

    override fun onReleaseResources() {

    }

    /**
     * Steps back through the WebView's history first and only leaves the screen once there is no
     * earlier page.
     */
    override fun onBackPressed() {
        if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            super.onBackPressed()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowserBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // With no extras at all, every field keeps its default; the empty URL then leads to the
        // else branch below, which leaves the screen.
        intent.extras?.let {
            launchUrl = it.getString("com.pelnelio.scm.KEY_LAUNCH_URL", "")
            title = it.getString("com.pelnelio.scm.KEY_TITLE", "")
            addLanguageParams = it.getBoolean("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", true)
            headerRequired = it.getBoolean("com.pelnelio.scm.KEY_HEADER_REQUIRED", false)
            forTrack = it.getBoolean("com.pelnelio.scm.KEY_FOR_TRACK", false)
        }
        val webSettings = binding.webView.settings
        // Passing true also clears the disk cache, so each opening fetches the page fresh.
        binding.webView.clearCache(true)
        webSettings.javaScriptEnabled = true
        webSettings.domStorageEnabled = true
        webSettings.loadsImagesAutomatically = true
        webSettings.loadWithOverviewMode = true
        webSettings.javaScriptCanOpenWindowsAutomatically = true
        webSettings.builtInZoomControls = true
        webSettings.setSupportZoom(true)
        webSettings.displayZoomControls = false
        webSettings.allowFileAccess = true
        webSettings.useWideViewPort = true
        webSettings.mediaPlaybackRequiresUserGesture = true

        // The background is read from the theme attribute so the blank WebView matches the app's
        // light or dark theme before the page paints.
        binding.webView.setBackgroundColor(AppUtils2.getColor(this, R.attr.uiBackgroundColor))
        binding.webView.webViewClient = BrowserWebClient(this, 0)
        binding.webView.webChromeClient = CopyPasteCallback(this)
        // The page reaches either bridge as the JavaScript object TPApp; which class backs it
        // depends on whether a user is logged in when the screen is created.
        if (!UserSession.isLoggedIn()) {
            binding.webView.addJavascriptInterface(ReceiptJsBridge2(), "TPApp")
        } else
            binding.webView.addJavascriptInterface(ReceiptJsBridge(), "TPApp")
        if (forTrack) {
            binding.webView.loadUrl(launchUrl)
        } else if (StringUtils.isNotEmpty(launchUrl)) {
            // Parse the URL
            var url = launchUrl
            // A local copy of the flag, read inside the block below in place of the field of the
            // same name.
            val addLanguageParams = this.addLanguageParams
            if (StringUtils.isNotEmpty(url)) {
                // The block runs once and its return@let value becomes the new URL, so every
                // rewrite stays within this scope.
                url = Unit.let {
                    val uri = Uri.parse(url)
                    val queryParams = uri.queryParameterNames
                    val uriScheme = uri.scheme
                    // Plain http is upgraded to https
                    val scheme =
                        if (uriScheme != null && uriScheme.equals("http", true)) "https" else uriScheme
                    // Only the scheme, authority and path are kept here; the query is rebuilt from
                    // the parsed parameters below, and anything else in the original URL is not
                    // carried over.
                    val baseUrl =
                        Uri.Builder().scheme(scheme).authority(uri.authority).path(uri.path)
                            .toString()

                    // Build the new URL using UrlQueryBuilder
                    val builder = UrlQueryBuilder(baseUrl)
                    // Copy the existing query parameters, replacing the mobile request param
                    if (queryParams != null) {
                        for (name in queryParams) {
                            // An incoming mobilerequest value is never copied; it is replaced with
                            // 2 in dark mode and 1 otherwise.
                            if (name == "mobilerequest") {
                                if (AppUtils.isDarkMode()) {
                                    builder.addParam(
                                        "mobilerequest",
                                        2
                                    )
                                } else {
                                    builder.addParam(
                                        "mobilerequest",
                                        1
                                    )
                                }
                            } else {
                                builder.addParam(name, uri.getQueryParameter(name))
                            }
                        }
                    }
                    // Add additional parameters if needed
                    if (addLanguageParams) {
                        // The language code and the theme value are added after all copied
                        // parameters.
                        builder.addParam(
                            "LanguageCode",
                            AppUtils2.getLanguageCode()
                        )
                        if (AppUtils.isDarkMode()) {
                            // Dark mode is on
                            builder.addParam(
                                "mobilerequest",
                                2
                            )
                        } else {
                            // Dark mode is off
                            builder.addParam(
                                "mobilerequest",
                                1
                            )
                        }
                    }


                    return@let builder.build()
                }
            }
            launchUrl = url  // Ensure launchUrl is updated with the new URL
            k_2.j("SCMBrowserActivity", url)

            // Load the URL in the WebView with headers if required
            if (headerRequired) {
                // The credential pair comes from the stored pre-login token and token id when no
                // user is logged in, and otherwise from the account number and session token.
                val authorizationBase64: String
                if (!UserSession.isLoggedIn()) {
                    val concatenatedValue = ResultFactory.join(
                        PreferenceHelper.getSecurePreference(
                            "com.pelnelio.scm.PRELOGIN_TOKEN_KEY",
                            ""
                        ) as String?,
                        ":",
                        PreferenceHelper.getSecurePreference(
                            "com.pelnelio.scm.PRELOGIN_TOKENID",
                            ""
                        ) as String?
                    )
                    // NO_WRAP keeps the encoded value on one line, as a header value must be; for
                    // example, if the joined value were "123:abc" the header would read "Basic
                    // MTIzOmFiYw==".
                    authorizationBase64 =
                        Base64.encodeToString(concatenatedValue.toByteArray(), Base64.NO_WRAP)
                } else {
                    // A missing login response or account number becomes an empty string rather
                    // than null before joining.
                    val customerNumber = StringUtils.nullToEmpty(
                        UserSession.loginResponse
                            ?.getaCCOUNTNUMBER()
                    );
                    val concatenatedValue = ResultFactory.join(
                        customerNumber,
                        ":",
                        UserSession.getSessionToken()
                    )
                    authorizationBase64 =
                        Base64.encodeToString(concatenatedValue.toByteArray(), Base64.NO_WRAP);
                }

                // Values may be null because the secure preference lookups below are cast to
                // String?.
                val headers = HashMap<String, String?>()
                headers["Authorization"] = "Basic $authorizationBase64"
                // Login state is checked again here, so it selects the secure preference for this
                // header the same way it selected the credentials above.
                headers["AUTH_TOKEN"] = if (!UserSession.isLoggedIn()) PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String? else PreferenceHelper.getSecurePreference("ENC_KEY", "") as String?
                binding.webView.loadUrl(launchUrl, headers)
            } else binding.webView.loadUrl(launchUrl)
        } else {
            // With no URL to show, this pops the screen, because the fresh WebView has no history
            // to go back through.
            onBackPressed()
        }
    }

    override fun buildToolbarConfig(): ToolbarConfig {
        // Uses the title read from the intent, so the toolbar shows the caller's title rather than
        // the page's.
        val config = createToolbarConfig(title)
        ToolbarConfig.setup(config)
        return config
    }

    companion object {
        const val DEFAULT_REQUEST_CODE: Int = 0

        /**
         * Opens [url] in this browser under [title]; [addLanguageParams] adds the language and theme
         * parameters to the URL, [headerRequired] sends the authorisation headers.
         */
        @JvmStatic
        fun openBrowser(
            context: android.content.Context,
            url: String,
            title: String,
            addLanguageParams: Boolean = true,
            headerRequired: Boolean = false,
        ) {
            // No track extra is put, so a screen opened this way reads false for it and always
            // goes through the URL rewriting path.
            val intent = android.content.Intent(context, SCMBrowserActivity::class.java)
            // A non-Activity context needs a new task to start an activity.
            if (context !is android.app.Activity) intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.putExtra("com.pelnelio.scm.KEY_LAUNCH_URL", url)
            intent.putExtra("com.pelnelio.scm.KEY_TITLE", title)
            intent.putExtra("com.pelnelio.scm.KEY_ADD_LANGUAGE_PARAMS", addLanguageParams)
            intent.putExtra("com.pelnelio.scm.KEY_HEADER_REQUIRED", headerRequired)
            context.startActivity(intent)
        }

        /** [openBrowser] under the name screens call. */
        @JvmStatic
        fun launch(context: android.content.Context, url: String, title: String, addLanguageParams: Boolean) =
            openBrowser(context, url, title, addLanguageParams)

        /** [openBrowser] under the name screens call. */
        @JvmStatic
        fun start(context: android.content.Context, url: String, title: String, addLanguageParams: Boolean, headerRequired: Boolean) =
            openBrowser(context, url, title, addLanguageParams, headerRequired)
    }
}
