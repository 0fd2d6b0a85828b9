@file:Suppress("ClassName")

package com.google.crypto.tink.internal

import app.network.callback.Callback
import app.network.parser.BaseApiHandler
import app.network.service.ApiSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Static helpers under an obfuscated name (not Tink's): `.q` = launch, `.t` = runBlocking, `.r` = the network
 * session's request.
 */
object t_2 {
    /** scope.launch(context) { block }; compiled default-argument form: mask bit 0 = context left out. */
    @JvmStatic
    fun q(scope: CoroutineScope, context: CoroutineContext?, block: suspend CoroutineScope.() -> Unit, mask: Int): Job {
        val ctx = if (mask and 1 != 0 || context == null) EmptyCoroutineContext else context
        return scope.launch(ctx, block = block)
    }

    /** runBlocking(context) { block }, returning the block's result. */
    @JvmStatic
    fun <T> t(context: CoroutineContext, block: suspend CoroutineScope.() -> T): T = runBlocking(context, block)

    /**
     * session.request(url, params, callback, tag, parser, type, headers) in its compiled default-argument form
     * (type 1 = GET); [mask] marks the parameters left to their defaults, and those passed here are all used.
     */
    @JvmStatic
    fun r(
        session: ApiSession,
        url: String,
        params: Map<String, *>?,
        callback: Callback?,
        tag: String?,
        parser: BaseApiHandler,
        type: Int,
        headers: Map<String, *>?,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ) = session.request(url, params, callback, tag, parser, type, headers)

    /**
     * session.request(url, params, callback, tag, parser, type) in the compiled default-argument form whose
     * last parameter is the caller's cache flag (the session keeps no response cache; no extra headers).
     */
    @JvmStatic
    fun r(
        session: ApiSession,
        url: String,
        params: Map<String, *>?,
        callback: Callback?,
        tag: String?,
        parser: BaseApiHandler,
        type: Int,
        @Suppress("UNUSED_PARAMETER") useCache: Boolean,
        @Suppress("UNUSED_PARAMETER") mask: Int
    ) = session.request(url, params, callback, tag, parser, type, null)
}
