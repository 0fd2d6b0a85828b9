package com.braintreepayments.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import b9.b_2
import g0.d_2

/**
 * R8-merged Braintree class: either a wallet client for a fragment (kind 9 PayPalClient, kind 1
 * GooglePayClient), or the configuration callback that starts a client's flow once the merchant
 * configuration is loaded (kind 2 PayPal checkout, 3 PayPal vault, 6 Venmo, 8 Google Pay ready check).
 */
class t_2 : ConfigurationCallback {
    private val kind: Int
    private var payPal: PayPalClient? = null
    private var googlePay: GooglePayClient? = null
    private var client: Any? = null
    private var callback: Any? = null
    private var activity: FragmentActivity? = null
    private var request: Any? = null

    /** The Braintree client the wallet client works with. */
    var p: f_2? = null
        private set

    /** The result listener (PayPalListener or GooglePayListener); setting it hands it to the client. */
    var r: Any? = null
        set(value) {
            field = value
            when (value) {
                is PayPalListener -> payPal?.setListener(value)
                is GooglePayListener -> googlePay?.setListener(value)
            }
        }

    /** A browser-switch result still to deliver: none, the client delivers it itself when r is set. */
    val s: d_2? get() = null

    constructor(fragment: Fragment, braintree: f_2, kind: Int) {
        this.kind = kind
        p = braintree
        when (kind) {
            9 -> payPal = PayPalClient(fragment, braintree)
            1 -> googlePay = GooglePayClient(fragment, braintree)
            else -> throw IllegalArgumentException("unknown client kind $kind")
        }
    }

    constructor(client: Any, callback: Any?, activity: FragmentActivity, request: Any?, kind: Int) {
        this.kind = kind
        this.client = client
        this.callback = callback
        this.activity = activity
        this.request = request
    }

    /** Hands [result] to the listener again: setting the listener makes the client deliver what it holds. */
    fun f(result: d_2) {
        val listener = r
        if (listener is PayPalListener) payPal?.setListener(listener)
    }

    override fun onResult(configuration: Configuration?, error: Exception?) {
        val activity = activity ?: return
        if (error != null) {
            when (kind) {
                2, 3 -> (callback as PayPalFlowStartedCallback?)?.onResult(error)
                6 -> (callback as VenmoTokenizeAccountCallback?)?.onResult(error)
                8 -> (callback as GooglePayIsReadyToPayCallback?)?.onResult(false, error)
            }
            return
        }
        when (kind) {
            2, 3 -> (client as t_2).payPal!!.tokenizePayPalAccount(
                activity, request as PayPalRequest, callback as PayPalFlowStartedCallback
            )
            6 -> (client as b_2).tokenizeVenmoAccount(
                activity, request as VenmoRequest, callback as VenmoTokenizeAccountCallback
            )
            8 -> (client as t_2).googlePay!!.isReadyToPay(activity, callback as GooglePayIsReadyToPayCallback)
        }
    }
}
