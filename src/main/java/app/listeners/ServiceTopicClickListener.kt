package app.listeners

import app.topics.ServiceTopic

/** Told which service request topic was tapped. */
fun interface ServiceTopicClickListener {
    fun onTopicClick(topic: ServiceTopic)
}
