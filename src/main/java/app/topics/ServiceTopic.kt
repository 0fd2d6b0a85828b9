package app.topics

/** A service request topic: its id, its request type (30 move in, 31 move out, 34 transfer, 514 other), title and subtitle. */
class ServiceTopic(val id: Int, val typeId: Int, val title: String, val subtitle: String?)
