package app.services.model

/** The contact-us / connect-me topics answer: the topics in order. */
class TopicResult {
    val topics: ArrayList<Any> = ArrayList()
}
