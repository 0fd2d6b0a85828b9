package realtime

/** A real-time meter read's answer: the [message] shown to the user (the reading or why there is none). */
class RealTimeReadData {
    var message: String = ""
}
