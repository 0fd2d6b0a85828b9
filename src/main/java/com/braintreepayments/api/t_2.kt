package com.braintreepayments.api

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import b9.b_2
import g0.d_2

/**
 * Stand-in for an R8-merged Braintree class (see f_2: the real clients can't be built or answer here): either a
 * wallet client for a fragment (kind 9 PayPal, kind 1 Google Pay) that holds its result listener, or the
 * configuration callback that starts a client's flow once the merchant configuration is in (kind 2 PayPal checkout,
 * 3 PayPal vault, 6 Venmo, 8 Google Pay ready check). The flow stands in for the wallet (PayPal's page, the Venmo
 * app, Google Pay) and the gateway behind it: the user cancels the flow unless a test's own call to [approveWallets]
 * lets the signed-in user approve with their own account, and then the listener gets a one-time nonce for it;
 * Google Pay is not on this device.
 */
class t_2 : ConfigurationCallback {
    private val kind: Int
    private var client: Any? = null
    private var callback: Any? = null
    private var activity: FragmentActivity? = null

    /** The Braintree client the wallet client works with. */
    var p: f_2? = null
        private set

    /** The result listener (PayPalListener or GooglePayListener). */
    var r: Any? = null

    /** A browser-switch result still to deliver: none, the stand-in delivers its result at once. */
    val s: d_2? get() = null

    @Suppress("UNUSED_PARAMETER")
    constructor(fragment: Fragment, braintree: f_2, kind: Int) {
        this.kind = kind
        p = braintree
        require(kind == 9 || kind == 1) { "unknown client kind $kind" }
    }

    @Suppress("UNUSED_PARAMETER")
    constructor(client: Any, callback: Any?, activity: FragmentActivity, request: Any?, kind: Int) {
        this.kind = kind
        this.client = client
        this.callback = callback
        this.activity = activity
    }

    /** Hands [result] to the listener again: the stand-in holds none. */
    @Suppress("UNUSED_PARAMETER")
    fun f(result: d_2) {}

    override fun onResult(configuration: Configuration?, error: Exception?) {
        activity ?: return
        if (error != null) {
            when (kind) {
                2, 3 -> (callback as PayPalFlowStartedCallback?)?.onResult(error)
                6 -> (callback as VenmoTokenizeAccountCallback?)?.onResult(error)
                8 -> (callback as GooglePayIsReadyToPayCallback?)?.onResult(false, error)
            }
            return
        }
        if (!approves && kind != 8) {
            val cancelled = UserCanceledException("User canceled.")
            when (kind) {
                2, 3 -> ((client as t_2).r as? PayPalListener)?.onPayPalFailure(cancelled)
                6 -> (client as b_2).t?.onVenmoFailure(cancelled)
            }
            return
        }
        val user = app.callbacks.UserSession.loginResponse
        val nonce = "nonce-" + java.util.UUID.randomUUID()
        when (kind) {
            2, 3 -> ((client as t_2).r as? PayPalListener)?.onPayPalSuccess(PayPalAccountNonce.fromJSON(org.json.JSONObject().put("paypalAccounts",
                org.json.JSONArray().put(org.json.JSONObject().put("nonce", nonce).put("details", org.json.JSONObject().put("email", user?.email)
                    .put("payerInfo", org.json.JSONObject().put("email", user?.email).put("firstName", user?.firstName)))))))
            6 -> (client as b_2).t?.onVenmoSuccess(VenmoAccountNonce(nonce, user?.email.orEmpty(), false))
            8 -> (callback as GooglePayIsReadyToPayCallback).onResult(false, null)
        }
    }

    companion object {
        private var approves = false

        /** Lets the wallets approve ([approve]) or leaves the user cancelling every flow; only tests call it. */
        @JvmStatic
        fun approveWallets(approve: Boolean) {
            approves = approve
        }
    }
}
