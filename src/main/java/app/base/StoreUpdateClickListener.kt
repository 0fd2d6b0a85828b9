/*
 * Handles a click chosen by caseId. Case 0 opens this app's page in the store app and shows a
 * dialog when nothing can handle that; any other value performs a back press on the activity.
 */
package app.base

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View

import com.pelnelio.intellismart.dgvcl.R

import app.billing5.DialogHelper

class StoreUpdateClickListener(
    private val activity: BaseActivity,
    private val caseId: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseId) {
            0 -> {
                val appPackageName = activity.packageName
                val marketUri = activity.getString(R.string.play_store_url, appPackageName)

                val intent = Intent(Intent.ACTION_VIEW).apply {
                    data = Uri.parse(marketUri)
                    // setPackage limits the intent to the store app, so it is not offered to other
                    // apps such as browsers.
                    setPackage("com.android.vending")
                }

                // resolveActivity returns null when no matching activity is installed; checking
                // first avoids ActivityNotFoundException from startActivity.
                val resolveInfo = activity.packageManager.resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY)

                if (resolveInfo != null) {
                    activity.startActivity(intent)
                } else {
                    DialogHelper.showDialog(
                        message = "Please go to play store and update the app.",
                        context = activity
                    )
                }

            }
            else -> {
                activity.onBackPressed()
            }
        }
    }
}
