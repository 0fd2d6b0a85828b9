package if_

/** The session check's reply: its [status] code ("2" while the session is still valid). */
class ValueCallback(var status: String? = null)
