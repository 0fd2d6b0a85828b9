package app.listeners

import app.topics.ServiceTopic

/** A tapped topic of the new-request screen [fragment]: opens the topic's form (ClickDispatchListener action 4). */
class TopicClickListener(val fragment: NewRequestFragment) : ServiceTopicClickListener {

    override fun onTopicClick(topic: ServiceTopic) {
        ClickDispatchListener(4, this, topic).onClick(null)
    }
}
