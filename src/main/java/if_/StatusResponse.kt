package if_

/** A plain status answer: status (1 ok) and the server's message. */
class StatusResponse {
    var status: Int = 0
    var message: String = ""
}
