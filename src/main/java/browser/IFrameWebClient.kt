/*
 * Runs a WebView in SCMIFrameBrowserActivity, showing the activity's progress bar while a page
 * loads. Any link followed inside the view is loaded by the client itself and marks finishOnLoad,
 * so the activity closes when that load finishes.
 */
package browser

import android.graphics.Bitmap
import android.webkit.WebView
import android.webkit.WebViewClient
import app.callbacks.StringUtils
import com.braintreepayments.api.k_2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.browser.view.SCMIFrameBrowserActivity

class IFrameWebClient(private val activity: SCMIFrameBrowserActivity) : WebViewClient() {
    // Set once a link is loaded inside the WebView; the activity then closes when loading finishes
    private var finishOnLoad = false

    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        k_2.j("CAllback URL",  "callback url on finished$url")
        StringUtils.hide(activity.binding.progressBar)
        if (StringUtils.isNotEmpty(url)) {
            url!!
        }
        // The activity closes only after a link was followed and its title differs from the
        // ML_Use_different_card label. The comparison ignores case, so "use different card" also
        // keeps the screen open.
        if ((!activity.screenTitle.equals(activity.getLabelText(R.string.ML_Use_different_card),
                ignoreCase = true) && finishOnLoad)
        ) activity.finish()
    }

    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        StringUtils.show(activity.binding.progressBar)
        super.onPageStarted(view, url, favicon)
    }

    /**
     * Returning true after calling loadUrl keeps the navigation in this view and sets the flag
     * first.
     */
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        view.loadUrl(url)
        finishOnLoad = true
        return true
    }
}
