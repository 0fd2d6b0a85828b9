package ph

import app.topics.ServiceTopic

/** A service request topic row: the topic it shows. */
class ServiceTopicData(val topic: ServiceTopic)
