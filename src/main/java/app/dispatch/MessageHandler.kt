/*
 * Routes Android Handler messages to one of several targets, chosen by mode. Mode 0 delivers a
 * LocalBroadcaster's queued broadcasts on the given looper, and mode 1 hands delayed text to a
 * DelayAutoCompleteTextView. Mode 2 forwards request and task messages to an ErrorReporter, and
 * any other mode updates RequestStats counters. Each branch casts target to the type it expects,
 * so mode and target must always be set as a matching pair. In modes 2 and above, unknown what
 * codes are reposted to the main-thread handler wrapped in a DelayedMessage.
 */
package app.dispatch

import android.content.Intent
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.os.Message
import com.google.android.gms.internal.measurement.j3_2
import com.pelnelio.scm.application.widget.DelayAutoCompleteTextView
import java.util.concurrent.Future
import loader.LoadRequest
import loader.MainThreadExecutor
import loader.RequestStats
import loader.TaskRequest
import reporting.ErrorReporter
import tasks.DelayedMessage

class MessageHandler : Handler {
    val mode: Int
    /**
     * Typed Any and cast in each branch, so a target that does not match mode fails with
     * ClassCastException on the first message.
     */
    val target: Any

    /**
     * The no-argument Handler constructor binds to the calling thread's Looper, so this must be
     * created on a thread that has one, such as the UI thread that owns the view.
     */
    constructor(view: DelayAutoCompleteTextView) : super() {
        mode = 1
        target = view
    }

    constructor(broadcaster: LocalBroadcaster, looper: Looper) : super(looper) {
        mode = 0
        target = broadcaster
    }

    override fun handleMessage(message: Message) {
        when (mode) {
            0 -> {
                if (message.what == 1) {
                    val broadcaster = target as LocalBroadcaster
                    // Keeps draining because receivers run outside the lock and may queue further
                    // broadcasts; those are picked up on the next pass without needing another
                    // message.
                    while (true) {
                        // Take the queued broadcasts under the lock, deliver them outside of it
                        val records = synchronized(broadcaster.lock) {
                            val size = broadcaster.pendingBroadcasts.size
                            if (size <= 0) {
                                // This return leaves handleMessage itself, not just the lock
                                // block. Once the queue is empty super.handleMessage is skipped,
                                // so it runs only for what values other than 1.
                                return
                            }
                            val pending = arrayOfNulls<j3_2>(size)
                            broadcaster.pendingBroadcasts.toArray(pending)
                            // Copying and clearing under the same lock hands each queued record to
                            // exactly one drain pass, even while other threads keep adding
                            // broadcasts.
                            broadcaster.pendingBroadcasts.clear()
                            pending
                        }
                        for (record in records) {
                            val receivers = record!!.q as ArrayList<*>
                            for (j in 0 until receivers.size) {
                                val entry = receivers[j] as ReceiverEntry
                                // Entries flagged unregistered stay in the list but receive
                                // nothing.
                                if (!entry.unregistered) {
                                    entry.receiver.onReceive(broadcaster.appContext, record.p as Intent)
                                }
                            }
                        }
                    }
                }
                super.handleMessage(message)
            }
            1 -> {
                val view = target as DelayAutoCompleteTextView
                // The text to filter arrives in obj and arg1 is passed through unchanged; the view
                // does the filtering.
                DelayAutoCompleteTextView.filterNow(view, message.obj as CharSequence, message.arg1)
            }
            2 -> {
                when (message.what) {
                    1 -> {
                        // what 1 dispatches the LoadRequest with flag true, while what 6
                        // dispatches a TaskRequest with false.
                        val request = message.obj as LoadRequest
                        (target as ErrorReporter).dispatchRequest(request, true)
                    }
                    2 -> {
                        val request = message.obj as LoadRequest
                        val reporter = target as ErrorReporter
                        throw NullPointerException()
                    }
                    4 -> {
                        val task = message.obj as TaskRequest
                        val reporter = target as ErrorReporter
                        throw NullPointerException()
                    }
                    5 -> {
                        val task = message.obj as TaskRequest
                        val reporter = target as ErrorReporter
                        val future: Future<*>? = task.future
                        if (future == null || !future.isCancelled) {
                            throw NullPointerException()
                        }
                    }
                    6 -> {
                        val task = message.obj as TaskRequest
                        (target as ErrorReporter).dispatchTask(task, false)
                    }
                    7 -> {
                        val reporter = target as ErrorReporter
                        throw NullPointerException()
                    }
                    9 -> {
                        val info = message.obj as NetworkInfo?
                        val reporter = target as ErrorReporter
                        if (info != null && info.isConnected) {
                            throw NullPointerException()
                        }
                    }
                    10 -> {
                        val reporter = target as ErrorReporter
                        val arg1 = message.arg1
                    }
                    11 -> {
                        val obj = message.obj
                        val reporter = target as ErrorReporter
                        throw NullPointerException()
                    }
                    12 -> {
                        val obj = message.obj
                        val reporter = target as ErrorReporter
                        throw NullPointerException()
                    }
                    else -> {
                        // Unrecognised codes are posted to the main-thread handler as
                        // DelayedMessage code 12, carrying this handler and the message.
                        MainThreadExecutor.handler.post(DelayedMessage(12, this, message))
                    }
                }
            }
            else -> {
                // Each known code bumps a counter, and 2, 3 and 4 also add a size to a running
                // total. For example, two decodes of 100 and 300 give decodeCount 2, decodeTotal
                // 400 and an average of 200.
                when (message.what) {
                    0 -> {
                        (target as RequestStats).hitCount += 1L
                    }
                    1 -> {
                        (target as RequestStats).missCount += 1L
                    }
                    2 -> {
                        val stats = target as RequestStats
                        // Decode and transform sizes arrive in arg1 as an Int widened to Long;
                        // download sizes arrive boxed in obj as a Long.
                        val size = message.arg1.toLong()
                        // Pre-increment, so the division below never divides by zero.
                        val count = ++stats.decodeCount
                        stats.decodeTotal += size
                        val average = stats.decodeTotal / count
                    }
                    3 -> {
                        val stats = target as RequestStats
                        val size = message.arg1.toLong()
                        stats.transformCount++
                        stats.transformTotal += size
                        val average = stats.transformTotal / stats.transformCount
                    }
                    4 -> {
                        val stats = target as RequestStats
                        val size = message.obj as Long
                        stats.downloadCount++
                        stats.downloadTotal += size
                        val average = stats.downloadTotal / stats.downloadCount
                    }
                    else -> {
                        MainThreadExecutor.handler.post(DelayedMessage(14, this, message))
                    }
                }
            }
        }
    }
}
