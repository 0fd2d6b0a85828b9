/*
 * Static helpers in a companion object sit alongside a small subscribe contract. The largest
 * helper recursively encodes a sorted list of byte strings into a trie of 32-bit ints in an okio
 * Buffer, writing children into a separate buffer and appending them afterwards. Several helpers
 * route errors to the current thread's uncaught exception handler: one for coroutines, one for
 * RxJava-style throwables. The rest format durations, check for a camera app, run a scheduler
 * supplier, handle a registration channel choice and suspend while dispatching a message. On the
 * instance side, subscribe checks the observer and wraps failures from the abstract
 * subscribeActual.
 */
package app.shared

import android.content.Context
import android.content.Intent
import android.provider.MediaStore
import android.widget.Toast

import com.pelnelio.intellismart.dgvcl.R

import app.core.AppDispatchers
import coroutine.CoroutineExceptionHandler

import tasks.Task

import io.reactivex.exceptions.CompositeException
import io.reactivex.exceptions.MissingBackpressureException
import io.reactivex.exceptions.OnErrorNotImplementedException
import io.reactivex.exceptions.UndeliverableException

import java.util.Locale
import java.util.concurrent.TimeUnit

import widget.Handler2

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

import kotlinx.coroutines.internal.DiagnosticCoroutineContextException
import kotlinx.coroutines.internal.ExceptionSuccessfullyProcessed

import okio.Buffer
import okio.ByteString

import suppliers.ThrowingSupplier

import reactive.Observer
import reactive.Scheduler

import errors.ExceptionHelper

import com.braintreepayments.api.LogUtils

import reporting.ErrorReporter

import localization.ResourceStrings

import text.TextUtils2

import app.contact.ui.RegisterFragment
import app.contact.ui.RegistrationTask

import app.form.ServiceField

import dialogs.DialogProvider

import registration2.RegisterPage2Fragment

import handlers.ExceptionHandler

import messages.DelayedMessage

import registry.ExceptionHandlers

/**
 * Subclasses supply subscribeActual; everything in the companion is reachable without an instance.
 */
abstract class SuspendCoroutineUninterceptedOrReturn {

    companion object {
        /**
         * Encodes byteStrings[fromIndex until toIndex], which must be sorted, starting at byte
         * position depth; base is the int offset at which buffer's first int will sit in the final
         * output. A SELECT node is written as count, prefixIndex, count bytes, then count entries.
         * A SCAN node is written as -length, prefixIndex, length bytes, then one entry. Each entry
         * is either a value or the negated int offset of a child node. Example: "a","b" with
         * values 0,1 gives 2, -1, 97, 98, 0, 1.
         */
        @JvmStatic
        fun writeTrie(
            base: Long,
            buffer: Buffer,
            depth: Int,
            byteStrings: ArrayList<ByteString>,
            fromIndex: Int,
            toIndex: Int,
            values: ArrayList<Int>
        ) {
            // An empty range has no node to write, and every string must reach the current depth.
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size >= depth)
            }

            // Terminate a value.
            var startIndex = fromIndex
            val prefixIndex: Int
            var firstByteString = byteStrings[startIndex]
            // A string that ends exactly here sorts before its extensions, so it lies first in the
            // range; its value becomes this node's prefixIndex and it drops out of the range.
            if (depth == firstByteString.size) {
                prefixIndex = values[startIndex]
                startIndex++
                firstByteString = byteStrings[startIndex]
            } else {
                // -1 marks a node with no string ending at it.
                prefixIndex = -1
            }

            // Write a branch node.
            if (firstByteString[depth] != byteStrings[toIndex - 1][depth]) {
                // Counts the distinct bytes at depth; in sorted order a new byte starts wherever
                // neighbours differ, so "ab","ac","b" gives 2.
                var selectChoiceCount = 1
                for (i in startIndex + 1 until toIndex) {
                    if (byteStrings[i - 1][depth] != byteStrings[i][depth]) {
                        selectChoiceCount++
                    }
                }

                // Compute the offset that childNodes will be written at.
                val childNodesOffset = base + 2 + buffer.size / 4 + 2 * selectChoiceCount

                // Write the SELECT node header.
                buffer
                    .writeInt(selectChoiceCount)
                    .writeInt(prefixIndex)

                // Write the branch indexes of the children.
                for (i in startIndex until toIndex) {
                    val byteValue = byteStrings[i][depth]
                    // Writes each distinct byte once, masked to 0..255, in the same order as the
                    // entries written below.
                    if (i == startIndex || byteValue != byteStrings[i - 1][depth]) {
                        buffer.writeInt(byteValue.toInt() and 0xff)
                    }
                }

                // Write the branch offsets of the children.
                val childBuffer = Buffer()
                var rangeStart = startIndex
                // Walks runs of strings that share the byte at depth; each run yields exactly one
                // entry.
                while (rangeStart < toIndex) {
                    val byteValue = byteStrings[rangeStart][depth]

                    // rangeEnd stays toIndex when the run reaches the end of the range.
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (byteValue != byteStrings[i][depth]) {
                            rangeEnd = i
                            break
                        }
                    }

                    // A run of one string that ends right after this byte needs no child, so its
                    // value is stored directly.
                    if (rangeStart + 1 == rangeEnd && depth + 1 == byteStrings[rangeStart].size) {
                        // The value is terminal if we've reached the end of a byte string and the next
                        // item starts a new byte string.
                        buffer.writeInt(values[rangeStart])
                    } else {
                        // The value is non-terminal. Point to the next trie node.
                        val byteCount = childNodesOffset + childBuffer.size / 4
                        // The child's position is childNodesOffset plus the ints already queued in
                        // childBuffer. Negating it keeps pointers apart from values.
                        buffer.writeInt((byteCount * -1).toInt())
                        // The child is written into childBuffer with childNodesOffset as its base,
                        // so its own offsets are absolute too.
                        writeTrie(
                            childNodesOffset,
                            childBuffer,
                            depth + 1,
                            byteStrings,
                            rangeStart,
                            rangeEnd,
                            values
                        )
                    }

                    rangeStart = rangeEnd
                }

                // Children follow the header and tables, which is exactly where childNodesOffset
                // pointed.
                buffer.writeAll(childBuffer)
            } else {
                // Write a SCAN node.

                // Find the length of the longest common byte sequence.
                var scanByteCount = 0
                // Comparing only the first and last strings is enough for sorted input. The bound
                // keeps the index inside the shorter string.
                for (i in depth.until(minOf(firstByteString.size, byteStrings[toIndex - 1].size))) {
                    if (firstByteString[i] != byteStrings[toIndex - 1][i]) break
                    scanByteCount++
                }

                // Compute the offset that childNodes will be written at.
                val childNodesOffset =
                    base + 2 + buffer.size / 4 + 1 + scanByteCount

                // Write the SCAN node header.
                buffer
                    .writeInt(-scanByteCount)
                    .writeInt(prefixIndex)
                // Header is 2 ints, then scanByteCount bytes, then 1 entry, matching the
                // childNodesOffset arithmetic above.
                for (i in depth until depth + scanByteCount) {
                    buffer.writeInt(firstByteString[i].toInt() and 0xff)
                }

                // With one string left, it must end after the scanned bytes, and its value becomes
                // the entry.
                if (startIndex + 1 == toIndex) {
                    // Only one byte string is left. Make sure it doesn't have more bytes!
                    check(depth + scanByteCount == byteStrings[startIndex].size)
                    // It doesn't! The remaining value of this node is the trie node.
                    buffer.writeInt(values[startIndex])
                } else {
                    // There is more than one byte string remaining. Write a subtrie.
                    val childBuffer = Buffer()
                    // childBuffer is still empty here, so the pointer equals childNodesOffset.
                    val byteCount = childNodesOffset + childBuffer.size / 4
                    buffer.writeInt((byteCount * -1).toInt())
                    // Same range with depth moved past the shared bytes; the next level must
                    // branch or end a string.
                    writeTrie(
                        childNodesOffset,
                        childBuffer,
                        depth + scanByteCount,
                        byteStrings,
                        startIndex,
                        toIndex,
                        values
                    )
                    buffer.writeAll(childBuffer)
                }
            }
        }

        @JvmStatic
        fun call(supplier: ThrowingSupplier): Scheduler {
            try {
                // A null result becomes an NPE, which the catch below handles like any other
                // failure.
                val result = supplier.call()
                    ?: throw NullPointerException("Scheduler Callable result can't be null")
                return result as Scheduler
            } catch (ex: Throwable) {
                // Every failure, including the null case, is passed to ExceptionHelper.wrapOrThrow
                // and its result is thrown.
                throw ExceptionHelper.wrapOrThrow(ex)
            }
        }

        @JvmStatic
        fun isCameraAvailable(context: Context): Boolean {
            // Checks whether any activity can handle an image-capture intent, without launching
            // one.
            val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            val hasCamera = intent.resolveActivity(context.packageManager) != null
            if (!hasCamera) {
                // The application context is used for the toast and string, so it does not depend
                // on the caller's lifetime.
                Toast.makeText(
                    context.applicationContext,
                    context.applicationContext.getString(R.string.imagepicker_error_no_camera),
                    Toast.LENGTH_LONG
                ).show()
            }
            return hasCamera
        }


        @JvmField
        var handler: Handler2? = null

        @JvmField
        var workerThread: Thread? = null

        /**
         * Sign comes only from isMinusDuration. Example: 3,725,000 ms gives hours 1, minutes 62,
         * seconds 3725, so "01:02:05"; 125,000 ms gives "02:05".
         */
        @JvmStatic
        fun formatDuration(isMinusDuration: Boolean, duration: Long): String {
            val hours = TimeUnit.MILLISECONDS.toHours(duration)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
            val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)

            // Lower units are total counts, so the larger units are subtracted to get the
            // remainders.
            return if (hours > 0) {
                String.format(
                    Locale.getDefault(),
                    "%s%02d:%02d:%02d",
                    if (isMinusDuration) "-" else "",
                    hours,
                    minutes - TimeUnit.HOURS.toMinutes(hours),
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
                )
            } else {
                String.format(
                    Locale.getDefault(), "%s%02d:%02d", if (isMinusDuration) "-" else "",
                    minutes,
                    seconds - TimeUnit.MINUTES.toSeconds(minutes)
                )
            }
        }

        /**
         * Each registered handler runs in order. ExceptionSuccessfullyProcessed ends handling at
         * once. Otherwise the exception reaches the thread's uncaught handler after the loop.
         */
        @JvmStatic
        @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")
        fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
            // Give every registered handler a chance to process the exception
            for (handler in ExceptionHandlers.handlers as List<CoroutineExceptionHandler>) {
                try {
                    (handler as ExceptionHandler).handleException(context, exception)
                } catch (processed: ExceptionSuccessfullyProcessed) {
                    // A handler signalled that it fully processed the exception, so neither later
                    // handlers nor the uncaught handler see it.
                    return
                } catch (e: Throwable) {
                    // A failing handler is reported through the thread's handler
                    val reported = if (exception === e) {
                        // A handler that rethrows the same exception has it reported unchanged
                        // instead of wrapped.
                        exception
                    } else {
                        RuntimeException("Exception while trying to handle coroutine exception", e)
                            .apply { addSuppressed(exception) }
                    }
                    // A failing handler is reported immediately, and the loop carries on with the
                    // remaining handlers.
                    val currentThread = Thread.currentThread()
                    currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, reported)
                }
            }

            // Add diagnostic coroutine trace to the exception.
            try {
                // Attaches the coroutine context as a suppressed exception so the final report
                // shows where it came from.
                exception.addSuppressed(DiagnosticCoroutineContextException(context))
            } catch (e: Throwable) {
                // The diagnostic trace is optional
            }
            val currentThread = Thread.currentThread()
            currentThread.uncaughtExceptionHandler.uncaughtException(currentThread, exception)
        }

        /**
         * Stores the selected contact channel and optionally shows the terms dialog.
         */
        @JvmStatic
        fun onChannelSelected(tasks: Task, regServiceField: ServiceField, channel: Int, showTerms: Boolean = false) {
            // The cast throws ClassCastException for any task that is not a RegistrationTask. Kind
            // 0 expects a RegisterFragment and every other kind a RegisterPage2Fragment.
            val task = tasks as RegistrationTask
            val dialogHelper = DialogProvider.instance
            when (task.kind) {
                0 -> {
                    LogUtils.i("Email or Phone", channel.toString())
                    val fragment = task.fragment as RegisterFragment
                    // The channel is saved as text under the field's own key.
                    regServiceField.saveResponse(regServiceField.key, channel.toString())
                    if (showTerms){
                        // The terms text joins two resource strings, and trimIndent strips the
                        // added leading spaces.
                        dialogHelper.showDialog(TextUtils2.trimIndent("  "+(ResourceStrings.getString(
                            R.string.ML_TCPAComplianceTnC
                        )) + " \n            " + ResourceStrings.getString(
                            R.string.ML_Authentication_TC
                        )+" "),
                            fragment.requireActivity(),
                            fragment.getResourceString(R.string.ML_CONNECTME_Lbl_Terms))
                    }
                }
                else -> {
                    LogUtils.i("Email or Phone", channel.toString())
                    val fragment = task.fragment as RegisterPage2Fragment
                    // Stored on the fragment as well as in the field, unlike the kind 0 path.
                    fragment.selectedChannel = channel
                    regServiceField.saveResponse(regServiceField.key, channel.toString())
                    // Channel 2 is tracked as the email choice; every other channel is tracked as
                    // the phone choice.
                    fragment.trackEvent(
                        "Register Page 2",
                        if (channel == 2)
                            "Click_Email_EmailSelectedAsChannel"
                        else
                            "Click_PhoneNumber_PhoneSelectedAsChannel",
                        if (channel == 2)
                            "REG_00_01_13"
                        else
                            "REG_00_01_14",
                        ""
                    )
                    // Only channels 1 and 2 enable the button; any other value disables it.
                    fragment.binding!!.buttonBar.button.isEnabled = (channel == 1) || (channel == 2)
                    if (showTerms){
                        dialogHelper.showDialog(TextUtils2.trimIndent("  "+(ResourceStrings.getString(
                            R.string.ML_TCPAComplianceTnC
                        )) + " \n            " + ResourceStrings.getString(
                            R.string.ML_Authentication_TC
                        )+" "),
                            fragment.requireActivity(),
                            fragment.getResourceString(R.string.ML_CONNECTME_Lbl_Terms))
                    }
                }
            }
        }

        @JvmStatic
        fun reportError(throwable: Throwable?) {
            // Null becomes an NPE. The listed types pass unchanged, and anything else is wrapped
            // in UndeliverableException with the original as cause.
            val error = if (throwable == null) {
                NullPointerException(
                    "onError called with null. Null values are generally not allowed in 2.x operators and sources."
                )
            } else if ((throwable is OnErrorNotImplementedException) ||
                (throwable is MissingBackpressureException) ||
                (throwable is IllegalStateException) ||
                (throwable is NullPointerException) ||
                (throwable is IllegalArgumentException) ||
                (throwable is CompositeException)
            ) {
                throwable
            } else {
                UndeliverableException("The exception could not be delivered to the consumer because it has already canceled/disposed the flow or the exception has nowhere to go to begin with. Further reading: https://github.com/ReactiveX/RxJava/wiki/What's-different-in-2.0#error-handling | $throwable", throwable)
            }
            // The error is printed and then handed to the current thread's uncaught handler. Which
            // of the two is the last step depends on that handler.
            error.printStackTrace()
            Thread.currentThread().also { it.uncaughtExceptionHandler.uncaughtException(it, error) }
        }

        /**
         * Suspends the caller and hands its continuation, the exception and the number 19 to the
         * default dispatcher inside a DelayedMessage.
         */
        @JvmStatic
        suspend fun dispatchException(exception: Exception) = suspendCoroutineUninterceptedOrReturn<Unit> { continuation ->

            AppDispatchers.default.dispatch(continuation.context, DelayedMessage(continuation, exception , 19))
            // Returning COROUTINE_SUSPENDED keeps the caller suspended until the continuation in
            // the message is resumed.
            COROUTINE_SUSPENDED
        }


    }

    /**
     * A null observer and any NPE from subscribeActual reach the caller as NullPointerException.
     */
    fun subscribe(observer: Observer?) {
        try {
            if (observer != null) {
                subscribeActual(observer)
            } else {
                throw NullPointerException("subscriber is null")
            }
        } catch (npe: NullPointerException) {
            throw npe
        } catch (e: Throwable) {
            // Any other failure is first passed to ErrorReporter, then rethrown as an NPE with the
            // original as cause.
            ErrorReporter.report(e)
            val npe = NullPointerException("subscribeActual failed")
            npe.initCause(e)
            throw npe
        }
    }

    /**
     * subscribe calls this only with a non-null observer.
     */
    abstract fun subscribeActual(observer: Observer?)


}
