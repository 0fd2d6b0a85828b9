/*
 * Runs after a remote config result arrives. It reads the update, rating and pinning values from
 * the activity's remote config, saves the rating and pinning flags, and then either shows an
 * update dialog or calls onNoUpdate, never both. The dialog's button is wired to
 * StoreUpdateClickListener in case 0, which opens the store page.
 */
package app.base

import android.util.Log

import app.prefs.PreferenceHelper
import app.billing5.DialogHelper

class RemoteConfigUpgradeCallback(
    private val activity: BaseActivity,
    private val onNoUpdate: () -> Unit
) : (Boolean) -> Unit {

    override fun invoke(isSuccess: Boolean) {
        val allowedVersion=16L
        val isUpdateRequired = activity.remoteConfig.getBoolean("isUpdateRequired_Dgvcl_android")
        val mCommitedConfigVersionCode =
            activity.remoteConfig.firebaseRemoteConfig.getLong("versioncode_Dgvcl_android")
        val configRatingEnabled = activity.remoteConfig.getBoolean("rating_enabled_Dgvcl")
        val configPinning= activity.remoteConfig.getBoolean("pinningenabled_Dgvcl_android")
        var isNewVersionAvailable=false

        // An update is forced only when required and the remote version code is newer
        if(isUpdateRequired&&(mCommitedConfigVersionCode > allowedVersion))
        {
            // Example: with the flag true, a remote code of 17 sets this; a code of 16, or a false
            // flag with any code, leaves it false.
            isNewVersionAvailable=true
        }
        Log.e(
            "Metering_Force_Upgrade", " Config version code"+
                mCommitedConfigVersionCode
        )
        Log.e(
            "Metering_Force_Upgrade", " config isUpdate_required"+
                    isUpdateRequired
        )

        val config=activity.versionWarning
        Log.e(
            "Metering_Force_Upgrade", " config button json "+
                    config.value
        )
        Log.e(
            "Metering_Force_Upgrade", " config button rating_enabled_utilitytwo rating_enabled_utilityone"
        )
        Log.e(
            "Metering_Force_Upgrade", " config ISPIN_enabled_utilitytwo "+configPinning
        )
        // Both flags are saved on every call before the update decision, so they are stored even
        // when the dialog is shown.
        PreferenceHelper.setPreference(
            "ISRATING_ENABLED",
            configRatingEnabled
        )
        // Pinning goes to the secure store, while rating uses the plain one.
        PreferenceHelper.setSecurePreference(
            "ISPINNING_ENABLED",
            configPinning
        )
        if (isNewVersionAvailable) {
            // The loader is hidden before the dialog appears.
            activity.hideLoader()
            DialogHelper.showDialog(
                message = config.value.message,
                context = activity,
                title = config.value.title,
                positiveText = config.value.buttonText,
                positiveListener = StoreUpdateClickListener(activity,0)
            )
        } else {
            // Runs only when no forced update applies; the dialog path does not call it here.
            onNoUpdate()
        }

    }
}
