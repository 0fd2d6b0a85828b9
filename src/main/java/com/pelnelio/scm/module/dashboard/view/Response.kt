package com.pelnelio.scm.module.dashboard.view

/** Outcome of a fetch delivered over the event bus: the data on success, or the error's message. */
sealed class Response<out T> {
    data class Success<out T>(val data: T) : Response<T>()
    data class Error(val message: String?) : Response<Nothing>()
}
