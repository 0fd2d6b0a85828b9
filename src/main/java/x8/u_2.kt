@file:Suppress("ClassName")

package x8

import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

/**
 * Crashlytics' executor shutdown hook under its obfuscated name: shuts [executor] down and waits up
 * to 2 [unit]s for its tasks, then stops it outright.
 */
class u_2(private val name: String, private val executor: ExecutorService, private val unit: TimeUnit) : Runnable {
    override fun run() {
        try {
            executor.shutdown()
            if (!executor.awaitTermination(2, unit)) executor.shutdownNow()
        } catch (e: InterruptedException) {
            android.util.Log.d("FirebaseCrashlytics", "Interrupted while waiting for $name to shut down.")
            executor.shutdownNow()
        }
    }
}
