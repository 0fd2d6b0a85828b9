@file:Suppress("ClassName")

package l

import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicLong

/** Crashlytics' named thread factory under its obfuscated name: threads "name-N", numbered by [counter]. */
class c_2(private val name: String, private val counter: AtomicLong) : ThreadFactory {
    override fun newThread(runnable: Runnable): Thread {
        val thread = Thread(runnable, "$name-${counter.getAndIncrement()}")
        thread.isDaemon = true
        return thread
    }
}
