package dialogs

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View

/**
 * The "Update" button of the Google Play services dialog: opens Google Play services in the store, so the user
 * can install or update it. [status] is the availability status the dialog was shown for (2: update required);
 * [kind] 0 is this store action.
 */
class PlayServicesDialogListener(
    private val status: Int,
    private val kind: Int,
    private val activity: Activity
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val market = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$GMS_PACKAGE"))
        try {
            activity.startActivity(market)
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(
                Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$GMS_PACKAGE"))
            )
        }
    }

    private companion object {
        const val GMS_PACKAGE = "com.google.android.gms"
    }
}
