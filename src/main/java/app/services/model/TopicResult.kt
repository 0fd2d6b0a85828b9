package app.services.model

/** The contact-us topics answer. */
class TopicResult
