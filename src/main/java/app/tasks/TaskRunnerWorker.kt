/*
 * Runs queued tasks on a pool thread for the AutoPayFragment runner. It takes the next task under
 * the runner's lock, runs it through AutoPayFragment.runTask, and repeats until nextTask returns
 * null. When FINE logging is on, it logs each start and then a finished or failed line with the
 * elapsed time.
 */
package app.tasks

import tasks.TaskLogger
import java.util.logging.Level

internal class TaskRunnerWorker(val taskRunner: AutoPayFragment) : Runnable {
    override fun run() {
        var task: TaskItem? = null
        var queue: TaskQueue? = null
        var loggingEnabled = false
        var startNs: Long = -1
        while (true) {
            // Only the fetch holds the runner's monitor, so runTask runs without it held.
            synchronized(taskRunner) {
                task = taskRunner.nextTask() ?: return
            }

            val taskRef = task!!
            queue = taskRef.queue
            loggingEnabled = AutoPayFragment.logger.isLoggable(Level.FINE)
            if (loggingEnabled) {
                startNs = System.nanoTime()
                TaskLogger.log(taskRef, queue!!, "starting")
            } else {
                startNs = -1
            }
            // Stays false when runTask throws, which makes the finally block log "failed" instead
            // of "finished".
            var completedNormally = false
            try {
                AutoPayFragment.runTask(taskRunner, taskRef)
                completedNormally = true
            } catch (e: Throwable) {
                // Start a replacement worker before the failure propagates
                taskRunner.pool.executor.execute(this)
                throw e
            } finally {
                if (completedNormally) {
                    if (loggingEnabled) {
                        val duration = System.nanoTime() - startNs
                        TaskLogger.log(taskRef, queue!!, "finished run in ${TaskLogger.formatDuration(duration)}")
                    }
                } else {
                    if (loggingEnabled) {
                        val duration = System.nanoTime() - startNs
                        TaskLogger.log(taskRef, queue!!, "failed a run in ${TaskLogger.formatDuration(duration)}")
                    }
                }
            }
        }
    }
}
