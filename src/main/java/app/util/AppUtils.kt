/*
 * Pairs a base class of no-op callbacks, which subclasses override only where needed, with static
 * helpers for coroutines, executors, HTTP request bodies, map icons and 128-bit block arithmetic.
 * The helpers share no state; each one works only on its arguments and on what it creates.
 */
package app.util

import android.view.View

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.Fragment

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated

import kotlinx.coroutines.Deferred

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicLong

import o.t_2

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import x8.u_2

abstract class AppUtils
{
    open fun onErrorMessage(statusCode: Int, errorMessage: CharSequence?) {}
    open fun onEvent(event: t_2?) {}
    open fun onFragmentChanged(fm: FragmentManager?, f: Fragment?) {}
    open fun onFragmentViewChanged(fm: FragmentManager?, f: Fragment?, v: View?) {}

    open fun onReset() {}

    companion object
    {
        /**
         * Awaits all the given deferred values and returns a list of their results.
         * An empty list is returned at once.
         */
        @JvmStatic
        suspend fun List<Deferred<*>>.awaitAll(): List<*> = kotlinx.coroutines.awaitAll(*toTypedArray())

        // Single-thread executor that also registers a runtime shutdown hook for itself
        @JvmStatic
        fun createShutdownExecutor(name:String): ExecutorService
        {
            // The counter starts at 1 and is passed with name to l.c_2, which serves as the pool's
            // ThreadFactory.
            val ai = AtomicLong(1L)
            val thf = l.c_2(name, ai)
            // DiscardPolicy drops a rejected task silently, for example one submitted after
            // shutdown, without throwing.
            val h = ThreadPoolExecutor.DiscardPolicy()
            // With one core thread, one maximum thread and an unbounded queue, tasks run one at a
            // time in submission order. The unconfigurable wrapper stops callers from casting back
            // to resize the pool.
            val es = Executors.unconfigurableExecutorService(
                ThreadPoolExecutor(1, 1, 0L, TimeUnit.MILLISECONDS, LinkedBlockingQueue<Runnable>(), thf, h))
            // Each call registers its own hook, so every executor made here adds a thread that
            // runs u_2 with name, es and seconds at JVM shutdown.
            Runtime.getRuntime().addShutdownHook(Thread(u_2(name, es, TimeUnit.SECONDS), "Crashlytics Shutdown Hook for $name"))
            return es
        }

        @JvmStatic
        fun createRequestBody(content: ByteArray, contentType: MediaType?, offset: Int, byteCount: Int): RequestBody {
            // Widening to Long keeps arraySize - start from overflowing. OR-ing two values gives a
            // negative result exactly when either one is negative, so a single test catches both
            // signs. For example, size 10 with offset 4 passes a byteCount of 6, because 10 - 4 =
            // 6, and rejects a byteCount of 7.
            val arraySize = content.size.toLong()
            val start = offset.toLong()
            val count = byteCount.toLong()
            if ((start or count) < 0L || start > arraySize || arraySize - start < count) {
                throw ArrayIndexOutOfBoundsException()
            }
            return content.toRequestBody(contentType, offset, byteCount)
        }
        @JvmStatic
        fun getChargingStationIcon(chargingStation: ChargingStationUpdated): Int
        {
            var imageId = 0
            // Status "g" gives the disabled icon, "r" gives evcharger2, and any other status gives
            // the enabled icon.
            imageId = if (chargingStation.status == "g") {
                R.drawable.ic_charging_station_disable
            } else if (chargingStation.status == "r") {
                R.drawable.evcharger2
            } else {
                R.drawable.ic_charging_station_enable
            }
            return imageId
        }
        // Shifts the 128-bit block right by one bit, reducing with 0xE1 when the low bit falls off
        @JvmStatic
        fun multiplyBlockByX(block: IntArray) {
            // block[0] holds the most significant word and block[3] the least. The bit that falls
            // off the low end is saved before the shift.
            val a = block[3] and 0x01 != 0
            for (k in 3 downTo 1)
                // Each word moves down one bit and takes the low bit of the word above it as its
                // new top bit.
                block[k] = block[k] ushr 1 or (block[k - 1] shl 31)
            block[0] = block[0] ushr 1
            if (a)
                // As an Int, -0x1f000000 equals 0xE1000000, so this XOR applies 0xE1 to the top
                // byte of block[0].
                block[0] = block[0] xor -0x1f000000
        }
    }
}
