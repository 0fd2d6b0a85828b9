package permissions

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

/**
 * Asks the user for runtime permissions on behalf of a screen and tells the listener the answer (when it is a
 * [PermissionResultListener]); permissions already granted are answered at once without asking.
 */
object PermissionRequester {

    /** Told whether every permission asked for was granted. */
    fun interface PermissionResultListener {
        fun onPermissionResult(granted: Boolean)
    }

    private const val TAG = "permissions.PermissionRequester"

    @JvmStatic
    fun request(activity: FragmentActivity, permissions: Array<String>, listener: Any?) {
        val missing = permissions.filter {
            ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
        }
        if (missing.isEmpty()) {
            (listener as? PermissionResultListener)?.onPermissionResult(true)
            return
        }
        val fm = activity.supportFragmentManager
        if (fm.isStateSaved) return
        val request = RequestFragment()
        request.permissions = missing.toTypedArray()
        request.listener = listener as? PermissionResultListener
        fm.beginTransaction().add(request, TAG).commitAllowingStateLoss()
    }

    @JvmStatic
    fun requestPermissions(activity: FragmentActivity, permissions: Array<String>, listener: Any?) =
        request(activity, permissions, listener)

    /** A view-less fragment that runs one permission request and removes itself with the answer. */
    class RequestFragment : Fragment() {
        var permissions: Array<String> = emptyArray()
        var listener: PermissionResultListener? = null

        private val launcher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
            listener?.onPermissionResult(result.isNotEmpty() && result.values.all { it })
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Recreated after a process restart it has lost its request: it goes away.
            if (permissions.isEmpty()) {
                parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
                return
            }
            launcher.launch(permissions)
        }
    }
}
