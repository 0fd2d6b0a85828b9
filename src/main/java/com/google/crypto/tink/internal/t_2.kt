@file:Suppress("ClassName")

package com.google.crypto.tink.internal

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/** Coroutine builders under their obfuscated name (not Tink's): `.q` = launch, `.t` = runBlocking. */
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
}
