/*
 * Lets web content call downloadReceipt, which parses the receipt data, then posts 6 on the event
 * bus.
 */
package app.billing2

import android.webkit.JavascriptInterface
import app.events.EventBus
import org.json.JSONObject

class ReceiptJsBridge() {
    @JavascriptInterface
    fun downloadReceipt(key: String) {
        // Throws for malformed receipt data
        JSONObject(key)
        EventBus.post(6)
    }
}
