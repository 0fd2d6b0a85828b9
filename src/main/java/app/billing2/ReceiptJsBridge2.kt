/*
 * Gives page JavaScript a downloadReceipt call. It posts event 6 only when the key parses as JSON.
 */
package app.billing2

import android.webkit.JavascriptInterface
import app.events.EventBus
import org.json.JSONObject

internal class ReceiptJsBridge2 {

    @JavascriptInterface
    fun downloadReceipt(key: String) {
        JSONObject(key)
        EventBus.post(6)

    }
}
