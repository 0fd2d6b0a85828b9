package app.callbacks

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.events.EventBus
import app.footprint.PaymentSuccessResult

/**
 * Follows one payment screen's hosted payment while started: [callbacks] hear when it is ready and when
 * the payment page reports a finished payment (the receipt event, EventBus channel 6). [coordinator] is
 * the screen's root view.
 */
class PaymentFlow(
    private val activity: FragmentActivity,
    val coordinator: View,
    private val callbacks: FootprintCallbacks
) {
    /** What a payment screen hears from its flow. */
    interface FootprintCallbacks {
        /** The flow listens for the payment's outcome. */
        fun onFootprintReady()

        /** The payment page reported a finished payment. */
        fun onPaymentSuccess(result: PaymentSuccessResult)
    }

    private val receiptListener: (Any?) -> Unit = { value -> callbacks.onPaymentSuccess(PaymentSuccessResult(value)) }
    private var started = false

    /** Starts listening (once). */
    fun start() {
        if (started) return
        started = true
        EventBus.register(RECEIPT_CHANNEL, activity, receiptListener)
        callbacks.onFootprintReady()
    }

    /** Stops listening. */
    fun stop() {
        if (!started) return
        started = false
        EventBus.unregister(RECEIPT_CHANNEL, receiptListener)
    }

    private companion object {
        /** The channel the payment page's receipt bridge posts on. */
        const val RECEIPT_CHANNEL = 6
    }
}
