package com.braintreepayments.api

/** A lazy value holder: [initializer] runs on the first read of value. */
class t0_2(initializer: () -> Any?) : Lazy<Any?> by lazy(initializer)
