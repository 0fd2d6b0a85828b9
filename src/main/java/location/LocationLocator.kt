package location

import android.Manifest
import android.annotation.SuppressLint
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.gms.location.LocationServices

/**
 * A screen's access to the device location: asks for the location permission and reads the last
 * known location. Create it while the fragment is being constructed (it registers a result launcher).
 */
class LocationLocator(private val fragment: Fragment) {
    private var permissionListener: PermissionStateListener? = null

    private val launcher: ActivityResultLauncher<Array<String>> =
        fragment.registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            val granted = result.values.any { it }
            permissionListener?.onPermissionResult(granted)
            permissionListener = null
        }

    /** True when fine or coarse location is granted. */
    fun hasPermission(): Boolean {
        val context = fragment.context ?: return false
        return PERMISSIONS.any { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }
    }

    /** Tells [listener] at once when permission is held; otherwise asks the user first. */
    fun requestPermission(listener: PermissionStateListener) {
        if (hasPermission()) {
            listener.onPermissionResult(true)
        } else {
            permissionListener = listener
            launcher.launch(PERMISSIONS)
        }
    }

    /** Reads the last known location; without permission the listener is told to use its default. */
    @SuppressLint("MissingPermission")
    fun requestLocation(listener: LocationResultListener) {
        val context = fragment.context
        if (context == null || !hasPermission()) {
            listener.setDefaultLocation()
            return
        }
        try {
            LocationServices.getFusedLocationProviderClient(context).lastLocation
                .addOnSuccessListener { location -> listener.onLocationReceived(location) }
                .addOnFailureListener { listener.onLocationReceived(null) }
        } catch (e: Exception) {
            listener.onLocationReceived(null)
        }
    }

    companion object {
        val PERMISSIONS = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    }
}
