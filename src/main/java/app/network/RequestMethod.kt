package app.network

/** The HTTP method of a session request; [type] is ApiSession.request's type code (1 GET). */
enum class RequestMethod(val type: Int) {
    GET(1)
}
