package app.network.callback

import response.ApiResponse

/** Receives the parsed response of a request, with the request's tag. */
interface Callback {
    fun onResponse(tag: String?, response: ApiResponse?)
}
