package browser

import android.app.Activity
import android.webkit.WebChromeClient

/** Chrome client of the in-app browser; with it set, the page's JavaScript alert and confirm dialogs show over [activity]. */
class BrowserChromeClient(val activity: Activity) : WebChromeClient()
