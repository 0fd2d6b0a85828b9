/*
 * Starts the user-id request behind the bill download on the billing summary screen. It shows a
 * progress dialog, then sends a GET through the shared session with a BillDownloadCallback, which
 * dismisses the dialog and fetches the PDF. Action 0 and every other action differ only in the
 * type passed to that callback.
 */
package app.billing2

import android.view.View
import app.callbacks.AppUtils2
import app.network.RequestMethod
import app.network.response.ApiResponseParser
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.module.billing.view.BillingSummaryActivity

class BillingSummaryClickListener(val fragment: BillingSummaryActivity,
                                  private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val requestMethod = RequestMethod.GET
        when (action) {
            0 -> {
                AppUtils2.showProgressDialog(fragment)
                // If GlobalAccess has no instance or no session, nothing is sent and the progress
                // dialog stays open, because only the callback dismisses it.
                GlobalAccess.instance?.session
                    ?.request("https://api.billing-portal.example/API/UserLogin/GetId", null,
                        BillDownloadCallback(fragment, 0), "USERLOGIN_GETID", ApiResponseParser(), requestMethod.type, null)
            }

            else -> {

                AppUtils2.showProgressDialog(fragment)
                GlobalAccess.instance?.session
                    ?.request("https://api.billing-portal.example/API/UserLogin/GetId", null,
                        BillDownloadCallback(fragment, 1), "USERLOGIN_GETID", ApiResponseParser(), requestMethod.type, null)
            }
        }
    }

}
