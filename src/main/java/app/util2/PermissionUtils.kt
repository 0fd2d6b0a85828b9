/*
 * Provides static helpers for runtime permission checks, opening this app's settings page, lazy
 * iterators, HTTP method classification and null-aware comparison, plus abstract hooks for
 * subclasses to implement. The helpers keep no state, and each reads permission state straight
 * from the given Context. checkStateWithRationale builds on checkState and adds a -2 result for
 * permissions that need an explanation before asking again.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.provider.Settings
import broadcast.ActivityClient
import broadcast.BroadcastQueue
import broadcast.BroadcastReceiverRegistry

abstract class PermissionUtils {

    companion object {

        /**
         * Opens the application's system settings page (Settings > Apps > this app).
         */
        fun openAppSettings(activity: Activity) {
            // The package URI points at this app's own details page, not the general app list.
            val intent = Intent(
                Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                android.net.Uri.fromParts("package", activity.packageName, null)
            )
            intent.addCategory(Intent.CATEGORY_DEFAULT)
            // NEW_TASK opens settings in its own task, while NO_HISTORY and EXCLUDE_FROM_RECENTS
            // keep that screen out of the back stack and the recents list once the user leaves it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            activity.startActivity(intent)
        }

        /**
         * Builds an iterator whose elements are yielded lazily by [block].
         */
        fun <T> launchScope(block: suspend SequenceScope<T>.() -> Unit): Iterator<T> {
            // Elements are produced only as the caller advances the iterator, and the block
            // suspends at each yield.
            return iterator(block)
        }

        /**
         * Whether all permissions were granted.
         */
        fun allGranted(grantResults: IntArray): Boolean =
            grantResults.all { it == PackageManager.PERMISSION_GRANTED }

        /** [permission]'s state: PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1). */
        fun checkState(context: Context, permission: String): Int = context.checkSelfPermission(permission)

        /**
         * As [checkState], but a denied permission the user should be told about before asking again (denied
         * before, or the activity asks for a rationale) gives -2.
         */
        fun checkStateWithRationale(context: Context, permission: String, deniedPreviously: Boolean): Int {
            val state = checkState(context, permission)
            // A granted permission returns 0 at once, so -2 only ever replaces a denied state.
            if (state == PackageManager.PERMISSION_GRANTED) return state
            val rationale = deniedPreviously ||
                (context is Activity && context.shouldShowRequestPermissionRationale(permission))
            // Example: a denied (-1) permission with deniedPreviously false and no rationale stays
            // -1, and with deniedPreviously true it becomes -2.
            return if (rationale) -2 else state
        }

        fun hasPermission(context: Context, permission: String): Boolean {
            return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
        }

        /**
         * An empty array gives true, and the loop stops at the first permission that is not
         * granted.
         */
        fun hasAllPermissions(context: Context, permissions: Array<String>): Boolean {
            for (permission in permissions) {
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) return false
            }
            return true
        }

        fun isWriteMethod(method: String): Boolean {
            // The comparison is case-sensitive, so anything other than exactly GET or HEAD counts
            // as a write, including lowercase get.
            return method != "GET" && method != "HEAD"
        }

        /**
         * Nulls sort first: (null, 5) gives -1, (5, null) gives 1, and two nulls give 0 through
         * the identity check.
         */
        fun <T : Comparable<T>> compareNullable(a: T?, b: T?): Int = when {
            a === b -> 0
            a == null -> -1
            b == null -> 1
            else -> a.compareTo(b)
        }
    }

    abstract fun canMergeNodes(adapter: BroadcastReceiverRegistry, node1: BroadcastQueue, node2: BroadcastQueue): Boolean
    abstract fun valuesMatch(adapter: BroadcastReceiverRegistry, node1: Any?, node2: Any?): Boolean
    abstract fun isClientBounceNeeded(adapter: BroadcastReceiverRegistry, activityClient: ActivityClient, otherClient: ActivityClient): Boolean
    abstract fun onNodeMoved(adapter: ActivityClient, overlayType: ActivityClient)
    abstract fun onThreadBlocked(thread: ActivityClient, overlayNode: Thread)

}
