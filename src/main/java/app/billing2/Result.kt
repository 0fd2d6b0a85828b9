package app.billing2

import app.network.ApiError

/** One request's outcome as a screen observes it: in flight, its data, or its error. */
sealed class Result<out T> {
    /** The request succeeded with [data]. */
    data class Success<out T>(val data: T) : Result<T>()

    /** The request is in flight. */
    object Loading : Result<Nothing>()

    /** The request failed with [error]. */
    data class Failure(val error: ApiError) : Result<Nothing>()
}
