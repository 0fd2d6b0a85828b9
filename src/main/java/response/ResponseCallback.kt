package response

/** Makes a new buffer for each response body it is given. */
interface ResponseCallback {
    fun create(): Any
}
